/*
 * Subscribes to a conference's events, either at once or later. If the delay flag is set,
 * sendRequest hands this requester to SubscribeDelayRunnable, keyed by confId, and returns a
 * placeholder object; otherwise it sends through the base class. sendDelayedRequest clears the
 * flag and sends, so a queued requester goes out only when that method is called. When onResponse
 * gets any reply other than success, it sends a UportalDestroyConfHandleRequester for the same
 * confId, so a failed subscription releases the conference handle.
 */
package com.huawei.uportal.request.conference;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.confctrl.ConfctrlOnSubscribeConfResult;
import com.huawei.tup.confctrl.ConfctrlSubscribe;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

/**
 * 会议中订阅的请求
 *
 */
public class UportalSubscribeConfRequester extends UportalConfBaseRequester {
    public UportalSubscribeConfRequester(String confId, boolean isDelaySubscribe) {
        super(confId);
        this.isDelaySubscribe = isDelaySubscribe;
    }

    // 是否延时订阅会议
    private boolean isDelaySubscribe;

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_SubscribeConf.value();
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object data) {
        if (data instanceof ConfctrlOnSubscribeConfResult) {
            ConfctrlOnSubscribeConfResult.Param param = ((ConfctrlOnSubscribeConfResult) data).param;
            if (null != param) {
                // This reply carries its code in ret, not in result as the speaker reply does.
                return transResultToUportalResponse(param.ret);
            }

        }

        return UportalResponseResult.URE_Unknown;
    }

    @Override
    protected Object getJsonData() {
        int handler = getConfHandle(confId);
        return new ConfctrlSubscribe(handler);
    }

    @Override
    public boolean isRepeatedRequestFilter() {
        return false;
    }

    @Override
    public void onResponse(UportalResponseResult rspRet, Object rspData) {

        if (rspRet != UportalResponseResult.URE_ResponseSuccess) {
            Logger.info("eSpaceService", "Conference : subscribe conf failed, release conf");
            UportalDestroyConfHandleRequester requester = new UportalDestroyConfHandleRequester(confId);
            // The release request is started from inside the response callback, and nothing here
            // waits for its result.
            requester.sendRequest();
        }

    }

    @Override
    protected boolean isNeedCtrlTokenRequester() {
        return true;
    }

    @Override
    protected boolean isRequestNeedToken() {
        // The request is sent without a token, although isNeedCtrlTokenRequester returns true.
        return false;
    }

    @Override
    protected Class getRequestResultData() {
        return null;
    }

    @Override
    public Object sendRequest() {
        if (isDelaySubscribe) {
            SubscribeDelayRunnable.addSubscribeRunnable(confId, this);
            // Returns a new non-null object, so the caller sees a result even though nothing has
            // been sent yet.
            return new Object();
        } else {
            return super.sendRequest();
        }

    }

    public void sendDelayedRequest() {
        // Clearing the flag first makes the following sendRequest take the base-class path instead
        // of queuing this requester again.
        isDelaySubscribe = false;
        sendRequest();
    }

    @Override
    protected int parseRequestResultCode(Object data) {
        return (null != data) ? 0 : -1;
    }

}
