// Stand-in for the TUP address book SDK, which cannot be had here.
package com.huawei.tup.eaddr;

/**
 * The result of setting a head picture: 0 is success, and the modify time names the new picture.
 */
public class TupEaddrSetDefIconRst {
    private int rst;
    private String modifyTime;

    public TupEaddrSetDefIconRst(int rst, String modifyTime) {
        this.rst = rst;
        this.modifyTime = modifyTime;
    }

    public int getRst() {
        return rst;
    }

    public String getModifyTime() {
        return modifyTime;
    }
}
