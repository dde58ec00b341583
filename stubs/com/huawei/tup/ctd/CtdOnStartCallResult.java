// Stand-in for the TUP click-to-dial SDK, which cannot be had here.
package com.huawei.tup.ctd;

/**
 * Result: whether the click-to-dial call was started.
 */
public class CtdOnStartCallResult {
    public String description = "start call result";
    public Param param = new Param();

    public CtdOnStartCallResult(int result, int callId) {
        param.result = result;
        param.call_id = callId;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int result;
        public int call_id;
    }
}
