// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Command: starts the login module's log.
 */
public class LoginLogStart {
    public static final int CMD = 0x30002;

    public int cmd = CMD;
    public Param param = new Param();

    public LoginLogStart(String logPath, int fileCount, LoginLogLevel logLevel, int maxSizeKb) {
        param.log_path = logPath;
        param.file_count = fileCount;
        param.log_level = logLevel;
        param.max_size_kb = maxSizeKb;
    }

    public static class Param {
        public String log_path;
        public int file_count;
        public LoginLogLevel log_level;
        public int max_size_kb;
    }
}
