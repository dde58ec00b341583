package common;

/**
 * The direction a medium of a call is sent in.
 */
public enum MediaSendMode {
    /**
     * Indexes 0..3 are the values used by getIndex and getByIndex. Keep them unique.
     */
    CALL_E_MEDIA_SENDMODE_INACTIVE(0),
    CALL_E_MEDIA_SENDMODE_SENDONLY(1),
    CALL_E_MEDIA_SENDMODE_RECVONLY(2),
    CALL_E_MEDIA_SENDMODE_SENDRECV(3);

    private final int index;

    MediaSendMode(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Gives the constant of this index, or null when no constant has it.
     */
    public static MediaSendMode getByIndex(int index) {
        // An index outside 0..3 gives null, so callers must check before use.
        for (MediaSendMode value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
