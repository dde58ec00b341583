/*
 * Fixed set of three client type constants, compared by enum identity.
 */
package com.huawei.common.constant;

public enum ClientType {
	UC_PHONE, UC_PAD, MEETING_PAD;
}
