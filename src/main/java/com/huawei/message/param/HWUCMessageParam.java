package com.huawei.message.param;

import com.huawei.message.common.Participant;

import java.util.List;

/**
 * The parameters of a message to a temporary group: who sent it to which group, its kind, its
 * text and the participants.
 */
public class HWUCMessageParam extends Param
{
    private String from;

    private String to;

    private String type;

    /**
     * message is the text of the message.
     */
    private String message;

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

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public List<Participant> getParticipants()
    {
        return participants;
    }

    public void setParticipants(List<Participant> participants)
    {
        // The list is held as given, so later changes to it show here.
        this.participants = participants;
    }
}
