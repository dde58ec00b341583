/*
 * Defines the reply to a call report. It adds no fields of its own, and each codec and dump method
 * only delegates to RootErrorMsg, so its encoded content is whatever that base class writes.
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

public class CallReportAck extends RootErrorMsg {
	private static final long serialVersionUID = 3536782626001686416L;

	/**
	 * Reuses CC_CallReport, the code CallReport also returns, so the command code alone does not
	 * separate the report from its reply.
	 */
	public static final CmdCode CMD_CODE = CmdCode.CC_CallReport;

	public CallReportAck() {
		super();
	}

	@Override
	public void encodeOne(XmlOutputStream os) {
		super.encodeOne(os);
	}

	@Override
	public void decodeOne(XmlInputStream is) throws XmlCodecException {
		super.decodeOne(is);
	}

	@Override
	public void encodeOne(JsonOutStream os) {
		super.encodeOne(os);
	}

	@Override
	public void decodeOne(JsonInStream is) throws JsonCodecException {
		super.decodeOne(is);
	}

	@Override
	public void dumpOne(Dumper d) {
		super.dumpOne(d);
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
