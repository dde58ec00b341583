package com.huawei.service.login;

/**
 * Why a sign-in failed or a session ended. The screens read the ordinal from the connect-failed
 * broadcast.
 */
public enum LoginError {
    /**
     * The ordinal is broadcast, so new values go only at the end and the order must not change.
     */
    CONNECT_ERROR,
    TCP_CONNECT_ERROR,
    ACK_ERROR,
    TOKEN_AUTH_ERROR,
    RSAKEYERROR,
    BE_KICKOFF,
    SESSION_TIMEOUT,
    SESSION_OVERDUE,
    HEARTBEATERROR,
    SVN_CONNECT_ERROR,
    SVN_CONNECT_ACCOUNT_PWD_ERROR,
    SVN_CONNECT_LOKCED_ERROR,
    SVN_KICKOFF,
    SVN_SUPPORT_ERROR,
    ANYOFFCE_ACCOUNT_PWD_TOKEN_ERROR
}
