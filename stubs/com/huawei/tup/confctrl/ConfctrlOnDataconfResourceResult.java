// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: the data conference resource of a conference.
 */
public class ConfctrlOnDataconfResourceResult {
    public String description = "dataconf resource result";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int result;
        public ConfResource conf_resource;
    }

    /**
     * This terminal's MCU and terminal number in the data conference.
     */
    public static class ConfResource {
        private int m;
        private int t;

        public int getM() {
            return m;
        }

        public int getT() {
            return t;
        }
    }
}
