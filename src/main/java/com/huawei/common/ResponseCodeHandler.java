package com.huawei.common;

/**
 * Older name of {@link com.huawei.common.constant.ResponseCodeHandler}; its nested types are the same.
 */
public class ResponseCodeHandler extends com.huawei.common.constant.ResponseCodeHandler {
}
