// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * A telephone number and its length.
 */
public class CcE164Num {
    private String number;
    private int numberLen;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNumberLen(int numberLen) {
        this.numberLen = numberLen;
    }
}
