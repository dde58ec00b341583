/*
 * Declares the exit, logout, resource-clearing and back-to-login operations that ExitServices
 * forwards its static calls to.
 */
package com.huawei.espace.framework.common;

/**
 * 退出服务接口类
 *
 */
public interface ExitService
{
    public void forceExit();

    public void clearResource();

    public void exitOrLogout(int accountStatus);

    public void handleBackToLogin(int type, String accountStatus,
            boolean lowMemLogin);
}
