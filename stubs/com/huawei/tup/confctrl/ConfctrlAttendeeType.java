// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * The kind of terminal an attendee uses.
 */
public enum ConfctrlAttendeeType {
    CONFCTRL_E_ATTENDEE_TYPE_NORMAL(0),
    CONFCTRL_E_ATTENDEE_TYPE_TELEPRESENCE(1),
    CONFCTRL_E_ATTENDEE_TYPE_SINGLE_CISCO_TP(2),
    CONFCTRL_E_ATTENDEE_TYPE_THREE_CISCO_TP(3),
    CONFCTRL_E_ATTENDEE_TYPE_H323(4);

    private final int index;

    ConfctrlAttendeeType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Gives the constant of this index, or null when no constant has it.
     */
    public static ConfctrlAttendeeType getByIndex(int index) {
        for (ConfctrlAttendeeType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
