/*
 * Kick-out request message: it carries an action type, the user being kicked and a toDType string,
 * and maps these three String fields to and from XML, JSON and a debug dump under the root element
 * "root". Each of the five codec and dump methods handles the same fields in the same order:
 * actionType, user, toDType. getCmdCode ties the message to CC_Kickout, the same code KickoutAck
 * returns for the reply.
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
 * 踢人请求。
 */
public class Kickout extends ArgMsg
{
    private static final long serialVersionUID = 5433983736889379839L;
    public static final CmdCode CMD_CODE = CmdCode.CC_Kickout;

    /**
     * Numeric IDs 1 to 3 pair with the NAME_ constants below. Each XML call passes an ID, its name
     * and a null variable name together, so a new field needs all three constants.
     */
    private static final int ID_ACTIONTYPE = 1;
    private static final int ID_USER = 2;
    private static final int ID_TODTYPE = 3;

    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String NAME_USER = "user";
    private static final String NAME_TODTYPE = "toDType";

    private static final String VARNAME_ACTIONTYPE = null;
    private static final String VARNAME_USER = null;
    private static final String VARNAME_TODTYPE = null;

    /**
     * Prefilled with "Kickout", so a message built without calling setActionType still encodes
     * that value. When decoding, the current value is handed to the stream and the returned value
     * replaces it.
     */
    private String actionType_ = "Kickout";
    private String user_; // 被踢用户
    private String toDType_;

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

    public String getUser()
    {
        return user_;
    }

    public void setUser(String v)
    {
        user_ = v;
    }

    public String getToDType()
    {
        return toDType_;
    }

    public void setToDType(String v)
    {
        toDType_ = v;
    }

    @Override
    public void encodeOne(XmlOutputStream xos)
    {
        // 编码内容
        xos.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_,
            VARNAME_ACTIONTYPE);
        xos.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        xos.field(ID_TODTYPE, NAME_TODTYPE, toDType_, VARNAME_TODTYPE);
    }

    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException
    {
        // 解码内容
        actionType_ = xis.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_,
            VARNAME_ACTIONTYPE);
        user_ = xis.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        toDType_ = xis.field(ID_TODTYPE, NAME_TODTYPE, toDType_,
            VARNAME_TODTYPE);
    }

    @Override
    public void encodeOne(JsonOutStream jos)
    {
        // JSON uses the lower-case key "actionType" while XML uses "ActionType", so the two
        // formats do not share this name.
        jos.write("actionType", actionType_);
        jos.write("user", user_);
        jos.write("toDType", toDType_);
    }

    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException
    {
        // Each read receives the field's present value as its second argument, so whatever the
        // object holds before decoding goes into that call.
        actionType_ = jis.read("actionType", actionType_);
        user_ = jis.read("user", user_);
        toDType_ = jis.read("toDType", toDType_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write("actionType", actionType_);
        dumper.write("user", user_);
        dumper.write("toDType", toDType_);
    }
}
