package com.huawei.meeting.message;

import com.huawei.common.constant.UCResource;

/**
 * The capture settings of one of the own cameras in a data conference: the frame size (an index
 * that gives the resolution) and the frame rate.
 */
public class SetVideoParamMsg
{
    private final long userId;

    private final long deviceId;

    private final int frameSize;

    private final int frameRate;

    /**
     * userId, bitRate and rawType are read only by toString.
     */
    private final int bitRate;

    private final int rawType;

    public SetVideoParamMsg(long userId, long deviceId, int frameSize, int frameRate, int bitRate, int rawType)
    {
        this.userId = userId;
        this.deviceId = deviceId;
        this.frameSize = frameSize;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
        this.rawType = rawType;
    }

    public long getDeviceId()
    {
        return deviceId;
    }

    /**
     * The resolution is not stored. Each call looks it up from the frameSize index through
     * UCResource, so x and y always match the same index.
     */
    public int getxResolution()
    {
        return UCResource.getVideoXResolution(frameSize);
    }

    public int getyResolution()
    {
        return UCResource.getVideoYResolution(frameSize);
    }

    public int getFrameRate()
    {
        return frameRate;
    }

    @Override
    public String toString()
    {
        return "SetVideoParamMsg [userId=" + userId + ", deviceId=" + deviceId + ", frameSize=" + frameSize
            + ", frameRate=" + frameRate + ", bitRate=" + bitRate + ", rawType=" + rawType + "]";
    }
}
