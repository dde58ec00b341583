/*
 * Holds one camera switch event as an immutable value. The constructor sets the operation code,
 * the member and the camera, which are then only read back, and toString prints all three for
 * logs.
 */
package com.huawei.meeting.message;

/**
 * A member's camera was opened, closed, paused or resumed (see ConfMsg.COMPT_MSG_VIDEO_ON_SWITCH).
 */
public class VideoSwitchOnNotifyMsg
{
    private final int oper;

    private final long userId;

    private final long cameraId;

    public VideoSwitchOnNotifyMsg(int oper, long userId, long cameraId)
    {
        this.oper = oper;
        this.userId = userId;
        this.cameraId = cameraId;
    }

    public int getOper()
    {
        return oper;
    }

    public long getUserId()
    {
        return userId;
    }

    public long getCameraId()
    {
        return cameraId;
    }

    @Override
    public String toString()
    {
        return "VideoSwitchOnNotifyMsg [oper=" + oper + ", userId=" + userId + ", cameraId=" + cameraId + "]";
    }
}
