// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * The role of an attendee.
 */
public enum ConfctrlConfRole {
    CONFCTRL_E_CONF_ROLE_ATTENDEE(0),
    CONFCTRL_E_CONF_ROLE_CHAIRMAN(1);

    private final int index;

    ConfctrlConfRole(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Gives the constant of this index, or null when no constant has it.
     */
    public static ConfctrlConfRole getByIndex(int index) {
        for (ConfctrlConfRole value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
