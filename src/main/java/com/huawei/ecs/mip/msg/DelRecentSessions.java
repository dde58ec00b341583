/*
 * Carries the CmdCode.CC_DelRecentSessions message under the root name "root". It mixes two XML
 * placements: the numeric type and opt go on the root element as attributes, while ActionType,
 * user and attributes go under it as fields. JSON flattens all five into keys, with the
 * capitalised XML name swapped for "actionType". DelRecentSessionsAck shares its command code and
 * root name.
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
 * Delete recent list.<br>
 * 
 * 
 */
public class DelRecentSessions extends ArgMsg
{
    private static final long serialVersionUID = 4843068488399844863L;

    public static final CmdCode CMD_CODE = CmdCode.CC_DelRecentSessions;

    private static final String NAME_TYPE = "type";

    private static final String VARNAME_TYPE = null;

    /**
     * The IDs do not follow write order. type (4) and opt (5) are written first as attributes,
     * then ActionType (1), user (2) and attributes (3) as fields.
     */
    private static final int ID_TYPE = 4;

    private static final String NAME_OPT = "opt";

    private static final String VARNAME_OPT = null;

    private static final int ID_OPT = 5;

    /**
     * XML-only name. The JSON and dump methods use the literal "actionType" instead.
     */
    private static final String NAME_ACTIONTYPE = "ActionType";

    private static final String VARNAME_ACTIONTYPE = null;

    private static final int ID_ACTIONTYPE = 1;

    private static final String NAME_USER = "user";

    private static final String VARNAME_USER = null;

    private static final int ID_USER = 2;

    private static final String NAME_ATTRIBUTES = "attributes";

    private static final String VARNAME_ATTRIBUTES = null;

    private static final int ID_ATTRIBUTES = 3;

    // ///////////////////////////////////////////////////////////////
    // Internal States
    private int type_;

    /**
     * Like type_, an int that is zero until set or decoded.
     */
    private int opt_;

    /**
     * Default value the stream receives as the current value when a fresh instance decodes.
     */
    private String actionType_ = "DelRecentSessions";

    private String user_;

    private String attributes_;


    // ///////////////////////////////////////////////////////////////
    // Property implements
    public int getType()
    {
        return type_;
    }

    public void setType(int val)
    {
        type_ = val;
    }

    public int getOpt()
    {
        return opt_;
    }

    public void setOpt(int val)
    {
        opt_ = val;
    }

    public String getActionType()
    {
        return actionType_;
    }

    public void setActionType(String val)
    {
        actionType_ = val;
    }

    public String getUser()
    {
        return user_;
    }

    public void setUser(String val)
    {
        user_ = val;
    }

    public String getAttributes()
    {
        return attributes_;
    }

    public void setAttributes(String val)
    {
        attributes_ = val;
    }

    // ///////////////////////////////////////////////////////////////
    // XML support
    public void encodeOne(XmlOutputStream os)
    {
        // The attributes come before the fields. type_ and opt_ are ints, yet they are written as
        // attributes, unlike DelMsgLog's numbers.
        os.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        os.attr(ID_OPT, NAME_OPT, opt_, VARNAME_OPT);
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_ATTRIBUTES, NAME_ATTRIBUTES, attributes_, VARNAME_ATTRIBUTES);
    }

    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Reads in the same attribute-then-field order as encodeOne, storing each value the stream
        // returns.
        type_ = is.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        opt_ = is.attr(ID_OPT, NAME_OPT, opt_, VARNAME_OPT);
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        attributes_ = is.field(ID_ATTRIBUTES, NAME_ATTRIBUTES, attributes_, VARNAME_ATTRIBUTES);
    }

    // ///////////////////////////////////////////////////////////////
    // JSON support
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_TYPE, type_);
        os.write(NAME_OPT, opt_);
        // Literal "actionType" rather than NAME_ACTIONTYPE. decodeOne and dumpOne repeat the same
        // literal.
        os.write("actionType", actionType_);
        os.write(NAME_USER, user_);
        os.write(NAME_ATTRIBUTES, attributes_);
    }

    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        type_ = is.read(NAME_TYPE, type_);
        opt_ = is.read(NAME_OPT, opt_);
        actionType_ = is.read("actionType", actionType_);
        user_ = is.read(NAME_USER, user_);
        attributes_ = is.read(NAME_ATTRIBUTES, attributes_);
    }

    // ///////////////////////////////////////////////////////////////
    // Inspectable support
    public void dumpOne(Dumper dp)
    {
        // The dump keys match the JSON keys.
        dp.write(NAME_TYPE, type_);
        dp.write(NAME_OPT, opt_);
        dp.write("actionType", actionType_);
        dp.write(NAME_USER, user_);
        dp.write(NAME_ATTRIBUTES, attributes_);
    }

    // ///////////////////////////////////////////////////////////////
    // Core implement
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Root name "root", the same one DelRecentSessionsAck uses.
        return "root";
    }

  
}
