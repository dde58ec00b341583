/*
 * Synchronized holder for the bound service proxy; the rest of the framework treats a non-null
 * value as connected.
 */
package com.huawei.espace.framework;

import com.huawei.service.ServiceProxy;

public final class Services {
    private static ServiceProxy service;

    private Services() {

    }
    
    public static synchronized void set(ServiceProxy pservice) {
        service = pservice;
    }
    
    public static synchronized boolean isServiceConnected() {
        return service != null;
    }

    public static synchronized ServiceProxy getService() {
        return service;
    }
}
