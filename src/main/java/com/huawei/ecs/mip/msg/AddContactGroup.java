/*
 * Holds a request to add a contact group as four string fields: action type, user, group ID and
 * group name. It writes or reads them in that fixed order through XML, JSON and a dumper. XML
 * names each field with its NAME_ constant and numeric ID, while JSON and the dump write the
 * literal key "actionType" in place of NAME_ACTIONTYPE. The message reports CC_AddContactGroup as
 * its command code and "root" as its root element name, and AddContactGroupAck repeats both.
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
 * 添加联系人分组
 */
public class AddContactGroup extends ArgMsg
{

    private static final long serialVersionUID = 2454500492423003038L;

    /**
     * Also used by AddContactGroupAck, so a request and its reply report the same command code.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_AddContactGroup;

    //$JAnalysis-StartField

    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String VARNAME_ACTIONTYPE = null;
    /**
     * IDs 1 to 4 follow the order in which each codec method handles the four fields.
     */
    private static final int ID_ACTIONTYPE = 1;
    /**
     * Starts as the class's simple name, "AddContactGroup", so an action type the caller never
     * sets is encoded as that string rather than null; user_, groupID_ and groupName_ start as
     * null.
     */
    private String actionType_ = AddContactGroup.class.getSimpleName();

    /**
     * Action type
     */
    public String getActionType()
    {
        return actionType_;
    }

    /**
     * Action type
     *
     * @param value Action type
     */
    public void setActionType(String value)
    {
        actionType_ = value;
    }

    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;
    private static final int ID_USER = 2;
    private String user_;

    /**
     * User
     */
    public String getUser()
    {
        return user_;
    }

    /**
     * User
     *
     * @param value User
     */
    public void setUser(String value)
    {
        user_ = value;
    }

    private static final String NAME_GROUPID = "groupID";
    private static final String VARNAME_GROUPID = null;
    private static final int ID_GROUPID = 3;
    private String groupID_;

    /**
     * Group Id
     */
    public String getGroupID()
    {
        return groupID_;
    }

    /**
     * Group Id
     *
     * @param value Group Id
     */
    public void setGroupID(String value)
    {
        groupID_ = value;
    }

    private static final String NAME_GROUPNAME = "groupName";
    private static final String VARNAME_GROUPNAME = null;
    private static final int ID_GROUPNAME = 4;
    private String groupName_;

    /**
     * Group name
     */
    public String getGroupName()
    {
        return groupName_;
    }

    /**
     * Group name
     *
     * @param value Group Name
     */
    public void setGroupName(String value)
    {
        groupName_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream stream)
    {
        // All four values go out as child fields through stream.field, none as attributes.
        stream.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        stream.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        stream.field(ID_GROUPID, NAME_GROUPID, groupID_, VARNAME_GROUPID);
        stream.field(ID_GROUPNAME, NAME_GROUPNAME, groupName_, VARNAME_GROUPNAME);
    }

    @Override
    public void decodeOne(XmlInputStream stream) throws XmlCodecException
    {
        // Each read passes the field's current value along with its ID and name, and the returned
        // value replaces the field.
        actionType_ = stream.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = stream.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        groupID_ = stream.field(ID_GROUPID, NAME_GROUPID, groupID_, VARNAME_GROUPID);
        groupName_ = stream.field(ID_GROUPNAME, NAME_GROUPNAME, groupName_, VARNAME_GROUPNAME);
    }

    // JSON and dump use the lower-case key "actionType"
    @Override
    public void encodeOne(JsonOutStream stream)
    {
        // NAME_ACTIONTYPE is "ActionType", so changing that constant alters only the XML name.
        // This key and the ones in decodeOne and dumpOne must change together, or a JSON round
        // trip loses the value.
        stream.write("actionType", actionType_);
        stream.write(NAME_USER, user_);
        stream.write(NAME_GROUPID, groupID_);
        stream.write(NAME_GROUPNAME, groupName_);
    }

    @Override
    public void decodeOne(JsonInStream stream) throws JsonCodecException
    {
        actionType_ = stream.read("actionType", actionType_);
        user_ = stream.read(NAME_USER, user_);
        groupID_ = stream.read(NAME_GROUPID, groupID_);
        groupName_ = stream.read(NAME_GROUPNAME, groupName_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write("actionType", actionType_);
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_GROUPID, groupID_);
        dumper.write(NAME_GROUPNAME, groupName_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    //$JAnalysis-EndField

    @Override
    public String getRootName()
    {
        return "root";
    }
}
