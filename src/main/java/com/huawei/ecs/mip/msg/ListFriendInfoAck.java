/*
 * Models the message for command code CC_ListFriendInfo: an iq root with to and type attributes
 * and a nested query element, whose Query type holds one contact's details as strings. The XML
 * encode and decode methods, the JSON encode and decode methods, and dumpOne all call the
 * superclass first and then handle this class's own members in a fixed order, so base-class
 * content always comes before the subclass's. The outer class and Query follow the same pattern,
 * and the outer methods pass Query.class so the stream knows the type of the nested object.
 * getErrorQuery hands the nested Query to QueryErrorMsg as its ErrorQuery, which links the two
 * classes.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.ErrorQuery;
import com.huawei.ecs.mip.common.QueryErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * QueryErrorMsg reads its error details through getErrorQuery, and here they come from the nested
 * Query. On a fresh instance query_ starts null, so getErrorQuery returns null until a query is
 * set or decoded.
 */
public class ListFriendInfoAck extends QueryErrorMsg
{
	/**
	 * Fixed serialization version for instances of this class; the nested Query keeps its own
	 * separate value.
	 */
	private static final long serialVersionUID = 5263927424418240505L;

	/**
	 * getCmdCode returns this constant, so every instance reports the same command code whatever
	 * its contents.
	 */
	public static final CmdCode CMD_CODE = CmdCode.CC_ListFriendInfo;

	/**
	 * Each member has three constants. The numeric ID is used only by the XML stream. The NAME is
	 * the key in XML, JSON and dumps. The VARNAME is null for every member here. In the outer
	 * class the IDs run from 1 to 3.
	 */
	private static final int ID_TO = 1;
	private static final String NAME_TO = "to";
	private static final String VARNAME_TO = null;

	private static final int ID_TYPE = 2;
	private static final String NAME_TYPE = "type";
	private static final String VARNAME_TYPE = null;

	private static final int ID_QUERY = 3;
	private static final String NAME_QUERY = "query";
	private static final String VARNAME_QUERY = null;

	/**
	 * When encoded to XML, to_ and type_ become attributes of the iq root and query_ becomes a
	 * child element of type Query.
	 */
	private String to_;
	private String type_;
	private Query query_;

	public String getTo()
	{
		return to_;
	}

	public void setTo(String to)
	{
		to_ = to;
	}

	/**
	 * Overrides the superclass getter, so code holding a base-class reference gets the value taken
	 * from the type attribute rather than any inherited one.
	 */
	@Override
	public String getType()
	{
		return type_;
	}

	public void setType(String type)
	{
		type_ = type;
	}

	public Query getQuery()
	{
		return query_;
	}

	public void setQuery(Query query)
	{
		query_ = query;
	}

	/**
	 * The superclass content is written first, then the two attributes, then the query child;
	 * decodeOne reads them back in the same order.
	 */
	@Override
	public void encodeOne(XmlOutputStream xos)
	{
		super.encodeOne(xos);

		// The ID and name pair given here must match the pair used in decodeOne, or a round trip
		// will not find the value.
		xos.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
		xos.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
		xos.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY, Query.class);
	}

	@Override
	public void decodeOne(XmlInputStream xis)
		throws XmlCodecException
	{
		// Each read is passed the field's current value as its fallback argument. A decode on a
		// reused instance therefore starts from whatever the instance already held, not from null.
		super.decodeOne(xis);

		to_ = xis.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
		type_ = xis.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
		// A missing element keeps the current query_ value.
		query_ = xis.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY, Query.class);
	}

	/**
	 * JSON output is keyed by NAME only, and the numeric IDs and VARNAMEs are not used. Renaming a
	 * NAME constant therefore changes the JSON key as well as the XML name.
	 */
	@Override
	public void encodeOne(JsonOutStream jos)
	{
		super.encodeOne(jos);

		jos.write(NAME_TO, to_);
		jos.write(NAME_TYPE, type_);
		// Query.class gives the stream the declared type under which the nested object is written.
		jos.write(NAME_QUERY, query_, Query.class);
	}

	@Override
	public void decodeOne(JsonInStream jis)
		throws JsonCodecException
	{
		// The order mirrors the JSON encoder: base content first, then to, type and query, each
		// read with the current field value as fallback.
		super.decodeOne(jis);

		to_ = jis.read(NAME_TO, to_);
		type_ = jis.read(NAME_TYPE, type_);
		query_ = jis.read(NAME_QUERY, query_, Query.class);
	}

	/**
	 * Produces a readable listing under the same names as the codecs, with base content first;
	 * query_ is passed in as an object rather than flattened here.
	 */
	@Override
	public void dumpOne(Dumper dumper)
	{
		super.dumpOne(dumper);

		dumper.write(NAME_TO, to_);
		dumper.write(NAME_TYPE, type_);
		dumper.write(NAME_QUERY, query_);
	}

	/**
	 * Query extends ErrorQuery, so the nested query element is itself the error carrier that
	 * QueryErrorMsg looks at.
	 */
	@Override
	public ErrorQuery getErrorQuery()
	{
		return getQuery();
	}

	@Override
	public CmdCode getCmdCode()
	{
		return CMD_CODE;
	}

	/**
	 * Root element name for the XML form; the nested Query reports query for its own element.
	 */
	@Override
	public String getRootName()
	{
		return "iq";
	}

	/**
	 * Holds one contact's details as eighteen string members. In XML each is an attribute of the
	 * query element, and in JSON each is a key of the nested object. Every member is plain text
	 * with no parsing or validation, so numbers such as mobile or staffNo keep whatever format the
	 * sender used.
	 */
	public static class Query extends ErrorQuery
	{
		private static final long serialVersionUID = 5275685811323905408L;

		/**
		 * IDs in this class run from 3 to 20 with no gaps. A new member would take 21 and must
		 * also be added to the XML encoder and decoder, the JSON encoder and decoder, and the
		 * dumper.
		 */
		private static final int ID_JID = 3;
		private static final String NAME_JID = "jid";
		private static final String VARNAME_JID = null;
		private String jid_;

		private static final int ID_NAME = 4;
		private static final String NAME_NAME = "name";
		private static final String VARNAME_NAME = null;
		private String name_;

		private static final int ID_UCNUMBER = 5;
		private static final String NAME_UCNUMBER = "ucNumber";
		private static final String VARNAME_UCNUMBER = null;
		private String ucNumber_;

		private static final int ID_STAFFNO = 6;
		private static final String NAME_STAFFNO = "staffNo";
		private static final String VARNAME_STAFFNO = null;
		private String staffNo_;

		private static final int ID_SEX = 7;
		private static final String NAME_SEX = "sex";
		private static final String VARNAME_SEX = null;
		private String sex_;

		private static final int ID_MOBILE = 8;
		private static final String NAME_MOBILE = "mobile";
		private static final String VARNAME_MOBILE = null;
		private String mobile_;

		private static final int ID_PHONE = 9;
		private static final String NAME_PHONE = "phone";
		private static final String VARNAME_PHONE = null;
		private String phone_;

		private static final int ID_FAX = 10;
		private static final String NAME_FAX = "fax";
		private static final String VARNAME_FAX = null;
		private String fax_;

		private static final int ID_EMAIL = 11;
		private static final String NAME_EMAIL = "email";
		private static final String VARNAME_EMAIL = null;
		private String email_;

		private static final int ID_SHORTPHONE = 12;
		private static final String NAME_SHORTPHONE = "shortphone";
		private static final String VARNAME_SHORTPHONE = null;
		private String shortphone_;

		private static final int ID_BINDNO = 13;
		private static final String NAME_BINDNO = "bindno";
		private static final String VARNAME_BINDNO = null;
		private String bindno_;
		
		private static final int ID_DEPTNAME = 14;
		private static final String NAME_DEPTNAME = "deptname";
		private static final String VARNAME_DEPTNAME = null;
		private String deptname_;
		
		
		private static final int ID_NICKNAME = 15;
		private static final String NAME_NICKNAME = "nickname";
		private static final String VARNAME_NICKNAME = null;
		private String nickname_;

		
		
		private static final int ID_SIGNATURE = 16;
		private static final String NAME_SIGNATURE = "signature";
		private static final String VARNAME_SIGNATURE = null;
		private String signature_;
		
		
		
		private static final int ID_ADDRESS = 17;
		private static final String NAME_ADDRESS = "address";
		private static final String VARNAME_ADDRESS = null;
		private String address_;
		
		
		
		
		private static final int ID_NATIVENAME = 18;
		private static final String NAME_NATIVENAME = "nativeName";
		private static final String VARNAME_NATIVENAME = null;
		private String nativeName_;
		
		private static final int ID_ORIGINMOBILE = 19;
		private static final String NAME_ORIGINMOBILE = "originMobile";
		private static final String VARNAME_ORIGINMOBILE = null;
		private String originMobile_;
		
		private static final int ID_ORIGINOFFICE = 20;
		private static final String NAME_ORIGINOFFICE = "originOffice";
		private static final String VARNAME_ORIGINOFFICE = null;
		private String originOffice_;
		
		public String getJid()
		{
			return jid_;
		}

		public void setJid(String jid)
		{
			jid_ = jid;
		}

		public String getName()
		{
			return name_;
		}

		public void setName(String name)
		{
			name_ = name;
		}

		public String getUcNumber()
		{
			return ucNumber_;
		}

		public void setUcNumber(String ucNumber)
		{
			ucNumber_ = ucNumber;
		}

		public String getStaffNo()
		{
			return staffNo_;
		}

		public void setStaffNo(String staffNo)
		{
			staffNo_ = staffNo;
		}

		public String getSex()
		{
			return sex_;
		}

		public void setSex(String sex)
		{
			sex_ = sex;
		}

		public String getMobile()
		{
			return mobile_;
		}

		public void setMobile(String mobile)
		{
			mobile_ = mobile;
		}

		public String getPhone()
		{
			return phone_;
		}

		public void setPhone(String phone)
		{
			phone_ = phone;
		}

		public String getFax()
		{
			return fax_;
		}

		public void setFax(String fax)
		{
			fax_ = fax;
		}

		public String getEmail()
		{
			return email_;
		}

		public void setEmail(String email)
		{
			email_ = email;
		}

		public String getShortphone()
		{
			return shortphone_;
		}

		public void setShortphone(String shortphone)
		{
			shortphone_ = shortphone;
		}
		
		public String getBindno()
		{
			return bindno_;
		}

		public void setBindno(String bindno)
		{
			bindno_ = bindno;
		}
		public String getDeptname()
		{
			return deptname_;
		}

		public void setDeptname(String deptname)
		{
			deptname_ = deptname;
		}

		public String getNickname() {
			return nickname_;
		}

		public void setNickname(String nickname) {
			this.nickname_ = nickname;
		}

		public String getSignature() {
			return signature_;
		}

		public void setSignature(String signature) {
			this.signature_ = signature;
		}

		public String getAddress() {
			return address_;
		}

		public void setAddress(String address) {
			this.address_ = address;
		}

		public String getNativeName() {
			return nativeName_;
		}

		public void setNativeName(String nativeName) {
			this.nativeName_ = nativeName;
		}

		public String getOriginMobile() {
			return originMobile_;
		}

		public void setOriginMobile(String originMobile) {
			this.originMobile_ = originMobile;
		}

		public String getOriginOffice() {
			return originOffice_;
		}

		public void setOriginOffice(String originOffice) {
			this.originOffice_ = originOffice;
		}

		/**
		 * jid and ucNumber are the only attributes written without the trailing true argument that
		 * every other member passes. The JSON writer and the dumper use the same split, so a new
		 * member should make the same choice in all three.
		 */
		@Override
		public void encodeOne(XmlOutputStream xos)
		{
			super.encodeOne(xos);

			xos.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
			xos.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME, true);
			xos.attr(ID_UCNUMBER, NAME_UCNUMBER, ucNumber_, VARNAME_UCNUMBER);
			xos.attr(ID_STAFFNO, NAME_STAFFNO, staffNo_, VARNAME_STAFFNO, true);
			xos.attr(ID_SEX, NAME_SEX, sex_, VARNAME_SEX, true);
			xos.attr(ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE, true);
			xos.attr(ID_PHONE, NAME_PHONE, phone_, VARNAME_PHONE, true);
			xos.attr(ID_FAX, NAME_FAX, fax_, VARNAME_FAX, true);
			xos.attr(ID_EMAIL, NAME_EMAIL, email_, VARNAME_EMAIL, true);
			xos.attr(ID_SHORTPHONE, NAME_SHORTPHONE, shortphone_, VARNAME_SHORTPHONE, true);
			xos.attr(ID_BINDNO, NAME_BINDNO, bindno_, VARNAME_BINDNO, true);
			xos.attr(ID_DEPTNAME, NAME_DEPTNAME, deptname_, VARNAME_DEPTNAME, true);
			xos.attr(ID_NICKNAME, NAME_NICKNAME, nickname_, VARNAME_NICKNAME, true);
			xos.attr(ID_SIGNATURE, NAME_SIGNATURE, signature_, VARNAME_SIGNATURE, true);
			xos.attr(ID_ADDRESS, NAME_ADDRESS, address_, VARNAME_ADDRESS, true);
			xos.attr(ID_NATIVENAME, NAME_NATIVENAME, nativeName_, VARNAME_NATIVENAME, true);
			xos.attr(ID_ORIGINMOBILE, NAME_ORIGINMOBILE, originMobile_, VARNAME_ORIGINMOBILE, true);
			xos.attr(ID_ORIGINOFFICE, NAME_ORIGINOFFICE, originOffice_, VARNAME_ORIGINOFFICE, true);
		}

		/**
		 * Unlike the encoder, the reads take no extra flag. Each reassigns its field from the
		 * stream, with the current value as fallback, in the same order as encodeOne.
		 */
		@Override
		public void decodeOne(XmlInputStream xis)
			throws XmlCodecException
		{
			super.decodeOne(xis);

			jid_ = xis.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
			name_ = xis.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
			ucNumber_ = xis.attr(ID_UCNUMBER, NAME_UCNUMBER, ucNumber_, VARNAME_UCNUMBER);
			staffNo_ = xis.attr(ID_STAFFNO, NAME_STAFFNO, staffNo_, VARNAME_STAFFNO);
			sex_ = xis.attr(ID_SEX, NAME_SEX, sex_, VARNAME_SEX);
			mobile_ = xis.attr(ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE);
			phone_ = xis.attr(ID_PHONE, NAME_PHONE, phone_, VARNAME_PHONE);
			fax_ = xis.attr(ID_FAX, NAME_FAX, fax_, VARNAME_FAX);
			email_ = xis.attr(ID_EMAIL, NAME_EMAIL, email_, VARNAME_EMAIL);
			shortphone_ = xis.attr(ID_SHORTPHONE, NAME_SHORTPHONE, shortphone_, VARNAME_SHORTPHONE);
			bindno_ = xis.attr(ID_BINDNO, NAME_BINDNO, bindno_, VARNAME_BINDNO);
			deptname_ = xis.attr(ID_DEPTNAME, NAME_DEPTNAME, deptname_, VARNAME_DEPTNAME);
			nickname_ = xis.attr(ID_NICKNAME, NAME_NICKNAME, nickname_, VARNAME_NICKNAME);
			signature_ = xis.attr(ID_SIGNATURE, NAME_SIGNATURE, signature_, VARNAME_SIGNATURE);
			address_ = xis.attr(ID_ADDRESS, NAME_ADDRESS, address_, VARNAME_ADDRESS);
			nativeName_ = xis.attr(ID_NATIVENAME, NAME_NATIVENAME, nativeName_, VARNAME_NATIVENAME);
			originMobile_ = xis.attr(ID_ORIGINMOBILE, NAME_ORIGINMOBILE, originMobile_, VARNAME_ORIGINMOBILE);
			originOffice_ = xis.attr(ID_ORIGINOFFICE, NAME_ORIGINOFFICE, originOffice_, VARNAME_ORIGINOFFICE);
		}

		/**
		 * Same member order and the same choice of flag per member as the XML encoder, but keyed
		 * by name alone.
		 */
		@Override
		public void encodeOne(JsonOutStream jos)
		{
			super.encodeOne(jos);

			jos.write(NAME_JID, jid_);
			jos.write(NAME_NAME, name_, true);
			jos.write(NAME_UCNUMBER, ucNumber_);
			jos.write(NAME_STAFFNO, staffNo_, true);
			jos.write(NAME_SEX, sex_, true);
			jos.write(NAME_MOBILE, mobile_, true);
			jos.write(NAME_PHONE, phone_, true);
			jos.write(NAME_FAX, fax_, true);
			jos.write(NAME_EMAIL, email_, true);
			jos.write(NAME_SHORTPHONE, shortphone_, true);
			jos.write(NAME_BINDNO, bindno_, true);
			jos.write(NAME_DEPTNAME, deptname_, true);
			jos.write(NAME_NICKNAME, nickname_, true);
			jos.write(NAME_SIGNATURE, signature_, true);
			jos.write(NAME_ADDRESS, address_, true);
			jos.write(NAME_NATIVENAME, nativeName_, true);
			jos.write(NAME_ORIGINMOBILE, originMobile_, true);
			jos.write(NAME_ORIGINOFFICE, originOffice_, true);
		}

		/**
		 * The read order matches the JSON encoder; as in the XML decoder, each field's existing
		 * value is passed as the fallback.
		 */
		@Override
		public void decodeOne(JsonInStream jis)
			throws JsonCodecException
		{
			super.decodeOne(jis);

			jid_ = jis.read(NAME_JID, jid_);
			name_ = jis.read(NAME_NAME, name_);
			ucNumber_ = jis.read(NAME_UCNUMBER, ucNumber_);
			staffNo_ = jis.read(NAME_STAFFNO, staffNo_);
			sex_ = jis.read(NAME_SEX, sex_);
			mobile_ = jis.read(NAME_MOBILE, mobile_);
			phone_ = jis.read(NAME_PHONE, phone_);
			fax_ = jis.read(NAME_FAX, fax_);
			email_ = jis.read(NAME_EMAIL, email_);
			shortphone_ = jis.read(NAME_SHORTPHONE, shortphone_);
			bindno_ = jis.read(NAME_BINDNO, bindno_);
			deptname_ = jis.read(NAME_DEPTNAME, deptname_);
			nickname_ = jis.read(NAME_NICKNAME, nickname_);
			signature_ = jis.read(NAME_SIGNATURE, signature_);
			address_ = jis.read(NAME_ADDRESS, address_);
			nativeName_ = jis.read(NAME_NATIVENAME, nativeName_);
			originMobile_ = jis.read(NAME_ORIGINMOBILE, originMobile_);
			originOffice_ = jis.read(NAME_ORIGINOFFICE, originOffice_);
		}

		/**
		 * Mirrors the JSON encoder member for member, including which ones pass true, so a listing
		 * shows the same keys as the wire form.
		 */
		@Override
		public void dumpOne(Dumper dumper)
		{
			super.dumpOne(dumper);

			dumper.write(NAME_JID, jid_);
			dumper.write(NAME_NAME, name_, true);
			dumper.write(NAME_UCNUMBER, ucNumber_);
			dumper.write(NAME_STAFFNO, staffNo_, true);
			dumper.write(NAME_SEX, sex_, true);
			dumper.write(NAME_MOBILE, mobile_, true);
			dumper.write(NAME_PHONE, phone_, true);
			dumper.write(NAME_FAX, fax_, true);
			dumper.write(NAME_EMAIL, email_, true);
			dumper.write(NAME_SHORTPHONE, shortphone_, true);
			dumper.write(NAME_BINDNO, bindno_, true);
			dumper.write(NAME_DEPTNAME, deptname_, true);
			dumper.write(NAME_NICKNAME, nickname_, true);
			dumper.write(NAME_SIGNATURE, signature_, true);
			dumper.write(NAME_ADDRESS, address_, true);
			dumper.write(NAME_NATIVENAME, nativeName_, true);
			dumper.write(NAME_ORIGINMOBILE, originMobile_, true);
			dumper.write(NAME_ORIGINOFFICE, originOffice_, true);
		}

		/**
		 * Element name for the nested object, the same text as NAME_QUERY in the outer class,
		 * which names the field holding it.
		 */
		@Override
		public String getRootName()
		{
			return "query";
		}
	}
}
