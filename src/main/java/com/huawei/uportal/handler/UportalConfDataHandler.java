/*
 * Turns conference control lists and attendee lists into screen entities, one output item for each
 * input item and in input order. UportalConfDataToCtcEntity copies the conferences; attendees are
 * copied here field by field.
 */
package com.huawei.uportal.handler;

import com.huawei.conference.CtcMemberEntity;
import com.huawei.conference.entity.CtcEntity;
import com.huawei.tup.confctrl.ConfctrlAttendee;
import com.huawei.tup.confctrl.ConfctrlConfListInfo;
import com.huawei.uportal.data.ConfDeployMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns conferences and attendees of the uPortal into the data of the screens.
 */
public final class UportalConfDataHandler {
    private UportalConfDataHandler() {
    }

    public static ArrayList<CtcEntity> transUportalConfToCtcEntity(List<ConfctrlConfListInfo> infos, ConfDeployMode mode) {
        ArrayList<CtcEntity> entities = new ArrayList<>();
        for (ConfctrlConfListInfo info : infos) {
            // Null conference entries are skipped, so the result can be shorter than the input.
            if (info == null) {
                continue;
            }
            CtcEntity entity = new CtcEntity(0);
            UportalConfDataToCtcEntity.transUportalConfToCtcEntity(entity, info, mode);
            entities.add(entity);
        }
        return entities;
    }

    public static List<CtcMemberEntity> transUportalMemberToCtcMember(List<ConfctrlAttendee> attendees) {
        List<CtcMemberEntity> members = new ArrayList<>();
        // Neither list nor any attendee in it may be null here.
        for (ConfctrlAttendee attendee : attendees) {
            CtcMemberEntity member = new CtcMemberEntity();
            member.setAccount(attendee.getAcountId());
            member.setNumber(attendee.getNumber());
            member.setDispalyName(attendee.getName());
            member.setRole(attendee.getRole());
            members.add(member);
        }
        return members;
    }
}
