/*
 * Callback that RequestErrorCodeHandler invokes for request codes -1 and -2.
 */
package com.huawei.espace.common;

/**
 * 处理请求错误<br>
 * 
 */
public interface OnRequestError {
    public void onRequestError();
}
