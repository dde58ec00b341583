/*
 * Requests the conference control right and handles what follows. The constructor captures the
 * host flag and builds the request from the current token, the pass code, the conference handle
 * and the number in the conference. sendRequest marks the token as being requested before sending.
 * On success, onResponse stores any data-conference URI the server returned and sends the
 * password-ready broadcast. It then calls sendWaitConfTokenRequest, and for a host in a Mediax
 * conference it immediately requests the speaker role. On failure it cancels the wait and destroys
 * the conference handle.
 */
package com.huawei.uportal.request.conference;

import android.text.TextUtils;

import com.huawei.conference.entity.ConfCtrlRightData;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.confctrl.ConfctrlOnRequestConfRightResult;
import com.huawei.tup.confctrl.ConfctrlRequestConfctrlRight;
import com.huawei.uportal.ConfDataUrlManager;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;
import com.huawei.uportal.handler.UportalCommonUtil;

/**
 * 获取会议控制令牌
 */
public class UportalGetConfTokenRequester extends UportalConfBaseRequester {
    private ConfctrlRequestConfctrlRight requestConfCtrlRight;

    private boolean isHost = false;

    public UportalGetConfTokenRequester(ConfCtrlRightData data) {
        super(data.getConfId());
        this.isHost = data.isHost();

        // The handle and token are read at construction, so the request reflects state at that
        // moment, not at send time.
        int handle = getConfHandle(confId);
        String confPwd = UportalCommonUtil.checkContextValid(data.getPassCode());
        String currToken = UportalCommonUtil.checkContextValid(getToken(confId));

        requestConfCtrlRight = new ConfctrlRequestConfctrlRight(currToken, confPwd,
                handle, data.getNumberInConf());
    }

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_GetConfToken.value();
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object response) {
        if (response instanceof ConfctrlOnRequestConfRightResult) {
            ConfctrlOnRequestConfRightResult.Param param = ((ConfctrlOnRequestConfRightResult) response).param;
            if (param != null) {
                return transResultToUportalResponse(param.result);
            }
        }
        return UportalResponseResult.URE_Unknown;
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
        return true;
    }

    @Override
    protected boolean isNeedCtrlTokenRequester() {
        return false;
    }

    @Override
    protected Object getJsonData() {
        return requestConfCtrlRight;
    }

    @Override
    public void onResponse(UportalResponseResult result, Object response) {
        if (result == UportalResponseResult.URE_ResponseSuccess) {
            if (response instanceof ConfctrlOnRequestConfRightResult) {
                ConfctrlOnRequestConfRightResult onConfRightResult = (ConfctrlOnRequestConfRightResult) response;
                // The URI is saved only when it is present. A successful reply without one still
                // reaches sendWaitConfTokenRequest.
                if ((onConfRightResult.param != null)
                        && !TextUtils.isEmpty(onConfRightResult.param.dataconf_uri)) {
                    ConfDataUrlManager.getInstance().saveUrlAddress(onConfRightResult.param.dataconf_uri,
                            confId, ConfDataUrlManager.UrlOrigin.CONF_CTRL);
                    ConfDataUrlManager.getInstance().sendPwdReadyBroadcast(confId);
                }
            }
            sendWaitConfTokenRequest(confId);
            // 会议主持人申请完成ctrltoken，直接申请主讲人权限
            if(isHost && isMediaxConf()){
                new UportalSetSpeakerRequester(confId,true).sendRequest();
            }
        } else {
            // Any non-success result, including URE_Unknown from an unrecognised response, cancels
            // the wait and destroys the handle.
            cancelWaitConfTokenRequest(confId);
            Logger.info("eSpaceService", "Conference : getConfToken failed , release conf");
            new UportalDestroyConfHandleRequester(confId).sendRequest();
        }
    }

    @Override
    public Object sendRequest() {
        // The mark is set before the base send. onResponse follows up with either
        // sendWaitConfTokenRequest or cancelWaitConfTokenRequest for the same id.
        markConfTokenRequesting(confId);
        return super.sendRequest();
    }
}
