/*
 * Holds the string codes for sex: male "1", female "0", unknown "2".
 */
package com.huawei.espace.data.constant;

public class SexInfo {
    public static final String MALE = "1";
    public static final String FEMALE = "0";
    public static final String UNKNOWN = "2";
}
