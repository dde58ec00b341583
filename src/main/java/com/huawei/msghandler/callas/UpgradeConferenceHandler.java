/*
 * Builds the "Upgrade" request for a conference and broadcasts the server's answer, whether it
 * arrives as an UpgradeAck or as a SIP notification. onResponse uses parserMessage to map the ack.
 * onSipNotify reads the result code from the SIP content with sipResult, which ReportTypeHandler
 * also calls. Both paths post to the action that getAction returns.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.Upgrade;
import com.huawei.ecs.mip.msg.UpgradeAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.StringUtil;

public class UpgradeConferenceHandler extends IpMessageHandler {
    
    @Override
    public int cmdID() {
        return CmdCode.CC_Upgrade.value();
    }

    public static ArgMsg getRequestData(String account, String confID) {
        Upgrade msg = new Upgrade();
        msg.setUser(account);
        msg.setConfid(confID);
        msg.setActionType("Upgrade");
        
        return msg;
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        Logger.debug("eSpaceService", "msg:" + msg);
        BaseResponseData resp = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction(getAction());
        if (resp == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", resp);
        }
        Dispatcher.postLocBroadcast(intent);
    }
    
    private static BaseResponseData parserMessage(BaseMsg msg) {
        if (msg == null) {
            return null;
        }
        BaseResponseData resp = new BaseResponseData(msg);
        UpgradeAck ack = (UpgradeAck) msg;
        resp.setStatus(ResponseCodeHandler.getResponseCode(
                ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
        resp.setDesc(ack.getDesc());
        return resp;
    }

    /**
     * The same answer when it comes as SIP: only the result code, inside CDATA or escaped.
     */
    public static void onSipNotify(String content) {
        Intent intent = new Intent("com.huawei.espace.service.upgrade");
        BaseResponseData resp = new BaseResponseData(null);
        // Unlike the ack path, no description is set, and "result" is 1 whatever code sipResult
        // found.
        resp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, sipResult(content)));
        intent.putExtra("result", 1);
        intent.putExtra("data", resp);
        Dispatcher.postLocBroadcast(intent);
    }

    static int sipResult(String content) {
        // Only the text between the body markers is searched; with no body, the result code is 0.
        String body = StringUtil.findStringElement(content, "<body", "</body>");
        if (body == null) {
            return 0;
        }
        // Inside a CDATA section the tags appear literally, otherwise they are HTML-escaped. For
        // example, a body holding "<![CDATA[<res>0</res>]]>" is searched for <res>…</res>, while
        // one holding "&lt;res&gt;0&lt;/res&gt;" needs the escaped markers.
        return body.contains("<![CDATA[") ? StringUtil.findIntElement(body, "<res>", "</res>", -1)
                : StringUtil.findIntElement(body, "&lt;res&gt;", "&lt;/res&gt;", -1);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.upgrade";
    }

}
