// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * The state of a conference.
 */
public enum ConfctrlConfState {
    CONFCTRL_E_CONF_STATE_SCHEDULE,
    CONFCTRL_E_CONF_STATE_CREATING,
    CONFCTRL_E_CONF_STATE_GOING,
    CONFCTRL_E_CONF_STATE_DESTROYED
}
