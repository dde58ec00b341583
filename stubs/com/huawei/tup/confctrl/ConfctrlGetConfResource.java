// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

import com.huawei.tup.confctrl.sdk.TupConfctrlConfResourceGetReq;

/**
 * Command: queries the data conference resource of a conference.
 */
public class ConfctrlGetConfResource {
    public static final int CMD = 0x20024;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlGetConfResource(TupConfctrlConfResourceGetReq confResourceReq) {
        param.conf_resource_req = confResourceReq;
    }

    public static class Param {
        public TupConfctrlConfResourceGetReq conf_resource_req;
    }
}
