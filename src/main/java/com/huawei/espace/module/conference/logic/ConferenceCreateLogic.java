/*
 * Builds the ConferenceEntity for a conference about to be created, together with the chosen media
 * type. decode seeds the entity from a Bundle, either as a copy of a stored conference found by id
 * or as a serialized entity; if neither applies, a fresh entity stays. getSubject and getHost
 * supply defaults when the entity's values are empty. newConferenceEntity writes the form values
 * into that same entity, adjusts its members in place and returns it.
 */
package com.huawei.espace.module.conference.logic;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.util.CommonUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class ConferenceCreateLogic {
    private ConferenceEntity conference;

    /**
     * Starts at 1 and stays 1 when no conference is decoded.
     */
    private int mediaType = 1;

    public ConferenceCreateLogic() {
        conference = new ConferenceEntity();
    }

    public void decode(final Bundle bundle) {
        if (null == bundle) {
            Logger.debug("eSpaceApp", "bundle is null");
            return;
        }
        
        String conferenceId = bundle.getString("conference_id");
        if (!TextUtils.isEmpty(conferenceId)) {
            ConferenceEntity old = ConferenceDataHandler.getIns().getConference(conferenceId);
            if (old != null) {
                // Copies the stored conference, passing the user's maximum conference member
                // count, so edits do not touch the stored instance.
                conference = old.copyConference(true,
                        ContactLogic.getIns().getMyOtherInfo().getMaxConfMember());
                mediaType = conference.getMediaType();
                boolean hasVideoAbility = ContactLogic.getIns().getAbility().isVideoConferenceAbility();
                // video media types fall back to voice without video ability
                if ((mediaType == 3 || 
                        mediaType == 4)
                        && !hasVideoAbility)
                {
                    mediaType = 1;
                }
            }
        }
        else {
            // Read only when no conference_id is given; an existing id that is not found leaves
            // the fresh entity as it is.
            Serializable dataSerializable = bundle.getSerializable("conference_entity");
            if (null != dataSerializable) {
                conference = (ConferenceEntity) dataSerializable;
                mediaType = conference.getMediaType();
            }
        }
    }

    public String getSubject() {
        String subject = conference.getSubject();
        if (TextUtils.isEmpty(subject)) {
            subject = CommonUtil.generateSubject(SelfInfoFunc.getIns().getName());
        }
        return subject;
    }

    public String getHost() {
        String host = conference.getHost();
        if (TextUtils.isEmpty(host)) {
            host = SelfDataHandler.getIns().getSelfData().getCallbackNmb();
        }
        return host;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public ConferenceEntity newConferenceEntity(String subject, String host, Date beginTime,
            Date endTime) {
        String userAccount = CommonVariables.getIns().getUserAccount();
        conference.setSubject(subject);
        conference.setHostAccount(userAccount);
        conference.setHost(host);
        conference.setMediaType(mediaType);
        // The list returned is the entity's own, so changes to its first member are made on the
        // entity; that member takes the host number and role 1.
        List<ConferenceMemberEntity> cmelist = getConfMemberList();
        if (!cmelist.isEmpty()) {
            ConferenceMemberEntity cme = cmelist.get(0);
            cme.setNumber(conference.getHost());
            cme.setRole(1);
        }
        // Same list object as cmelist, fetched again.
        List<ConferenceMemberEntity> allMembers = getConfMemberList();
        // Without both times, every member gets status 5; with both, the conference gets the times
        // and type 2 and members are filtered.
        if (beginTime == null || endTime == null) {
            for (ConferenceMemberEntity member : allMembers) {
                member.setStatus(5);
            }
        }
        else {
            conference.setBeginTime(new Timestamp(beginTime.getTime()));
            conference.setEndTime(new Timestamp(endTime.getTime()));
            conference.setType(2);
            if (!allMembers.isEmpty()) {
                // Walks backwards so that a removal never shifts an index not yet visited,
                // dropping members with no eSpace number, the host included. Example: [a(none), b,
                // c(none)] removes index 2 and then index 0, leaving [b].
                for (int index = allMembers.size() - 1; index >= 0; --index) {
                    if (TextUtils.isEmpty(allMembers.get(index).getConfMemEspaceNumber())) {
                        allMembers.remove(index);
                    }
                }
            }
        }
        return conference;
    }

    public List<ConferenceMemberEntity> getConfMemberList() {
        return conference.getConfMemberList();
    }

    public void setConfMemberList(List<ConferenceMemberEntity> confMemberList) {
        conference.setConfMemberList(confMemberList);
    }
}
