/*
 * Defines the conference type codes, realtime 1 and reservation 2.
 */
package com.huawei.conference2;

public class ConfData {
	public interface ConfType {
		 /** 即时会议 */
		 int REALTIME = 1;
		 /** 预约会议 */
		 int RESERVATION = 2;
	}
	
	public enum Status {
		;
	}
}
