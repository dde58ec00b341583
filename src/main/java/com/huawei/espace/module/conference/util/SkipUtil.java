/*
 * Builds a conference entity from a list of selected group contacts and opens an activity chosen
 * by the caller with it. showCreateConf fills in the subject, host and host account from the
 * signed-in user's data and turns each contact into a member entry. It places the user's own entry
 * at the front and hands the entity in a Bundle to skipToCreateConf, which starts the activity.
 * getConstGroupContactNum and getOfficeNum pick the number each member is reached on by taking the
 * first non-empty field in a fixed order.
 */
package com.huawei.espace.module.conference.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.data.entity.People;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public final class SkipUtil {
    private SkipUtil() {
    }

    /**
     * The bundle travels under the "intent_transfer_key" extra, so the started activity must read
     * it with that same key; context must be able to start activities.
     */
    public static void skipToCreateConf(Context context, Bundle data,
            Class<?> classForSkip) {
        Intent intent = new Intent(context, classForSkip);
        intent.putExtra("intent_transfer_key", data);
        context.startActivity(intent);
    }

    public static void showCreateConf(List<ConstGroupContact> selected,
            Context context, Class<?> classForSkip) {

        // The subject is generated from the user's display name, and the host number is the user's
        // own callback number, not a selected contact's.
        ConferenceEntity conference = new ConferenceEntity();
        conference.setSubject(CommonUtil
                .generateSubject(SelfInfoFunc.getIns().getName()));
        conference.setHost(SelfDataHandler.getIns().getSelfData()
                .getCallbackNmb());
        conference.setHostAccount(CommonVariables.getIns().getUserAccount());
        conference.setMediaType(1);
        // Members keep the order of selected, except an entry whose binder number matches the
        // user's own, which is moved to index 0.
        List<ConferenceMemberEntity> confMemList = new ArrayList<ConferenceMemberEntity>();
        // A null entry in selected throws here, because the contact's fields are read directly.
        for (ConstGroupContact contact : selected) {
            ConferenceMemberEntity member = new ConferenceMemberEntity(
                    new People(contact.getEspaceNumber(), 1),
                    ContactTools.getDisplayName(contact),
                    getConstGroupContactNum(contact));
            // A contact whose binder number equals the user's own is treated as the user, and its
            // conference eSpace number becomes the signed-in account; a null binder number never
            // matches.
            if (contact.getBinderNumber() != null && contact.getBinderNumber().equals(
                    ContactLogic.getIns().getMyContact().getBinderNumber())) {
                member.setConfMemEspaceNumber(CommonVariables.getIns()
                        .getUserAccount());
            }
            member.setStatus(5);
            // The own entry goes first in the member list
            if (contact.getBinderNumber() != null && contact.getBinderNumber().equals(
                    ContactLogic.getIns().getMyContact().getBinderNumber())) {
                // Each matching entry is inserted at 0, so if several contacts share the user's
                // binder number, the last one processed ends up first; only these entries get role
                // 1.
                confMemList.add(0, member);
                member.setRole(1);
            } else {
                confMemList.add(member);
            }
            member.setAccount(contact.getEspaceNumber());
        }
        conference.setConfMemberList(confMemList);
        Bundle data = new Bundle();
        // The target activity must read the entity under "conference_entity" from the bundle it
        // gets through skipToCreateConf.
        data.putSerializable("conference_entity", conference);
        skipToCreateConf(context, data, classForSkip);
    }

    // First non-empty number in order of preference
    public static String getConstGroupContactNum(ConstGroupContact contact) {
        // Example: a contact with an empty binder number and mobile but mobile2 "123" yields
        // "123"; if every field is empty, the binder number itself is returned, which can be null
        // or empty.
        return !TextUtils.isEmpty(contact.getBinderNumber()) ? contact
                .getBinderNumber() : !TextUtils.isEmpty(contact.getMobile()) ? contact
                .getMobile() : !TextUtils.isEmpty(contact.getMobile2()) ? contact
                .getMobile2() : !TextUtils.isEmpty(getOfficeNum(contact)) ? getOfficeNum(contact)
                : !TextUtils.isEmpty(contact.getHomePhone()) ? contact
                        .getHomePhone() : !TextUtils.isEmpty(contact
                        .getOtherPhone()) ? contact.getOtherPhone()
                        : !TextUtils.isEmpty(contact.getOtherPhone2()) ? contact
                                .getOtherPhone2() : contact.getBinderNumber();
    }

    /**
     * Returns the first non-empty value among the six Sp fields and then the six VoIP numbers, in
     * that order, or null if all twelve are null or empty; getConstGroupContactNum may call it
     * twice for one contact.
     */
    public static String getOfficeNum(ConstGroupContact info) {
        List<String> list = new ArrayList<String>();
        list.add(info.getSp1());
        list.add(info.getSp2());
        list.add(info.getSp3());
        list.add(info.getSp4());
        list.add(info.getSp5());
        list.add(info.getSp6());
        list.add(info.getVoipNumber());
        list.add(info.getVoipNumber2());
        list.add(info.getVoipNumber3());
        list.add(info.getVoipNumber4());
        list.add(info.getVoipNumber5());
        list.add(info.getVoipNumber6());
        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                return list.get(i);
            }
        }
        return null;
    }
}
