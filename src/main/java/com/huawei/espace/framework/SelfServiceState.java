/*
 * Start and stop contract that each service state object implements.
 */
package com.huawei.espace.framework;

/**
 * 自有服务启停状态接口
 * 
 */
public interface SelfServiceState {
    public void startSelfService(boolean needAutoLogin);

    public void stopSelfService();
}
