/*
 * Holds a request with an action type, user, timestamp and fields, and converts it to and from XML
 * and JSON, plus a debug dump. The action type starts as "GetPartialUser". Timestamp and fields
 * are plain strings, passed through as they are with no parsing or checking. Unlike PLogin and
 * PLogout, neither encoder nor the dumper passes the extra true argument for any value. Both
 * decoders read the values in the order the encoders write them, tags 1 to 4.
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
 * message root/GetPartialUser
 */
public class PartialSync
    extends ArgMsg
{

    // //////////////////////////////////////////////////////////////////////////
    // Static stuff.
    //

    private static final long serialVersionUID = 2958602670499074988L;

    /**
     * Returned by getCmdCode; the class name and command code say PartialSync, while the action
     * type sent by default is GetPartialUser.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_PartialSync;

    private static final int ID_ACTIONTYPE = 1;
    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String VARNAME_ACTIONTYPE = null;

    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    /**
     * Tags 3 and 4 are used only by the XML methods; JSON and the dump key timestamp and fields by
     * their NAME constants alone.
     */
    private static final int ID_TIMESTAMP = 3;
    private static final String NAME_TIMESTAMP = "timestamp";
    private static final String VARNAME_TIMESTAMP = null;

    private static final int ID_FIELDS = 4;
    private static final String NAME_FIELDS = "fields";
    private static final String VARNAME_FIELDS = null;
    
    // ////////////////////////////////////////////////////////////////////////////
    // Dynamic stuff.
    //
    private String actionType_ = "GetPartialUser";
    private String user_;
    private String timestamp_;
    private String fields_;

    /**
     * Returns Action type
     * 
     * @return actionType_
     */
	public String getActionType() {
		return actionType_;
	}

    /**
     * Sets actionType_
     * 
     * @param actionType_
     */
	public void setActionType(String actionType_) {
		this.actionType_ = actionType_;
	}

    /**
     * Returns user_
     * 
     * @return user_
     */
	public String getUser() {
		return user_;
	}

    /**
     * Sets user_
     * 
     * @param user_
     */
	public void setUser(String user_) {
		this.user_ = user_;
	}

    /**
     * Returns timestamp_
     * 
     * @return timestamp_
     */
	public String getTimestamp() {
		return timestamp_;
	}

	/**
	 * Sets timestamp_
	 * 
	 * @param timestamp_
	 */
	public void setTimestamp(String timestamp_) {
		this.timestamp_ = timestamp_;
	}

	/**
	 * Returns fields_
	 * 
	 * @return fields_
	 */
	public String getFields() {
		return fields_;
	}

	/**
	 * Sets fields_
	 * 
	 * @param fields_
	 */
	public void setFields(String fields_) {
		this.fields_ = fields_;
	}

	@Override
	public void encodeOne(XmlOutputStream xos) {

		xos.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_,
				VARNAME_ACTIONTYPE);
		xos.field(ID_USER, NAME_USER, user_, VARNAME_USER);
		xos.field(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_, VARNAME_TIMESTAMP);
		xos.field(ID_FIELDS, NAME_FIELDS, fields_, VARNAME_FIELDS);
	}

	@Override
	public void decodeOne(XmlInputStream xis) throws XmlCodecException {
		// The held value goes in with each tag and name, and the returned value replaces it. On a
		// new instance that is "GetPartialUser" for the action type and null for the other three.
		actionType_ = xis
				.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
		user_ = xis.field(ID_USER, NAME_USER, user_, VARNAME_USER);
		timestamp_ = xis.field(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_, VARNAME_TIMESTAMP);
		fields_ = xis.field(ID_FIELDS, NAME_FIELDS, fields_, VARNAME_FIELDS);
	}

	@Override
	public void encodeOne(JsonOutStream jos) {
		// The literal key "actionType" differs from NAME_ACTIONTYPE's "ActionType", so XML and
		// JSON spell this key differently; decodeOne(JsonInStream) reads the same literal.
		jos.write("actionType", actionType_);
		jos.write(NAME_USER, user_);
		jos.write(NAME_TIMESTAMP, timestamp_);
		jos.write(NAME_FIELDS, fields_);
	}

	@Override
	public void decodeOne(JsonInStream jis) throws JsonCodecException {
		actionType_ = jis.read("actionType", actionType_);
		user_ = jis.read(NAME_USER, user_);
		timestamp_ = jis.read(NAME_TIMESTAMP, timestamp_);
		fields_ = jis.read(NAME_FIELDS, fields_);
	}

	@Override
	public void dumpOne(Dumper dumper) {
		// Uses the same labels as the JSON encoder, so a dump lines up with the JSON form key for
		// key.
		dumper.write("actionType", actionType_);
		dumper.write(NAME_USER, user_);
		dumper.write(NAME_TIMESTAMP, timestamp_);
		dumper.write(NAME_FIELDS, fields_);
	}

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }

}
