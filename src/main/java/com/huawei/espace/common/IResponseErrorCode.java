/*
 * Contract for turning a server response code and description into user feedback.
 */
package com.huawei.espace.common;

import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;

/**
 * 应答错误码处理接口<br>
 * 
 */
public interface IResponseErrorCode {

    /**
     * 根据服务器应答错误码显示错误描述。<br>
     * 
     * @param description 错误描述
     * @param code 服务器返回错误码
     */
    public void handleError(final ResponseCode code, final String description);

    /**
     * Variant with a password-recovery URL; the implementation uses it only when the URL is
     * non-empty and isDigist is true.
     */
    public void handleError(final ResponseCode errorCode, final String description, final String forgetPwdURL);
}
