/*
 * Holds no state and does nothing; its constructor is empty.
 */
package com.huawei.espace.module.qrcode.temp;

public class ResultPointCallback {
    public ResultPointCallback() {

    }

}
