package common;

/**
 * How a conference is mixed.
 */
public enum ConfTopologyType {
    /**
     * The stored index, not ordinal(), is the value exchanged. Each must be distinct for
     * getByIndex.
     */
    CONF_E_TOPOLOGY_LOCAL(0),
    CONF_E_TOPOLOGY_SERVER(1);

    private final int index;

    ConfTopologyType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Gives the constant of this index, or null when no constant has it.
     */
    public static ConfTopologyType getByIndex(int index) {
        // Index 2 or a negative one gives null, so callers must check for it.
        for (ConfTopologyType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
