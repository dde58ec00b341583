/*
 * Holds a device type string and an event type number; callers set both, since neither is read
 * from the message.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The note that another terminal signed in or out.
 */
public class LoginDeviceResp extends BaseResponseData
{
    private static final long serialVersionUID = 382451573274638638L;

    private String deviceType;

    private int eventType;

    public LoginDeviceResp(BaseMsg msg)
    {
        // msg goes only to the base class; deviceType stays null and eventType 0 until set.
        super(msg);
    }

    public String getDeviceType()
    {
        return deviceType;
    }

    public void setDeviceType(String deviceType)
    {
        this.deviceType = deviceType;
    }

    public int getEventType()
    {
        return eventType;
    }

    public void setEventType(int eventType)
    {
        this.eventType = eventType;
    }
}
