package com.huawei.message;

import com.huawei.ecs.mip.msg.TempGroupAdminMsgNotify;

/**
 * Notification carrying data-conference control fields on top of the temp-group admin notify.
 */
public class TempGroupDataConfCtrlMsgNotify extends TempGroupAdminMsgNotify 
{
   
	/**
	 * This class is serializable through its parent; changing this value breaks deserialization of
	 * instances stored with the old one.
	 */
	private static final long serialVersionUID = 4893064414454718680L;
	
    /**
     * The fields are package-private, so classes in this package can set them directly without the
     * setters.
     */
    int commandType;

    String phoneNum;

    String pinNum;

    String dataConfID;

	/**
	 * @return the commandType
	 */
	public int getCommandType() {
		return commandType;
	}

	/**
	 * @param commandType the commandType to set
	 */
	public void setCommandType(int commandType) {
		this.commandType = commandType;
	}

	/**
	 * @return the phoneNum
	 */
	public String getPhoneNum() {
		return phoneNum;
	}

	/**
	 * @param phoneNum the phoneNum to set
	 */
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	/**
	 * @return the pinNum
	 */
	public String getPinNum() {
		return pinNum;
	}

	/**
	 * @param pinNum the pinNum to set
	 */
	public void setPinNum(String pinNum) {
		this.pinNum = pinNum;
	}

	/**
	 * @return the dataConfID
	 */
	public String getDataConfID() {
		return dataConfID;
	}

	/**
	 * @param dataConfID the dataConfID to set
	 */
	public void setDataConfID(String dataConfID) {
		this.dataConfID = dataConfID;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
   
	
}
