/*
 * Holds one selectable conference type: a name and type id fixed at construction, plus an enable
 * flag that starts true and can be changed later; the object is Serializable as a whole.
 */
package com.huawei.espace.module.conference.data;

import java.io.Serializable;

/**
 * 会议类型：名称、类型id（1语音，2数据，3视频，4数据加视频）以及是否可选
 */
public class ConferenceTypeEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String name;

    private final int typeId;

    private boolean enable = true;

    public ConferenceTypeEntity(String name, int typeId)
    {
        this.name = name;
        this.typeId = typeId;
    }

    public String getName()
    {
        return name;
    }

    public int getTypeId()
    {
        return typeId;
    }

    public void setEnable(boolean enable)
    {
        this.enable = enable;
    }

    /**
     * Returns the same flag that setEnable writes, whatever the type id.
     */
    public boolean isVideoConfEnable()
    {
        return enable;
    }
}
