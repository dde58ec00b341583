/*
 * Stateless static helpers for conference member management. They build a member's selectable
 * number list, check whether a number already belongs to another member, open a contact's detail
 * screen, and read or set transfer state through VoipFunc.
 */
package com.huawei.espace.module.conference.ui;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactMatcher;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.data.entity.People;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.conference.logic.AddUtil;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public final class ConferenceManageHelper {

    private ConferenceManageHelper() {
    }

    /**
     * 获取一个成员的号码列表。
     */
    public static List<PhoneNumber> getNumbers(ConferenceMemberEntity mem) {
        // For the signed-in user the list starts from the self number list; for other contacts it
        // starts from the contact's call numbers. The displayed number is appended with type 10
        // unless it is already known to match. Example: no person and display number "123" gives
        // one entry; no person and an empty display number gives an empty list.
        List<PhoneNumber> numbers = new ArrayList<PhoneNumber>();
        PersonalContact person = mem.getPerson();
        String number = mem.getDisplayNumber();
        boolean exists = false;
        if (null != person) {
            exists = ContactMatcher.matchPersonByNumber(person, number);
            // For the signed-in user, the display number also counts as present when it equals any
            // number in the self list exactly.
            if (CommonVariables.getIns().getUserAccount().equals(person.getEspaceNumber())) {
                numbers.addAll(ContactTools.getSelfNumberList());
                for (PhoneNumber pn : numbers) {
                    if (pn.getNumber() != null && pn.getNumber().equals(number)) {
                        exists = true;
                        break;
                    }
                }
            } else {
                numbers.addAll(ContactTools.getCallNumbersByPerson(person));
            }

        }
        if (numbers.isEmpty() && TextUtils.isEmpty(number)) {
            return numbers;
        }
        if (!exists) {
            // 当前电话号码不在通话电话中,要手动加上去
            PhoneNumber pn = new PhoneNumber();
            pn.setNumber(number);
            pn.setType(10);
            numbers.add(pn);
        }
        return numbers;
    }

    /**
     * Returns true when a member with a different display name has a number matching
     * selectedNumber by StringUtil.matchNumber. Members with the same name as mem are skipped, and
     * an empty list or an empty name gives false.
     */
    public static boolean isSelectNumAdd(String selectedNumber, ConferenceMemberEntity mem,
            List<ConferenceMemberEntity> memList) {

        if (memList.isEmpty()) {
            return false;
        }

        String name = mem.getDisplayName();
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (ConferenceMemberEntity m : memList) {
            if (!m.getDisplayName().equals(name) && StringUtil.matchNumber(selectedNumber, m.getNumber())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开联系人详情界面。
     */
    public static void toLoadPeopleActivity(Object object) {
        if (null == object) {
            return;
        }

        // Any non-null object passed here must be a PhoneContact, or the cast throws
        // ClassCastException.
        PhoneContact p = (PhoneContact) object;
        // The eSpace detail screen opens only for a matched contact while the self match-mobile
        // setting is 1; otherwise the local detail screen opens.
        if (p.isMatched() && 1 == SelfDataHandler.getIns().getSelfData().getMatchMobile().intValue()) {
            AddUtil.toEspaceDetail(p, LocContext.getContext());
        } else {
            AddUtil.toLocalDetail(p, LocContext.getContext());
        }
    }

    public static boolean isPhoneEntity(People people) {
        return people.getType() == 3;
    }

    /**
     * A refer status of 0 counts as normal and 3 as out; any other value makes both checks false.
     */
    public static boolean isReferNormal() {
        return 0 == VoipFunc.getIns().getReferToStatus();
    }

    public static boolean isReferOut() {
        return 3 == VoipFunc.getIns().getReferToStatus();
    }

    public static void setCurConfManageViewId(String curConfManageViewId) {
        VoipFunc.getIns().setCurConfManageViewId(curConfManageViewId);
    }
}
