// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * The outcome of a lock or unlock.
 */
public class ConfctrlLockInfoS {
    private int uloperatetype;
    private int ulresult;
    private int ulreason;

    public int getUloperatetype() {
        return uloperatetype;
    }

    public void setUloperatetype(int uloperatetype) {
        this.uloperatetype = uloperatetype;
    }

    public int getUlresult() {
        return ulresult;
    }

    public void setUlresult(int ulresult) {
        this.ulresult = ulresult;
    }

    public int getUlreason() {
        return ulreason;
    }
}
