// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: sets the module's log file, size, level and count.
 */
public class ConfctrlSetLogParams {
    public static final int CMD = 0x20002;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlSetLogParams(String logPath, int fileSize, int logLevel, int fileCount) {
        param.log_path = logPath;
        param.file_size = fileSize;
        param.log_level = logLevel;
        param.file_count = fileCount;
    }

    public static class Param {
        public String log_path;
        public int file_size;
        public int log_level;
        public int file_count;
    }
}
