package common;

/**
 * The version of an IP address.
 */
public enum IpType {
    /**
     * V4 is 0 and V6 is 1. getByIndex gives null for other numbers.
     */
    IP_TYPE_V4(0),
    IP_TYPE_V6(1);

    private final int index;

    IpType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Gives the constant of this index, or null when no constant has it.
     */
    public static IpType getByIndex(int index) {
        // Linear scan, with null when no constant matches.
        for (IpType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
