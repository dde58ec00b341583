/*
 * Gathers meeting-related enums in one interface, so each is implicitly public and static and
 * reachable as MeetingType.X. Most of these enums store a fixed integer code per constant at
 * construction and return it from value(). MicrophoneStatus, HttpRequestType and HttpRequestStatus
 * carry no code, so they can be told apart only by identity or ordinal. The enums share no state.
 */
package com.huawei.meeting.common;

public interface MeetingType {

	/***
	 * 麦克风状态
	 */
	public enum MicrophoneStatus {
		Open, Close
	}

	/***
	 * 会议类型
	 * 
	 */

	public enum Conf_Type {
		Instant(0), Book(1), Schedule(2), Permanent(3);

		private int value;

		private Conf_Type(int enumValue) {
			value = enumValue;
		}

		public int value() {
			return value;
		}
	}

	public enum MeetingUserRole {
		
		
		/**
		 * Codes are not consecutive: HOSTER_PRESENT is 3, the sum of HOSTER 1 and PRESENT 2, and
		 * PARTICIPANT jumps to 8.
		 */
		HOSTER(1), PRESENT(2), HOSTER_PRESENT(3), PARTICIPANT(8);

		private final int value_;

		MeetingUserRole(int value) {
			value_ = value;
		}

		public int value() {
			return this.value_;
		}
	}
	
	
	/**
	 * 锁定状态
	 *
	 */
	public enum LockStatus {
		Lock_No(0), Lock_Yes(1);
		private int value;

		private LockStatus(int enumValue) {
			value = enumValue;
		}

		public int value() {
			return value;
		}
	}

	
	/**
	 * 会议模式
	 *
	 */
	public enum ConfMode {
		/**
		 * Declaration order differs from code order: Host has ordinal 0 but value 1, so ordinal()
		 * cannot stand in for value().
		 */
		Host(1), Free(0);
		private int value;

		private ConfMode(int enumValue) {
			value = enumValue;
		}

		public int value() {
			return value;
		}
	}

	/**
	 * 常用http请求
	 *
	 */
	public enum HttpRequestType {
		COMMON_REQUEST, QUERYCONFLIST, QUERYCONFMEMBER, QUERYCONFINFO,SENDMAIL_INVITE_ATTENDEE
	}

	/**
	 * 请求状态
	 * 
	 */
	public enum HttpRequestStatus {
		SUCCESS, FAILED
	}
	
	
	/**
	 * 查询会议成员响应码
	 *
	 */
	public enum QueryConfMemberResponseCode {
		Success(0), Fail(-1);

		private int value;
		private QueryConfMemberResponseCode(int enumValue) {
			value = enumValue;
		}

		public int value() {
			return value;
		}
	}

	/**
	 * 会议状态
	 * 
	 */
	public enum MeetingConfStatus {
		/**
		 * Codes 10 and 12 are skipped, so value() results are not contiguous indexes.
		 */
		BOOK_SUCCESS(0), BOOK_CREATING(1), BOOK_CONFING(2), BOOKCONFOVER(3), SCHEDULE_SUCCESS(
				4), SCHEDULE_CREATING(5), SCHEDULE_CONFING(6), SCHEDULE_CONFOVER(
				7), BOOK_CONFFAILED(8), SCHEDULE_CONFFAILED(9), CONFING_LOCK(11), CONFING_AUDIOEXCEPTION(
				13), CONFING_VIDEOEXCEPTION(14);

		private final int value;

		private MeetingConfStatus(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	/**
	 * 会议响应码
	 * 
	 */
	public enum MeetingResponseCode {
		/**
		 * Ordinals run 0 to 8, but codes range from -999 to 999 with gaps, so compare by value(),
		 * not ordinal().
		 */
		SUCCEED(0), PARAM_ERROR(-1), PASSWORD_OVERDAY(1), ACCOUT_PASSWORD_ERROR(
				2), ACCOUT_LOCK(3), UNKNOWN_ERROR(4), AS_ERROR(5), FAILED(999), REQUESTERROR(
				-999);

		private final int value_;

		MeetingResponseCode(int value) {
			this.value_ = value;
		}

		public int value() {
			return this.value_;
		}
	}
	
	
	/**
	 * 邀请与会者响应码
	 *
	 */
	public enum MailInviteResponse
	{
		/**
		 * FAILED reuses -999, the same code as MeetingResponseCode.REQUESTERROR.
		 */
		SUCCEED(0),FAILED(-999);
		
		private final int value;
		private MailInviteResponse(int value){
			this.value = value;
		}
		
		public int value()
		{
			return value;
		}
		
	}
}
