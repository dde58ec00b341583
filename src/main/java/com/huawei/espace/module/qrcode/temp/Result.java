package com.huawei.espace.module.qrcode.temp;

/**
 * The text read from a code.
 */
public class Result {
    private final String text;

    Result(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
