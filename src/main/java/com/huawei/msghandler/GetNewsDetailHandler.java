/*
 * Requests the content of one news item by user and id, and broadcasts the parsed reply locally.
 * getRequestData builds the outgoing query. onResponse runs parserMessage, which fills a
 * GetNewsDetailResp with the mapped status and the description, and adds the content only when the
 * return value is zero. Receivers get result 1 with the data, or result 0 when the reply message
 * was null.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.GetNewsDetailResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.QueryNews;
import com.huawei.ecs.mip.msg.QueryNewsAck;

/**
 * 获取新闻详情
 */
public class GetNewsDetailHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_QueryNews.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        BaseResponseData data = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.getnewsdetail");
        if (data == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * Neither the user nor the id is checked for null or empty before it is copied into the query.
     */
    public static ArgMsg getRequestData(String user, String id) {
        QueryNews queryNewsList = new QueryNews();
        queryNewsList.setUser(user);
        queryNewsList.setId(id);
        return queryNewsList;
    }

    private static BaseResponseData parserMessage(BaseMsg msg) {
        BaseResponseData data = null;
        if (msg != null) {
            data = new GetNewsDetailResp(msg);
            // The cast throws ClassCastException if the reply is not a QueryNewsAck.
            QueryNewsAck ack = (QueryNewsAck)msg;
            // The raw return value is translated through the MAA server-type mapping before it is
            // stored as status.
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            // A nonzero return value leaves the content unset, so a failed reply carries only
            // status and description.
            if (ack.getRetval() == 0) {
                ((GetNewsDetailResp)data).setNewsContent(ack.getContent());
            }
            data.setDesc(ack.getDesc());
        }
        return data;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.getnewsdetail";
    }
}
