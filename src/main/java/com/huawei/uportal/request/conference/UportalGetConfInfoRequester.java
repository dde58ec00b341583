/*
 * Queries one conference's details and turns the reply into a CtcEntity for the UI. The
 * constructor splits confId into main and sub ids with CycleConfIdManager and builds the query
 * body once, and getJsonData returns that body unchanged. getAction picks the broadcast action
 * from two flags: book-detail takes precedence over summary, and with neither flag set it returns
 * null. On a successful result, onResponse copies the conference list info and attendees into the
 * entity. It also stores the conference token and, if none is saved yet, the chairman and member
 * passwords. It then broadcasts the entity. On failure the entity carries only the mapped status.
 */
package com.huawei.uportal.request.conference;

import android.text.TextUtils;

import com.huawei.conference.entity.CtcEntity;
import com.huawei.tup.confctrl.ConfctrlAttendee;
import com.huawei.tup.confctrl.ConfctrlConfListInfo;
import com.huawei.tup.confctrl.ConfctrlGetConfInfo;
import com.huawei.tup.confctrl.ConfctrlOnGetConfInfoResult;
import com.huawei.tup.confctrl.ConfctrlSGetConfInfo;
import com.huawei.uportal.ConfDataUrlManager;
import com.huawei.uportal.ConfTokenManager;
import com.huawei.uportal.CycleConfIdManager;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;
import com.huawei.uportal.handler.UportalConfDataHandler;
import com.huawei.uportal.handler.UportalConfDataToCtcEntity;

import java.util.List;

/**
 * 查询会议信息
 */
public class UportalGetConfInfoRequester extends UportalConfBaseRequester {
    /**
     * Request body built in the constructor and returned for every send.
     */
    private ConfctrlGetConfInfo confInfo;

    private boolean isGetBookConfDetail = false;

    /**
     * Set from the constructor's isComeFromCtrlToken flag and read only by getAction.
     */
    private boolean queryConfSummary = false;


    public UportalGetConfInfoRequester(String confId, boolean isGetBookConfDetail) {
        this(confId, isGetBookConfDetail, false);
    }

    public UportalGetConfInfoRequester(String confId, boolean isGetBookConfDetail, boolean isComeFromCtrlToken) {
        super(confId);

        // confId may be a combined id as produced by CycleConfIdManager.generateCycleConfId, so
        // its main and sub parts are sent as separate fields.
        String mainId = CycleConfIdManager.parseMainConfId(confId);
        String subId = CycleConfIdManager.parseSubConfId(confId);

        ConfctrlSGetConfInfo getConfInfo = new ConfctrlSGetConfInfo(1, mainId, 99);
        getConfInfo.setSubConfId(subId);

        confInfo = new ConfctrlGetConfInfo(getConfInfo);


        this.isGetBookConfDetail = isGetBookConfDetail;
        this.queryConfSummary = isComeFromCtrlToken;
    }

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_GetConfInfo.value();
    }

    @Override
    protected String getAction() {
        // Example: (true, true) gives get_conf_info, (false, true) gives get_conf_summary, and
        // (false, false) gives null.
        if (isGetBookConfDetail) {
            return "com.huawei.espace.module.ctc.get_conf_info";
        } else if (queryConfSummary) {
            return "com.huawei.espace.module.ctc.get_conf_summary";
        }
        return null;
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object response) {
        if (response instanceof ConfctrlOnGetConfInfoResult) {
            ConfctrlOnGetConfInfoResult.Param param = ((ConfctrlOnGetConfInfoResult) response).param;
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
        return confInfo;
    }

    @Override
    public void onResponse(UportalResponseResult result, Object response) {
        // The entity is created before the result is checked, so a failure is still broadcast with
        // its status and this request's serial number.
        CtcEntity ctcEntity = new CtcEntity(serialNumber());
        ctcEntity.setStatus(transUportalResponseToMaa(result));
        if (result == UportalResponseResult.URE_ResponseSuccess
                && response instanceof ConfctrlOnGetConfInfoResult) {
            ConfctrlOnGetConfInfoResult.Param param = ((ConfctrlOnGetConfInfoResult) response).param;

            if (param != null && param.get_conf_info_result != null) {
                ConfctrlConfListInfo confListInfo = param.get_conf_info_result.getConfListInfo();

                if (confListInfo != null) {
                    // The server's conf id is overwritten with the requester's id, which may be a
                    // combined cycle id, so the entity and the saved token are keyed by the id
                    // this request was made for.
                    confListInfo.setConfId(this.confId);
                    UportalConfDataToCtcEntity.transUportalConfToCtcEntity(ctcEntity, confListInfo,
                            getCurConfType());

                    // Because of the overwrite above, getConfId here returns this.confId. The
                    // token is stored with TokenSource.Other.
                    saveToken(confListInfo.getConfId(), confListInfo.getToken(),
                            ConfTokenManager.TokenSource.Other);
                }
                List<ConfctrlAttendee> memberList = param.get_conf_info_result.getAttendee();
                // Participants are set only for a non-null, non-empty attendee list.
                if (memberList != null && !memberList.isEmpty()) {
                    ctcEntity.setParticates(UportalConfDataHandler.transUportalMemberToCtcMember(memberList));
                }


                String currentConfrenceId = ctcEntity.getConfId();

                // Passwords are stored only when no password entry exists yet for this id, so an
                // existing entry is never overwritten, and an empty id is skipped. The last
                // argument is passed as an empty string.
                if (!TextUtils.isEmpty(currentConfrenceId) && !ConfDataUrlManager.getInstance().isHaveUrlPwd(currentConfrenceId)) {
                    ConfDataUrlManager.getInstance().saveDataUrlPwd(ctcEntity.getChairmanPwd(), ctcEntity.getMemberPwd(),
                            currentConfrenceId, "");
                }
            }
        }

        sendBroadcastToUI(ctcEntity);
    }

}
