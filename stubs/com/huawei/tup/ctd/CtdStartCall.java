// Stand-in for the TUP click-to-dial SDK, which cannot be had here.
package com.huawei.tup.ctd;

/**
 * Command: starts a click-to-dial call, in which the server rings both parties.
 */
public class CtdStartCall {
    public static final int CMD = 0x40001;

    public int cmd = CMD;
    public Param param = new Param();

    public CtdStartCall(CtdCallParam callParam) {
        param.call_param = callParam;
    }

    public static class Param {
        public CtdCallParam call_param;
    }
}
