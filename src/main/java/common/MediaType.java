package common;

/**
 * The medium whose stream was decoded first.
 */
public enum MediaType {
    /**
     * No index is kept. ordinal() follows this order, so NotSet is 0.
     */
    NotSet,
    CALL_E_DECODE_SUCCESS_VIDEO,
    CALL_E_DECODE_SUCCESS_DATA
}
