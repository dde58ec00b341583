/*
 * Handles the server notice of a new work-circle topic. It acknowledges the notice with return
 * value 0 and the same serial number, then passes only the new topic's id to WorkCircleFunc.
 */
package com.huawei.msghandler.topic;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.NewCircleTopic;
import com.huawei.ecs.mip.msg.NewCircleTopicAck;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.module.topic.WorkCircleFunc;

/**
 * 新同事圈通知
 */
public class NewTopicNotifyHandler extends MsgCallback
{
    
    public NewTopicNotifyHandler()
    {
        super("NewTopicNotify");
    }
    
    @Override
    public void onMsg(BaseMsg msg)
    {
        NewCircleTopicAck ack = new NewCircleTopicAck();
        ack.setRetval((short)0);
        ack.setSno(msg.getSno());
        Proxy.sendMsg(ack);
        // The message is expected to be a NewCircleTopic; another type throws ClassCastException
        // after the ack has already been sent.
        NewCircleTopic topic = (NewCircleTopic)msg;
        WorkCircleFunc.getIns().handleNewTopic(topic.getTopicId());
    }
    
    public String getAction()
    {
        return "com.huawei.espace.service.newtopicnotify";
    }
    
}
