/*
 * Extends the root error message with one short field, timeoutInfo. Each XML, JSON and dump method
 * first runs the superclass version and then handles timeoutInfo, so its value always follows the
 * inherited content. The class reports CmdCode.CC_OprMsg, the same code OprMsg uses.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

public class OprMsgAck extends RootErrorMsg {
	private static final long serialVersionUID = 2625724258006384284L;
	
	public static final CmdCode CMD_CODE;
	static {
		// Same command code as OprMsg, so getCmdCode alone does not tell this class and OprMsg
		// apart.
		CMD_CODE = CmdCode.CC_OprMsg;
	}

	private short timeoutInfo_;

	public short getTimeoutInfo() { return timeoutInfo_; }
	public void setTimeoutInfo(short var) { timeoutInfo_ = var; }
	
	/**
	 * ID used for timeoutInfo in the XML calls that follow the superclass's encoding and decoding.
	 */
	private static final int ID_TIMEOUTINFO = 3;
	
	private static final String NAME_TIMEOUTINFO = "timeoutInfo";
	
	private static final String VARNAME_TIMEOUTINFO = null;
	
	public void encodeOne(XmlOutputStream stream) {
		// The superclass content is written first, and decodeOne reads in the same order.
		super.encodeOne(stream);
		stream.field(ID_TIMEOUTINFO, NAME_TIMEOUTINFO, timeoutInfo_, VARNAME_TIMEOUTINFO);
	}

	public void decodeOne(XmlInputStream stream) throws XmlCodecException {
		super.decodeOne(stream);
		timeoutInfo_ = stream.field(ID_TIMEOUTINFO, NAME_TIMEOUTINFO, timeoutInfo_, VARNAME_TIMEOUTINFO);
	}

	public void encodeOne(JsonOutStream stream) {
		super.encodeOne(stream);
		stream.write(NAME_TIMEOUTINFO, timeoutInfo_);
	}

	public void decodeOne(JsonInStream stream) throws JsonCodecException {
		super.decodeOne(stream);
		timeoutInfo_ = stream.read(NAME_TIMEOUTINFO, timeoutInfo_);
	}

	public void dumpOne(Dumper dumper) {
		super.dumpOne(dumper);
		dumper.write(NAME_TIMEOUTINFO, timeoutInfo_);
	}

	public CmdCode getCmdCode() {
		return CMD_CODE;
	}

	public String getRootName() {
		return "root";
	}
}
