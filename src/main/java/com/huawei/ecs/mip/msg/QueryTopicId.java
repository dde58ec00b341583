/*
 * Defines a request that asks for topic IDs on behalf of a user, carrying an action-type string,
 * the user, and a count. The XML, JSON and dump methods each handle the same three fields in the
 * same order.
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

/**
 * Request message built on ArgMsg and serialized under the XML root element "root".
 */
public class QueryTopicId extends ArgMsg {
	private static final long serialVersionUID = 4041466188724408463L;
	public static final CmdCode CMD_CODE = CmdCode.CC_QueryTopicId;
	/**
	 * Preset to "QueryTopicId", so a newly built request sends that value unless setActionType
	 * replaces it.
	 */
	private String actionType_ = "QueryTopicId";
	private String user_;
	/**
	 * Preset to 100; an encode without calling setCount sends 100, and a decode passes 100 as the
	 * current value.
	 */
	private int count_ = 100;
	private static final int ID_ACTIONTYPE = 1;
	private static final String NAME_ACTIONTYPE = "ActionType";
	private static final String VARNAME_ACTIONTYPE = null;
	private static final int ID_USER = 2;
	private static final String NAME_USER = "user";
	private static final String VARNAME_USER = null;
	private static final int ID_COUNT = 3;
	private static final String NAME_COUNT = "count";
	private static final String VARNAME_COUNT = null;

	public String getActionType() {
		return actionType_;
	}
	public void setActionType(String value) {
		actionType_ = value;
	}
	public String getUser() {
		return user_;
	}
	public void setUser(String value) {
		user_ = value;
	}
	public int getCount() {
		return count_;
	}
	public void setCount(int value) {
		count_ = value;
	}
	/**
	 * No super.encodeOne call is made here, so this method writes only actionType, user and count.
	 */
	public void encodeOne(XmlOutputStream os) {
		os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
		os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
		os.field(ID_COUNT, NAME_COUNT, Integer.valueOf(count_), VARNAME_COUNT);
	}
	/**
	 * Each field is replaced by the stream's result, with count_ unboxed from the returned
	 * Integer.
	 */
	public void decodeOne(XmlInputStream is) throws XmlCodecException {
		actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
		user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
		count_ = is.field(ID_COUNT, NAME_COUNT, Integer.valueOf(count_), VARNAME_COUNT);
	}
	
	// JSON and dump use a lower-case key, unlike the XML element name
	public void encodeOne(JsonOutStream os) {
		os.write("actionType", actionType_);
		os.write(NAME_USER, user_);
		os.write(NAME_COUNT, Integer.valueOf(count_));
	}
	public void decodeOne(JsonInStream is) throws JsonCodecException {
		actionType_ = is.read("actionType", actionType_);
		user_ = is.read(NAME_USER, user_);
		count_ = is.read(NAME_COUNT, Integer.valueOf(count_));
	}
	
	/**
	 * Dumps count_ as a raw int, under the same keys the JSON methods use.
	 */
	public void dumpOne(Dumper dp) {
		dp.write("actionType", actionType_);
		dp.write(NAME_USER, user_);
		dp.write(NAME_COUNT, count_);
	}
	@Override
	public CmdCode getCmdCode() {
		return CMD_CODE;
	}
	public String getRootName() {
		return "root";
	}
}
