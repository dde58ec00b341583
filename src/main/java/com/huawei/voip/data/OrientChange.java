package com.huawei.voip.data;

import com.huawei.common.abs.BaseData;

/**
 * The screen orientation that the remote side of a video call now sends in.
 */
public class OrientChange extends BaseData
{
    private static final long serialVersionUID = 1L;

    private final int orient;

    /**
     * The orientation is kept as reported; no range check is made here.
     */
    public OrientChange(int orient)
    {
        this.orient = orient;
    }

    public int getOrient()
    {
        return orient;
    }
}
