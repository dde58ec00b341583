package common;

/**
 * Whether video is coded by hardware.
 */
public enum HdacceleType {
    /**
     * The index, not ordinal() or the name, is what getIndex and getByIndex use.
     */
    Other(0),
    Hard(1);

    private final int index;

    HdacceleType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Gives the constant of this index, or null when no constant has it.
     */
    public static HdacceleType getByIndex(int index) {
        // Only 0 and 1 map. Anything else returns null.
        for (HdacceleType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
