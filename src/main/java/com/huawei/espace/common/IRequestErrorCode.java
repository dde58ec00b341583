package com.huawei.espace.common;

/**
 * 请求返回错误码处理接口<br>
 * 
 */
public interface IRequestErrorCode {

    /**
     * 处理请求错误码<br>
     * 
     * @param errorCode 错误码
     * @return 是否处理
     */
    public boolean handleReqErrorCode(int errorCode);
}
