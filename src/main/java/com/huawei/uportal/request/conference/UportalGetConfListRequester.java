/*
 * Fetches one page of the conference list and broadcasts it as a GetConfListMsgAck. The
 * constructor fixes the filter: the given page index and size, the create-or-join right, an
 * include-end value of 0, and empty account, conference id and subject. On success, onResponse
 * records cycle conference ids, saves each conference's token, and converts the list to CtcEntity
 * objects. saveCycleConfInfo must run first, because in a Mediax conference it rewrites each
 * recurring entry's conf id into a combined cycle id. The saved tokens and the converted entities
 * then use those rewritten ids.
 */
package com.huawei.uportal.request.conference;

import android.text.TextUtils;

import com.huawei.conference.entity.GetConfListMsgAck;
import com.huawei.tup.confctrl.ConfctrlConfListInfo;
import com.huawei.tup.confctrl.ConfctrlConfRight;
import com.huawei.tup.confctrl.ConfctrlGetConfList;
import com.huawei.tup.confctrl.ConfctrlOnGetConfListResult;
import com.huawei.tup.confctrl.ConfctrlSGetConfList;
import com.huawei.uportal.ConfTokenManager;
import com.huawei.uportal.CycleConfIdManager;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;
import com.huawei.uportal.handler.UportalConfDataHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询会议列表
 */
public class UportalGetConfListRequester extends UportalConfBaseRequester {
    private ConfctrlGetConfList getConfList;

    public UportalGetConfListRequester(int pageSize, int pageNo) {
        // No single conference is targeted, so the base class receives an empty id.
        super("");
        ConfctrlSGetConfList info = new ConfctrlSGetConfList();
        // 页码
        info.setPageIndex(pageNo);
        // 页大小
        info.setPageSize(pageSize);

        // 预约会议
        info.setConfRight(ConfctrlConfRight.CONFCTRL_E_CONFRIGHT_CREATE_JOIN);
        info.setIncludeEnd(0);

        info.setAccountId("");
        info.setConfId("");
        info.setSubject("");
        getConfList = new ConfctrlGetConfList(info);
    }


    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_GetConfList.value();
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object response) {
        if (response instanceof ConfctrlOnGetConfListResult) {
            ConfctrlOnGetConfListResult.Param param = ((ConfctrlOnGetConfListResult) response).param;
            if (param != null) {
                return transResultToUportalResponse(param.result);
            }
        }
        return UportalResponseResult.URE_Unknown;
    }

    @Override
    protected String getAction() {
        return "com.huawei.espace.module.ctc.get_conflist";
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
        // This is the only requester in this package that enables repeated-request filtering.
        return true;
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
        return getConfList;
    }

    @Override
    public void onResponse(UportalResponseResult result, Object response) {
        GetConfListMsgAck data = new GetConfListMsgAck(serialNumber());
        data.setStatus(transUportalResponseToMaa(result));
        if (result == UportalResponseResult.URE_ResponseSuccess
                && response instanceof ConfctrlOnGetConfListResult) {

            // A null param yields null, and the ack's conference list is left unset. An empty list
            // is still processed and converted.
            List<ConfctrlConfListInfo> confList = parseUportalConfList((ConfctrlOnGetConfListResult) response);

            if (confList != null) {
                saveCycleConfInfo(confList);
                saveConfToken(confList);
                data.setConfList(UportalConfDataHandler.transUportalConfToCtcEntity(confList, getCurConfType()));
            }

        }
        sendBroadcastToUI(data);
    }

    /**
     * Entries whose cycle id is empty or "0" are skipped. For each other entry, the original conf
     * id, cycle id and start time are collected before any rewrite. In a Mediax conference the
     * entry's conf id is then replaced by the generated combined id, which changes the same list
     * the caller goes on to use. Example: an entry with cycle id "0" keeps its conf id and is not
     * recorded.
     */
    private void saveCycleConfInfo(List<ConfctrlConfListInfo> list){
        List<CycleConfIdManager.CycleConfIdInfo> cycleConfIds = new ArrayList<CycleConfIdManager.CycleConfIdInfo>();
        for (ConfctrlConfListInfo info :list){
            if (TextUtils.isEmpty(info.getCycleConfId())
                    || info.getCycleConfId().equals("0")) {
                continue;
            }
            cycleConfIds.add(new CycleConfIdManager.CycleConfIdInfo(info.getConfId(),info.getCycleConfId(),info.getStartTime()));
            if(UportalConnectManager.getIns().isMediaxConf()){
                info.setConfId(CycleConfIdManager.generateCycleConfId(info.getConfId(),info.getCycleConfId()));
            }

        }

        // Saved in one call after the loop, even when nothing was collected.
        CycleConfIdManager.getIns().saveCycleConfId(cycleConfIds);
    }


    /**
     * Null entries are skipped. Each other token is stored under the entry's current conf id,
     * which may already have been rewritten by saveCycleConfInfo.
     */
    private void saveConfToken(List<ConfctrlConfListInfo> list) {
        if (list == null) {
            return;
        }
        for (ConfctrlConfListInfo info : list) {
            if (info != null) {
                saveToken(info.getConfId(), info.getToken(),
                        ConfTokenManager.TokenSource.Other);
            }
        }
    }


    /**
     * Returns the server's list as received, or null when param is missing.
     */
    private List<ConfctrlConfListInfo> parseUportalConfList(ConfctrlOnGetConfListResult response) {
        if (response.param == null) {
            return null;
        }
        return response.param.conf_list_info;
    }
}
