/*
 * Holds chat-type constants; each enum value keeps the integer code it was built with, returned by
 * value().
 */
package com.huawei.meeting;

public interface MeetingCommonParam {

	public enum ChatType{
		
		CHAT_TYPE_PUBLIC(0),
		CHAT_TYPE_GROUP(1),
		CHAT_TYPE_PRIVATE(2);
		private int value; 
		private ChatType(int enumValue) {
			value = enumValue;
		}
		
		public int value() {
			return value;
		}
	}
}
