package com.huawei.push;

import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.push.ipc.PushServerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * The push servers by priority. A connect takes the servers of the next priority, so when one
 * priority fails the next is tried, until none is left.
 */
public final class PushAddressDRManager {
    private static final PushAddressDRManager INS = new PushAddressDRManager();

    private final List<List<String>> groups = new ArrayList<>();

    /**
     * Index of the next group to hand out. It equals groups.size() once every priority has been
     * used.
     */
    private int next = 0;

    private PushAddressDRManager() {
    }

    public static PushAddressDRManager getIns() {
        return INS;
    }

    public synchronized void resetAddress(List<PushServerInfo> servers) {
        // TreeMap keeps priorities ascending, so the lowest value comes first. For example, a:1
        // (priority 2), b:2 (priority 1) and c:3 (priority 2) give [[b:2], [a:1, c:3]].
        TreeMap<Integer, List<String>> byPriority = new TreeMap<>();
        for (PushServerInfo server : servers) {
            List<String> group = byPriority.get(server.getPriority());
            if (group == null) {
                group = new ArrayList<>();
                byPriority.put(server.getPriority(), group);
            }
            group.add(server.getAddress() + ':' + server.getPort());
        }
        groups.clear();
        groups.addAll(byPriority.values());
        // Starts again from the first group. An empty server list leaves no valid address.
        next = 0;
    }

    public synchronized boolean hasValidAddress() {
        return next < groups.size();
    }

    /**
     * Returns the servers ("host:port") of the next priority; empty when none is left.
     */
    public synchronized List<String> useValidAddress() {
        if (!hasValidAddress()) {
            return Collections.emptyList();
        }
        // A copy, so a caller cannot change the stored group.
        return new ArrayList<>(groups.get(next++));
    }

    public static List<Proxy.Address> toProxyAddresses(List<String> servers) {
        List<Proxy.Address> addresses = new ArrayList<>();
        for (String server : servers) {
            // Each entry must be "host:port"; the last colon splits it. For example, "host:8443"
            // gives host "host" and port 8443.
            int colon = server.lastIndexOf(':');
            addresses.add(new Proxy.Address(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1))));
        }
        return addresses;
    }
}
