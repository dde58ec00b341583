// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: the chairman password is asked for.
 */
public class ConfctrlOnEnterPasswordToBeChairman {
    public String description = "enter password to be chairman";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
    }
}
