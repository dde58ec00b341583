/*
 * Holds, for the whole process, what the uPortal sign-in returned: the token, the server address
 * and port, and the conference deployment mode, all read and written under the instance lock. Null
 * strings are stored as "", so the token and address getters never return null. clearData puts the
 * fields back to their starting values.
 */
package com.huawei.uportal;

import com.huawei.uportal.data.ConfDeployMode;

/**
 * What the uPortal sign-in answered for this session: its server, token and conference
 * deployment.
 */
public final class UportalConnectManager {
    private static final UportalConnectManager INS = new UportalConnectManager();

    private String token = "";

    private String uportalServerAddress = "";

    /**
     * 0 is both the starting and the cleared value.
     */
    private int uportalServerPort = 0;

    private ConfDeployMode confDeployMode = ConfDeployMode.CONF_DEPLOY_UNKNOWN;

    private UportalConnectManager() {
    }

    public static UportalConnectManager getIns() {
        return INS;
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized void setToken(String token) {
        // TokenAndAutoStrategyEC6 hands this token to the server sign-in.
        this.token = token == null ? "" : token;
    }

    public synchronized String getUportalServerAddress() {
        return uportalServerAddress;
    }

    public synchronized void setUportalServerAddress(String address) {
        this.uportalServerAddress = address == null ? "" : address;
    }

    public synchronized int getUportalServerPort() {
        return uportalServerPort;
    }

    public synchronized void setUportalServerPort(int port) {
        this.uportalServerPort = port;
    }

    public synchronized ConfDeployMode getConfDeployMode() {
        return confDeployMode;
    }

    public synchronized void setConfDeployMode(ConfDeployMode mode) {
        this.confDeployMode = mode;
    }

    /**
     * These checks read the mode through getConfDeployMode; an unknown or null mode makes all
     * three false.
     */
    public boolean isMediaxConf() {
        return getConfDeployMode() == ConfDeployMode.CONF_DEPLOY_MEDIAX;
    }

    public boolean isSMCConf() {
        return getConfDeployMode() == ConfDeployMode.CONF_DEPLOY_SMC;
    }

    public boolean isMediaxOrSMCConf() {
        return isMediaxConf() || isSMCConf();
    }

    /**
     * Forgets the token and the conference deployment; the server too when clearServer is set.
     */
    public synchronized void clearData(boolean clearServer) {
        token = "";
        confDeployMode = ConfDeployMode.CONF_DEPLOY_UNKNOWN;
        // Example: clearData(false) empties the token and the mode but keeps the address and port.
        if (clearServer) {
            uportalServerAddress = "";
            uportalServerPort = 0;
        }
    }
}
