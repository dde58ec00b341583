/*
 * Sends phone numbers to the server for matching and hands the parsed reply to the phone contact
 * cache instead of broadcasting it. getRequestData builds a zipped query only when numbers are
 * given. onResponse runs parserMessage, which stores the mapped status and the description, and
 * adds the matched list only on a zero return value. It then passes the result, which may be null,
 * to PhoneContactCache.
 */
package com.huawei.msghandler;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.data.MatchMobileResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.QueryMobile;
import com.huawei.ecs.mip.msg.QueryMobileAck;

import java.util.List;

/**
 * 手机号码匹配
 */
public class MatchMobileHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_QueryMobile.value();
    }

    public static ArgMsg getRequestData(String accontNumber, List<String> phoneNumbers) {
        // A null or empty list returns null, so the caller gets no message to send.
        if (phoneNumbers == null || phoneNumbers.size() <= 0) {
            return null;
        }
        QueryMobile query = new QueryMobile();
        query.setUser(accontNumber);
        query.setList(phoneNumbers);
        // The zipped flag is always set to true for this query.
        query.setZipped(true);
        return query;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        MatchMobileResp nMatchMobileResp = parserMessage(msg);
        // A null reply gives a null result, and it is passed on unchanged to handleMatchMobile.
        PhoneContactCache.getIns().handleMatchMobile(nMatchMobileResp);
    }

    private MatchMobileResp parserMessage(BaseMsg msg) {
        MatchMobileResp matchmobileResp = null;
        if (msg != null) {
            matchmobileResp = new MatchMobileResp(msg);
            QueryMobileAck ack = (QueryMobileAck)msg;
            matchmobileResp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            // A nonzero return value leaves the list unset, while status and description are still
            // recorded.
            if (ack.getRetval() == 0) {
                matchmobileResp.setList(ack.getList());
            }
            matchmobileResp.setDesc(ack.getDesc());
        }
        return matchmobileResp;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.matchmobile";
    }

}
