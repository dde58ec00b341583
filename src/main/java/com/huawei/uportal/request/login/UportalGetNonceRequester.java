/*
 * Requests a nonce from the uportal server, sending the token held by uportalInfoRetainer, and
 * passes the result code and nonce to one registered callback. The callback field is only read or
 * written while holding CALL_BACK_LOCK. Because of this, cancelRequest can clear it while
 * onResponse is delivering a result, and a response that arrives after cancellation is dropped.
 */
package com.huawei.uportal.request.login;

import com.huawei.tup.login.LoginGetNonce;
import com.huawei.tup.login.LoginOnGetNonceResult;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalLoginBaseRequester;

/**
 * 获取nonce接口
 *
 */
public class UportalGetNonceRequester extends UportalLoginBaseRequester {

    private final Object CALL_BACK_LOCK = new Object();

    private UportalGetNonceCallback callback;

    public UportalGetNonceRequester(UportalGetNonceCallback callback) {
        synchronized (CALL_BACK_LOCK) {
            this.callback = callback;
        }
    }

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_GetNonce.value();
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object jsonData) {
        // Any payload that is not a LoginOnGetNonceResult, or that has no param, maps to
        // URE_Unknown.
        if (jsonData instanceof LoginOnGetNonceResult) {
            final LoginOnGetNonceResult.Param param = ((LoginOnGetNonceResult) jsonData).param;
            if (param != null) {
                return UportalResponseResult.get(param.result);
            }
        }

        return UportalResponseResult.URE_Unknown;
    }

    @Override
    protected Object getJsonData() {
        return new LoginGetNonce(uportalInfoRetainer.getToken());
    }

    @Override
    public void onResponse(UportalResponseResult resultCode, Object desJsonData) {
        // The nonce stays "" unless the code is URE_ResponseSuccess and the payload is a
        // LoginOnGetNonceResult with a param, so failures reach the callback with an empty string.
        String nonce = "";
        if (resultCode == UportalResponseResult.URE_ResponseSuccess && desJsonData instanceof LoginOnGetNonceResult) {
            LoginOnGetNonceResult result = (LoginOnGetNonceResult) desJsonData;
            nonce = result.param == null ? "" : result.param.nonce;
        }
        synchronized (CALL_BACK_LOCK) {
            if (null != callback) {
                callback.onGetNonceResult(resultCode, nonce);
            }
        }
    }

    @Override
    public boolean isRepeatedRequestFilter() {
        // Returns false to the base class's repeated-request filter check, unlike the other
        // requesters in this package.
        return false;
    }

    @Override
    protected boolean isRequestNeedToken() {
        return true;
    }

    @Override
    public void cancelRequest() {
        // The callback is cleared before super.cancelRequest, so a response racing the cancel hits
        // the null check in onResponse and is not delivered.
        synchronized (CALL_BACK_LOCK) {
            this.callback = null;
        }

        super.cancelRequest();
    }

    @Override
    protected Class getRequestResultData() {
        return null;
    }

    @Override
    protected int parseRequestResultCode(Object jsonData) {
        // Any non-null payload yields 0, and null yields -1.
        return jsonData != null ? 0 : -1;
    }


    /**
     * 获取nonce回调接口
     *
     */
    public interface UportalGetNonceCallback {
        /**
         * 获取nonce值
         *
         * @param resultCode{@link UportalResponseResult}
         * @param nonce
         */
        void onGetNonceResult(UportalResponseResult resultCode, String nonce);
    }
}
