/*
 * Holds the fields of a server reply to a group detail query, filled through setters after the
 * base class is built from the message; of the four, only the group can be read back here.
 */
package com.huawei.espace.module.qrcode.ui.qrjoingroup;

import com.huawei.data.ConstGroup;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The server's answer to a group-info query: the group, and the record's policy, time stamp and id.
 */
public class QueryGroupDetailResponse extends BaseResponseData
{
    /**
     * Fixed so serialized instances stay readable while the class shape is unchanged.
     */
    private static final long serialVersionUID = 7352905934522160914L;

    private String servicePolicy;

    private String timestamp;

    private String id;

    private ConstGroup group;

    public QueryGroupDetailResponse(BaseMsg msg)
    {
        super(msg);
    }

    public void setServicePolicy(String servicePolicy)
    {
        this.servicePolicy = servicePolicy;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public ConstGroup getGroup()
    {
        return group;
    }

    public void setGroup(ConstGroup group)
    {
        this.group = group;
    }
}
