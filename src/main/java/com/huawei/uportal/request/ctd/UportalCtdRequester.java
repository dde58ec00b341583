/*
 * Starts a call through the CTD service. The constructor copies the callee, caller and subscribe
 * numbers out of a CtdData. getJsonData combines them with the current token from
 * uportalInfoRetainer into a CtdStartCall. The result field of a CtdOnStartCallResult reply is
 * mapped to a response result, and onResponse broadcasts it to the UI on the ctdcall action.
 */
package com.huawei.uportal.request.ctd;

import com.huawei.data.CtdData;
import com.huawei.tup.ctd.CtdCallParam;
import com.huawei.tup.ctd.CtdOnStartCallResult;
import com.huawei.tup.ctd.CtdStartCall;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalCtdBaseRequester;

/**
 * ctd请求
 *
 */
public class UportalCtdRequester extends UportalCtdBaseRequester {

    public UportalCtdRequester(CtdData data){
        // getOppoNumber supplies the callee and getCallNumber supplies the caller.
        calleeNumber = data.getOppoNumber();
        callerNumber = data.getCallNumber();
        subscribeNumber = data.getSubscribeNumber();
    }

    // 被叫
    private String calleeNumber;
    // 主叫
    private String callerNumber;
    private String subscribeNumber;

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_CtdCall.value();
    }

    @Override
    protected String getAction() {
        return "com.huawei.espace.service.ctdcall";
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object data) {
        if (data instanceof CtdOnStartCallResult) {
            CtdOnStartCallResult.Param param = ((CtdOnStartCallResult) data).param;

            if (null != param) {
                // Data of the wrong type, or a reply with a null param, skips this mapping and
                // ends as URE_Unknown.
                return transResultToUportalResponse(param.result);
            }
        }

        return UportalResponseResult.URE_Unknown;
    }

    @Override
    protected Object getJsonData() {
        // The token is read when the payload is built, not at construction, so a token refreshed
        // in between is the one that gets sent.
        CtdCallParam params = new CtdCallParam(uportalInfoRetainer.getToken(), calleeNumber, callerNumber,
                subscribeNumber);

        return new CtdStartCall(params);

    }

    @Override
    public boolean isRepeatedRequestFilter() {
        return false;
    }

    @Override
    public void onResponse(UportalResponseResult rspRet, Object rspData) {
        sendBroadcastToUI(generateBaseResponseData(rspRet));
    }

    @Override
    protected boolean isRequestNeedToken() {
        return true;
    }

    @Override
    protected Class getRequestResultData() {
        return null;
    }

    @Override
    protected int parseRequestResultCode(Object data) {
        // Any non-null raw result counts as success (0) and null counts as failure (-1).
        return (null != data) ? 0 : -1;
    }

}
