/*
 * Callback pair invoked with a number when a call or phone choice is made.
 */
package com.huawei.espace.util;

public interface OnCallChooseListener {
    void onCallChoose(String number);

    void onPhoneChoose(String number);
}
