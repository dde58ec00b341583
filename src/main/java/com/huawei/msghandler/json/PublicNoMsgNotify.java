/*
 * Handles pushed ExtendNotify messages, registered under the name "PublicNoMsgNotify". Any other
 * message type is ignored. The ack is sent before the body is examined. The body is then decoded
 * from UTF-8 JSON into a NotiPubMsg, and each entry is handed to
 * PublicAccountFunc.onReceiveMessage with its own account.
 */
package com.huawei.msghandler.json;

import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.ecs.ems.publicservice.NotiPubMsg;
import com.huawei.ecs.ems.publicservice.data.MsgList;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ExtendNotify;
import com.huawei.ecs.mip.msg.ExtendNotifyAck;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.publicaccount.PublicAccountFunc;

import java.nio.charset.Charset;

/**
 * Messages that public accounts push: the notify is acknowledged, then each message it carries is
 * stored and shown like a received one.
 */
public class PublicNoMsgNotify extends MsgCallback
{
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public PublicNoMsgNotify()
    {
        super("PublicNoMsgNotify");
    }

    @Override
    public void onMsg(BaseMsg msg)
    {
        if (!(msg instanceof ExtendNotify))
        {
            return;
        }
        ExtendNotify notify = (ExtendNotify) msg;
        ExtendNotifyAck ack = new ExtendNotifyAck();
        // The ack reports success and copies the notify's sequence number, so it answers that
        // specific notify.
        ack.setRetval((short) 0);
        ack.setSno(msg.getSno());
        // The ack is sent before the body is checked, so a notify with no body or one that fails
        // to decode is still acknowledged with success.
        Proxy.sendMsg(ack);

        if (notify.getRequestBody() == null)
        {
            return;
        }
        NotiPubMsg pubMsg = new NotiPubMsg();
        try
        {
            pubMsg.decodeJson(new String(notify.getRequestBody(), UTF8));
        }
        catch (DecodeException e)
        {
            Logger.error("eSpaceService", e);
            // If decoding fails, the error is logged and none of the notify's messages are
            // delivered.
            return;
        }
        for (MsgList list : pubMsg.publicNoNotifyMsg_)
        {
            // Each entry carries its own account, so a single notify can deliver messages for
            // several public accounts.
            PublicAccountFunc.onReceiveMessage(new PublicAccountMsg(list.content_, list.publicAccount_));
        }
    }
}
