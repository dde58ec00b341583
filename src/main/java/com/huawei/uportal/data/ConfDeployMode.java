package com.huawei.uportal.data;

/**
 * How the conference service of the uPortal is deployed, as its sign-in answers.
 */
public enum ConfDeployMode {
    CONF_DEPLOY_UNKNOWN(-1),
    CONF_DEPLOY_MEDIAX(0),
    CONF_DEPLOY_SMC(1),
    CONF_DEPLOY_USM(2);

    private final int value;

    ConfDeployMode(int value) {
        this.value = value;
    }

    /**
     * Any value not listed, such as 3, gives CONF_DEPLOY_UNKNOWN, never null.
     */
    public static ConfDeployMode get(int value) {
        for (ConfDeployMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return CONF_DEPLOY_UNKNOWN;
    }
}
