/*
 * Request holding a user string and a short type, encoded to XML and JSON and dumped under the
 * keys "user" and "type". Its command code is CC_GetForwardNumber, which QueryCallforwardPolicyAck
 * shares, and each format method handles user and then type.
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
 * Asks for the call forwarding rules of one type. (CC_GetForwardNumber)
 */
public class QueryCallforwardPolicy extends ArgMsg
{
    private static final long serialVersionUID = -706241747895107060L;

    public static final CmdCode CMD_CODE = CmdCode.CC_GetForwardNumber;

    private static final int ID_USER = 1;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_TYPE = 2;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;

    private String user_;
    /**
     * type_ is a short, so the setter needs a cast from an int literal, for example
     * setType((short) 2), and values are limited to -32768 through 32767.
     */
    private short type_;

    public String getUser()
    {
        return user_;
    }

    public void setUser(String value)
    {
        user_ = value;
    }

    public short getType()
    {
        return type_;
    }

    public void setType(short value)
    {
        type_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        // type_ is read after user_, matching encodeOne.
        type_ = is.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_USER, user_);
        // Written as a JSON number under "type".
        os.write(NAME_TYPE, type_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        user_ = is.read(NAME_USER, user_);
        type_ = is.read(NAME_TYPE, type_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_TYPE, type_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        // The code name does not follow the class name; both this request and its ack use
        // CC_GetForwardNumber.
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }
}
