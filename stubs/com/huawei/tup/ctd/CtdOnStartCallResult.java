// Stand-in for the TUP click-to-dial SDK: its native library is not available here.
package com.huawei.tup.ctd;

/**
 * Result: whether the click-to-dial call was started.
 */
public class CtdOnStartCallResult {
    public String description = "start call result";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int result;
        public int call_id;
    }
}
