package com.huawei.uportal;

/**
 * Outcome of a uPortal request, decoded from the result code that the TUP login, conference or
 * click-to-dial module answers with.
 */
public enum UportalResponseResult {
    URE_ResponseSuccess(0),
    URE_ResponseCommonError(1),
    URE_ResponseAuthError(2),
    URE_ResponseTokenInvalid(3),
    URE_ResponseConfEnded(4),
    URE_ResponseAccountLocked(5),
    URE_ResponseAccountForbidden(6),
    /**
     * get never returns this entry.
     */
    URE_Unknown(-1);

    private final int value;

    UportalResponseResult(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Codes without an entry of their own are common errors.
     */
    public static UportalResponseResult get(int value) {
        for (UportalResponseResult result : values()) {
            // URE_Unknown is skipped, so -1 decodes as a common error like any other unlisted
            // code.
            if (result.value == value && result != URE_Unknown) {
                return result;
            }
        }
        return URE_ResponseCommonError;
    }
}
