package com.huawei.service.login;

/**
 * The steps of a sign-in, in the order they run: SVN gateway, uPortal, STG tunnel, server
 * connection, version check, key exchange, login. DEFAULT ends a sign-in.
 */
public enum LoginStep {
    /**
     * The declaration order is the order of the steps, and ordinal() follows it. Insert a new step
     * in its place in the run.
     */
    DEFAULT,
    BeginSVNConnect,
    BeginUportal,
    BeginStgConnect,
    BeginMaa,
    Connected,
    CheckVersionOK,
    KeyExchangeOK,
    LoginSuccess
}
