/*
 * Defines a notification message that carries a call ID and a short call result. It writes or
 * reads both values as XML fields, JSON keys or dump entries. Every codec method handles the ID
 * first and then the result. The decode methods store what the stream returns back into the same
 * fields that the encode methods read. The command code and the root name are fixed for every
 * instance.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.NotifyMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

public class CTDStateNotify extends NotifyMsg {
	/**
	 * Fixed serialization version; changing it stops instances serialized under the old value from
	 * deserializing.
	 */
	private static final long serialVersionUID = 953408773629119386L;

	public static final CmdCode CMD_CODE = CmdCode.CC_CTDStateNotify;

	public CTDStateNotify() {
		super();
	}

	///////////////////////////////////////////////////////////////////////////

	public int getCallID() {
		return callID_;
	}

	public void setCallID(int callID) {
		callID_ = callID;
	}

	public short getCallResult() {
		return callResult_;
	}

	public void setCallResult(short callResult) {
		callResult_ = callResult;
	}

	///////////////////////////////////////////////////////////////////////////

	private int callID_;
	private short callResult_;

	/**
	 * XML field numbers pair with the NAME_ constants below, but the JSON and dump methods use
	 * neither and write the lowercase keys "callID" and "callResult" instead.
	 */
	private static final int ID_CALLID = 1;
	private static final int ID_CALLRESULT = 2;

	private static final String NAME_CALLID = "CallID";
	private static final String NAME_CALLRESULT = "CallResult";

	private static final String VARNAME_CALLID = null;
	private static final String VARNAME_CALLRESULT = null;

	///////////////////////////////////////////////////////////////////////////

	@Override
	public void encodeOne(XmlOutputStream os) {
		os.field(ID_CALLID, NAME_CALLID, callID_, VARNAME_CALLID);
		os.field(ID_CALLRESULT, NAME_CALLRESULT, callResult_,
		        VARNAME_CALLRESULT);
	}

	@Override
	public void decodeOne(XmlInputStream is) throws XmlCodecException {
		// Each read is handed the field's current value, and its result replaces the field.
		callID_ = is.field(ID_CALLID, NAME_CALLID, callID_, VARNAME_CALLID);
		callResult_ = is.field(ID_CALLRESULT, NAME_CALLRESULT, callResult_,
		        VARNAME_CALLRESULT);
	}

	@Override
	public void encodeOne(JsonOutStream os) {
		os.write("callID", callID_);
		os.write("callResult", callResult_);
	}

	@Override
	public void decodeOne(JsonInStream is) throws JsonCodecException {
		callID_ = is.read("callID", callID_);
		callResult_ = is.read("callResult", callResult_);
	}

	@Override
	public void dumpOne(Dumper d) {
		d.write("callID", callID_);
		d.write("callResult", callResult_);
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
