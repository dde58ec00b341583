/*
 * Tells which members speak in a conference, taking the conference id and member list from a
 * speaker notify.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.msg.SpeakerNotify;

import java.util.List;

/**
 * Who is speaking in a conference, as the server tells.
 */
public class SpeakerNotifyData extends BaseResponseData
{
    private static final long serialVersionUID = -8916829380611290542L;

    private final String confId;

    private final List<SpeakerNotify.Member> members;

    public SpeakerNotifyData(SpeakerNotify notify)
    {
        super(notify);
        // Both fields are final and set only here, so a new notify needs a new object; the list is
        // kept as the notify returns it.
        confId = notify.getConfID();
        members = notify.getMembers();
    }

    public String getConfId()
    {
        return confId;
    }

    public List<SpeakerNotify.Member> getMembers()
    {
        return members;
    }
}
