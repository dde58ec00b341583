/*
 * Turns a conference URL notify into two broadcasts. The first sends the data conference details
 * as a ConfURLData under action com.huawei.espace.service.conf_url; the second is a conference
 * status update carrying a CTCFieldNotifyData with state 4 and the SIP server type. Fields are
 * read as strings between tag pairs, plain for CDATA bodies and escaped otherwise. No result code
 * is read, so both broadcasts report result 1.
 */
package com.huawei.msghandler;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.ctc.entity.CTCFieldNotifyData;
import com.huawei.ctc.entity.ConfURLData;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

public class ConfURLNotifyHandler
{
    public static final String TAG = "ConfURLNotifyHandler";
    
    public static void onSipNotify(final String param)
    {
        // With no body, every field stays an empty string and both broadcasts still go out.
        String confID = "";
        String confType = "";
        String attendNum = "";
        String attendType = "";
        String dataConfURL = "";
        String token = "";
        String timestamp = "";
        String siteid = "";
        String hostkey = "";
        String body = StringUtil.findStringElement(param, "<body",
                "</body>");
        
        if (body != null)
        {
            // The CDATA marker picks plain or escaped tag names; both branches read the same nine
            // fields.
            if (body.contains("<![CDATA["))
            {
                confID = StringUtil.findStringElement(body, "<id>",
                        "</id>");
                confType = StringUtil.findStringElement(body,
                        "<conftype>", "</conftype>");
                attendNum = StringUtil.findStringElement(body,
                        "<attendeenum>", "</attendeenum>");
                attendType = StringUtil.findStringElement(body,
                        "<attendeetype>", "</attendeetype>");
                dataConfURL = StringUtil.findStringElement(body,
                        "<dataconfurl>", "</dataconfurl>");
                token = StringUtil.findStringElement(body, "<token>",
                        "</token>");
                timestamp = StringUtil.findStringElement(body,
                        "<timestamp>", "</timestamp>");
                siteid = StringUtil.findStringElement(body, "<siteid>",
                        "</siteid>");
                hostkey = StringUtil.findStringElement(body, "<hostkey>",
                        "</hostkey>");
            }
            else
            {
                confID = StringUtil.findStringElement(body, "&lt;id&gt;",
                        "&lt;/id&gt;");
                confType = StringUtil.findStringElement(body,
                        "&lt;conftype&gt;", "&lt;/conftype&gt;");
                attendNum = StringUtil.findStringElement(body,
                        "&lt;attendeenum&gt;", "&lt;/attendeenum&gt;");
                attendType = StringUtil.findStringElement(body,
                        "&lt;attendeetype&gt;", "&lt;/attendeetype&gt;");
                dataConfURL = StringUtil.findStringElement(body,
                        "&lt;dataconfurl&gt;", "&lt;/dataconfurl&gt;");
                token = StringUtil.findStringElement(body, "&lt;token&gt;",
                        "&lt;/token&gt;");
                timestamp = StringUtil.findStringElement(body,
                        "&lt;timestamp&gt;", "&lt;/timestamp&gt;");
                siteid = StringUtil.findStringElement(body, "&lt;siteid&gt;",
                        "&lt;/siteid&gt;");
                hostkey = StringUtil.findStringElement(body, "&lt;hostkey&gt;",
                        "&lt;/hostkey&gt;");
            }
        }
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.conf_url");
        intent.putExtra("result", 1);
        // Every field is stored as text without conversion, including the attendee number and
        // conference type.
        ConfURLData data = new ConfURLData(null);
        data.setConfId(confID);
        data.setConftype(confType);
        data.setAttendNum(attendNum);
        data.setAttendType(attendType);
        data.setDataConfURL(dataConfURL);
        data.setToken(token);
        data.setTimestamp(timestamp);
        data.setSiteid(siteid);
        data.setHostKey(hostkey);
        
        intent.putExtra("data", data);
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService")
                .p("onSipNotify(): E_NTF_CONF_URL = success. result = "
                    + data.toString())
                .end();
        }
        // The URL broadcast is posted before the status update.
        EspaceService.postBroadcast(intent);
        
        // 更新会议状态
        Intent intentUpgrade = new Intent();
        intentUpgrade.setAction("com.huawei.espace.module.ctc.upate_conf_status");
        intentUpgrade.putExtra("result", 1);
        // The update carries only the fixed state 4 and the server type; no conference id from
        // this notify is attached.
        CTCFieldNotifyData dataUpgrade = new CTCFieldNotifyData(null);
        dataUpgrade.setState(4);
        dataUpgrade.setServerType(ResponseCodeHandler.ServerType.SIP);
        
        intentUpgrade.putExtra("data", dataUpgrade);
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService")
                .p("onSipNotify(): CTC_UPDATE_CONF_STATUS_PUSH = success. result = "
                        + dataUpgrade.toString())
                .end();
        }
        EspaceService.postBroadcast(intentUpgrade);
    }
}
