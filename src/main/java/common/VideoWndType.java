package common;

/**
 * The kind of video window.
 */
public enum VideoWndType {
    remote,
    local,
    preview,
    bfcp,
    /**
     * No index is kept. ordinal() follows this order, so inserting a value shifts the ones after
     * it.
     */
    but
}
