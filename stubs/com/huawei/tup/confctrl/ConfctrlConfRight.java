// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Which conferences a list query covers.
 */
public enum ConfctrlConfRight {
    CONFCTRL_E_CONFRIGHT_CREATE,
    CONFCTRL_E_CONFRIGHT_JOIN,
    CONFCTRL_E_CONFRIGHT_CREATE_JOIN
}
