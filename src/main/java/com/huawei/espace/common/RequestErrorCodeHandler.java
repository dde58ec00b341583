/*
 * Classifies a request return code: -1 and -2 go to a static OnRequestError listener, 0 is
 * reported as a terminal request error through ResponseErrorCodeHandler, and any other value is
 * left to the caller by returning false.
 */
package com.huawei.espace.common;

import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.ecs.mtk.log.Logger;

/**
 * 请求返回错误码处理逻辑<br>
 * 
 */
public final class RequestErrorCodeHandler implements IRequestErrorCode {

    private static OnRequestError listener;

    private static RequestErrorCodeHandler ins = new RequestErrorCodeHandler();
    
    /**
     * setListener<br>
     *
     * @param listener
     */
    public static void setListener(final OnRequestError listener) {
        RequestErrorCodeHandler.listener = listener;
    }
    
    /**
     * getIns<br>
     *
     * @return RequestErrorCodeHandler
     */
    public static RequestErrorCodeHandler getIns() {
        return ins;
    }
    
    /**
     * 处理请求错误<br>
     * 
     * @param errorCode 错误码
     * @return 是否处理
     */
    @Override
    public boolean handleReqErrorCode(final int errorCode) {
        Logger.debug("eSpaceApp", "errorCode : " + errorCode);
        if (-1 == errorCode || -2 == errorCode) {
            onRequestError();
        } else if (0 == errorCode) { // 请求失败
            handleRequestFail();
        } else {
            return false;
        }
        // true tells the caller that the code was consumed, even when no listener is registered to
        // react.
        return true;
    }
    
    /**
     * 请求失败提示<br>
     * 
     */
    private void onRequestError() {
        if (null != listener) {
            listener.onRequestError();
        }
    }

    /**
     * 请求失败<br>
     * 
     */
    private void handleRequestFail() {
        // With a null description this ends in ResponseErrorCodeHandler's table, so the user sees
        // module_error_4, provided a listener is set there.
        ResponseErrorCodeHandler.getIns().handleError(ResponseCode.TERMINAL_REQUEST_ERROR, null);
    }
}
