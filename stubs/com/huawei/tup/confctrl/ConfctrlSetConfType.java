// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: sets the conference environment the module works in.
 */
public class ConfctrlSetConfType {
    public static final int CMD = 0x20001;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlSetConfType(ConfctrlConfEnvType confEnvType) {
        param.conf_env_type = confEnvType;
    }

    public static class Param {
        public ConfctrlConfEnvType conf_env_type;
    }
}
