/*
 * Holds the reply to SelectSite, which adds no fields of its own and relies on the fields
 * inherited from RootErrorMsg. Every codec and dump override only delegates to the superclass. It
 * reports the same CmdCode, CC_SelectSite, as the request.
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

/**
 * 选择节点返回
 */
public class SelectSiteAck extends RootErrorMsg {

	private static final long serialVersionUID = 2810295673277885590L;

	/**
	 * 消息码
	 */
	public static final CmdCode CMD_CODE = CmdCode.CC_SelectSite;

	@Override
	public void encodeOne(XmlOutputStream xos) {
		// The encode and decode overrides add nothing beyond the superclass.
		super.encodeOne(xos);
	}

	@Override
	public void decodeOne(XmlInputStream xis) throws XmlCodecException {
		super.decodeOne(xis);
	}

	@Override
	public void encodeOne(JsonOutStream jos) {
		super.encodeOne(jos);
	}

	@Override
	public void decodeOne(JsonInStream jis) throws JsonCodecException {
		super.decodeOne(jis);
	}

	@Override
	public void dumpOne(Dumper dumper) {
		super.dumpOne(dumper);
	}

	@Override
	public String getRootName() {
		// Same root name as SelectSite.
		return "root";
	}

	@Override
	public CmdCode getCmdCode() {
		return CMD_CODE;
	}

	public SelectSiteAck() {
	}
}
