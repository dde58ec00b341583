/*
 * Immutable request that names a member, one of that member's cameras, the remote window index to
 * show it in, and the display mode; the constructor fixes all four values.
 */
package com.huawei.meeting.message;

import com.huawei.meeting.common.MeetingCommonParam;

/**
 * Asks to show a member's camera in one of the remote video windows.
 */
public class AttachVideoMsg
{
    private final long userId;

    private final long deviceId;

    /**
     * The index is not checked against any range here and reaches whoever reads it unchanged.
     */
    private final int remotewndindex;

    private final MeetingCommonParam.VideoDisplayType showMode;

    public AttachVideoMsg(long userId, long deviceId, int remotewndindex,
        MeetingCommonParam.VideoDisplayType showMode)
    {
        this.userId = userId;
        this.deviceId = deviceId;
        this.remotewndindex = remotewndindex;
        this.showMode = showMode;
    }

    public long getUserId()
    {
        return userId;
    }

    public long getDeviceId()
    {
        return deviceId;
    }

    public int getRemotewndindex()
    {
        return remotewndindex;
    }

    public MeetingCommonParam.VideoDisplayType getShowMode()
    {
        return showMode;
    }
}
