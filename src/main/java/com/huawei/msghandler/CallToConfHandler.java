/*
 * Turns a SIP notify that tells the host to dial the conference number into a broadcast. It reads
 * id and conftype from the body and always posts call_to_conf_success with result 1 and a
 * CallToConfNotify.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.ctc.entity.CallToConfNotify;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

/**
 * 通知主持人的客户端拨打会议室号码
 * 
 */
public class CallToConfHandler
{

    public static final String TAG = "CallToConfHandler";

    public static void onSipNotify(String content)
    {
        // sipNotify消息body
        String msgBody = StringUtil.findStringElement(content, "<body", "</body>");

        // Only the entity-escaped tag form is searched and no res code is read, so every notify is
        // broadcast as a success.
        String confID = StringUtil.findStringElement(msgBody, "&lt;id&gt;", "&lt;/id&gt;");
        String confType = StringUtil.findStringElement(msgBody, "&lt;conftype&gt;", "&lt;/conftype&gt;");
        // 拨打会议号码通知
        CallToConfNotify callToConfNotify = new CallToConfNotify(null);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.action.call_to_conf_success");
        intent.putExtra("result", 1);
        callToConfNotify.setConfID(confID);
        callToConfNotify.setConfType(confType);
        intent.putExtra("data", callToConfNotify);
        EspaceService.postBroadcast(intent);
    }
}
