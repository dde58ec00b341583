/*
 * Holds the reply to QueryMobile: the error part handled by RootErrorMsg, followed by a list of
 * account strings, under a "root" element. Each codec and dump method calls its super method
 * first, so the base class's fields come before the list in every format and in the same order for
 * encoding and decoding.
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

import java.util.List;

/**
 * The accounts of the phone numbers that belong to users. (CC_QueryMobile)
 */
public class QueryMobileAck extends RootErrorMsg
{
    private static final long serialVersionUID = -2130002380766321888L;

    /**
     * Same command code as the request QueryMobile, so the code alone cannot tell request and
     * reply apart.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_QueryMobile;

    /**
     * Ids in this package's RootErrorMsg replies start at 3, while the request classes start
     * theirs at 1.
     */
    private static final int ID_LIST = 3;
    private static final String NAME_LIST = "list";
    private static final String VARNAME_LIST = null;
    /**
     * Entries are named account here, whereas the request names its entries mobile.
     */
    private static final String ELEMENTNAME_LIST = "account";

    private List<String> list_;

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
        super.encodeOne(os);
        os.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, String.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        list_ = is.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, String.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_LIST, list_, String.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        list_ = is.read(NAME_LIST, list_, String.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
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
