// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * How a conference is laid out.
 */
public enum ConfctrlConfMode {
    CONFCTRL_E_CONF_MODE_BROADCAST,
    CONFCTRL_E_CONF_MODE_VOICE_CONTROL,
    CONFCTRL_E_CONF_MODE_FREE
}
