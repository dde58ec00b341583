/*
 * Releases a conference's control handle. sendRequest sends the destroy command only when a
 * nonzero handle is recorded for confId. Whether or not it sends, it then removes the pending
 * subscribe runnable, releases the handle and destroys the conference token, so local state is
 * cleared even when nothing goes out. parseResponseCode reports success for any response, and
 * onResponse only logs. clearConfHandle applies the same teardown to the id returned by
 * getCurSubscribedConfId.
 */
package com.huawei.uportal.request.conference;

import android.text.TextUtils;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.confctrl.ConfctrlDestoryConfHanle;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

/**
 * 删除会议句柄
 */
public class UportalDestroyConfHandleRequester extends UportalConfBaseRequester {

    public UportalDestroyConfHandleRequester(String confId) {
        super(confId);
    }

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_DestroyConfHandle.value();
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object response) {
        // Any response, including null, is reported as success.
        return UportalResponseResult.URE_ResponseSuccess;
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
    public boolean isRepeatedRequestFilter() {
        return false;
    }

    @Override
    protected boolean isRequestNeedToken() {
        return false;
    }

    @Override
    protected boolean isNeedCtrlTokenRequester() {
        return false;
    }

    @Override
    protected Object getJsonData() {
        int handle = getConfHandle(confId);
        return new ConfctrlDestoryConfHanle(handle);
    }

    @Override
    public Object sendRequest() {
        Object result = null;
        // A zero handle means none is held, so the base send is skipped and result stays null.
        if (confHandleExit()) {
            result = super.sendRequest();
        }
        // These cleanup steps run after the send branch in both cases, so a conference without a
        // handle still has its subscribe runnable, handle entry and token cleared.
        SubscribeDelayRunnable.removeSubscribeRunnable(confId);
        releaseConfHandle(confId);
        destroyConfToken(confId);
        return result;
    }

    private boolean confHandleExit() {
        return getConfHandle(confId) != 0;

    }

    @Override
    public void onResponse(UportalResponseResult result, Object response) {
        Logger.debug("eSpaceService", "UportalDestroyConfHandleRequester onResponse");
    }

    public static void clearConfHandle() {
        String curConfId = getCurSubscribedConfId();
        // Nothing happens when no conference is currently subscribed, that is, when the id is null
        // or empty.
        if (!TextUtils.isEmpty(curConfId)) {
            Logger.info("eSpaceService", "Conference : clear data , release conf");
            new UportalDestroyConfHandleRequester(curConfId).sendRequest();
        }
    }
}
