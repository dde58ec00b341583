package common;

/**
 * Whether the data floor is sent, received or both.
 */
public enum FloorCtrl {
    /**
     * No index is kept. Its ordinal() is 0 while it stays the first constant.
     */
    SEND_AND_RECEIVE
}
