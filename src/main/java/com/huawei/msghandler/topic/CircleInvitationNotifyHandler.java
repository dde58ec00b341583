/*
 * Handles the server notice that the user has a work-circle invitation. It acknowledges the notice
 * with return value 0 and the notice's own serial number, then asks WorkCircleFunc to sync the
 * invitation list again with false.
 */
package com.huawei.msghandler.topic;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.CircleRelationChangedAck;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.module.topic.WorkCircleFunc;

/**
 * 加入工作圈圈子邀请通知
 */
public class CircleInvitationNotifyHandler extends MsgCallback
{
    
    public CircleInvitationNotifyHandler(String name)
    {
        super(name);
    }
    
    @Override
    public void onMsg(BaseMsg msg)
    {
        CircleRelationChangedAck ack = new CircleRelationChangedAck();
        ack.setRetval((short)0);
        // Echoing the incoming serial number ties this ack to the notice it answers.
        ack.setSno(msg.getSno());
        Proxy.sendMsg(ack);
        WorkCircleFunc.getIns().syncCircleInviteList(false);
    }
    
    public String getAction()
    {
        return "com.huawei.espace.service.circleinvitationnotify";
    }
}
