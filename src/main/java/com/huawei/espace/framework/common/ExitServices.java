/*
 * Holds one shared ExitService implementation and exposes its operations as static calls. Until
 * setService supplies a non-null implementation, or after it is set to null, every call silently
 * does nothing.
 */
package com.huawei.espace.framework.common;

/**
 * 退出与注销服务
 *
 */
public final class ExitServices
{

    public static final int TYPE_LOGOUT = 0;

    public static final int TYPE_EXIT = 1;

    private ExitServices()
    {
    }

    /**
     * Shared by every static method below, and the last setService call replaces it.
     */
    private static ExitService service;

    public static void setService(ExitService service)
    {
        ExitServices.service = service;
    }

    public static void forceExit()
    {
        // Null check lets callers invoke exit operations before any implementation is registered,
        // without a NullPointerException.
        if (ExitServices.service != null)
        {
            service.forceExit();
        }
    }

    public static void clearResource()
    {
        if (ExitServices.service != null)
        {
            service.clearResource();
        }
    }

    public static void exitOrLogout(int accountStatus)
    {
        if (ExitServices.service != null)
        {
            service.exitOrLogout(accountStatus);
        }
    }

    public static void handleBackToLogin(int type, String accountStatus,
            boolean lowMemLogin)
    {
        if (ExitServices.service != null)
        {
            service.handleBackToLogin(type, accountStatus, lowMemLogin);
        }
    }
}
