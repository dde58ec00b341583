package com.huawei.network;

import com.huawei.common.CommonVariables;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The domains of the servers with their IPs, and the domain of the last server connected to,
 * which is tried first at the next sign-in.
 */
public final class LoginAddress {
    private static final String SAVED_DOMAIN = "login_address_domain";

    private static final LoginAddress INS = new LoginAddress();

    /**
     * IP to the domain it was resolved from.
     */
    private final Map<String, String> domains = new HashMap<>();

    private LoginAddress() {
    }

    public static LoginAddress getIns() {
        return INS;
    }

    /**
     * An IP that is already known moves to the new domain. An empty list adds nothing.
     */
    public synchronized void addDomain(String domain, List<String> ips) {
        for (String ip : ips) {
            domains.put(ip, domain);
        }
    }

    /**
     * Returns the IP itself when it came from no domain.
     */
    public synchronized String getDomainByIp(String ip) {
        String domain = domains.get(ip);
        return domain == null ? ip : domain;
    }

    /**
     * After this, getDomainByIp returns every IP unchanged.
     */
    public synchronized void clearDomain() {
        domains.clear();
    }

    /**
     * The domain is kept in preferences, so it survives a restart; the IP map above lives only in
     * memory.
     */
    public void setDomain(String domain) {
        CommonVariables.getIns().saveStringPreferences(SAVED_DOMAIN, domain);
    }

    public String getSavedDomain() {
        return CommonVariables.getIns().getStringPreferences(SAVED_DOMAIN);
    }
}
