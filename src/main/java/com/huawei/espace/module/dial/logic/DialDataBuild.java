/*
 * Builds the dial screen's contact entries from three sources: eSpace friends from the contact
 * cache, device phone contacts and recent call records. Each source turns one person with several
 * numbers into one DialContact per number. Pinyin comes from cached values where present, with
 * pinyin generated from the name as the fallback. getDialContacts merges all three through a
 * HashSet, while generateDialRecentCallContacts returns only recent calls, newest first, with
 * their call times filled in.
 */
package com.huawei.espace.module.dial.logic;

import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.data.entity.People;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.espace.function.CallRecentManager;
import com.huawei.espace.module.dial.adapter.DialContactAdapter.DialContact;
import com.huawei.espace.module.dial.adapter.DialContactAdapter.DialContact.ContactSource;
import com.huawei.utils.DateUtil;
import com.huawei.utils.HanYuPinYin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DialDataBuild {

    public DialDataBuild() {
    }

    /**
     * 获取拨号联系人列表
     */
    public List<DialContact> getDialContacts() {
        // DialContact equality is by raw phone, and a HashSet keeps the first element added among
        // equal ones. So an eSpace entry wins over a phone contact or recent call with the same
        // number, and a phone contact wins over a recent call. The result order follows the set,
        // not the sources.
        Set<DialContact> dialContactSet = new HashSet<>();
        dialContactSet.addAll(pickDialEspaceContacts());
        dialContactSet.addAll(pickDialPhoneContacts());
        dialContactSet.addAll(pickDialRecentCallContacts());
        return new ArrayList<DialContact>(dialContactSet);
    }

    /**
     * 获得所有eSpace联系人
     */
    private List<DialContact> pickDialEspaceContacts() {
        List<PersonalContact> friends = ContactCache.getIns()
            .getFriends()
            .getAllContacts();
        List<DialContact> dialContactList = new ArrayList<DialContact>();
        for (PersonalContact personalContact : friends) {
            transEspaceContacts(dialContactList, personalContact);
        }
        return dialContactList;
    }

    private void transEspaceContacts(List<DialContact> dialContactList, PersonalContact personalContact) {

        String contactName = ContactTools.getDisplayName(personalContact);
        Set<String> phones = personalContact.getReasonableNumbers();

        // A contact with no display name or no reasonable numbers adds nothing.
        if (TextUtils.isEmpty(contactName) || phones.isEmpty()) {
            return;
        }

        String account = personalContact.getEspaceNumber();
        String headId = personalContact.getHead();

        String pinyin = null;
        String simplePinyin = null;

        // Without a nickname the cached pinyin is used when present, and the display name's pinyin
        // only as a fallback.
        if (TextUtils.isEmpty(personalContact.getNickname())) {
            pinyin = personalContact.getNamePinyin();
            simplePinyin = personalContact.getSimplifiedPinyin();
            if (TextUtils.isEmpty(pinyin)) {
                pinyin = HanYuPinYin.getPinyin(contactName);
            }
            if (TextUtils.isEmpty(simplePinyin)) {
                simplePinyin = HanYuPinYin.getPinyinHead(contactName);
            }
        }
        else {
            // 有昵称时, 拼音按显示名生成
            pinyin = HanYuPinYin.getPinyin(contactName);
            simplePinyin = HanYuPinYin.getPinyinHead(contactName);
        }

        // Numbers get descending orders in the set's iteration order; e.g. three numbers get 2, 1
        // and 0.
        int phoneOrder = phones.size() - 1;

        for (String number : phones) {
            DialContact dialContact = new DialContact(contactName,
                number,
                phoneOrder,
                account,
                headId,
                pinyin,
                simplePinyin,
                personalContact.getFriend(),
                ContactSource.EspaceContact);
            // A friend value of 0 marks the entry CustomizeContact and any other value marks it
            // EspaceContact. The same value is passed on as contactType, where 1 selects the
            // eSpace head in the adapter.
            dialContact.type = isSelfContact(personalContact) ? DialContact.Type.CustomizeContact
                    : DialContact.Type.EspaceContact;
            dialContactList.add(dialContact);
            --phoneOrder;
        }
    }

    private boolean isSelfContact(PersonalContact personalContact) {
        return personalContact.getFriend().intValue() == 0;
    }

    /**
     * 获得所有Phone联系人
     */
    private List<DialContact> pickDialPhoneContacts() {
        List<PhoneContact> phoneContacts = PhoneContactCache.getIns()
            .getCopiedPhoneContacts();

        List<DialContact> dialContactList = new ArrayList<DialContact>();
        for (PhoneContact phoneContact : phoneContacts) {
            transPhoneContact(dialContactList, phoneContact);
        }
        return dialContactList;

    }

    private void transPhoneContact(List<DialContact> dialContactList, PhoneContact phoneContact) {

        String contactName = phoneContact.getName();
        List<PhoneNumber> phones = phoneContact.getNumbers();

        // Unlike the eSpace path, the number list is checked for null here, and empty numbers are
        // skipped one by one.
        if (TextUtils.isEmpty(contactName) || phones == null || phones.isEmpty()) {
            return;
        }
        String account = phoneContact.contactIdToString();
        String headId = phoneContact.getPhotoId();

        String pinyin = null;
        String simplePinyin = null;

        pinyin = phoneContact.getPinyinName();
        if (TextUtils.isEmpty(pinyin)) {
            pinyin = HanYuPinYin.getPinyin(contactName);
        }
        // The short pinyin is always generated from the name, never read from the contact.
        simplePinyin = HanYuPinYin.getPinyinHead(phoneContact.getName());

        // Every number of a phone contact gets order 0 and contactType 0.
        int phoneOrder = 0;
        for (PhoneNumber phoneNumber : phones) {
            String phone = phoneNumber.getNumber();
            if (TextUtils.isEmpty(phone)) {
                continue;
            }
            DialContact dialContact = new DialContact(contactName,
                phone,
                phoneOrder,
                account,
                headId,
                pinyin,
                simplePinyin,
                0,
                ContactSource.PhoneContact);
            dialContact.type = DialContact.Type.PhoneContact;
            dialContactList.add(dialContact);
        }
    }

    /**
     * 获得所有最近通话记录
     */
    public List<DialContact> pickDialRecentCallContacts() {
        List<RecentCallContact> recentCallContacts = CallRecentManager.getIns()
            .getRecords();
        return transRecentCall(recentCallContacts, false);
    }

    /**
     * Sorts the list object that getRecords returns, in place and newest first, before converting
     * it with call times.
     */
    public List<DialContact> generateDialRecentCallContacts() {
        List<RecentCallContact> recentCallContacts = CallRecentManager.getIns()
            .getRecords();
        Collections.sort(recentCallContacts, new RecentComparator());
        return transRecentCall(recentCallContacts, true);
    }

    private List<DialContact> transRecentCall(List<RecentCallContact> recentCallContacts, boolean isDialTime) {

        List<DialContact> dialContactList = new ArrayList<DialContact>();
        for (RecentCallContact recentCallContact : recentCallContacts) {

            String contactName = recentCallContact.getName();
            String callNumber = recentCallContact.getCallNumber();

            // Records missing a name or number are dropped.
            if (TextUtils.isEmpty(contactName) || TextUtils.isEmpty(callNumber)) {
                continue;
            }

            String accout = recentCallContact.getKey();

            String headId = "";
            String pinyin = "";
            String simplePinyin = "";

            // Record type 1 gives contactType 1. Types 1 and 2 also look up a cached contact for
            // head id and pinyin. Below, types 1, 2 and 3 set EspaceContact, CustomizeContact and
            // PhoneContact, and any other type leaves Other.
            int contactType = ((1 == recentCallContact.getType()) ? 1 : 0);

            if (2 == recentCallContact.getType()
                || 1 == recentCallContact.getType()) {

                People people = new People(recentCallContact.getKey(), recentCallContact.getType());
                PersonalContact personalContact = ContactCache.getIns()
                    .getContactByPeople(people);

                if (personalContact != null) {
                    headId = personalContact.getHead();
                    pinyin = personalContact.getNamePinyin();
                    simplePinyin = personalContact.getSimplifiedPinyin();
                }
            }

            if (TextUtils.isEmpty(pinyin)) {
                pinyin = HanYuPinYin.getPinyin(recentCallContact.getName());
            }

            if (TextUtils.isEmpty(simplePinyin)) {
                simplePinyin = HanYuPinYin.getPinyinHead(recentCallContact.getName());
            }

            // Recent call entries get order 0 and a head id that stays empty unless the cache
            // lookup found a contact.
            DialContact dialContact = new DialContact(recentCallContact.getName(),
                callNumber,
                0,
                accout,
                headId,
                pinyin,
                simplePinyin,
                contactType,
                ContactSource.RecentCallContact);

            Resources res = LocContext.getResources();
            if (isDialTime) {
                dialContact.dialTime = DateUtil.getConverStringDate(res, recentCallContact.getStartTime(), false);
            }
            if (1 == recentCallContact.getType()) {
                dialContact.type = DialContact.Type.EspaceContact;
            }
            else if (2 == recentCallContact.getType()) {
                dialContact.type = DialContact.Type.CustomizeContact;
            }
            else if (3 == recentCallContact.getType()) {
                dialContact.type = DialContact.Type.PhoneContact;
            }
            dialContactList.add(dialContact);
        }
        return dialContactList;
    }

    private static class RecentComparator implements Comparator<RecentCallContact>, Serializable {

        private static final long serialVersionUID = 4090664511870738956L;

        @Override
        public int compare(RecentCallContact lhs, RecentCallContact rhs) {
            // Orders by start time, descending; e.g. lhs at 2000 ms and rhs at 1000 ms give a
            // positive difference and -1, so lhs sorts first. Mapping the long difference to -1, 0
            // or 1 avoids the overflow a cast to int could cause.
            long ret = lhs.getStartTime()
                .getTime() - rhs.getStartTime()
                    .getTime();
            return ret > 0 ? -1 : (ret < 0 ? 1 : 0);
        }
    }

}
