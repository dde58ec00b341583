/*
 * Carries a group change notice as plain fields beside the base response data: the group object,
 * its id and type, the change type, the user who made the change, a timestamp and two flags. msg
 * goes only to the base constructor. Every field is filled only through its setter, so each one is
 * null, false or 0 until then.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * A change of a group that the server tells of.
 */
public class GroupChangeNotifyData extends BaseResponseData
{
    private static final long serialVersionUID = 41944982611522767L;

    /**
     * The whole group may be held here, but groupId, name, groupType and initGpName are separate
     * fields that are never synced with it, so set each one that readers need.
     */
    private ConstGroup group;

    private String groupId;

    private boolean groupSync;

    private int groupType;

    private String id;

    private boolean initGpName;

    private String name;

    private String opUser;

    /**
     * A string here, unlike ConstGroup's long timestamp; nothing parses it.
     */
    private String timestamp;

    /**
     * The kind of change, stored as given with no check on its value.
     */
    private String type;

    public GroupChangeNotifyData(BaseMsg msg)
    {
        super(msg);
    }

    public ConstGroup getGroup()
    {
        return group;
    }

    public void setGroup(ConstGroup group)
    {
        this.group = group;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    /**
     * Boolean getters here use a get prefix, unlike ConstGroup's isInitGpName.
     */
    public boolean getGroupSync()
    {
        return groupSync;
    }

    public void setGroupSync(boolean groupSync)
    {
        this.groupSync = groupSync;
    }

    public int getGroupType()
    {
        return groupType;
    }

    public void setGroupType(int groupType)
    {
        this.groupType = groupType;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public boolean getInitGpName()
    {
        return initGpName;
    }

    public void setInitGpName(boolean initGpName)
    {
        this.initGpName = initGpName;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getOpUser()
    {
        return opUser;
    }

    public void setOpUser(String opUser)
    {
        this.opUser = opUser;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
