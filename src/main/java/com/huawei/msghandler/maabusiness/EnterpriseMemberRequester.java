/*
 * Sends a paged query for the members of one enterprise department and broadcasts the parsed
 * result as a local Intent. The nested Builder checks the page arguments and builds the
 * QueryCorpContacts message. sendRequest records the department, whether the page is the first one
 * and whether a search condition was given, then hands off to EcsRequester. onResponse turns the
 * ack into a QueryMemberResp holding one PersonalContact per record and tags it with those
 * recorded values. Because the tags live in instance fields, each response is tagged with whatever
 * the latest sendRequest call stored.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ExecuteResult;
import com.huawei.data.QueryMemberResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryCorpContacts;
import com.huawei.ecs.mip.msg.QueryCorpContactsAck;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.msghandler.ecs.IBuilder;

import java.util.ArrayList;
import java.util.Collection;

public class EnterpriseMemberRequester extends EcsRequester
{
    /**
     * Shared state between sendRequest and onResponse: set from the outgoing request and copied
     * onto the parsed response. A second sendRequest before the first response arrives overwrites
     * it, together with isFirstPage and isSearch.
     */
    private int departmentId;

    private boolean isFirstPage;

    private boolean isSearch;

    @Override
    public ExecuteResult sendRequest(BaseMsg message)
    {
        QueryCorpContacts querycorpContacts = (QueryCorpContacts)message;
        // Integer.parseInt throws NumberFormatException unless the department string is a decimal
        // integer. Builder writes it with String.valueOf(int), so any value it builds parses back
        // to the same number, e.g. 42 becomes "42" and then 42 again.
        departmentId = Integer.parseInt(querycorpContacts.getDepartment());
        int pageNum = querycorpContacts.getPagenum();
        // Page numbers start at 1 (Builder rejects anything lower), so only page 1 counts as the
        // first page. Page 2 gives false.
        isFirstPage = pageNum == 1;
        // Any non-empty condition marks the query as a search. A null condition counts as no search.
        isSearch = querycorpContacts.getCondition() != null && !querycorpContacts.getCondition().equals("");
        return super.sendRequest(message);
    }

    @Override
    public void onResponse(BaseMsg message)
    {
        Intent intent = new Intent(getAction());

        // A null message posts result 0 with no data extra. Otherwise the broadcast carries result
        // 1 and the parsed response, tagged with the values sendRequest stored.
        if (message == null)
        {
            intent.putExtra("result", 0);
        }
        else
        {
            intent.putExtra("result", 1);
            QueryMemberResp member = parseMessage(message);
            member.setDepartmentId(departmentId);
            member.setFirstPage(isFirstPage);
            member.setSearch(isSearch);
            intent.putExtra("data", member);
        }

        Dispatcher.postLocBroadcast(intent);
    }

    private QueryMemberResp parseMessage(BaseMsg message)
    {
        QueryMemberResp response = new QueryMemberResp(message);
        // Assumes every non-null reply is a QueryCorpContactsAck. Any other type fails this cast
        // with ClassCastException.
        QueryCorpContactsAck queryCorp = (QueryCorpContactsAck)message;
        short status = queryCorp.getRetval();
        // The raw retval is mapped to a status through the MAA response-code table. The
        // description and total count are copied whatever the status is.
        response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, status));
        response.setDesc(queryCorp.getDesc());
        response.setCount(queryCorp.getTotal());
        // The member list is filled only when retval is 0. For any other status it is left as
        // QueryMemberResp's default.
        if (status == 0)
        {
            response.setMemberList(parseEntAddrRecords(queryCorp.getEntAddrRecord()));
        }

        return response;
    }

    private ArrayList<PersonalContact> parseEntAddrRecords(Collection<QueryCorpContactsAck.EntAddrRecord> entAddrRecords)
    {
        // Null and empty input both give a fresh empty list rather than null. A successful reply
        // with no records therefore still sets an iterable member list.
        if (entAddrRecords == null || entAddrRecords.isEmpty())
        {
            return new ArrayList<PersonalContact>();
        }

        ArrayList<PersonalContact> memberList = new ArrayList<PersonalContact>();
        for (QueryCorpContactsAck.EntAddrRecord entAddrRecord : entAddrRecords)
        {
            // Builds one contact per record, in the order the collection iterates. Duplicates are
            // not merged.
            memberList.add(doUpdateEnterpriseContact(entAddrRecord));
        }

        return memberList;
    }

    /**
     * Builds a new PersonalContact from one record by copying its fields one to one. Several names
     * differ between the two sides, so check the pairs before editing: phone goes to otherPhone2,
     * officephone to otherPhone, shortphone to sp1, bindno to binderNumber, timezone to
     * timeZoneDisplayName and bindnoHideFlag to showBindNum.
     */
    private PersonalContact doUpdateEnterpriseContact(QueryCorpContactsAck.EntAddrRecord entAddrRecord)
    {
        String espaceNumber = entAddrRecord.getESpaceNumber();
        PersonalContact ect = new PersonalContact();
        ect.setEspaceNumber(espaceNumber);
        
        // Every contact from this query gets friend value -1, whatever the record holds.
        ect.setFriend(-1);
        ect.setHead(entAddrRecord.getHeadid());
        ect.setDomain(entAddrRecord.getDomain());
        ect.setName(entAddrRecord.getName());
        ect.setSex(entAddrRecord.getSex());
        ect.setOtherPhone2(entAddrRecord.getPhone());
        ect.setNativeName(entAddrRecord.getNativeName());
        ect.setMobile(entAddrRecord.getMobile());
        ect.setFax(entAddrRecord.getFax());
        ect.setEmail(entAddrRecord.getEmail());
        ect.setSp1(entAddrRecord.getShortphone());
        ect.setOtherPhone(entAddrRecord.getOfficephone());
        ect.setBinderNumber(entAddrRecord.getBindno());
        ect.setDepartmentName(entAddrRecord.getDeptname());
        ect.setSignature(entAddrRecord.getSignature());
        ect.setAddress(entAddrRecord.getAddress());
        ect.setOriginMobile(entAddrRecord.getOriginMobile());
        ect.setOriginOffice(entAddrRecord.getOriginOffice());

        ect.setVoipNumber(entAddrRecord.getVoip());
        ect.setVoipNumber2(entAddrRecord.getVoip2());

        ect.setPosition(entAddrRecord.getPosition());
        ect.setPostalcode(entAddrRecord.getPostalcode());
        ect.setHomepage(entAddrRecord.getHomepage());
        ect.setDeptDesc(entAddrRecord.getDeptDesc());
        ect.setStaffNo(entAddrRecord.getStaffNo());
        ect.setNotesMail(entAddrRecord.getNotesMail());

        ect.setOtherInfo(entAddrRecord.getOtherInfo());
        ect.setContact(entAddrRecord.getContact());
        ect.setDisplayName(entAddrRecord.getDisplayName());
        ect.setForeignName(entAddrRecord.getForeignName());
        ect.setRoom(entAddrRecord.getRoom());
        ect.setDeptDescEnglish(entAddrRecord.getDeptDescEnglish());
        ect.setTimeZoneDisplayName(entAddrRecord.getTimezone());
        // Only a non-null pinyin overwrites the contact. When the record has none, the value
        // PersonalContact set itself is kept.
        if (null != entAddrRecord.getSimplifiedPinyin()) {
            ect.setSimplifiedPinyin(entAddrRecord.getSimplifiedPinyin());
        }
        ect.setTimezoneValue(entAddrRecord.getTimezoneValue());
        ect.setHomePhone(entAddrRecord.getHomePhone());
        ect.setSp2(entAddrRecord.getSp2());
        ect.setSp2Domain(entAddrRecord.getSp2Domain());
        ect.setSoftClientExtPhone(entAddrRecord.getSoftClientExtPhone());
        ect.setSoftClientExtPhoneDomain(entAddrRecord.getSoftClientExtPhoneDomain());
        ect.setShowBindNum(entAddrRecord.getBindnoHideFlag());
        ect.setSp3(entAddrRecord.getSp3());
        ect.setSp4(entAddrRecord.getSp4());
        ect.setSp5(entAddrRecord.getSp5());
        ect.setSp6(entAddrRecord.getSp6());
        ect.setSp3Domain(entAddrRecord.getSp3Domain());
        ect.setSp4Domain(entAddrRecord.getSp4Domain());
        ect.setSp5Domain(entAddrRecord.getSp5Domain());
        ect.setSp6Domain(entAddrRecord.getSp6Domain());
        ect.setVoipNumber3(entAddrRecord.getVoip3());
        ect.setVoipNumber4(entAddrRecord.getVoip4());
        ect.setVoipNumber5(entAddrRecord.getVoip5());
        ect.setVoipNumber6(entAddrRecord.getVoip6());
        
        // The stamp is the local clock at parse time, not a time sent by the server.
        ect.setLastUpdateTime(System.currentTimeMillis());
        return ect;
    }

    @Override
    public String getAction()
    {
        // onResponse builds its broadcast Intent from this action.
        return "com.huawei.espace.service.querymember";
    }

    /**
     * Unset fields keep Java defaults: null strings, 0 ints and false booleans. pageNo therefore
     * starts at 0, and build throws unless setPageNo is called with 1 or more.
     */
    public static final class Builder implements IBuilder
    {
        private String user;

        private int departmentId;

        private String condition;

        private String fields;

        private int pageCount;

        private int pageNo;

        private boolean queryCustom;

        private String queryField;

        private int searchFlag;

        private boolean showStatus;

        public Builder setUser(String user)
        {
            this.user = user;
            return this;
        }

        public Builder setDepartmentId(int departmentId)
        {
            this.departmentId = departmentId;
            return this;
        }

        public Builder setCondition(String condition)
        {
            this.condition = condition;
            return this;
        }

        public Builder setFields(String fields)
        {
            this.fields = fields;
            return this;
        }

        public Builder setPageCount(int pageCount)
        {
            this.pageCount = pageCount;
            return this;
        }

        public Builder setPageNo(int pageNo)
        {
            this.pageNo = pageNo;
            return this;
        }

        public Builder setQueryCustom(boolean queryCustom)
        {
            this.queryCustom = queryCustom;
            return this;
        }

        public Builder setQueryField(String queryField)
        {
            this.queryField = queryField;
            return this;
        }

        public Builder setSearchFlag(int searchFlag)
        {
            this.searchFlag = searchFlag;
            return this;
        }

        public Builder setShowStatus(boolean showStatus)
        {
            this.showStatus = showStatus;
            return this;
        }

        /**
         * Checks the page first, so no message is built from bad paging. pageNo must be at least 1
         * and pageCount must be from 0 to 50 inclusive. For example, pageNo 1 with pageCount 50
         * passes, while pageNo 0 or pageCount 51 throws IllegalArgumentException. No other field
         * is checked, so null strings are passed through as they are.
         */
        @Override
        public ArgMsg build()
        {
            // page conditions restriction.
            if (1 > pageNo || 0 > pageCount
                    || 50 < pageCount)
            {
                throw new IllegalArgumentException("Invalid page.");
            }

            QueryCorpContacts querycorpContacts = new QueryCorpContacts();
            querycorpContacts.setUser(user);
            // The department goes out as a decimal string and showStatus as "true" or "false".
            querycorpContacts.setDepartment(String.valueOf(departmentId));
            querycorpContacts.setShow(String.valueOf(showStatus));
            querycorpContacts.setQueryCustom(queryCustom);
            querycorpContacts.setCondition(condition);
            querycorpContacts.setPagecount(pageCount);
            querycorpContacts.setPagenum(pageNo);
            querycorpContacts.setFields(fields);
            querycorpContacts.setQueryField(queryField);
            querycorpContacts.setSearchFlag(searchFlag);

            return querycorpContacts;
        }
    }
}
