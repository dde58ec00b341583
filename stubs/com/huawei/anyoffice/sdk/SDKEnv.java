// Stand-in for the secure-gateway SDK's native environment (libanyofficesdk) behind SDKContext: it sets
// up nothing but keeps what the app set (user, paths and switches). There is no gateway here, so the
// tunnel stays off whatever the switch says, and no network or sandbox hooks are laid.
package com.huawei.anyoffice.sdk;

import java.util.ArrayList;
import java.util.List;

final class SDKEnv
{
    private static final List<String> CLEAR_PATHS = new ArrayList<String>();

    private static final List<String> UPGRADE_EXCLUDE_PATHS = new ArrayList<String>();

    private static String userName;

    private static String workPath;

    private static boolean tunnelSwitch;

    private static boolean sdkeySwitch;

    private static boolean mdmCheck;

    private static boolean shieldIntranetOnCarrier;

    private static boolean unifiedAccount;

    private static boolean useKMC;

    private SDKEnv()
    {
    }

    static synchronized int initEnv(String user, String path)
    {
        userName = user;
        workPath = path;
        return 0;
    }

    static synchronized int resetEnv()
    {
        userName = null;
        return 0;
    }

    static synchronized int resetUser(String user)
    {
        userName = user;
        return 0;
    }

    static synchronized int setClearPath(String path)
    {
        CLEAR_PATHS.add(path);
        return 0;
    }

    static synchronized int setUpgradeExcludePath(String path)
    {
        UPGRADE_EXCLUDE_PATHS.add(path);
        return 0;
    }

    static synchronized void setTunnelSwitch(boolean isOpen)
    {
        tunnelSwitch = isOpen;
    }

    static synchronized void setSDKeySwitch(boolean isOpen)
    {
        sdkeySwitch = isOpen;
    }

    static synchronized void setMdmCheck(boolean isOpen)
    {
        mdmCheck = isOpen;
    }

    static synchronized int setShieldIntranetOnCarrier(boolean shield)
    {
        shieldIntranetOnCarrier = shield;
        return 0;
    }

    static synchronized int setUnifiedAccount(boolean isOpen)
    {
        unifiedAccount = isOpen;
        return 0;
    }

    static synchronized int setUseKMC(boolean use)
    {
        useKMC = use;
        return 0;
    }
}
