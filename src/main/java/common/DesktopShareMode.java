package common;

/**
 * How a data conference shares the desktop.
 */
public enum DesktopShareMode {
    /**
     * Lookup goes by these indexes. NONE is 0, so a zeroed int maps to NONE.
     */
    DESKTOP_SHARE_MODE_NONE(0),
    DESKTOP_SHARE_MODE_SHARE(1);

    private final int index;

    DesktopShareMode(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Gives the constant of this index, or null when no constant has it.
     */
    public static DesktopShareMode getByIndex(int index) {
        // Scans every constant each time and gives null when none matches.
        for (DesktopShareMode value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
