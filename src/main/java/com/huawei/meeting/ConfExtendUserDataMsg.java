package com.huawei.meeting;

/**
 * Data that one member sent to the others.
 */
public class ConfExtendUserDataMsg extends ConfExtendMsg
{
    public long getFromuserid()
    {
        return getLong("fromuserid");
    }

    public int getMsgtype()
    {
        return getInt("msgtype");
    }

    /**
     * The same array as getData(): the notify's binary part.
     */
    public byte[] getUserData()
    {
        return getData();
    }
}
