/*
 * Pairs how a data conference reaches its server with the address that pinging found best; both
 * start null and are set separately.
 */
package com.huawei.meeting.common;

/**
 * The result of pinging the data conference servers: the connect type and the best address.
 */
public class DataConfConnectInfo
{
    private DataConfConnectType confConnectType;

    private String bestConnectAddress;

    public DataConfConnectType getConfConnectType()
    {
        return confConnectType;
    }

    public void setConfConnectType(DataConfConnectType confConnectType)
    {
        this.confConnectType = confConnectType;
    }

    public String getBestConnectAddress()
    {
        return bestConnectAddress;
    }

    public void setBestConnectAddress(String bestConnectAddress)
    {
        this.bestConnectAddress = bestConnectAddress;
    }

    @Override
    public String toString()
    {
        // Builds readable text from both fields; a field that is not yet set shows as null.
        return "DataConfConnectInfo [confConnectType=" + confConnectType + ", bestConnectAddress="
            + bestConnectAddress + "]";
    }
}
