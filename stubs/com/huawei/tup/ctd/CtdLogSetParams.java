// Stand-in for the TUP click-to-dial SDK, which cannot be had here.
package com.huawei.tup.ctd;

/**
 * Command: changes the click-to-dial module's log settings.
 */
public class CtdLogSetParams {
    public static final int CMD = 0x40002;

    public int cmd = CMD;
    public Param param = new Param();

    public CtdLogSetParams(String logPath, int fileCount, int logLevel, int maxSizeKb) {
        param.log_path = logPath;
        param.file_count = fileCount;
        param.log_level = logLevel;
        param.max_size_kb = maxSizeKb;
    }

    public static class Param {
        public String log_path;
        public int file_count;
        public int log_level;
        public int max_size_kb;
    }
}
