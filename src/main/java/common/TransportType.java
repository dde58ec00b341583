package common;

/**
 * How the media of a call are carried.
 */
public enum TransportType {
    /**
     * getIndex and getByIndex use these indexes, not ordinal(). Keep them unique.
     */
    MEDIASERVICE_TRANS_RTP(0),
    MEDIASERVICE_TRANS_SRTP(1);

    private final int index;

    TransportType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Gives the constant of this index, or null when no constant has it.
     */
    public static TransportType getByIndex(int index) {
        // Only 0 and 1 map. Any other index returns null.
        for (TransportType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
