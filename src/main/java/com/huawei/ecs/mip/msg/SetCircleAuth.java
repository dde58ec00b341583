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
 * Sets whether a contact may see (type) the user's topics: auth 0 allowed, 1 not. (CC_SetCircleAuth)
 */
public class SetCircleAuth extends ArgMsg
{
    private static final long serialVersionUID = -3067935603942681098L;

    public static final CmdCode CMD_CODE = CmdCode.CC_SetCircleAuth;

    private static final int ID_USER = 1;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_TARGETID = 2;
    private static final String NAME_TARGETID = "targetId";
    private static final String VARNAME_TARGETID = null;

    private static final int ID_TYPE = 3;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;

    private static final int ID_AUTH = 4;
    private static final String NAME_AUTH = "auth";
    private static final String VARNAME_AUTH = null;

    private String user_;
    private String targetId_;
    private int type_;
    private int auth_;

    public String getUser()
    {
        return user_;
    }

    public void setUser(String value)
    {
        user_ = value;
    }

    public String getTargetId()
    {
        return targetId_;
    }

    public void setTargetId(String value)
    {
        targetId_ = value;
    }

    public int getType()
    {
        return type_;
    }

    public void setType(int value)
    {
        type_ = value;
    }

    public int getAuth()
    {
        return auth_;
    }

    public void setAuth(int value)
    {
        auth_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_TARGETID, NAME_TARGETID, targetId_, VARNAME_TARGETID);
        os.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        os.field(ID_AUTH, NAME_AUTH, auth_, VARNAME_AUTH);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        targetId_ = is.field(ID_TARGETID, NAME_TARGETID, targetId_, VARNAME_TARGETID);
        type_ = is.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        auth_ = is.field(ID_AUTH, NAME_AUTH, auth_, VARNAME_AUTH);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_USER, user_);
        os.write(NAME_TARGETID, targetId_);
        os.write(NAME_TYPE, type_);
        os.write(NAME_AUTH, auth_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        user_ = is.read(NAME_USER, user_);
        targetId_ = is.read(NAME_TARGETID, targetId_);
        type_ = is.read(NAME_TYPE, type_);
        auth_ = is.read(NAME_AUTH, auth_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_TARGETID, targetId_);
        dumper.write(NAME_TYPE, type_);
        dumper.write(NAME_AUTH, auth_);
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
