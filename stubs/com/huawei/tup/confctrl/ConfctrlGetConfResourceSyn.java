// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: queries the media resource of a conference; answers at once.
 */
public class ConfctrlGetConfResourceSyn {
    public static final int CMD = 0x20025;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlGetConfResourceSyn(String confId, String confUrl, String mtResource) {
        param.conf_id = confId;
        param.conf_url = confUrl;
        param.mt_resource = mtResource;
    }

    public static class Param {
        public String conf_id;
        public String conf_url;
        public String mt_resource;
    }

    /**
     * The immediate answer to this command.
     */
    public static class Response {
        public int result;
        public Param param;

        public static class Param {
            public String conf_resource;
        }
    }
}
