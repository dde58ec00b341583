/*
 * Carries the user string of a CC_GetInCallForward request, the same command code that
 * QueryTransPhoneAck returns. The field goes through three matching paths: XML with a numeric id
 * and a name, JSON with the name only, and the dumper. Unlike the acknowledgement, no superclass
 * codec is called first.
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
 * Asks for the numbers calls are routed to. (CC_GetInCallForward)
 */
public class QueryTransPhone extends ArgMsg
{
    private static final long serialVersionUID = 4007708208102621390L;

    public static final CmdCode CMD_CODE = CmdCode.CC_GetInCallForward;

    private static final int ID_USER = 1;
    private static final String NAME_USER = "user";
    /**
     * Every XML field call in this package passes a null variable name.
     */
    private static final String VARNAME_USER = null;

    /**
     * Null until setUser or a decode assigns it.
     */
    private String user_;

    public String getUser()
    {
        return user_;
    }

    public void setUser(String value)
    {
        user_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Passes the current user_ in as the third argument and stores whatever the stream
        // returns.
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_USER, user_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        user_ = is.read(NAME_USER, user_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_USER, user_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Top-level messages here name their root element root, while nested objects such as
        // QueryTransPhoneAck.Num return their own name.
        return "root";
    }
}
