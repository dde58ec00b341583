// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * The kind of conference system the module works with.
 */
public enum ConfctrlConfEnvType {
    CONFCTRL_E_CONF_ENV_HOSTED_VC,
    CONFCTRL_E_CONF_ENV_ON_PREMISE_VC,
    CONFCTRL_E_CONF_ENV_CONVERGENT_MEETING,
    CONFCTRL_E_CONF_ENV_ON_PREMISE_CONVERGENT_MEETING
}
