package com.huawei.espace.module.qrcode.temp;

/**
 * Placeholder: getText always returns an empty string.
 */
public class Result {

    public String getText() {
        return "";
    }
}
