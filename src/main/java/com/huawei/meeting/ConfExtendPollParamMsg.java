/*
 * Holds a poll's id and raw data; both are set from outside instead of being read from the parsed
 * XML.
 */
package com.huawei.meeting;

/**
 * A poll of the conference.
 */
public class ConfExtendPollParamMsg extends ConfExtendMsg
{
    private long pollid;

    private byte[] pollData;

    public void setPollid(long pollid)
    {
        this.pollid = pollid;
    }

    public void setPollData(byte[] pollData)
    {
        this.pollData = pollData;
    }
}
