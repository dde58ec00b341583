/*
 * Asks the server to select a site in a conference and broadcasts the acknowledgement locally.
 * getRequestData fills a SelectSite message with the sender, conference ID and site number.
 * onResponse maps the ack's return value through ResponseCodeHandler with the MAA server type into
 * a BaseResponseData.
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
import com.huawei.ecs.mip.msg.SelectSite;
import com.huawei.ecs.mip.msg.SelectSiteAck;

/**
 * Handler for select site cmd.
 * 
 */
public class SelectSiteHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_SelectSite.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // A null message, or any message that is not a SelectSiteAck, is dropped without a
        // broadcast, so listeners never see "result" 0 from this handler.
        if (msg==null || !(msg instanceof SelectSiteAck)) {
            return;
        }
        // The intent action comes from getAction, so the two cannot drift apart.
        Intent intent = new Intent(getAction());
        BaseResponseData data = new BaseResponseData(msg);
        SelectSiteAck selectSiteAck = (SelectSiteAck) msg;
        data.setDesc(selectSiteAck.getDesc());
        ResponseCodeHandler.ResponseCode code = ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, selectSiteAck.getRetval());
        data.setStatus(code);
        intent.putExtra("result", 1);
        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }
    
    public static ArgMsg getRequestData(String account, String confid, String num) {
        SelectSite selectSite = new SelectSite();
        selectSite.setFrom(account);
        selectSite.setConfid(confid);
        selectSite.setSite(num);
        return selectSite;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.ctc.selectSite";
    }


}
