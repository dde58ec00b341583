/*
 * getData returns the empty string, and the class has no fields.
 */
package com.huawei.espace.module.qrcode.temp;

public class Symbol {
    public String getData() {
        return "";
    }
}
