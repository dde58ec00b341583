package com.huawei.common.constant;

/**
 * CONF_TYPE values are not contiguous: 4 is unused, MCU 6 is 5.
 */
public final class ConferenceConstant {
	/**
	 * Conference type base
	 */
	public final static int CONF_TYPE_BASE = 0;
	/**
	 * Conference type MyMeeting
	 */
	public final static int CONF_TYPE_MYMEETING = 1;
	/**
	 * Conference type MediaX
	 */
	public final static int CONF_TYPE_MEDIAX = 2;
	/**
	 * Conference type MCU
	 */
	public final static int CONF_TYPE_MCU = 3;
	/**
	 * Conference type MCU 6
	 */
	public final static int CONF_TYPE_MCU_6 = 5;
	/**
	 * The max number of conference members
	 */
	public final static int MAX_CONFERENCE_MEMBER_NUMBER = 10;
	/**
	 * Member update type: none
	 */
	public final static int MEMBER_UPDATE_NULL = 0;
	/**
	 * Member update type: all members
	 */
	public final static int MEMBER_UPDATE_ALL = 1;
	/**
	 * Member update type: member added
	 */
	public final static int MEMBER_UPDATE_ADD = 2;
	/**
	 * Member update type: member changed
	 */
	public final static int MEMBER_UPDATE_CHANGED = 3;
	/**
	 * Member update type: member deleted
	 */
	public final static int MEMBER_UPDATE_DELETE = 4;

}
