package common;

/**
 * The media of a call.
 */
public enum CallType {
    /**
     * These indexes, not ordinal(), are what getIndex and getByIndex use. Keep them unique.
     */
    CALL_E_CALL_TYPE_AUDIO(0),
    CALL_E_CALL_TYPE_VIDEO(1);

    private final int index;

    CallType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Gives the constant of this index, or null when no constant has it.
     */
    public static CallType getByIndex(int index) {
        // Linear scan over the constants. Callers must handle null for an unlisted index such as
        // 2.
        for (CallType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
