package com.huawei.voip.data;

import com.huawei.common.abs.BaseData;

/**
 * An audio clip stopped playing; the handle is the one its playing was started with.
 */
public class AudioMediaEvent extends BaseData
{
    private static final long serialVersionUID = 1L;

    private final int handle;

    /**
     * The handle matches this event to the clip whose playing ended.
     */
    public AudioMediaEvent(int handle)
    {
        this.handle = handle;
    }

    public int getHandle()
    {
        return handle;
    }
}
