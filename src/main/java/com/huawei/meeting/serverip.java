package com.huawei.meeting;

/**
 * One inner address and the outer address that it is mapped to.
 */
public class serverip
{
    /**
     * The class has no setters or constructor for these, so by itself it leaves both null.
     */
    private String interIp;

    private String outerIp;

    public String getInterIp()
    {
        return interIp;
    }

    public String getOuterIp()
    {
        return outerIp;
    }
}
