// Stand-in for the TUP JSON command interface, which cannot be had here.
package com.huawei.tup;

/**
 * The plain answer to a TUP command: 0 is success.
 */
public class TUPCommonResponse {
    private int result;

    public int getResult() {
        return result;
    }
}
