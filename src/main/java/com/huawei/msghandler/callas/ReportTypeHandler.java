/*
 * Subscribes to or unsubscribes from conference reports and turns the reply into local broadcasts.
 * The two getRequestData overloads build a ReportType request, and the longer one adds a name.
 * onResponse parses the ack with parserMessage and broadcasts the result. It then hands the
 * conference URL data to ConfURLData and, for one media type, posts a second, conference-status
 * broadcast. onSipNotify handles the same answer arriving over SIP and reads its result code with
 * UpgradeConferenceHandler.sipResult.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.conference.entity.CTCFieldNotifyData;
import com.huawei.conference.entity.ConfURLData;
import com.huawei.conference.entity.ReportTypeResp;
import com.huawei.contacts.ContactLogic;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ReportType;
import com.huawei.ecs.mip.msg.ReportTypeAck;

/**
 * 
 * Handle ReportType cmd.
 * 
 */
public class ReportTypeHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_ReportType.value();
    }

    public static ArgMsg getRequestData(String user, String confId,
            boolean enable, short location, String maaDeployId, boolean allLocation) {
        ReportType reportTypeMsg = new ReportType();
        reportTypeMsg.setUser(user);
        reportTypeMsg.setActionType("ReportType");
        reportTypeMsg.setSubscribe(enable);
        reportTypeMsg.setConfid(confId);
        reportTypeMsg.setLocation(location);
        reportTypeMsg.setMaaDeployID(maaDeployId);
        // allLocation selects conference type 3, otherwise 0; for example, allLocation=false sends
        // confType 0.
        reportTypeMsg
                .setConfType(allLocation ? 3
                        : 0);
        return reportTypeMsg;

    }

    public static ArgMsg getRequestData(String user, String confId,
            boolean enable, short location, String maaDeployId, boolean allLocation,
            String name) {
        // Reuses the six-argument overload and casts its result back, which holds because that
        // overload always returns a ReportType.
        ReportType msg = (ReportType) getRequestData(user, confId, enable,
                location, maaDeployId, allLocation);
        msg.setName(name);
        return msg;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        ReportTypeResp resp = parserMessage(msg);
        Intent intent = new Intent("com.huawei.espace.service.reporttype");
        // The result broadcast is posted first; the URL handling and any status broadcast come
        // after it.
        if (resp == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", resp);
        }
        Dispatcher.postLocBroadcast(intent);
        if (null != resp) {
            ConfURLData.handlerConfURL(resp.getConfData());
            // media type 2: CTC conference, report it as started (state 4)
            if (resp.getMediaType() == 2) {
                Intent intentState = new Intent(
                        "com.huawei.espace.module.ctc.upate_conf_status");
                CTCFieldNotifyData ctcFieldNotify = new CTCFieldNotifyData(msg);
                ctcFieldNotify.setConfId(resp.getConfData().getConfId());
                ctcFieldNotify.setStatus(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS);
                // The status broadcast reuses the original msg and always reports REQUEST_SUCCESS,
                // whatever return value the ack carried.
                ctcFieldNotify.setState(4);
                intentState.putExtra("data", ctcFieldNotify);
                intentState.putExtra("result", 1);
                Dispatcher.postLocBroadcast(intentState);
            }
        }
    }

    private static ReportTypeResp parserMessage(BaseMsg msg) {
        if (msg == null) {
            return null;
        }

        ReportTypeAck ack = (ReportTypeAck) msg;
        ReportTypeResp resp = new ReportTypeResp(msg);
        // ResponseCodeHandler with the MAA server type maps the ack's numeric return value to a
        // ResponseCode.
        resp.setStatus(ResponseCodeHandler.getResponseCode(
                ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
        resp.setDesc(ack.getDesc());
        resp.setMediaType(ack.getMediaType());

        String dataconfinfo = ack.getDataConfInfo();
        resp.setDataConfinfo(dataconfinfo);

        // The raw data-conference string is kept on the response and also parsed, so listeners get
        // both forms. Parsing uses the checker from ContactLogic.
        ConfURLData confUrl = ConfURLData.parseDataConfInfo(dataconfinfo,
                ContactLogic.getIns().getChecker());
        resp.setConfData(confUrl);

        return resp;
    }

    /**
     * The same answer when it comes as SIP: only the result code, inside CDATA or escaped.
     */
    public static void onSipNotify(String content) {
        Intent intent = new Intent("com.huawei.espace.service.reporttype");
        // No message backs a SIP answer, so the response is built from null and carries only the
        // status mapped with the SIP server type.
        ReportTypeResp resp = new ReportTypeResp(null);
        resp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP,
                UpgradeConferenceHandler.sipResult(content)));
        // "result" is always 1 here, even when sipResult found no body and returned 0.
        intent.putExtra("result", 1);
        intent.putExtra("data", resp);
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.reporttype";
    }

}
