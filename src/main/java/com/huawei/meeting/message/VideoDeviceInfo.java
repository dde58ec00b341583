package com.huawei.meeting.message;

import com.huawei.meeting.ConfMsg;

/**
 * One camera of a data conference member and whether it is open.
 */
public class VideoDeviceInfo
{
    private final long userId;

    private final long cameraId;

    private final String deviceName;

    private ConfMsg.VideoDeviceStatus status = ConfMsg.VideoDeviceStatus.Close;

    private int orientation;

    public VideoDeviceInfo(long userId, long cameraId, String deviceName)
    {
        this.userId = userId;
        this.cameraId = cameraId;
        this.deviceName = deviceName;
    }

    public long getUserId()
    {
        return userId;
    }

    public long getCameraId()
    {
        return cameraId;
    }

    public ConfMsg.VideoDeviceStatus getStatus()
    {
        return status;
    }

    public void setStatus(ConfMsg.VideoDeviceStatus status)
    {
        this.status = status;
    }

    public boolean isOpen()
    {
        return status == ConfMsg.VideoDeviceStatus.Open;
    }

    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }

    @Override
    public String toString()
    {
        return "VideoDeviceInfo [userId=" + userId + ", cameraId=" + cameraId + ", deviceName=" + deviceName
            + ", status=" + status + ", orientation=" + orientation + "]";
    }
}
