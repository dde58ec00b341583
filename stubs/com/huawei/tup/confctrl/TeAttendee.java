// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * A speaking video terminal.
 */
public class TeAttendee {
    private String ucm;

    public String getUcm() {
        return ucm;
    }
}
