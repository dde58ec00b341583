package com.huawei.msghandler.json;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.publicno.PublicAccountMenu;
import com.huawei.ecs.ems.publicservice.SendPubMsg;
import com.huawei.ecs.ems.publicservice.SendPubMsgAck;
import com.huawei.ecs.ems.publicservice.data.Constant;
import com.huawei.ecs.ems.publicservice.data.MenuReplyInfo;

/**
 * The user tapped a menu entry of a public account: the entry goes to the account, and its answer
 * is shown in the account's chat.
 */
public class PublicNoMenuReq extends MessageBaseReq<SendPubMsg, SendPubMsgAck>
{
    public PublicNoMenuReq(PublicAccountMenu menu)
    {
        argMsg = new SendPubMsg();
        argMsg.publicAccount_ = menu.getPublicAccountNum();
        // The menu's command content goes as key_ in EDIT mode. Its material type and id ride
        // along in menuReply_.
        argMsg.mode_ = Constant.ServiceMode.EDIT;
        argMsg.key_ = menu.getCommandContent();
        MenuReplyInfo reply = new MenuReplyInfo();
        reply.materialType_ = menu.getMaterialType();
        reply.materialID_ = menu.getMaterialID();
        argMsg.menuReply_ = reply;
        ackMsg = new SendPubMsgAck();
    }

    @Override
    public void onJsonResponse(SendPubMsgAck msg, int id, ResponseCodeHandler.ResponseCode code, String desc)
    {
        // Only the transport outcome is checked, not the ack's result code; saveReplyMsg ignores a
        // null ack. A failure shows nothing in the chat.
        if (ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(code))
        {
            saveReplyMsg(msg);
        }
    }
}
