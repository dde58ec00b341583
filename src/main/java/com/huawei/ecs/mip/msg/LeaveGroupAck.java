/*
 * Reply to a leave-group request, returned under CC_LeaveGroup and the element "root". It extends
 * RootErrorMsg with a group ID, group type, leave flag and destination account. Every codec and
 * dump method first calls the base class and then handles these four fields in the same order.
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
 * 退出群请求应答。
 */
public class LeaveGroupAck extends RootErrorMsg
{
    private static final long serialVersionUID = 4113229111147138448L;
    public static final CmdCode CMD_CODE = CmdCode.CC_LeaveGroup;

    /**
     * IDs here start at 3 rather than 1 and run to 6. A new field would continue from 7, so no ID
     * repeats.
     */
    private static final int ID_GROUPID = 3;
    private static final int ID_GROUPTYPE = 4;
    private static final int ID_LEAVEFLAG = 5;
    private static final int ID_DESTACCOUNT = 6;

    private static final String NAME_GROUPID = "groupID";
    private static final String NAME_GROUPTYPE = "groupType";
    private static final String NAME_LEAVEFLAG = "leaveFlag";
    private static final String NAME_DESTACCOUNT = "destAccount";

    private static final String VARNAME_GROUPID = null;
    private static final String VARNAME_GROUPTYPE = null;
    private static final String VARNAME_LEAVEFLAG = null;
    private static final String VARNAME_DESTACCOUNT = null;

    /**
     * Unlike the request, the reply has no user or leaved-member list; destAccount_ is its only
     * account field.
     */
    private String groupID_; // 群ID
    /**
     * Both int fields stay 0 when they are neither set nor decoded.
     */
    private int groupType_; // 群类型
    private int leaveFlag_; // 退出标识
    private String destAccount_; // 目的账号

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

    public int getLeaveFlag()
    {
        return leaveFlag_;
    }

    public void setLeaveFlag(int v)
    {
        leaveFlag_ = v;
    }

    public String getDestAccount()
    {
        return destAccount_;
    }

    public void setDestAccount(String v)
    {
        destAccount_ = v;
    }

    @Override
    public void encodeOne(XmlOutputStream xos)
    {
        // The base class's part comes first, and decodeOne also reads the base part first. Moving
        // the four field writes ahead of it would break that matching order.
        super.encodeOne(xos);
        xos.field(ID_GROUPID, NAME_GROUPID, groupID_, VARNAME_GROUPID);
        xos.field(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        xos.field(ID_LEAVEFLAG, NAME_LEAVEFLAG, leaveFlag_, VARNAME_LEAVEFLAG);
        xos.field(ID_DESTACCOUNT, NAME_DESTACCOUNT, destAccount_,
            VARNAME_DESTACCOUNT);
    }

    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException
    {
        super.decodeOne(xis);
        // Fields are read in the same order encodeOne wrote them, and each call takes the field's
        // current value.
        groupID_ = xis.field(ID_GROUPID, NAME_GROUPID, groupID_, VARNAME_GROUPID);
        groupType_ = xis.field(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_,
            VARNAME_GROUPTYPE);
        leaveFlag_ = xis.field(ID_LEAVEFLAG, NAME_LEAVEFLAG, leaveFlag_,
            VARNAME_LEAVEFLAG);
        destAccount_ = xis.field(ID_DESTACCOUNT, NAME_DESTACCOUNT,
            destAccount_, VARNAME_DESTACCOUNT);
    }

    @Override
    public void encodeOne(JsonOutStream jos)
    {
        super.encodeOne(jos);
        // These JSON keys are the same as the XML names, so each field has one spelling in both
        // formats.
        jos.write("groupID", groupID_);
        jos.write("groupType", groupType_);
        jos.write("leaveFlag", leaveFlag_);
        jos.write("destAccount", destAccount_);
    }

    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException
    {
        super.decodeOne(jis);
        groupID_ = jis.read("groupID", groupID_);
        groupType_ = jis.read("groupType", groupType_);
        leaveFlag_ = jis.read("leaveFlag", leaveFlag_);
        destAccount_ = jis.read("destAccount", destAccount_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // A dump shows the base class's content before the four reply fields.
        super.dumpOne(dumper);
        dumper.write("groupID", groupID_);
        dumper.write("groupType", groupType_);
        dumper.write("leaveFlag", leaveFlag_);
        dumper.write("destAccount", destAccount_);
    }
}
