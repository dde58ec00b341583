package common;

/**
 * Which side opens the floor control connection.
 */
public enum BFCPSetupType {
    /**
     * No index is kept. ordinal() follows declaration order, so adding a value before this one
     * changes it.
     */
    ACTIVEANDPASSITIVE
}
