package com.huawei.espace.module.media.logic;

import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.conference.logic.ConferenceCreateLogic;
import com.huawei.espace.module.conference.ui.ConferenceCreateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话界面逻辑：把当前两方通话转成会议时的与会人员和会议
 */
public class MediaLogic {
    /**
     * @param containSelf whether the list starts with the user as host
     * @return the members of the current call: the user (when asked) and the other party
     */
    public List<ConferenceMemberEntity> getConfMemberList(boolean containSelf) {
        // The user goes in first because getConferenceEntity takes the first member as host.
        List<ConferenceMemberEntity> members = new ArrayList<ConferenceMemberEntity>();
        if (containSelf) {
            members.add(ConferenceCreateHelper.newHostEntity());
        }
        VoipFunc voip = VoipFunc.getIns();
        // The other party of the current call is always added, so the list has one entry, or two
        // with the user.
        members.add(new ConferenceMemberEntity(voip.getOppositePeople(), voip.getOppositeName(),
                voip.getOppositeNumber()));
        return members;
    }

    /**
     * @return an immediate voice conference of the given members, the first one as host
     */
    public ConferenceEntity getConferenceEntity(List<ConferenceMemberEntity> members) {
        ConferenceCreateLogic createLogic = new ConferenceCreateLogic();
        // The members are set before the subject and host are read back from the same object.
        createLogic.setConfMemberList(members);
        return createLogic.newConferenceEntity(createLogic.getSubject(), createLogic.getHost(),
                null, null);
    }
}
