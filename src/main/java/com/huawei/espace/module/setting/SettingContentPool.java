/*
 * Holds the two string keys "TITLE" and "URL" as shared constants.
 */
package com.huawei.espace.module.setting;

public class SettingContentPool {

    public static final String TITLE = "TITLE";

    public static final String URL = "URL";
}
