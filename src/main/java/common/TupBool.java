package common;

/**
 * A yes/no value of the call SDK, with BUT for "not set".
 */
public enum TupBool {
    TUP_FALSE(0),
    TUP_TRUE(1),
    /**
     * Index 2 means not set, which is neither true nor false.
     */
    TUP_BUT(2);

    private final int index;

    TupBool(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Gives the constant of this index, or null when no constant has it.
     */
    public static TupBool getByIndex(int index) {
        // An index outside 0..2 gives null.
        for (TupBool value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
