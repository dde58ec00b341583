package com.huawei.meeting.common;

/**
 * How a data conference reaches its server: straight to the MCU, through the SBC, or through the
 * STG tunnel.
 */
public enum DataConfConnectType
{
    MCU(0),
    SBC(1),
    STG(2);

    /**
     * Kept apart from ordinal(), so reordering the constants does not change it.
     */
    private final int value;

    DataConfConnectType(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }
}
