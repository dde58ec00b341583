/*
 * Holds a request asking about a number, made of three strings: user, code and memberNumber. Every
 * codec method handles them in that same order, and each decode method assigns the stream's result
 * back to the field it passed in. The Proxy gives it a sequence number on sending, and its ack is
 * found by this command code and that number.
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
 * Asks whether a number can be reached by VoIP. (CC_VoipQuery)
 */
public class VoipQuery extends ArgMsg
{
    private static final long serialVersionUID = -2589721959780206302L;

    /**
     * Proxy builds a pending request's key from this code and the sequence number, so the ack must
     * return the same code.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_VoipQuery;

    /**
     * Ids 1 to 3 go only to the XML streams; the JSON and dump calls use the names alone.
     */
    private static final int ID_USER = 1;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_CODE = 2;
    private static final String NAME_CODE = "code";
    private static final String VARNAME_CODE = null;

    private static final int ID_MEMBERNUMBER = 3;
    private static final String NAME_MEMBERNUMBER = "memberNumber";
    private static final String VARNAME_MEMBERNUMBER = null;

    /**
     * None of these has a default; unset fields are null and are handed to the streams as they
     * are.
     */
    private String user_;
    private String code_;
    private String memberNumber_;

    public String getUser()
    {
        return user_;
    }

    public void setUser(String value)
    {
        user_ = value;
    }

    public String getCode()
    {
        return code_;
    }

    public void setCode(String value)
    {
        code_ = value;
    }

    public String getMemberNumber()
    {
        return memberNumber_;
    }

    public void setMemberNumber(String value)
    {
        memberNumber_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_CODE, NAME_CODE, code_, VARNAME_CODE);
        os.field(ID_MEMBERNUMBER, NAME_MEMBERNUMBER, memberNumber_, VARNAME_MEMBERNUMBER);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // The order must match encodeOne; each current value is passed in and replaced by what the
        // stream returns.
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        code_ = is.field(ID_CODE, NAME_CODE, code_, VARNAME_CODE);
        memberNumber_ = is.field(ID_MEMBERNUMBER, NAME_MEMBERNUMBER, memberNumber_, VARNAME_MEMBERNUMBER);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_USER, user_);
        os.write(NAME_CODE, code_);
        os.write(NAME_MEMBERNUMBER, memberNumber_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        user_ = is.read(NAME_USER, user_);
        code_ = is.read(NAME_CODE, code_);
        memberNumber_ = is.read(NAME_MEMBERNUMBER, memberNumber_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_CODE, code_);
        // The dump lists the same three names in the same order as the codecs.
        dumper.write(NAME_MEMBERNUMBER, memberNumber_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // The root element name is "root", as in ViewMediaX; only the command code tells the
        // messages apart.
        return "root";
    }
}
