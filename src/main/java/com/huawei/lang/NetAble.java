package com.huawei.lang;

/**
 * Something that can tell whether requests may go to the server now.
 */
public interface NetAble
{
    /**
     * Answers for now only; the answer may differ on the next call.
     */
    boolean isRequestAble();
}
