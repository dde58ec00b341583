package common;

/**
 * The role of a conference attendee.
 */
public enum ConfRole {
    /**
     * getIndex gives these numbers. Reordering the constants leaves them unchanged.
     */
    CONF_E_ROLE_ATTENDEE(0),
    CONF_E_ROLE_CHAIRMAN(1);

    private final int index;

    ConfRole(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Gives the constant of this index, or null when no constant has it.
     */
    public static ConfRole getByIndex(int index) {
        // Returns the first constant with a matching index, or null for anything but 0 or 1.
        for (ConfRole value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
