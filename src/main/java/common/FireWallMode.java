package common;

/**
 * How the call stack reaches its servers.
 */
public enum FireWallMode {
    /**
     * No index is kept. ordinal() follows this order, so reordering changes the numbers.
     */
    CALL_E_FIREWALL_MODE_STG,
    CALL_E_FIREWALL_MODE_INNERSVN,
    CALL_E_FIREWALL_MODE_LINE
}
