package com.huawei.dao.dbobject;

import java.io.Serializable;

/**
 * The fields of a row of the groupfilerelation table: a group file and the message that
 * carries it.
 */
public class GroupFileRelationBase implements Serializable
{
    /**
     * Serialized instances stay readable only while this value stays unchanged.
     */
    private static final long serialVersionUID = 7710364937125536618L;

    /**
     * Both ids are ints and read 0 until set.
     */
    private int groupFileId;

    private int instantMessageId;

    public int getGroupFileId()
    {
        return groupFileId;
    }

    public void setGroupFileId(int groupFileId)
    {
        this.groupFileId = groupFileId;
    }

    public int getInstantMessageId()
    {
        return instantMessageId;
    }

    public void setInstantMessageId(int instantMessageId)
    {
        this.instantMessageId = instantMessageId;
    }
}
