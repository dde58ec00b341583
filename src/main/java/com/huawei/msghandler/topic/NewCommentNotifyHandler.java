/*
 * Handles the server notice of a new comment on a work-circle topic. Every notice is acknowledged
 * first with return value 0 and its serial number. Comments with no sender, or sent by the user's
 * own eSpace number, are then dropped. Others become a TopicComment passed to WorkCircleFunc with
 * the target topic id.
 */
package com.huawei.msghandler.topic;

import android.text.TextUtils;

import com.huawei.contacts.ContactLogic;
import com.huawei.data.topic.TopicComment;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.NewCircleComment;
import com.huawei.ecs.mip.msg.NewCircleCommentAck;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.module.topic.WorkCircleFunc;

/**
 * 新同事圈评论通知处理
 */
public class NewCommentNotifyHandler extends MsgCallback
{
    
    public NewCommentNotifyHandler()
    {
        super("NewCommentNotify");
    }
    
    @Override
    public void onMsg(BaseMsg msg)
    {
        // The ack is sent before filtering, so the user's own comments are acknowledged too.
        sendAckMsg(msg.getSno());
        
        // 过滤自己的评论以及无发送者的评论
        String from = ((NewCircleComment)msg).getFrom();
        boolean isSelfComment = false;
        // An empty or null sender is treated like a self comment and skipped; the self check
        // compares against the user's own eSpace number.
        if (TextUtils.isEmpty(from)
            || from.equals(ContactLogic.getIns().getMyContact().getEspaceNumber()))
        {
            isSelfComment = true;
        }
        if (isSelfComment)
        {
            return;
        }
        
        parseMessage(msg);
    }
    
    private void sendAckMsg(short sno)
    {
        NewCircleCommentAck ack = new NewCircleCommentAck();
        ack.setRetval((short)0);
        ack.setSno(sno);
        Proxy.sendMsg(ack);
    }
    
    private void parseMessage(BaseMsg responseMsg)
    {
        // The message is expected to be a NewCircleComment, as in the sender check above.
        NewCircleComment properMsg = (NewCircleComment)responseMsg;
        TopicComment data = new TopicComment(properMsg);
        
        WorkCircleFunc.getIns().handleNewComment(data, properMsg.getToTopicId());
    }
    
    public String getAction()
    {
        return "com.huawei.espace.service.newcommentnotify";
    }
}
