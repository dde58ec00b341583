/*
 * Builds the request for one bulletin: the asking user and the bulletin id travel as two string
 * child elements of a "root" element. The XML, JSON and dump handlers all visit user and then id
 * under the same names. QueryNewsAck carries the reply under the same command code.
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
 * Asks for the content of one bulletin. (CC_QueryNews)
 */
public class QueryNews extends ArgMsg
{
    private static final long serialVersionUID = 1924113107257324751L;

    public static final CmdCode CMD_CODE = CmdCode.CC_QueryNews;

    private static final int ID_USER = 1;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_ID = 2;
    private static final String NAME_ID = "id";
    private static final String VARNAME_ID = null;

    private String user_;
    /**
     * The id is a string, like QueryNewsListAck.Record's id, so a value from Record.getId can be
     * passed straight to setId.
     */
    private String id_;

    public String getUser()
    {
        return user_;
    }

    public void setUser(String value)
    {
        user_ = value;
    }

    public String getId()
    {
        return id_;
    }

    public void setId(String value)
    {
        id_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_ID, NAME_ID, id_, VARNAME_ID);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Each read receives the field's current value along with its name, and the result
        // replaces the field, in the order encodeOne writes.
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        id_ = is.field(ID_ID, NAME_ID, id_, VARNAME_ID);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_USER, user_);
        os.write(NAME_ID, id_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        user_ = is.read(NAME_USER, user_);
        id_ = is.read(NAME_ID, id_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_ID, id_);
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
