package com.huawei.service.login;

import com.huawei.data.login.ServerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the uPortal part of a sign-in through the strategy that the app sets. Without one, the
 * server of the sign-in settings is the server itself and the uPortal part is skipped.
 */
public final class EC6LoginInvoker {
    private static final EC6LoginInvoker INSTANCE = new EC6LoginInvoker();

    private EC6LoginStrategyOn strategy;

    private EC6LoginCallback callback;

    private EC6LoginInvoker() {
    }

    public static EC6LoginInvoker instance() {
        return INSTANCE;
    }

    public void setEC6LoginStrategy(EC6LoginStrategyOn strategy) {
        this.strategy = strategy;
    }

    public void init(EC6LoginCallback callback) {
        this.callback = callback;
    }

    public void connectToUportal() {
        // Without a strategy, the settings' server is copied into the server list before the
        // callback.
        if (strategy == null) {
            fillMaaFromAutServer();
            // init must be called before connecting, because callback is not checked for null.
            callback.onFillMaaAndPushData();
        } else {
            strategy.connectToUportal(callback);
        }
    }

    public void connectToStg() {
        if (strategy == null) {
            // Without a strategy there is no gateway step, and the sign-in goes straight on.
            callback.onFillMaaAndPushData();
        } else {
            strategy.connectToStg(callback);
        }
    }

    public void clearUportalData() {
        if (strategy != null) {
            strategy.clearUportalData();
        }
    }

    /**
     * The server of the sign-in settings is the one to connect to.
     */
    static void fillMaaFromAutServer() {
        String[] ips = NetworkInfoManager.getIns().getIpList(NetworkInfoManager.AUT_SERVER_INFO);
        int[] ports = NetworkInfoManager.getIns().getPortList(NetworkInfoManager.AUT_SERVER_INFO);
        List<ServerInfo> servers = new ArrayList<>();
        // Addresses pair up by index; extra ips or ports are dropped, and a missing list gives an
        // empty one.
        for (int i = 0; ips != null && ports != null && i < Math.min(ips.length, ports.length); i++) {
            servers.add(new ServerInfo(ips[i], ports[i]));
        }
        // Saved even when empty, which replaces any earlier server list.
        NetworkInfoManager.getIns().saveServerAddressInfo(NetworkInfoManager.MAA_INFO, servers);
    }
}
