/*
 * Holds a select-site request with four text fields: action type, from, site and conference id. It
 * encodes and decodes them as XML or JSON and writes them to a Dumper. None of its codec methods
 * call super, so only these four fields take part, always in the order action type, from, site,
 * confid. The XML path names the first field "ActionType", but the JSON and dump paths use the
 * literal "actionType". That means the key differs between the two formats.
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
 * 选择节点
 */
public class SelectSite extends ArgMsg {

	private static final long serialVersionUID = 2810365349005601942L;

	/**
	 * 消息码
	 */
	public static final CmdCode CMD_CODE = CmdCode.CC_SelectSite;

	/**
	 * elemetn name: ActionType
	 */
	private static final String NAME_ACTIONTYPE = "ActionType";
	/**
	 * Null, and passed unchanged as the last argument of the XML field calls, as are the other
	 * VARNAME constants here.
	 */
	private static final String VARNAME_ACTIONTYPE = null;
	private static final int ID_ACTIONTYPE = 1;

	/**
	 * elemetn name: from
	 */
	private static final String NAME_FROM = "from";
	private static final String VARNAME_FROM = null;
	private static final int ID_FROM = 2;

	/**
	 * elemetn name: site
	 */
	private static final String NAME_SITE = "site";
	private static final String VARNAME_SITE = null;
	private static final int ID_SITE = 3;

	/**
	 * elemetn name: confid
	 */
	private static final String NAME_CONFID = "confid";
	private static final String VARNAME_CONFID = null;
	private static final int ID_CONFID = 4;

	private String confid_;
	private String from_;
	private String site_;

	/**
	 * Starts as "SelectSite", so an encoded message carries that value unless setActionType or a
	 * decode replaces it.
	 */
	private String actionType_ = "SelectSite";

	public String getActionType() {
		return this.actionType_;
	}

	public void setActionType(String actionType) {
		this.actionType_ = actionType;
	}

	public String getFrom() {
		return this.from_;
	}

	public void setFrom(String from) {
		this.from_ = from;
	}

	public String getSite() {
		return this.site_;
	}

	public void setSite(String site) {
		this.site_ = site;
	}

	public String getConfid() {
		return this.confid_;
	}

	public void setConfid(String confid) {
		this.confid_ = confid;
	}

	@Override
	public void encodeOne(XmlOutputStream xos) {
		// The XML ids run from 1 to 4 in the same order as the JSON, decode and dump calls.
		xos.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, this.actionType_, VARNAME_ACTIONTYPE);
		xos.field(ID_FROM, NAME_FROM, this.from_, VARNAME_FROM);
		xos.field(ID_SITE, NAME_SITE, this.site_, VARNAME_SITE);
		xos.field(ID_CONFID, NAME_CONFID, this.confid_, VARNAME_CONFID);
	}

	@Override
	public void decodeOne(XmlInputStream xis) throws XmlCodecException {
		this.actionType_ = xis.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, this.actionType_, VARNAME_ACTIONTYPE);
		this.from_ = xis.field(ID_FROM, NAME_FROM, this.from_, VARNAME_FROM);
		this.site_ = xis.field(ID_SITE, NAME_SITE, this.site_, VARNAME_SITE);
		this.confid_ = xis.field(ID_CONFID, NAME_CONFID, this.confid_, VARNAME_CONFID);
	}

	@Override
	public void encodeOne(JsonOutStream jos) {
		// The JSON key is the literal "actionType", not NAME_ACTIONTYPE ("ActionType"), so the two
		// formats use different keys for this field.
		jos.write("actionType", this.actionType_);
		jos.write(NAME_FROM, this.from_);
		jos.write(NAME_SITE, this.site_);
		jos.write(NAME_CONFID, this.confid_);
	}

	@Override
	public void decodeOne(JsonInStream jis) throws JsonCodecException {
		// Reads the same lowercase key that encodeOne writes; a decode that finds no value stores
		// whatever the stream returns for the current value.
		this.actionType_ = jis.read("actionType", this.actionType_);
		this.from_ = jis.read(NAME_FROM, this.from_);
		this.site_ = jis.read(NAME_SITE, this.site_);
		this.confid_ = jis.read(NAME_CONFID, this.confid_);
	}

	@Override
	public void dumpOne(Dumper dumper) {
		dumper.write("actionType", this.actionType_);
		dumper.write(NAME_FROM, this.from_);
		dumper.write(NAME_SITE, this.site_);
		dumper.write(NAME_CONFID, this.confid_);
	}

	@Override
	public CmdCode getCmdCode() {
		// The same code that SelectSiteAck returns.
		return CMD_CODE;
	}

	@Override
	public String getRootName() {
		return "root";
	}
}
