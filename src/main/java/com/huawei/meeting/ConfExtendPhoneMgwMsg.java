package com.huawei.meeting;

/**
 * A media gateway command notify.
 */
public class ConfExtendPhoneMgwMsg extends ConfExtendMsg
{
    private int mgwCmdtype;

    /**
     * The command type comes from the caller, not from the XML.
     */
    public void setMgwCmdtype(int mgwCmdtype)
    {
        this.mgwCmdtype = mgwCmdtype;
    }
}
