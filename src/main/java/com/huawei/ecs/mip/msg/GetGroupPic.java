/*
 * Builds a request for a group's pictures as an ArgMsg carrying four values: action type, user,
 * group id and count. The values go out as XML fields with ids 1 to 4, as JSON keys and as dump
 * entries. They are read back in the same order, and each read receives the field's current value.
 * Unlike GetGroupInfoAck, none of the overrides call the superclass.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

public class GetGroupPic extends ArgMsg {
	private static final long serialVersionUID = 1660727956530563727L;

	public static final CmdCode CMD_CODE = CmdCode.CC_GetGroupPic;
	
	private static final int ID_ACTIONTYPE = 1;

	private static final String NAME_ACTIONTYPE = "ActionType";

	private static final String VARNAME_ACTIONTYPE = null;
	
	private static final int ID_USER = 2;

	private static final String NAME_USER = "user";

	private static final String VARNAME_USER = null;

	private static final int ID_GROUPID = 3;

	private static final String NAME_GROUPID = "groupId";

	private static final String VARNAME_GROUPID = null;
	
	private static final int ID_COUNT = 4;

	private static final String NAME_COUNT = "count";

	private static final String VARNAME_COUNT = null;
	
	/**
	 * Defaults to the literal "GetGroupPic", so a new request carries this action type unless
	 * setActionType changes it.
	 */
	private String actionType_ = "GetGroupPic";
	
	private String user_;

	private String groupId_;
	
	/**
	 * Defaults to 4, and that value is sent when setCount is never called.
	 */
	private int count_ = 4;
	
	public String getActionType() {
		return actionType_;
	}
	public void setActionType(String actionType) {
		actionType_ = actionType;
	}
	
	public String getUser() {
		return user_;
	}
	public void setUser(String user) {
		user_ = user;
	}

	public String getGroupId() {
		return groupId_;
	}
	public void setGroupId(String groupId) {
		groupId_ = groupId;
	}
	
	public int getCount() {
		return count_;
	}
	public void setCount(int count) {
		count_ = count;
	}

	/**
	 * Writes only these four fields, since there is no super call before them.
	 */
	@Override
	public void encodeOne(XmlOutputStream out) {
		out.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
		out.field(ID_USER, NAME_USER, user_, VARNAME_USER);
		out.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);
		out.field(ID_COUNT, NAME_COUNT, count_, VARNAME_COUNT);
	}

	@Override
	public void decodeOne(XmlInputStream in) throws XmlCodecException {
		actionType_ = in.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
		user_ = in.field(ID_USER, NAME_USER, user_, VARNAME_USER);
		groupId_ = in.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);
		count_ = in.field(ID_COUNT, NAME_COUNT, count_, VARNAME_COUNT);
	}
	
	// JSON uses a lower-case key for the action type, unlike the XML field name
	@Override
	public void encodeOne(JsonOutStream out) {
		out.write("actionType", actionType_);
		out.write(NAME_USER, user_);
		out.write(NAME_GROUPID, groupId_);
		out.write(NAME_COUNT, count_);
	}

	@Override
	public void decodeOne(JsonInStream in) throws JsonCodecException {
		// Reads the same "actionType" literal the JSON encoder writes, not NAME_ACTIONTYPE. Change
		// both literals together or JSON round trips lose the value.
		actionType_ = in.read("actionType", actionType_);
		user_ = in.read(NAME_USER, user_);
		groupId_ = in.read(NAME_GROUPID, groupId_);
		count_ = in.read(NAME_COUNT, count_);
	}
	
	@Override
	public void dumpOne(Dumper dumper) {
		// The dump label is also lower-case "actionType", matching the JSON key rather than the
		// XML field name.
		dumper.write("actionType", actionType_);
		dumper.write("user", user_);
		dumper.write("groupId", groupId_);
		dumper.write("count", count_);
	}	

	@Override
	public CmdCode getCmdCode() {
		return CMD_CODE;
	}

	@Override
	public String getRootName() {
		return "root";
	}
}
