/*
 * Carries the reply with a conference id and its member list, added to the fields of RootErrorMsg.
 * Every codec and dump method calls the superclass first and then handles confID and users, so the
 * inherited fields come before these in the output. Members are coded with
 * ConfUserInfoNotify.UserInfo as their element type.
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

import java.util.Collection;

/**
 * Reply to GetConfMemberInfo: the conference and its members, each described as in
 * ConfUserInfoNotify.
 */
public class GetConfMemberInfoAck extends RootErrorMsg
{
    private static final long serialVersionUID = 1L;

    public static final CmdCode CMD_CODE = CmdCode.CC_GetMemberInfo;

    /**
     * The ids of this class start at 3, and no field declared here takes id 1 or 2.
     */
    private static final int ID_CONFID = 3;
    private static final String NAME_CONFID = "confID";
    private static final String VARNAME_CONFID = null;

    private static final int ID_USERS = 4;
    private static final String NAME_USERS = "users";
    private static final String VARNAME_USERS = null;
    /**
     * Name given to each entry of users in the XML calls, alongside the list name "users".
     */
    private static final String ELEMENTNAME_USERS = "userinfo";

    private String confID_;

    private Collection<ConfUserInfoNotify.UserInfo> users_;

    public String getConfID()
    {
        return confID_;
    }

    public void setConfID(String value)
    {
        confID_ = value;
    }

    public Collection<ConfUserInfoNotify.UserInfo> getUsers()
    {
        return users_;
    }

    public void setUsers(Collection<ConfUserInfoNotify.UserInfo> value)
    {
        users_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        super.encodeOne(os);
        os.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
        // The same element class is passed in the XML and JSON calls for users, for both encode
        // and decode.
        os.field(ID_USERS, NAME_USERS, users_, VARNAME_USERS, ELEMENTNAME_USERS, ConfUserInfoNotify.UserInfo.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        confID_ = is.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
        users_ = is.field(ID_USERS, NAME_USERS, users_, VARNAME_USERS, ELEMENTNAME_USERS,
                ConfUserInfoNotify.UserInfo.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_CONFID, confID_);
        os.write(NAME_USERS, users_, ConfUserInfoNotify.UserInfo.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        confID_ = is.read(NAME_CONFID, confID_);
        users_ = is.read(NAME_USERS, users_, ConfUserInfoNotify.UserInfo.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        dumper.write(NAME_CONFID, confID_);
        // The dumper gets only the collection, with no element name or class.
        dumper.write(NAME_USERS, users_);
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
