package common;

/**
 * The kind of user agent a network address belongs to.
 */
public enum EUAType {
    /**
     * getByIndex relies on these indexes being unique. The first match wins.
     */
    EUA_TYPE_DEFAULT(0),
    EUA_TYPE_OTHER(1);

    private final int index;

    EUAType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Gives the constant of this index, or null when no constant has it.
     */
    public static EUAType getByIndex(int index) {
        // Gives null for any index other than 0 or 1.
        for (EUAType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
