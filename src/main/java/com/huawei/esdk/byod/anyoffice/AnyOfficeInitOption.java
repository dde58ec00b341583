package com.huawei.esdk.byod.anyoffice;

/**
 * How the secure gateway SDK is set up: through the L4 VPN, or for one user of the app.
 */
public class AnyOfficeInitOption {
    /**
     * The only field that starts true. logLevel starts at 0, which is not 1, 2 or 4.
     */
    private boolean useL4VPN = true;

    private String username;

    private String logPath;

    private int logLevel;

    public boolean isUseL4VPN() {
        return useL4VPN;
    }

    public void setUseL4VPN(boolean useL4VPN) {
        this.useL4VPN = useL4VPN;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    /**
     * 1, 2 or 4; any other level keeps the SDK's default.
     */
    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
