package com.huawei.uportal.base;

import com.huawei.uportal.UportalResponseResult;

/**
 * Base of the click-to-dial requests to the TUP call module.
 */
public abstract class UportalCtdBaseRequester extends UportalBaseRequester {
    protected UportalResponseResult transResultToUportalResponse(int result) {
        // Unlisted codes decode as a common error.
        return UportalResponseResult.get(result);
    }
}
