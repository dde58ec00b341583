package com.huawei.service.login;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.IPAddress;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Turns the server address of the settings into the addresses to connect to.
 */
public class NetWorkInfoParser {
    /**
     * A host name is resolved to all its IPs (an IP stays itself); a name that can't be resolved
     * stays as it is, so that the connect reports the failure.
     */
    public IPAddress.Address parseHost2Ips(String host) {
        String[] ips;
        try {
            // A literal IP is returned as the single entry without a lookup. A null host gives the
            // loopback address.
            InetAddress[] resolved = InetAddress.getAllByName(host);
            ips = new String[resolved.length];
            for (int i = 0; i < resolved.length; i++) {
                ips[i] = resolved[i].getHostAddress();
            }
        } catch (UnknownHostException e) {
            Logger.error("eSpaceService", "resolve host failed : " + host);
            // The list always holds at least one entry, so the caller never gets an empty address.
            ips = new String[] {host};
        }
        return new IPAddress.Address(IPAddress.AddressType.NORMAL, ips);
    }
}
