/*
 * Holds the single hint key CHARACTER_SET, which QRCodeWriter looks up by this shared instance.
 */
package com.huawei.espace.module.qrcode.temp;

public class EncodeHintType {
    public static final EncodeHintType CHARACTER_SET = new EncodeHintType();
}
