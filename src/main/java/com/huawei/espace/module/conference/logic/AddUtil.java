/*
 * Static helpers for the add-member flow of conferences. They match members to contacts (eSpace
 * number first, then contact id), fill and sort members by pinyin of their display names, look
 * members up by number, open detail screens, convert members to PersonalContacts and strip special
 * characters from numbers. Sorting uses the pinyin cached by matchNamePinYin when present;
 * otherwise the comparator computes it again on every comparison.
 */
package com.huawei.espace.module.conference.logic;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.data.entity.People;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.LocaleUtils;
import com.huawei.utils.StringUtil;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会议模块工具包(主要为添加会议用)
 */
public class AddUtil
{
    private AddUtil()
    {
    }

    /**
     * When both eSpace numbers are non-empty, they alone decide the result. Otherwise it falls
     * back to the member's PersonalContact id, and a null person or an empty id gives false.
     * Example: member number "1001" with a contact number "" skips the number check and compares
     * contact ids.
     */
    static boolean equals(ConferenceMemberEntity member, PersonalContact pc)
    {
        String memberEspaceNumber = member.getConfMemEspaceNumber();
        String destEspaceNumber = pc.getEspaceNumber();
        if (!TextUtils.isEmpty(memberEspaceNumber) && !TextUtils.isEmpty(destEspaceNumber))
        {
            return memberEspaceNumber.equals(destEspaceNumber);
        }

        PersonalContact memberPerson = member.getPerson();
        if (null == memberPerson)
        {
            return false;
        }

        String memberContactId = memberPerson.getContactId();
        String destContactId = pc.getContactId();
        if (!TextUtils.isEmpty(memberContactId) && memberContactId.equals(destContactId))
        {
            return true;
        }

        return false;
    }

    /**
     * 查询拼音
     */
    public static void matchNamePinYin(List<ConferenceMemberEntity> members)
    {
        if (members == null || members.isEmpty())
        {
            return;
        }

        for (ConferenceMemberEntity member : members)
        {
            member.setDisplayNamePinyin(HanYuPinYin.getPinyin(member.getDisplayName()));
        }
    }

    /**
     * Sorts in place using PinYinComparator.
     */
    public static void sortByNamePinYin(List<ConferenceMemberEntity> inMembers)
    {
        if (inMembers == null || inMembers.isEmpty())
        {
            return;
        }
        Collections.sort(inMembers, new PinYinComparator());
    }

    /**
     * Like equals, except the eSpace number is read from dst's PersonalContact rather than from
     * the member itself, and a null on either side gives false.
     */
    static boolean match(PersonalContact src, ConferenceMemberEntity dst)
    {
        if (src == null || dst == null)
        {
            return false;
        }
        PersonalContact dstPerson = dst.getPerson();
        if (null == dstPerson)
        {
            return false;
        }
        String srcEspaceNumber = src.getEspaceNumber();
        String dstEspaceNumber = dstPerson.getEspaceNumber();
        if (!TextUtils.isEmpty(srcEspaceNumber) && !TextUtils.isEmpty(dstEspaceNumber))
        {
            return srcEspaceNumber.equals(dstEspaceNumber);
        }
        return src.getContactId().equals(dstPerson.getContactId());
    }

    /**
     * Exact string match against each member's raw number, with no filtering of special
     * characters; an empty number or an empty list gives false.
     */
    public static boolean containBy(String number, List<ConferenceMemberEntity> inMembers)
    {
        if (TextUtils.isEmpty(number))
        {
            return false;
        }

        if (inMembers == null || inMembers.isEmpty())
        {
            return false;
        }

        for (ConferenceMemberEntity cme : inMembers)
        {
            if (number.equals(cme.getNumber()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens contact detail for the contact's eSpace id with People type 1; a null contact or
     * context does nothing.
     */
    public static void toEspaceDetail(PhoneContact contact, Context ctx)
    {
        if (contact == null || ctx == null)
        {
            return;
        }
        ContactDetailLogic.goToContactDetailActivity(ctx,
                new People(contact.geteSpaceId(), 1));
    }

    /**
     * Opens the system contact screen from the contact id and lookup key.
     */
    public static void toLocalDetail(PhoneContact contact, Context ctx)
    {
        if (contact == null || ctx == null)
        {
            return;
        }
        AndroidSystemUtil.showPhoneContactDetail(ctx, contact.getContactId(),
                contact.getLookupKey());
    }

    /**
     * Each result carries only the name and eSpace number of its member, and an empty input gives
     * an empty, new list.
     */
    public static List<PersonalContact> trans(List<ConferenceMemberEntity> members)
    {
        List<PersonalContact> people = new ArrayList<PersonalContact>();
        if (members.isEmpty())
        {
            return people;
        }
        PersonalContact contact;
        for (ConferenceMemberEntity m : members)
        {
            contact = new PersonalContact();
            contact.setName(m.getDisplayName());
            contact.setEspaceNumber(m.getConfMemEspaceNumber());
            people.add(contact);
        }
        return people;
    }

    /**
     * Rewrites every member's number in place.
     */
    public static void handle(List<ConferenceMemberEntity> members)
    {
        for (ConferenceMemberEntity m : members)
        {
            m.setNumber(StringUtil.filterSpecialChar(m.getNumber()));
        }
    }

    /**
     * Orders members by pinyin using a locale-aware Collator shared by all instances, and puts
     * members whose pinyin is null last. Example: null versus "zhang" returns 1, so the null
     * member sorts after.
     */
    static class PinYinComparator implements Comparator<ConferenceMemberEntity>, Serializable
    {
        private static Collator collator = Collator.getInstance(LocaleUtils.getDefault());

        private static final long serialVersionUID = -6950481738707273143L;

        public int compare(ConferenceMemberEntity lhs, ConferenceMemberEntity rhs)
        {

            String lhsPinYin = lhs.getDisplayNamePinyin();
            if (lhs.getDisplayNamePinyin() == null)
            {
                lhsPinYin = HanYuPinYin.getPinyin(lhs.getDisplayName());
            }
            String rhsPinYin = rhs.getDisplayNamePinyin();
            if (rhs.getDisplayNamePinyin() == null)
            {
                rhsPinYin = HanYuPinYin.getPinyin(rhs.getDisplayName());
            }
            if (lhsPinYin == null && rhsPinYin != null)
            {
                return 1;// lhs >> rhs
            }
            if (rhsPinYin == null && lhsPinYin != null)
            {
                return -1;// lhs << rhs
            }
            if (lhsPinYin == null)
            {
                return 0;// lhs == rhs
            }
            return collator.compare(lhsPinYin, rhsPinYin);
        }
    }
}
