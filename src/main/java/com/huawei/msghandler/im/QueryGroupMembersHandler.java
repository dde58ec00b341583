/*
 * Handles the group-member query: it builds the outgoing request and turns the server's
 * acknowledgement into a broadcast. A reply is handled on a background thread. There,
 * parserMessage reads the group id and type from the ack and, on success, has parseMembers turn
 * each accepted item into a ConstGroupContact. The member list is then handed to the contact cache
 * and to ConstGroupManager. processMember finally posts a local broadcast on the same action that
 * getAction returns.
 */
package com.huawei.msghandler.im;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.os.ThreadTools;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.QueryGroupMembersResponseData;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.QueryGroupMembers;
import com.huawei.ecs.mip.msg.QueryGroupMembersAck;
import com.huawei.msghandler.ecs.IBuilder;
import com.huawei.utils.HanYuPinYin;

import java.util.ArrayList;
import java.util.Collection;

public class QueryGroupMembersHandler extends IpMessageHandler {

    /**
     * QUERY_TYPE and XMLNS are shared by getRequestData and Builder.build, so both produce the
     * same request shape.
     */
    private static final String QUERY_TYPE = "get";

    private static final String XMLNS = "http://jabber.org/protocol/disco#items";

	@Override
	public int cmdID() {
		return CmdCode.CC_QueryGroupMembers.value();
	}
	
	/**
	 * Fills the same fields as Builder.build, but without the builder's empty-group-id check.
	 */
	@Deprecated
    public static ArgMsg getRequestData(String groupId, String from, String owner, int groupType) {
        QueryGroupMembers qgm = new QueryGroupMembers();
        qgm.setTo(groupId);
        qgm.setFrom(from);
        qgm.setType(QUERY_TYPE);
        qgm.setOwner(owner);
        qgm.setQuery_xmlns(XMLNS);
        qgm.setGroupType(groupType);

        return qgm;
    }
	
	private static final String PROCESS_GROUP_MEMBER = "group_member";
	
	@Override
    public void onResponse(final BaseMsg msg) {
        // Parsing, the manager and cache updates, and the broadcast all run on a new thread named
        // by PROCESS_GROUP_MEMBER, not on the thread that delivered the ack.
        ThreadTools.start(new Runnable() {
            @Override
            public void run() {
                processMember(msg);
            }
		},  PROCESS_GROUP_MEMBER);
    }

	private void processMember(BaseMsg msg) {
		BaseResponseData resultData = parserMessage(msg);
        Intent intent = new Intent("com.huawei.espace.action.querymember");
        // parserMessage returns null only for a null message, so "result" 0 with no "data" means
        // no ack was received.
        if (resultData == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", resultData);
        }
        Dispatcher.postLocBroadcast(intent);
	}
    
    private BaseResponseData parserMessage(BaseMsg msg) {

        BaseResponseData resultData = null;
        if (msg != null) {
            resultData = new QueryGroupMembersResponseData(msg);

            // The cast assumes the handler only receives QueryGroupMembersAck for this command id.
            QueryGroupMembersAck qgmAck = (QueryGroupMembersAck) msg;
            String groupId = qgmAck.getFrom();
            int groupType = qgmAck.getGroupType();
            ((QueryGroupMembersResponseData) resultData).setGroupId(groupId);
            ((QueryGroupMembersResponseData) resultData).setGroupType(groupType);
            String type = qgmAck.getType();
            // The code maps to a status: "success" gives 0, "error" gives the ack's errid, and any
            // other type keeps -1 and skips the ConstGroupManager call.
            int code = -1;
            if ("success".equalsIgnoreCase(type)) {
                ArrayList<ConstGroupContact>members = parseMembers(qgmAck);
                ConstGroupManager.ins().handleQueryMembersSuccess(groupId, groupType, members, true);
                code = 0;
            } else {
                if ("error".equalsIgnoreCase(type)) {
                    code = qgmAck.errid();
                    // On error the manager gets a null member list and the false flag, instead of
                    // the parsed members.
                    ConstGroupManager.ins().handleQueryMembersSuccess(groupId, groupType, null, false);
                }
            }
            resultData.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, code));
        }
        return resultData;
    }
    
    private ArrayList<ConstGroupContact> parseMembers(QueryGroupMembersAck qgmAck) {
        ArrayList<ConstGroupContact> cgcs = new ArrayList<>();
        // Both calls are chained on getQuery without a null check, so the ack must carry a query
        // element.
        Collection<QueryGroupMembersAck.Query.Item> items = qgmAck.getQuery().getItems();
        if(items != null && !items.isEmpty()) {
            for(QueryGroupMembersAck.Query.Item item : items) {
                String contact = item.getJid();
                // Items with an empty jid or a nonzero type are skipped. Every kept contact
                // therefore gets join status 0 on the next lines.
                if(TextUtils.isEmpty(contact) || item.getType() != 0) {
                    continue;
                }
                ConstGroupContact cgc = new ConstGroupContact();
                cgc.setJoinStatus(item.getType());
                cgc.setEspaceNumber(contact);
                cgc.setName(item.getName());
                cgc.setNativeName(item.getNativeName());

                cgc.setBinderNumber(item.getBd());
                cgc.setDomain(item.getDomain());

                cgc.setOtherPhone(item.getOfficephone());
                cgc.setOtherPhone2(item.getPhone());
                cgc.setOriginMobile(item.getOriginMobile());
                cgc.setOriginOffice(item.getOriginOffice());
                cgc.setSoftClientExtPhone(item.getSoftClientExtPhone());
                cgc.setSoftClientExtPhoneDomain(item.getSoftClientExtPhoneDomain());

                cgc.setHomePhone(item.getHomePhone());
                cgc.setShowBindNum(item.getBdHideFlag());

                cgc.setMobile(item.getMobile());
                cgc.setMobile2(item.getM2());

                cgc.setSp1(item.getShortnumber());
                cgc.setSp2(item.getSp2());
                cgc.setSp3(item.getSp3());
                cgc.setSp4(item.getSp4());
                cgc.setSp5(item.getSp5());
                cgc.setSp6(item.getSp6());
                cgc.setSp1Domain(item.getSpDomain());
                cgc.setSp2Domain(item.getSp2Domain());
                cgc.setSp3Domain(item.getSp3Domain());
                cgc.setSp4Domain(item.getSp4Domain());
                cgc.setSp5Domain(item.getSp5Domain());
                cgc.setSp6Domain(item.getSp6Domain());

                cgc.setVoipNumber(item.getVoip());
                cgc.setVoipNumber2(item.getVoip2());
                cgc.setVoipNumber3(item.getVoip3());
                cgc.setVoipNumber4(item.getVoip4());
                cgc.setVoipNumber5(item.getVoip5());
                cgc.setVoipNumber6(item.getVoip6());
                cgc.setVoipDomain(item.getVoipDomain());
                cgc.setVoip2Domain(item.getVoip2Domain());

                cgc.setHead(item.getHeadid());
                // The native name is preferred for the pinyin key. For example, an empty native
                // name with name "Li" gives the pinyin of "Li", and if both are empty no pinyin is
                // set.
                String name = TextUtils.isEmpty(item.getNativeName()) ? item.getName() : item.getNativeName();
                if (!TextUtils.isEmpty(name)) {
                    cgc.setNamePinyin(HanYuPinYin.getPinyin(name));
                }
                cgcs.add(cgc);
            }
        }
        // Runs even when no item was accepted, so the cache is passed an empty list in that case.
        ContactCache.getIns().updateStrangers(cgcs);
        return cgcs;
    }

	@Override
	public String getAction() {
		return "com.huawei.espace.action.querymember";
	}

    /**
     * Builds the query request; build() copies the fields as they were set, and unset ones stay
     * null or 0.
     */
    public static final class Builder implements IBuilder {

        private String groupId;
        private int groupType;
        private String owner;
        private String from;

        public Builder setFrom(String from) {
            if (TextUtils.isEmpty(groupId)) {
                throw new IllegalArgumentException("Empty from");
            }
            this.from = from;
            return this;
        }

        /**
         * Rejects null or empty ids with IllegalArgumentException, so an empty group id never
         * reaches the request through this setter.
         */
        public Builder setGroupId(String groupId) {
            if (TextUtils.isEmpty(groupId)) {
                throw new IllegalArgumentException("Empty id");
            }
            this.groupId = groupId;
            return this;
        }

        public Builder setGroupType(int groupType) {
            this.groupType = groupType;
            return this;
        }

        public Builder setOwner(String owner) {
            this.owner = owner;
            return this;
        }

        @Override
        public ArgMsg build() {
            QueryGroupMembers qgm = new QueryGroupMembers();
            qgm.setTo(groupId);
            qgm.setGroupType(groupType);
            qgm.setOwner(owner);
            qgm.setFrom(from);
            qgm.setType(QUERY_TYPE);
            qgm.setQuery_xmlns(XMLNS);
            return qgm;
        }
    }
}
