/*
 * Leave-group request: it names a group by ID and type, the leaving user, a leave flag and a
 * leaved-member list string, plus an action type prefilled with "LeaveGroup". The class encodes
 * these six fields to XML and JSON under the element "root", reads them back, and writes them to a
 * Dumper. It visits them in the same order from actionType to leavedList each time. It is bound to
 * CC_LeaveGroup, the code its reply LeaveGroupAck also returns.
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
 * 退出群请求。
 */
public class LeaveGroup extends ArgMsg
{
    private static final long serialVersionUID = 4113300994555153808L;
    public static final CmdCode CMD_CODE = CmdCode.CC_LeaveGroup;

    /**
     * Field IDs run 1 to 6 in the order the codec methods visit the fields. A new field takes the
     * next ID plus a NAME_ and a VARNAME_ constant.
     */
    private static final int ID_ACTIONTYPE = 1;
    private static final int ID_GROUPID = 2;
    private static final int ID_GROUPTYPE = 3;
    private static final int ID_USER = 4;
    private static final int ID_LEAVEFLAG = 5;
    private static final int ID_LEAVEDLIST = 6;

    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String NAME_GROUPID = "groupID";
    private static final String NAME_GROUPTYPE = "groupType";
    private static final String NAME_USER = "user";
    private static final String NAME_LEAVEFLAG = "leaveFlag";
    private static final String NAME_LEAVEDLIST = "leavedList";

    private static final String VARNAME_ACTIONTYPE = null;
    private static final String VARNAME_GROUPID = null;
    private static final String VARNAME_GROUPTYPE = null;
    private static final String VARNAME_USER = null;
    private static final String VARNAME_LEAVEFLAG = null;
    private static final String VARNAME_LEAVEDLIST = null;

    /**
     * The initial value "LeaveGroup" is what encoding sends when setActionType is never called.
     */
    private String actionType_ = "LeaveGroup";
    private String groupID_; // 群ID
    /**
     * The int fields start at 0 until they are set or decoded; unlike the String fields, they
     * cannot be null.
     */
    private int groupType_; // 群类型
    private String user_; // 退出成员
    private int leaveFlag_; // 退出标识
    /**
     * Held as a single String; this class does no splitting or joining of members.
     */
    private String leavedList_; // 退出成员列表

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

    public String getActionType()
    {
        return actionType_;
    }

    public void setActionType(String v)
    {
        actionType_ = v;
    }

    public String getGroupID()
    {
        return groupID_;
    }

    public void setGroupID(String v)
    {
        groupID_ = v;
    }

    public int getGroupType()
    {
        return groupType_;
    }

    public void setGroupType(int v)
    {
        groupType_ = v;
    }

    public String getUser()
    {
        return user_;
    }

    public void setUser(String v)
    {
        user_ = v;
    }

    public int getLeaveFlag()
    {
        return leaveFlag_;
    }

    public void setLeaveFlag(int v)
    {
        leaveFlag_ = v;
    }

    public String getLeavedList()
    {
        return leavedList_;
    }

    public void setLeavedList(String v)
    {
        leavedList_ = v;
    }

    @Override
    public void encodeOne(XmlOutputStream xos)
    {
        // 编码内容
        xos.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_,
            VARNAME_ACTIONTYPE);
        xos.field(ID_GROUPID, NAME_GROUPID, groupID_, VARNAME_GROUPID);
        // groupType_ and leaveFlag_ go through the int overload of field, while the other four
        // fields use the String one.
        xos.field(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        xos.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        xos.field(ID_LEAVEFLAG, NAME_LEAVEFLAG, leaveFlag_, VARNAME_LEAVEFLAG);
        xos.field(ID_LEAVEDLIST, NAME_LEAVEDLIST, leavedList_,
            VARNAME_LEAVEDLIST);
    }

    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException
    {
        // 解码内容
        actionType_ = xis.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_,
            VARNAME_ACTIONTYPE);
        // Each decoded value replaces its field, and the field's current value is handed to the
        // stream call. The read order matches the order encodeOne writes in.
        groupID_ = xis.field(ID_GROUPID, NAME_GROUPID, groupID_, VARNAME_GROUPID);
        groupType_ = xis.field(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_,
            VARNAME_GROUPTYPE);
        user_ = xis.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        leaveFlag_ = xis.field(ID_LEAVEFLAG, NAME_LEAVEFLAG, leaveFlag_,
            VARNAME_LEAVEFLAG);
        leavedList_ = xis.field(ID_LEAVEDLIST, NAME_LEAVEDLIST, leavedList_,
            VARNAME_LEAVEDLIST);
    }

    @Override
    public void encodeOne(JsonOutStream jos)
    {
        // The JSON key "actionType" differs in case from the XML name "ActionType"; the other five
        // keys match their XML names exactly.
        jos.write("actionType", actionType_);
        jos.write("groupID", groupID_);
        jos.write("groupType", groupType_);
        jos.write("user", user_);
        jos.write("leaveFlag", leaveFlag_);
        jos.write("leavedList", leavedList_);
    }

    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException
    {
        actionType_ = jis.read("actionType", actionType_);
        groupID_ = jis.read("groupID", groupID_);
        groupType_ = jis.read("groupType", groupType_);
        user_ = jis.read("user", user_);
        leaveFlag_ = jis.read("leaveFlag", leaveFlag_);
        leavedList_ = jis.read("leavedList", leavedList_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // Dump keys follow the JSON spelling, so a dump shows actionType rather than the XML name.
        dumper.write("actionType", actionType_);
        dumper.write("groupID", groupID_);
        dumper.write("groupType", groupType_);
        dumper.write("user", user_);
        dumper.write("leaveFlag", leaveFlag_);
        dumper.write("leavedList", leavedList_);
    }
}
