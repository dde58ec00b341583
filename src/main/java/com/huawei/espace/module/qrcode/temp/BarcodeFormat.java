package com.huawei.espace.module.qrcode.temp;

/**
 * The code formats; only QR codes are written and read.
 */
public enum BarcodeFormat {
    QR_CODE
}
