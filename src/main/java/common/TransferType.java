package common;

/**
 * The transport of the floor control connection.
 */
public enum TransferType {
    /**
     * No index is kept. UDP is ordinal 0 and TCP is ordinal 1 while this order holds.
     */
    UDP,
    TCP
}
