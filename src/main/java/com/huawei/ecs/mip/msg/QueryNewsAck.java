/*
 * Holds the reply carrying a bulletin's content: the RootErrorMsg part followed by one content
 * string, inside a "root" element. Every codec and dump method calls super before handling its own
 * field, so the base fields come before content in the same order for encoding and decoding.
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

/**
 * The content of the bulletin. (CC_QueryNews)
 */
public class QueryNewsAck extends RootErrorMsg
{
    private static final long serialVersionUID = -123617357244026839L;

    public static final CmdCode CMD_CODE = CmdCode.CC_QueryNews;

    /**
     * Ids in this package's RootErrorMsg replies start at 3, while the requests start theirs at 1.
     */
    private static final int ID_CONTENT = 3;
    private static final String NAME_CONTENT = "content";
    private static final String VARNAME_CONTENT = null;

    /**
     * A single string child element, null until it is set or decoded.
     */
    private String content_;

    public String getContent()
    {
        return content_;
    }

    public void setContent(String value)
    {
        content_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        super.encodeOne(os);
        os.field(ID_CONTENT, NAME_CONTENT, content_, VARNAME_CONTENT);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        content_ = is.field(ID_CONTENT, NAME_CONTENT, content_, VARNAME_CONTENT);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_CONTENT, content_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        content_ = is.read(NAME_CONTENT, content_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        dumper.write(NAME_CONTENT, content_);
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
