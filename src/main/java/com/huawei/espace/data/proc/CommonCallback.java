/*
 * Callbacks for a completed login, for returning to the login view with an error code and
 * description, and for being forced offline.
 */
package com.huawei.espace.data.proc;

/**
 * SVN commmon callback.
 * 
 */
public interface CommonCallback {
    public void onLogin();

    /**
     * 回调登录界面
     * 
     */
    public void onBackToLoginView(int errCode, String errorDes, boolean showDialog);

    /**
     * 踢用户下线。
     * 
     */
    public void onKickedBySVNGateway();
}
