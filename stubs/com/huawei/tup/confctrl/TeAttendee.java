// Stand-in for the TUP conference control SDK: its native library is not available here.
package com.huawei.tup.confctrl;

/**
 * A speaking video terminal.
 */
public class TeAttendee {
    private String ucm;

    public String getUcm() {
        return ucm;
    }

    public void setUcm(String ucm) {
        this.ucm = ucm;
    }
}
