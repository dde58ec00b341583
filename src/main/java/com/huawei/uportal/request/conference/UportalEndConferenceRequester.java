/*
 * Ends a conference and, on success, tears down its local state. The request carries the
 * conference's current handle and a second argument of 0. It needs both a token and a control
 * token. The ret field of the end-conf result is mapped through transResultToUportalResponse, and
 * a missing param or a response of another type becomes URE_Unknown. onResponse always broadcasts
 * the base response data to the UI first. Then, if the conference ended or was already ended, it
 * sends UportalDestroyConfHandleRequester for the same id and removes that id from
 * CycleConfIdManager.
 */
package com.huawei.uportal.request.conference;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.confctrl.ConfctrlEndConf;
import com.huawei.tup.confctrl.ConfctrlOnEndConfResult;
import com.huawei.uportal.CycleConfIdManager;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

public class UportalEndConferenceRequester extends UportalConfBaseRequester {

    public UportalEndConferenceRequester(String confId) {
        super(confId);
    }

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_EndConference.value();
    }

    @Override
    public boolean isRepeatedRequestFilter() {
        return false;
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object response) {
        if (response instanceof ConfctrlOnEndConfResult) {
            ConfctrlOnEndConfResult.Param param = ((ConfctrlOnEndConfResult) response).param;
            return param != null ?
                    transResultToUportalResponse(param.ret) : UportalResponseResult.URE_Unknown;
        }
        return UportalResponseResult.URE_Unknown;
    }

    @Override
    protected String getAction() {
        return "com.huawei.espace.module.ctc.stop_conference";
    }

    @Override
    protected int parseRequestResultCode(Object requestBean) {
        return requestBean != null ? 0 : -1;
    }

    @Override
    protected Class getRequestResultData() {
        return null;
    }

    @Override
    protected boolean isNeedCtrlTokenRequester() {
        return true;
    }

    @Override
    protected Object getJsonData() {
        int handle = getConfHandle(confId);
        return new ConfctrlEndConf(handle, 0);
    }

    @Override
    public void onResponse(UportalResponseResult result, Object response) {

        sendBroadcastToUI(generateBaseResponseData(result));
        // Treating URE_ResponseConfEnded like success means an already-ended conference still gets
        // its handle released and its cycle id removed.
        if (result == UportalResponseResult.URE_ResponseSuccess
                || result == UportalResponseResult.URE_ResponseConfEnded) {
            Logger.info("eSpaceService", "Conference : end conf success , release conf");
            // The destroy requester checks the handle itself and skips the network call when it is
            // zero, but its local cleanup still runs.
            new UportalDestroyConfHandleRequester(confId).sendRequest();
            CycleConfIdManager.getIns().removeCycleConfId(confId);
        }
    }

    @Override
    protected boolean isRequestNeedToken() {
        return true;
    }
}
