/*
 * Holds a request that marks a group for a user: an action-type string, the user, a short
 * operation type and value, a group id and a group type. The XML, JSON and dump methods each
 * handle these six fields in the same fixed order, and none of them calls the ArgMsg versions, so
 * only these fields are covered here. XML pairs each name with a numeric tag from 1 to 6, while
 * JSON and the dump use names only.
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

public class MarkGroup extends ArgMsg
{
    private static final long serialVersionUID = 4422942113890406538L;
    
    /**
     * MarkGroupAck returns the same CC_MarkGroup code, so the code alone does not tell this
     * request from its reply; the two differ in base class, ArgMsg here versus RootErrorMsg there.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_MarkGroup;
    
    /**
     * Capitalised, unlike the "actionType" literal that the JSON and dump methods use, so an XML
     * document and a JSON object name this field differently.
     */
    private static final String NAME_ACTIONTYPE = "ActionType";
    
    private static final int ID_ACTIONTYPE = 1;
    
    private static final String VARNAME_ACTIONTYPE = null;
    
    private static final String NAME_USER = "user";
    
    private static final int ID_USER = 2;
    
    private static final String VARNAME_USER = null;
    
    private static final String NAME_OPTYPE = "opType";
    
    private static final int ID_OPTYPE = 3;
    
    private static final String VARNAME_OPTYPE = null;
    
    private static final String NAME_OPVALUE = "opValue";
    
    private static final int ID_OPVALUE = 4;
    
    private static final String VARNAME_OPVALUE = null;
    
    private static final String NAME_GROUPID = "groupID";
    
    private static final int ID_GROUPID = 5;
    
    private static final String VARNAME_GROUPID = null;
    
    private static final String NAME_GROUPTYPE = "groupType";
    
    private static final int ID_GROUPTYPE = 6;
    
    private static final String VARNAME_GROUPTYPE = null;
    
    /**
     * Starts as "MarkGroup", so a new instance encodes that action type unless it is set or
     * decoded to something else.
     */
    private String actionType_ = "MarkGroup";
    
    private String user_;
    
    /**
     * Both shorts start at 0 and are boxed with Short.valueOf for the XML and JSON calls, while
     * dumpOne passes them unboxed.
     */
    private short opType_;
    
    private short opValue_;
    
    private String groupID_;
    
    /**
     * Starts at 1; for example a freshly built MarkGroup encodes ActionType "MarkGroup", opType 0,
     * opValue 0, groupType 1, and null user and groupID.
     */
    private int groupType_ = 1;
    
    public MarkGroup()
    {}
    
    public String getActionType()
    {
        return this.actionType_;
    }
    
    public void setActionType(String actionType)
    {
        this.actionType_ = actionType;
    }
    
    public String getUser()
    {
        return this.user_;
    }
    
    public void setUser(String user)
    {
        this.user_ = user;
    }
    
    public short getOpType()
    {
        return this.opType_;
    }
    
    public void setOpType(short opType)
    {
        this.opType_ = opType;
    }
    
    public short getOpValue()
    {
        return this.opValue_;
    }
    
    public void setOpValue(short opValue)
    {
        this.opValue_ = opValue;
    }
    
    public String getGroupID()
    {
        return this.groupID_;
    }
    
    public void setGroupID(String groupID)
    {
        this.groupID_ = groupID;
    }
    
    public int getGroupType()
    {
        return this.groupType_;
    }
    
    public void setGroupType(int groupType)
    {
        this.groupType_ = groupType;
    }
    
    public void encodeOne(XmlOutputStream xmlOut)
    {
        // No super call precedes these writes, so the output holds only the six fields below,
        // tagged 1 through 6.
        xmlOut.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, this.actionType_, VARNAME_ACTIONTYPE);
        xmlOut.field(ID_USER, NAME_USER, this.user_, VARNAME_USER);
        xmlOut.field(ID_OPTYPE, NAME_OPTYPE, Short.valueOf(this.opType_), VARNAME_OPTYPE);
        xmlOut.field(ID_OPVALUE, NAME_OPVALUE, Short.valueOf(this.opValue_), VARNAME_OPVALUE);
        xmlOut.field(ID_GROUPID, NAME_GROUPID, this.groupID_, VARNAME_GROUPID);
        xmlOut.field(ID_GROUPTYPE, NAME_GROUPTYPE, Integer.valueOf(this.groupType_), VARNAME_GROUPTYPE);
    }
    
    public void decodeOne(XmlInputStream xmlIn)
        throws XmlCodecException
    {
        // Each read gets the field's current value, which on a new instance is the initializer
        // value for actionType_ and groupType_, and the returned value replaces the field.
        this.actionType_ = xmlIn.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, this.actionType_, VARNAME_ACTIONTYPE);
        this.user_ = xmlIn.field(ID_USER, NAME_USER, this.user_, VARNAME_USER);
        this.opType_ = xmlIn.field(ID_OPTYPE, NAME_OPTYPE, Short.valueOf(this.opType_), VARNAME_OPTYPE);
        this.opValue_ = xmlIn.field(ID_OPVALUE, NAME_OPVALUE, Short.valueOf(this.opValue_), VARNAME_OPVALUE);
        this.groupID_ = xmlIn.field(ID_GROUPID, NAME_GROUPID, this.groupID_, VARNAME_GROUPID);
        this.groupType_ =
            xmlIn.field(ID_GROUPTYPE, NAME_GROUPTYPE, Integer.valueOf(this.groupType_), VARNAME_GROUPTYPE);
    }
    
    public void encodeOne(JsonOutStream json)
    {
        // The literal "actionType" stands in for NAME_ACTIONTYPE here, and decodeOne reads the
        // same literal; the two keys must stay identical for a JSON round trip.
        json.write("actionType", this.actionType_);
        json.write(NAME_USER, this.user_);
        json.write(NAME_OPTYPE, Short.valueOf(this.opType_));
        json.write(NAME_OPVALUE, Short.valueOf(this.opValue_));
        json.write(NAME_GROUPID, this.groupID_);
        json.write(NAME_GROUPTYPE, Integer.valueOf(this.groupType_));
    }
    
    public void decodeOne(JsonInStream json)
        throws JsonCodecException
    {
        this.actionType_ = json.read("actionType", this.actionType_);
        this.user_ = json.read(NAME_USER, this.user_);
        this.opType_ = json.read(NAME_OPTYPE, Short.valueOf(this.opType_));
        this.opValue_ = json.read(NAME_OPVALUE, Short.valueOf(this.opValue_));
        this.groupID_ = json.read(NAME_GROUPID, this.groupID_);
        this.groupType_ = json.read(NAME_GROUPTYPE, Integer.valueOf(this.groupType_));
    }
    
    public void dumpOne(Dumper dumper)
    {
        dumper.write("actionType", this.actionType_);
        dumper.write(NAME_USER, this.user_);
        dumper.write(NAME_OPTYPE, this.opType_);
        dumper.write(NAME_OPVALUE, this.opValue_);
        dumper.write(NAME_GROUPID, this.groupID_);
        dumper.write(NAME_GROUPTYPE, this.groupType_);
    }
    
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }
    
    public String getRootName()
    {
        return "root";
    }
}
