/*
 * Extends the parameter-update notify with the shared component, its status and the sender. The
 * kind of update comes from the inherited msgType, and the three values here are plain settable
 * fields.
 */
package com.huawei.meeting.message;

/**
 * Which component a member shares, and whether the share runs (status 0 is stopped).
 */
public class ComponentStatusUpdateNotifyMsg extends UpdateParamNotifyMsg
{
    private int componet;

    private int status;

    private String sender;

    public int getComponet()
    {
        return componet;
    }

    public void setComponet(int componet)
    {
        this.componet = componet;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getSender()
    {
        return sender;
    }

    public void setSender(String sender)
    {
        this.sender = sender;
    }
}
