/*
 * Looks up one corporate contact by eSpace number and waits for the reply. query builds a page-1
 * request of size 1 for the logged-in user, and sendMsg from EcsRequesterSync returns whatever
 * transform makes of the reply. transform gives null for any other message type, a nonzero return
 * value or an empty record set. Otherwise it copies the first record into a new stranger contact
 * and adds it to ContactCache.
 */
package com.huawei.msghandler.maabusiness;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.PersonalContact;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryCorpContacts;
import com.huawei.ecs.mip.msg.QueryCorpContactsAck;
import com.huawei.msghandler.ecs.EcsRequesterSync;

import java.util.Collection;

public class SearchContactSyncHandler extends EcsRequesterSync<PersonalContact> {
    public SearchContactSyncHandler() {
        super("QueryContact");
    }

    /**
     * The given account is the search condition and is matched against the eSpaceNumber field.
     */
    public PersonalContact query(String account) {
        QueryCorpContacts msg = new QueryCorpContacts();
        // The requesting user is the logged-in account, not the account being looked up.
        msg.setUser(CommonVariables.getIns().getUserAccount());
        msg.setCondition(account);
        msg.setPagecount(1);
        msg.setPagenum(1);
        msg.setQueryField("eSpaceNumber");
        return sendMsg(msg);
    }

    @Override
    public PersonalContact transform(BaseMsg baseMsg) {
        if (!(baseMsg instanceof QueryCorpContactsAck)) {
            return null;
        }

        QueryCorpContactsAck ack = (QueryCorpContactsAck) baseMsg;
        if (ack.getRetval() != 0) {
            return null;
        }

        Collection<QueryCorpContactsAck.EntAddrRecord> records = ack.getEntAddrRecord();
        if (records == null || records.isEmpty()) {
            return null;
        }

        // Takes the first record in the collection's iteration order; any further records are
        // ignored.
        QueryCorpContactsAck.EntAddrRecord air = (QueryCorpContactsAck.EntAddrRecord) records.toArray()[0];
        PersonalContact contact = new PersonalContact();
        contact.setEspaceNumber(air.getESpaceNumber());
        // -1 is the same friend state SearchContactHandler gives to newly built contacts.
        contact.setFriend(-1);
        contact.setHead(air.getHeadid());
        contact.setDomain(air.getDomain());
        contact.setName(air.getName());
        contact.setSex(air.getSex());
        contact.setOtherPhone2(air.getPhone());
        contact.setNativeName(air.getNativeName());
        contact.setMobile(air.getMobile());
        contact.setFax(air.getFax());
        contact.setEmail(air.getEmail());
        contact.setSp1(air.getShortphone());
        contact.setOtherPhone(air.getOfficephone());
        contact.setBinderNumber(air.getBindno());
        contact.setDepartmentName(air.getDeptname());
        contact.setSignature(air.getSignature());
        contact.setAddress(air.getAddress());
        contact.setOriginMobile(air.getOriginMobile());
        contact.setOriginOffice(air.getOriginOffice());
        contact.setVoipNumber(air.getVoip());
        contact.setVoipNumber2(air.getVoip2());
        contact.setPosition(air.getPosition());
        contact.setPostalcode(air.getPostalcode());
        contact.setHomepage(air.getHomepage());
        contact.setDeptDesc(air.getDeptDesc());
        contact.setStaffNo(air.getStaffNo());
        contact.setNotesMail(air.getNotesMail());
        contact.setOtherInfo(air.getOtherInfo());
        contact.setContact(air.getContact());
        contact.setDisplayName(air.getDisplayName());
        contact.setForeignName(air.getForeignName());
        contact.setRoom(air.getRoom());
        contact.setDeptDescEnglish(air.getDeptDescEnglish());
        contact.setTimeZoneDisplayName(air.getTimezone());
        // Pinyin is set only when the record carries one.
        if (air.getSimplifiedPinyin() != null) {
            contact.setSimplifiedPinyin(air.getSimplifiedPinyin());
        }
        contact.setTimezoneValue(air.getTimezoneValue());
        contact.setHomePhone(air.getHomePhone());
        contact.setSp2(air.getSp2());
        contact.setSp2Domain(air.getSp2Domain());
        contact.setSoftClientExtPhone(air.getSoftClientExtPhone());
        contact.setSoftClientExtPhoneDomain(air.getSoftClientExtPhoneDomain());
        contact.setShowBindNum(air.getBindnoHideFlag());

        contact.setSp3(air.getSp3());
        contact.setSp4(air.getSp4());
        contact.setSp5(air.getSp5());
        contact.setSp6(air.getSp6());
        contact.setSp3Domain(air.getSp3Domain());
        contact.setSp4Domain(air.getSp4Domain());
        contact.setSp5Domain(air.getSp5Domain());
        contact.setSp6Domain(air.getSp6Domain());
        contact.setVoipNumber3(air.getVoip3());
        contact.setVoipNumber4(air.getVoip4());
        contact.setVoipNumber5(air.getVoip5());
        contact.setVoipNumber6(air.getVoip6());

        // Unlike SearchContactHandler, IP phone and UC service number are not copied here. The
        // contact is added to the strangers on every successful lookup, with no check against
        // friends.
        contact.setLastUpdateTime(System.currentTimeMillis());
        ContactCache.getIns().addStranger(contact);
        return contact;
    }
}
