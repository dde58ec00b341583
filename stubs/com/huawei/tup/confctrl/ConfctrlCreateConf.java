// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: creates and starts an instant conference; answers with its handle.
 */
public class ConfctrlCreateConf {
    public static final int CMD = 0x20003;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlCreateConf(ConfctrlCreateConfInfo createConfInfo) {
        param.create_conf_info = createConfInfo;
    }

    public static class Param {
        public ConfctrlCreateConfInfo create_conf_info;
    }

    /**
     * The immediate answer to this command.
     */
    public static class Response {
        public int result;
        public Param param;

        public static class Param {
            public int handle;
        }
    }
}
