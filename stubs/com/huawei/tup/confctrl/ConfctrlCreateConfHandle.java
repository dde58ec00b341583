// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: opens a handle on an existing conference, by MCU or by conference id.
 */
public class ConfctrlCreateConfHandle {
    public static final int CMD = 0x20004;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlCreateConfHandle(ConfctrlMcu mcu, String confId) {
        param.mcu = mcu;
        param.conf_id = confId;
    }

    public static class Param {
        public ConfctrlMcu mcu;
        public String conf_id;
    }

    /**
     * The immediate answer to this command.
     */
    public static class Response {
        public int result;
        public Param param;

        public static class Param {
            public int conf_handle;
        }
    }
}
