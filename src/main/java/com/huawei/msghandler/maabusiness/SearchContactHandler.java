/*
 * Handles the reply to a corporate contact search. onResponse reports how long the search took,
 * turns the QueryCorpContactsAck into a SearchContactsResp and posts it as a local broadcast; a
 * null message gives result 0 with no data. In exact mode, handleExactly also takes a reply that
 * holds exactly one contact. It puts that contact in the search cache, stores it as a stranger in
 * cache and database unless it is a friend, and posts a second broadcast. The nested Builder
 * collects paging and query settings and turns them into the outgoing QueryCorpContacts request,
 * rejecting bad page values.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.Contacts;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SearchCache;
import com.huawei.contacts.StrangerManager;
import com.huawei.dao.impl.PersonalContactDaoImpl;
import com.huawei.data.SearchContactsResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.QueryCorpContacts;
import com.huawei.ecs.mip.msg.QueryCorpContactsAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.factory.SearchEntityFactory;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.msghandler.ecs.IBuilder;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.CapabilityEvent;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchContactHandler extends EcsRequester {
    /**
     * Sent as the department of every request made by Builder.build.
     */
    private static final String UNKNOWN_DEPT = "-1";

    /**
     * Values 1 and 2 make doUpdateEnterpriseContact skip the contact cache lookup.
     * parseEntAddrRecords overwrites it with 2 whenever a reply holds records, and the new value
     * stays on this handler.
     */
    private int searchFlag;

    /**
     * When true, onResponse also runs handleExactly after posting the list result.
     */
    private boolean isExact = false;

    public SearchContactHandler(int searchFlag) {
        isExact = false;
        this.searchFlag = searchFlag;
    }

    public SearchContactHandler(boolean isExact, int searchFlag) {
        this.isExact = isExact;
        this.searchFlag = searchFlag;
    }

    @Override
    public int cmdID() {
        return CmdCode.CC_QueryCorpContacts.value();
    }

    @Override
    public void onResponse(BaseMsg baseMsg) {
        // Same action string that getAction returns, so listeners of this handler receive it.
        Intent intent = new Intent("com.huawei.espace.service.search");
        if (null == baseMsg) {
            intent.putExtra("result", 0);
        } else {
            // Elapsed time since the search start recorded in EventReporter; for example, a start
            // at 1000 ms and a reply at 1350 ms report 350.
            long searchTime = System.currentTimeMillis();
            searchTime = searchTime - EventReporter.getIns().getSearchBusTime();
            EventReporter.getIns().report(CapabilityEvent.SEARCH_BUSINESS_CONTACTS_T, searchTime, "");
            intent.putExtra("result", 1);
            // Parsing must come first because handleExactly works on the contacts that the parsed
            // response carries.
            SearchContactsResp responseData = parseMessage(baseMsg);
            intent.putExtra("data", responseData);
            // Any exact-search broadcast is posted inside this call, so it goes out before the
            // list broadcast below.
            handleExactly(baseMsg, responseData);
        }

        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * Does nothing unless the handler was built in exact mode or the reply yields no single
     * storable contact; otherwise it replaces the search cache entry and broadcasts that contact
     * alone.
     */
    void handleExactly(BaseMsg baseMsg, SearchContactsResp responseData) {
        if (!isExact) {
            return;
        }

        PersonalContact contact = handleSearchResponse(baseMsg.id(), responseData.getContacts());
        if (null == contact) {
            return;
        }

        SearchCache.getIns().replace(SearchEntityFactory.create(contact));

        Intent intent = new Intent("com.huawei.espace.service.exactSearch");
        intent.putExtra("result", 1);
        intent.putExtra("data", contact);
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * Returns null unless the list holds exactly one contact, or when StrangerManager holds a
     * positive search id equal to this message id. A friend resolves to the cached friend object;
     * anyone else is refreshed in the stranger cache and the database.
     */
    private PersonalContact handleSearchResponse(int id, List<PersonalContact> datas) {
        if (null == datas || 1 != datas.size()) {
            return null;
        }

        int searchedId = StrangerManager.getIns().getSearchResult();
        if (0 < searchedId && searchedId == id) {
            Logger.debug("eSpaceService", "search with number, result not save!");
            return null;
        }

        ContactCache cache = ContactCache.getIns();
        PersonalContact contact = datas.get(0);
        String espaceNum = contact.getEspaceNumber();
        Contacts friends = cache.getFriends();
        if (friends.contains(contact)) { // Maybe friend has detail info.
            // Swaps in the friend object held by the cache, found by eSpace number, in place of
            // the freshly parsed one.
            contact = friends.getContactByAccount(espaceNum);
        } else {
            Contacts strangers = cache.getStrangers();
            // Removing first lets the freshly parsed copy take the place of any matching stranger
            // already cached.
            strangers.remove(contact);
            cache.addStranger(contact);
            addOrModifyToDb(contact);
        }

        return contact;
    }

    /**
     * Updates the row matching the contact's eSpace number and inserts a new row only when that
     * update returns false.
     */
    void addOrModifyToDb(PersonalContact contact) {
        PersonalContactDaoImpl dao = PersonalContactDaoImpl.getIns();
        if (!dao.modifyRecordByEspaceNum(contact)) {
            dao.addRecord(contact);
        }
    }

    /**
     * Casts without checking, so the message must be a QueryCorpContactsAck. Status, description
     * and total are always set; the contact list is set only when the return value is 0.
     */
    private SearchContactsResp parseMessage(BaseMsg baseMsg) {
        SearchContactsResp responseData = new SearchContactsResp(baseMsg);
        QueryCorpContactsAck queryCorpContactsAck = (QueryCorpContactsAck) baseMsg;
        short retVal = queryCorpContactsAck.getRetval();
        responseData.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, retVal));
        responseData.setDesc(queryCorpContactsAck.getDesc());
        responseData.setCount(queryCorpContactsAck.getTotal());
        // when fail, no this info
        if (retVal == 0) {
            ArrayList<PersonalContact> data = parseEntAddrRecords(queryCorpContactsAck.getEntAddrRecord());
            responseData.setContacts(data);
        }
        return responseData;
    }

    /**
     * A null or empty collection yields an empty list, so callers never receive null from here.
     */
    private ArrayList<PersonalContact> parseEntAddrRecords(Collection<QueryCorpContactsAck.EntAddrRecord> collection) {
        // 此处如果后台搜索返回的是空，返回的值是null 做此处理，不至于显示异常
        if (null == collection || collection.isEmpty()) {
            return new ArrayList<PersonalContact>();
        }
        ArrayList<PersonalContact> data = new ArrayList<PersonalContact>();
        for (QueryCorpContactsAck.EntAddrRecord air : collection) {
            // as strangers
            searchFlag = 2;
            PersonalContact pc = doUpdateEnterpriseContact(air);
            data.add(pc);
        }
        return data;
    }

    // convert to eSpace contact
    private PersonalContact doUpdateEnterpriseContact(QueryCorpContactsAck.EntAddrRecord air) {
        PersonalContact contact = null;
        String account = air.getESpaceNumber();
        if (searchFlag != 1 && searchFlag != 2) {
            ContactCache cCache = ContactCache.getIns();
            contact = cCache.getContactByAccount(account);
        }

        if (null == contact) {
            contact = new PersonalContact();
            contact.setEspaceNumber(account);
            contact.setFriend(-1);
        }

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
        // A null pinyin leaves any value the reused contact already holds.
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

        // IP phone and UC service number arrive as URIs and are stored as their display numbers.
        contact.setIpPhone(StringUtil.getDisplayNumberFromURI(air.getIpPhone()));
        contact.setUcServiceNumber(StringUtil.getDisplayNumberFromURI(air.getUcServiceNumber()));

        // Stamps the local time of this conversion, not a time sent by the server.
        contact.setLastUpdateTime(System.currentTimeMillis());

        return contact;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.search";
    }

    /**
     * Fields default to zero, false and null until set, and are read only when build runs.
     */
    public static final class Builder implements IBuilder {
        private String account;

        private String fields;

        private String condition;

        private int pageCount;

        private int pageNo;

        private String queryField;

        private boolean queryCustom;

        private int searchFlag;

        private boolean showStatus;

        public Builder setAccount(String account) {
            this.account = account;
            return this;
        }

        public Builder setFields(String fields) {
            this.fields = fields;
            return this;
        }

        public Builder setCondition(String condition) {
            this.condition = condition;
            return this;
        }

        public Builder setPageCount(int pageCount) {
            this.pageCount = pageCount;
            return this;
        }

        /**
         * True only when the page number is 1.
         */
        public boolean isFirst() {
            return 1 == pageNo;
        }

        public Builder setPageNo(int pageNo) {
            this.pageNo = pageNo;
            return this;
        }

        public Builder setQueryField(String queryField) {
            this.queryField = queryField;
            return this;
        }

        public Builder setQueryCustom(boolean queryCustom) {
            this.queryCustom = queryCustom;
            return this;
        }

        public Builder setSearchFlag(int searchFlag) {
            this.searchFlag = searchFlag;
            return this;
        }

        public boolean isShowStatus() {
            return showStatus;
        }

        public Builder setShowStatus(boolean showStatus) {
            this.showStatus = showStatus;
            return this;
        }

        @Override
        public ArgMsg build() {
            // Page number must be at least 1 and page size must be 0 to 50; for example, page 0 or
            // a size of 51 throws.
            if (1 > pageNo || 0 > pageCount || 50 < pageCount) {
                throw new IllegalArgumentException("Invalid page.");
            }

            QueryCorpContacts msg = new QueryCorpContacts();
            // The flag is sent as the string "true" or "false".
            msg.setShow(String.valueOf(showStatus));
            msg.setQueryCustom(queryCustom);
            msg.setDepartment(UNKNOWN_DEPT);
            msg.setCondition(condition);
            msg.setPagecount(pageCount);
            msg.setPagenum(pageNo);
            msg.setUser(account);
            msg.setFields(fields);
            msg.setQueryField(queryField);
            msg.setSearchFlag(searchFlag);
            return msg;
        }
    }
}
