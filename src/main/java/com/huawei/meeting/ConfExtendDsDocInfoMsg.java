package com.huawei.meeting;

/**
 * A shared document or whiteboard that was opened or closed.
 */
public class ConfExtendDsDocInfoMsg extends ConfExtendMsg
{
    private int docId;

    private long userId;

    /**
     * Both ids come from the caller, not from the parsed XML.
     */
    public void setDocId(int docId)
    {
        this.docId = docId;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }
}
