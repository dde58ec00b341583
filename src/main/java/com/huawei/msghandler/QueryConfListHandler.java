/*
 * Handles a SIP NOTIFY that answers a query for conferences in progress. It reads the result code,
 * the total count and the conference list, uses parseXml to extract each conference id, and
 * broadcasts an ack under the query_conf_list action. The intent always carries result 1; the
 * outcome lives in the ack status.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.ctc.entity.QueryConfListMsgAck;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;

/**
 * 查询正在召开的会议列表API实现类
 * 
 */
public class QueryConfListHandler
{

    /**
     * <br>
     * 功能简述: 收到查询正在召开会议列表响应 <br>
     * 
     * @param body NOTIFY消息内容
     */
    public static void onSipNotify(String body)
    {
        String msgBody = StringUtil.findStringElement(body, "<res>", "</res>");
        String totalBody = StringUtil.findStringElement(body, "<total>", "</total>");
        String confMsg = StringUtil.findStringElement(body, "<conf-MESSAGE>", "</conf-MESSAGE>");
        // The list is parsed before the result is known, but it is attached to the ack only when
        // the result is 0, together with the total.
        ArrayList<String> confList = parseXml(confMsg);
        int result = StringUtil.stringToInt(msgBody);
        int total = StringUtil.stringToInt(totalBody);
        QueryConfListMsgAck ack = new QueryConfListMsgAck(null);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.module.ctc.query_conf_list");
        intent.putExtra("result", 1);
        if (result == 0)
        {
            ack.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, result));
            ack.setConfList(confList);
            ack.setTotal(total);
            intent.putExtra("data", ack);
        }
        else
        {
            ack.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, result));
            intent.putExtra("data", ack);
        }
        EspaceService.postBroadcast(intent);
    }

    /**
     * 从会议列表XML中取出各会议的id属性
     */
    private static ArrayList<String> parseXml(String xmlText)
    {
        ArrayList<String> conf = new ArrayList<String>();
        // Missing list text gives an empty list rather than null.
        if (xmlText == null)
        {
            return conf;
        }
        String sourceXML = xmlText;
        // Splitting on "><" leaves one element per chunk: <conf id="7"/><conf id="9"/> splits into
        // <conf id="7"/ and conf id="9"/>, which gives ids 7 and 9. An empty string still splits
        // into one chunk, so one entry is added.
        String[] keyList = sourceXML.split("><");
        String confID;
        for (int i = 0; i < keyList.length; i++)
        {
            confID = StringUtil.findStringElement(keyList[i], "id=\"", "\"");
            conf.add(confID);
        }
        return conf;
    }

}
