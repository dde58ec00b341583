/*
 * Builds the CC_QueryVersionHistory request from two strings, user and la, and moves them through
 * XML, JSON and the dumper. Every codec method handles user first and la second. XML fields use
 * ids 1 and 2 plus their names, and JSON uses the names alone. No superclass codec is called, so
 * these two fields are the only ones this class writes.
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
 * Asks for the release notes of the client versions, in language la. (CC_QueryVersionHistory)
 */
public class QueryVersionHistory extends ArgMsg
{
    private static final long serialVersionUID = 3980936198118450747L;

    public static final CmdCode CMD_CODE = CmdCode.CC_QueryVersionHistory;

    private static final int ID_USER = 1;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_LA = 2;
    private static final String NAME_LA = "la";
    private static final String VARNAME_LA = null;

    private String user_;
    /**
     * Both fields stay null until set or decoded. Nothing here checks la_ for any format.
     */
    private String la_;

    public String getUser()
    {
        return user_;
    }

    public void setUser(String value)
    {
        user_ = value;
    }

    public String getLa()
    {
        return la_;
    }

    public void setLa(String value)
    {
        la_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_LA, NAME_LA, la_, VARNAME_LA);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        // Reads user and then la, the order encodeOne writes them.
        la_ = is.field(ID_LA, NAME_LA, la_, VARNAME_LA);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_USER, user_);
        // The JSON keys reuse the NAME_ constants, so renaming a constant changes the XML and JSON
        // keys together.
        os.write(NAME_LA, la_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        user_ = is.read(NAME_USER, user_);
        la_ = is.read(NAME_LA, la_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_LA, la_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Same root name as the reply, QueryVersionHistoryAck.
        return "root";
    }
}
