package com.huawei.tup.confctrl.sdk;

/**
 * An attendee, by number or by MCU and terminal number.
 */
public class TupConfBaseAttendeeInfo {
    /**
     * Under Gson each field is written under its own name, so m and t must keep theirs.
     */
    private String number;
    private int m;
    private int t;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setM(int m) {
        this.m = m;
    }

    public void setT(int t) {
        this.t = t;
    }
}
