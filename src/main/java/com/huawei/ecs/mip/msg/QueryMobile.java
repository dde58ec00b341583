/*
 * Builds the request that sends a user together with a list of phone numbers, under a "root"
 * element: user is a child element, and each number is a "mobile" entry of the list element.
 * Encode, decode and dump all visit user and then list, with the same names in XML, JSON and dump
 * output. QueryMobileAck carries the reply under the same command code.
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

import java.util.List;

/**
 * Asks which of the phone numbers belong to users. (CC_QueryMobile)
 */
public class QueryMobile extends ArgMsg
{
    private static final long serialVersionUID = 3118714899339327771L;

    public static final CmdCode CMD_CODE = CmdCode.CC_QueryMobile;

    private static final int ID_USER = 1;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_LIST = 2;
    private static final String NAME_LIST = "list";
    private static final String VARNAME_LIST = null;
    /**
     * Names each list entry, so three numbers in XML become three mobile elements inside list.
     * JSON passes only NAME_LIST and the String element type.
     */
    private static final String ELEMENTNAME_LIST = "mobile";

    private String user_;
    /**
     * list_ stays null until it is set or decoded. The codec calls receive it as it is, with no
     * empty default.
     */
    private List<String> list_;

    public String getUser()
    {
        return user_;
    }

    public void setUser(String value)
    {
        user_ = value;
    }

    public List<String> getList()
    {
        return list_;
    }

    public void setList(List<String> value)
    {
        list_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, String.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        list_ = is.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, String.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_USER, user_);
        os.write(NAME_LIST, list_, String.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        user_ = is.read(NAME_USER, user_);
        list_ = is.read(NAME_LIST, list_, String.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_LIST, list_);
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
