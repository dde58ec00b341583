package common;

/**
 * How a video request is refused.
 */
public enum RejectVideoType {
    /**
     * No index is kept. ordinal() follows declaration order.
     */
    CALL_D_REJECTVIDEOTYPE_BUTT
}
