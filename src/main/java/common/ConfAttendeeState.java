package common;

/**
 * The state of a conference attendee.
 */
public enum ConfAttendeeState {
    /**
     * Indexes 0..3 are what getIndex and getByIndex use, not ordinal(). Keep them unique, since
     * the first match wins.
     */
    CONF_E_ATTENDEE_STATE_IN_CONF(0),
    CONF_E_ATTENDEE_STATE_CALLING(1),
    CONF_E_ATTENDEE_STATE_JOINING(2),
    CONF_E_ATTENDEE_STATE_LEAVED(3);

    private final int index;

    ConfAttendeeState(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Gives the constant of this index, or null when no constant has it.
     */
    public static ConfAttendeeState getByIndex(int index) {
        // Any index outside 0..3, such as 4 or -1, gives null.
        for (ConfAttendeeState value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
