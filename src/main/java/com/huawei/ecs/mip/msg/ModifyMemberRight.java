/*
 * Request for CC_ModifyMemberRight naming a conference, an attendee number and an auth value, plus
 * an all flag and an action type that defaults to 'MdfyTalkMode'. All six values are child fields
 * in XML, numbered 1 to 6, and plain keys in JSON and the dump. Every encoder, decoder and the
 * dump handle them in the same order: actionType, user, confID, num, auth, all.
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
 * Sets whether an attendee (or all, when all is set) may speak. (CC_ModifyMemberRight)
 */
public class ModifyMemberRight extends ArgMsg
{
    private static final long serialVersionUID = -20309847005669058L;

    public static final CmdCode CMD_CODE = CmdCode.CC_ModifyMemberRight;

    private static final int ID_ACTIONTYPE = 1;
    private static final String NAME_ACTIONTYPE = "actionType";
    private static final String VARNAME_ACTIONTYPE = null;

    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_CONFID = 3;
    private static final String NAME_CONFID = "confID";
    private static final String VARNAME_CONFID = null;

    /**
     * num is a String, not a number type, so it travels as text in both formats.
     */
    private static final int ID_NUM = 4;
    private static final String NAME_NUM = "num";
    private static final String VARNAME_NUM = null;

    private static final int ID_AUTH = 5;
    private static final String NAME_AUTH = "auth";
    private static final String VARNAME_AUTH = null;

    private static final int ID_ALL = 6;
    private static final String NAME_ALL = "all";
    private static final String VARNAME_ALL = null;

    /**
     * Set at construction, so a caller filling only the conference fields still sends this action
     * type; setActionType or a decode replaces it.
     */
    private String actionType_ = "MdfyTalkMode";
    private String user_;
    /**
     * Null until set; no method here checks that a conference id or number is present before
     * encoding.
     */
    private String confID_;
    private String num_;
    /**
     * A short; an unset auth is 0.
     */
    private short auth_;
    /**
     * Defaults to false; when true, num is still encoded, since no method skips a field based on
     * another.
     */
    private boolean all_;

    public String getActionType()
    {
        return actionType_;
    }

    public void setActionType(String value)
    {
        actionType_ = value;
    }

    public String getUser()
    {
        return user_;
    }

    public void setUser(String value)
    {
        user_ = value;
    }

    public String getConfID()
    {
        return confID_;
    }

    public void setConfID(String value)
    {
        confID_ = value;
    }

    public String getNum()
    {
        return num_;
    }

    public void setNum(String value)
    {
        num_ = value;
    }

    public short getAuth()
    {
        return auth_;
    }

    public void setAuth(short value)
    {
        auth_ = value;
    }

    public boolean isAll()
    {
        return all_;
    }

    public void setAll(boolean value)
    {
        all_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
        os.field(ID_NUM, NAME_NUM, num_, VARNAME_NUM);
        os.field(ID_AUTH, NAME_AUTH, auth_, VARNAME_AUTH);
        // Each call passes the value with its own static type, short for auth and boolean for all,
        // so Java picks the matching overload of field.
        os.field(ID_ALL, NAME_ALL, all_, VARNAME_ALL);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Reads the same six fields with the same ids and names as encodeOne; a new field needs
        // its own id, name and varname constants plus a line in each of the five codec and dump
        // methods.
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        confID_ = is.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
        num_ = is.field(ID_NUM, NAME_NUM, num_, VARNAME_NUM);
        auth_ = is.field(ID_AUTH, NAME_AUTH, auth_, VARNAME_AUTH);
        all_ = is.field(ID_ALL, NAME_ALL, all_, VARNAME_ALL);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_ACTIONTYPE, actionType_);
        os.write(NAME_USER, user_);
        os.write(NAME_CONFID, confID_);
        os.write(NAME_NUM, num_);
        os.write(NAME_AUTH, auth_);
        os.write(NAME_ALL, all_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        // JSON uses only the names; the ids above matter only for XML.
        actionType_ = is.read(NAME_ACTIONTYPE, actionType_);
        user_ = is.read(NAME_USER, user_);
        confID_ = is.read(NAME_CONFID, confID_);
        num_ = is.read(NAME_NUM, num_);
        auth_ = is.read(NAME_AUTH, auth_);
        all_ = is.read(NAME_ALL, all_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_ACTIONTYPE, actionType_);
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_CONFID, confID_);
        dumper.write(NAME_NUM, num_);
        dumper.write(NAME_AUTH, auth_);
        dumper.write(NAME_ALL, all_);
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
