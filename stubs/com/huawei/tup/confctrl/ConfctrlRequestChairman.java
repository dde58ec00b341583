// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: asks for the chairman role with the chairman password.
 */
public class ConfctrlRequestChairman {
    public static final int CMD = 0x2001a;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlRequestChairman(String chairmanNumber, int confHandle, String password) {
        param.chairman_number = chairmanNumber;
        param.conf_handle = confHandle;
        param.password = password;
    }

    public static class Param {
        public String chairman_number;
        public int conf_handle;
        public String password;
    }
}
