/*
 * Fetches a batch of news entries and broadcasts the parsed reply locally. getRequestData packs
 * the user, count and timestamp into the query. onResponse passes the reply through parserMessage,
 * which records the mapped status and the description, and attaches the entry list only when the
 * return value is zero. The broadcast holds result 1 plus the data, or result 0 if the reply was
 * null.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.GetNewsListResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.QueryNewsList;
import com.huawei.ecs.mip.msg.QueryNewsListAck;

/**
 * 获取新闻列表
 */
public class GetNewsListHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_QueryNewsList.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        BaseResponseData data = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.getnewslist");
        if (data == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        // Posted as a local broadcast under the same action that getAction returns.
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * Count and timestamp are copied into the query as given, with no range check, so zero or
     * negative values reach the server unchanged.
     */
    public static ArgMsg getRequestData(String user, int count, long timestamp) {
        QueryNewsList queryNewsList = new QueryNewsList();
        queryNewsList.setUser(user);
        queryNewsList.setCount(count);
        queryNewsList.setTimestamp(timestamp);
        return queryNewsList;
    }

    private static BaseResponseData parserMessage(BaseMsg msg) {
        BaseResponseData data = null;
        if (msg != null) {
            data = new GetNewsListResp(msg);
            QueryNewsListAck ack = (QueryNewsListAck)msg;
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            // With a nonzero return value the list stays unset, so a failed reply carries status
            // and description but no entries.
            if (ack.getRetval() == 0) {
                ((GetNewsListResp)data).setList(ack.getList());
            }
            data.setDesc(ack.getDesc());
        }
        return data;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.getnewslist";
    }
}
