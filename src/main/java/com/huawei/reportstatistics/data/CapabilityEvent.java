package com.huawei.reportstatistics.data;

/**
 * The timed events that the app reports: sign-in steps, sending, searching, roaming, uploads and
 * web pages.
 */
public enum CapabilityEvent implements CapabilityEventBase
{
    /**
     * The constant names are the event ids sent to the server, because toString() of an enum is
     * its name, so renaming one changes what is reported.
     */
    LOGIN_DNS_T,
    LOGIN_TCP_T,
    LOGIN_CHECK_VERSION_T,
    LOGIN_KEY_EXCHANGE_T,
    LOGIN_lOGIN_ACK_VERSION_T,
    LOGIN_CHECKVERSION_LOGINACK_T,
    FAILED_SEND_MSG_T,
    SEARCH_BUSINESS_CONTACTS_T,
    MSG_ROAMING_ONEPAGE_T,
    UM_UPLOAD_T,
    WORKCOMMUNITY_SSCREEN_LOAD_T,
    ANYOFFICE_WEBPAGE_OPEN_T,
    ANYOFFICE_WEBPAGE_STAY_T
}
