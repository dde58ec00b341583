/*
 * Describes one camera of one member. The user id and camera id are fixed at construction, and
 * only the open status and orientation change afterwards. Equality and hashing use the two ids
 * alone, so a camera that is reported again with a new status matches the stored one, which can
 * then take the new status through setStatus(VideoDeviceInfo).
 */
package com.huawei.meeting.message;

import com.huawei.meeting.ConfMsg;

import java.io.Serializable;

/**
 * One camera of a data conference member and whether it is open.
 */
public class VideoDeviceInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final long userId;

    private final long cameraId;

    private final String deviceName;

    /**
     * Starts closed; isOpen is true only after the status has been set to Open.
     */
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

    /**
     * Takes the status of the same camera as reported again.
     */
    public void setStatus(VideoDeviceInfo info)
    {
        // Copies the status only; this object's orientation and name stay as they were, and a null
        // argument throws.
        this.status = info.status;
    }

    public boolean sameUserId(long userId)
    {
        return this.userId == userId;
    }

    public boolean isOpen()
    {
        return status == ConfMsg.VideoDeviceStatus.Open;
    }

    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }

    /**
     * One camera of one member is one device, whatever its status.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof VideoDeviceInfo))
        {
            return false;
        }
        VideoDeviceInfo other = (VideoDeviceInfo)obj;
        return userId == other.userId && cameraId == other.cameraId;
    }

    @Override
    public int hashCode()
    {
        // Computed as a long and cut to an int, so equal ids always give equal hashes; for
        // example, user 2 with camera 5 gives 2*31+5 = 67.
        return (int)(userId * 31 + cameraId);
    }

    @Override
    public String toString()
    {
        return "VideoDeviceInfo [userId=" + userId + ", cameraId=" + cameraId + ", deviceName=" + deviceName
            + ", status=" + status + ", orientation=" + orientation + "]";
    }
}
