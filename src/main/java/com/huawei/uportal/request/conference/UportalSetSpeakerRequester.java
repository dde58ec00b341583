/*
 * Builds and reads a conference-control request that turns the speaker on or off for one
 * conference. getJsonData looks up the conference handle for confId and packs the flag into a
 * ConfctrlSetSpeakerReport. parseResponseCode maps the result field of a
 * ConfctrlOnSpeakerReportResult reply, and onResponse only logs. Identical requests are filtered
 * as repeats, and the request needs a token.
 */
package com.huawei.uportal.request.conference;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.confctrl.ConfctrlOnSpeakerReportResult;
import com.huawei.tup.confctrl.ConfctrlSetSpeakerReport;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

/**
 * 设置扬声器状态请求
 *
 */
public class UportalSetSpeakerRequester extends UportalConfBaseRequester {
    /**
     * @param confId
     *            会议ID
     * @param isEnable
     *            是否打开扬声器
     */
    public UportalSetSpeakerRequester(String confId, boolean isEnable) {
        super(confId);
        this.isEnable = isEnable;
    }

    private boolean isEnable;

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_SetSpeakerMode.value();
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object data) {
        if (data instanceof ConfctrlOnSpeakerReportResult) {
            ConfctrlOnSpeakerReportResult.Param param = ((ConfctrlOnSpeakerReportResult) data).param;

            if (null != param) {
                // Only a reply of the expected type with a non-null param gets a mapped result;
                // any other data falls through to URE_Unknown.
                return transResultToUportalResponse(param.result);
            }
        }

        return UportalResponseResult.URE_Unknown;
    }

    @Override
    protected Object getJsonData() {
        int handler = getConfHandle(confId);
        // true is sent as 1 and false as 0. The handle is looked up when the payload is built, not
        // when the requester is constructed.
        return new ConfctrlSetSpeakerReport(isEnable ? 1 : 0, handler);
    }

    @Override
    public boolean isRepeatedRequestFilter() {
        return true;
    }

    @Override
    public void onResponse(UportalResponseResult rspRet, Object rspData) {
        Logger.debug("eSpaceService", "UportalSetSpeakerRequester onResponse");
    }

    @Override
    protected boolean isNeedCtrlTokenRequester() {
        return true;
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
