/*
 * Runs the STG part of a uPortal sign-in. saveStgInfos stores the detection addresses and the
 * tunnel entries. connectToStg then copies the addresses and runs a firewall detection; based on
 * the mode it returns, it either builds a tunnel through createTunnel or goes straight to the
 * callback's next step. The tunnel state stgConnect is read by TcpSocketFactoryEC6 and
 * getMsServerList, and disconnectToStg clears it before tearing the tunnel down. State changes
 * happen under the instance lock, while the requests and their callbacks run outside it.
 */
package com.huawei.uportal;

import com.huawei.data.login.ServerInfo;
import com.huawei.data.login.dr.MAADisasterRecoveryUtils;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.login.LoginError;
import com.huawei.service.login.EC6LoginCallback;
import com.huawei.tup.login.LoginSingleServerInfo;
import com.huawei.uportal.data.StgAuthInfo;
import com.huawei.uportal.request.login.FirewallDetectRequester;
import com.huawei.uportal.request.login.LoginStgServerInfo;
import com.huawei.uportal.request.login.LoginUportalStgInfoEntity;
import com.huawei.uportal.request.login.StgCreateTunnelRequester;
import com.huawei.uportal.request.login.StgDestroyTunnelRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * The STG tunnel of a uPortal sign-in. Whether the servers are reached through it is found by a
 * firewall detection against the servers.
 */
public final class StgConnectManager {
    /**
     * Firewall mode that needs the STG tunnel; 1 is the inner SVN and any other value is a direct
     * line.
     */
    private static final int FIREWALL_MODE_STG = 0;

    /**
     * Starting mode, so getFirewallMode reports a direct line until a detection answers.
     */
    private static final int FIREWALL_MODE_LINE = 2;

    private static final StgConnectManager INS = new StgConnectManager();

    private final List<String> stgServers = new ArrayList<>();

    private final List<LoginUportalStgInfoEntity> stgInfos = new ArrayList<>();

    private int firewallMode = FIREWALL_MODE_LINE;

    private boolean stgConnect = false;

    /**
     * Set on each detection answer; it is not reset when the tunnel is torn down.
     */
    private boolean lastStgEnable = false;

    private StgConnectManager() {
    }

    public static StgConnectManager getIns() {
        return INS;
    }

    /**
     * The firewall is detected against the STG servers; the tunnel is opened with the accounts of
     * the STG infos.
     */
    public synchronized void saveStgInfos(List<String> servers, List<LoginUportalStgInfoEntity> infos) {
        // Both lists are replaced, not appended to, and neither argument may be null.
        stgServers.clear();
        stgServers.addAll(servers);
        stgInfos.clear();
        stgInfos.addAll(infos);
    }

    public synchronized boolean isStgConnect() {
        return stgConnect;
    }

    public synchronized int getFirewallMode() {
        return firewallMode;
    }

    public synchronized boolean isLastStgEnable() {
        return lastStgEnable;
    }

    public synchronized List<String> getMsServerList() {
        List<String> servers = new ArrayList<>();
        // Empty unless the tunnel is up; entries with no MS URI array are skipped.
        if (stgConnect) {
            for (LoginUportalStgInfoEntity info : stgInfos) {
                if (info.getMsStgUriArray() != null) {
                    servers.addAll(info.getMsStgUriArray());
                }
            }
        }
        return servers;
    }

    /**
     * Detects the firewall and opens the tunnel when it is needed; then the sign-in goes on to the
     * servers, or fails with a connect error. Without STG servers the servers are reached directly.
     */
    public void connectToStg(final EC6LoginCallback callback) {
        List<String> addresses;
        synchronized (this) {
            // Copied under the lock, so the detection works on a stable list even if saveStgInfos
            // runs meanwhile.
            addresses = new ArrayList<>(stgServers);
        }
        if (addresses.isEmpty()) {
            callback.onFillMaaAndPushData();
            return;
        }
        new FirewallDetectRequester(addresses, new FirewallDetectRequester.FirewallDetectCallback() {
            @Override
            public void onDetectResult(UportalResponseResult result, int mode) {
                synchronized (StgConnectManager.this) {
                    firewallMode = mode;
                    // Example: mode 0 with two STG entries builds the tunnel; mode 0 with no
                    // entries, or mode 1 or 2, goes on without it.
                    lastStgEnable = mode == FIREWALL_MODE_STG && !stgInfos.isEmpty();
                }
                if (isLastStgEnable()) {
                    createTunnel(callback);
                } else {
                    callback.onFillMaaAndPushData();
                }
            }
        }).sendRequest();
    }

    private void createTunnel(final EC6LoginCallback callback) {
        List<LoginStgServerInfo> servers = new ArrayList<>();
        StgAuthInfo authInfo;
        synchronized (this) {
            for (LoginUportalStgInfoEntity info : stgInfos) {
                // Entries whose URI does not parse are left out, so the tunnel may be requested
                // with fewer servers than there are entries.
                ServerInfo server = ServerInfo.parseServerInfo(info.getStgUri());
                if (server != null) {
                    servers.add(new LoginStgServerInfo(
                            new LoginSingleServerInfo(server.getAddress(), server.getPort()), info.getPriority()));
                }
            }
            // Credentials come from the first entry only, whatever the priorities.
            LoginUportalStgInfoEntity first = stgInfos.get(0);
            authInfo = new StgAuthInfo(first.getAccount(), first.getPassword(), "");
        }
        new StgCreateTunnelRequester(servers, authInfo, new StgCreateTunnelRequester.CreateTunnelCallback() {
            @Override
            public void onCreateTunnelResult(UportalResponseResult result, LoginSingleServerInfo info) {
                // Any result other than success fails the sign-in with CONNECT_ERROR and leaves
                // stgConnect false.
                if (result != UportalResponseResult.URE_ResponseSuccess) {
                    callback.onResultNotify(LoginError.CONNECT_ERROR);
                    return;
                }
                synchronized (StgConnectManager.this) {
                    // From here on, TcpSocketFactoryEC6 hands out STG sockets and getMsServerList
                    // returns the MS URIs.
                    stgConnect = true;
                }
                MAADisasterRecoveryUtils.getIns().setCanUseDRNetworkInfoData(true);
                callback.onFillMaaAndPushData();
            }
        }).sendRequest();
    }

    public void disconnectToStg() {
        synchronized (this) {
            if (!stgConnect) {
                return;
            }
            // Cleared under the lock before the destroy request is sent, so a second call returns
            // early and new sockets stop using STG at once; the destroy result is only logged.
            stgConnect = false;
        }
        new StgDestroyTunnelRequester(new StgDestroyTunnelRequester.DestroyTunnelCallback() {
            @Override
            public void onDestroyTunnelResult(UportalResponseResult result) {
                Logger.info("eSpaceService", "stg tunnel destroyed : " + result);
            }
        }).sendRequest();
    }
}
