package com.huawei.conference;

/**
 * A conference member as the conference control code of this version names it: the member entity
 * of com.huawei.data, with the member's eSpace account named ctcEspaceNumber.
 */
public class CtcMemberEntity extends com.huawei.data.CtcMemberEntity
{
    private static final long serialVersionUID = 1L;

    public String getCtcEspaceNumber()
    {
        return getEspaceNumber();
    }

    public void setCtcEspaceNumber(String ctcEspaceNumber)
    {
        setEspaceNumber(ctcEspaceNumber);
    }
}
