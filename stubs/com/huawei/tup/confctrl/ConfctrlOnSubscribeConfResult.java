// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of subscribing to a conference.
 */
public class ConfctrlOnSubscribeConfResult {
    public String description = "subscribe conf result";
    public Param param = new Param();

    public ConfctrlOnSubscribeConfResult(int handle, int ret) {
        param.handle = handle;
        param.ret = ret;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int ret;
    }
}
