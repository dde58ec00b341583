package com.huawei.meeting;

/**
 * A named conference parameter that was updated, with its value.
 */
public class ConfExtendParamMsg extends ConfExtendMsg
{
    /**
     * Empty when the paramname element is missing.
     */
    public String getParamName()
    {
        return getString("paramname");
    }

    public String getParamData()
    {
        return getString("paramdata");
    }
}
