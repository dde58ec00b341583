package com.huawei.espace.data.proc.responsedata;

import com.huawei.conference.CtcMemberEntity;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

import java.util.List;

/**
 * Conference members whose state changed (joined, left, rights), as the conference broadcasts
 * carry them.
 */
public class ConferenceDataResp extends BaseResponseData {

    private static final long serialVersionUID = -2243410912318417606L;

    private final List<CtcMemberEntity> confMembers;

    public ConferenceDataResp(List<CtcMemberEntity> confMembers) {
        // The cast picks the BaseMsg constructor; this data comes from a broadcast, not from a
        // server message.
        super((BaseMsg) null);
        // The list is kept as given, not copied, so later changes to it show here.
        this.confMembers = confMembers;
    }

    public List<CtcMemberEntity> getConfMembers() {
        return confMembers;
    }
}
