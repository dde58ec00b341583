package com.huawei.espace.module.qrcode.temp;

/**
 * Keys of the hints handed to the reader.
 */
public enum DecodeHintType {
    TRY_HARDER,
    CHARACTER_SET,
    POSSIBLE_FORMATS
}
