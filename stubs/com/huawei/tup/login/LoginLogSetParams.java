// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Command: changes the login module's log settings.
 */
public class LoginLogSetParams {
    public static final int CMD = 0x30003;

    public int cmd = CMD;
    public Param param = new Param();

    public LoginLogSetParams(String logPath, int fileCount, LoginLogLevel logLevel, int maxSizeKb) {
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
