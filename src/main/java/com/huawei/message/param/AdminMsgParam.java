/*
 * Holds the fields of an admin message to a temporary group, as plain strings plus the participant
 * list. A caller sets them and a reader gets them back unchanged, and as a Param the object can go
 * wherever the base type is taken.
 */
package com.huawei.message.param;

import com.huawei.message.common.Participant;

import java.util.List;

/**
 * The parameters of a message of a temporary group's admin: who sent it to which group, its
 * kind, the admin flag and the participants.
 */
public class AdminMsgParam extends Param
{
    private String from;

    private String to;

    private String type;

    /**
     * The admin flag is a string that is passed through as given and is not parsed here.
     */
    private String flag;

    private String jid;

    private String body;

    /**
     * The setter keeps the caller's list itself, not a copy, so the caller and this object share
     * it.
     */
    private List<Participant> participants;

    public String getFrom()
    {
        return from;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }

    public String getTo()
    {
        return to;
    }

    public void setTo(String to)
    {
        this.to = to;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getFlag()
    {
        return flag;
    }

    public void setFlag(String flag)
    {
        this.flag = flag;
    }

    public String getJid()
    {
        return jid;
    }

    public void setJid(String jid)
    {
        this.jid = jid;
    }

    public String getBody()
    {
        return body;
    }

    public void setBody(String body)
    {
        this.body = body;
    }

    public List<Participant> getParticipants()
    {
        return participants;
    }

    public void setParticipants(List<Participant> participants)
    {
        this.participants = participants;
    }
}
