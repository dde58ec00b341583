/*
 * Carries a news item, a title and an id, under command code CC_News. Each field goes through the
 * XML and JSON codec hooks and the dump hook, always title first and then id. In XML both values
 * go out through attr calls with their ids, while JSON and the dumper key on the name strings
 * alone. The root element is "message".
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
 * 新闻消息请求。
 * 
 * 
 */
public class NewsMessage extends ArgMsg
{

    private static final String VARNAME_TITLE = null;

    private static final String VARNAME_ID = null;

    /**
     * Ids 1 and 2 reach only the XML streams, next to the names; the JSON calls and the dumper use
     * the name strings alone.
     */
    private static final int ID_TITLE = 1;

    private static final int ID_ID = 2;

    private static final String NAME_TITLE = "title";

    private static final String NAME_ID = "id";

    private static final long serialVersionUID = 3387290155715562636L;

    private String title_;

    private String id_;

    /**
     * 获取 标题
     * @return 标题
     */
    public String getTitle()
    {
        return title_;
    }

    /**
     * 设置 标题
     * @param title_ 
     */
    public void setTitle(String title_)
    {
        this.title_ = title_;
    }

    /**
     * 获取 新闻ID
     * @return 新闻ID
     */
    public String getId()
    {
        return id_;
    }

    /**
     * 设置 新闻ID
     * @param id_ 
     */
    public void setId(String id_)
    {
        this.id_ = id_;
    }

    @Override
    public void encodeOne(XmlOutputStream xos)
    {
        // Only the title call carries the trailing true flag; the JSON writer and the dumper pass
        // it on the title too, so the three outputs treat the fields alike.
        xos.attr(ID_TITLE, NAME_TITLE, title_, VARNAME_TITLE, true);
        xos.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
    }

    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException
    {
        // The current value goes in with the id and name, and the returned value overwrites the
        // field.
        title_ = xis.attr(ID_TITLE, NAME_TITLE, title_, VARNAME_TITLE);
        id_ = xis.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
    }

    @Override
    public void encodeOne(JsonOutStream jos)
    {
        jos.write(NAME_TITLE, title_, true);
        jos.write(NAME_ID, id_);
    }

    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException
    {
        title_ = jis.read(NAME_TITLE, title_);
        id_ = jis.read(NAME_ID, id_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_TITLE, title_, true);
        dumper.write(NAME_ID, id_);
    }

    @Override
    public String getRootName()
    {
        return "message";
    }

    /**
     * NewsMessageAck returns this same CC_News code, so the code alone does not tell a request
     * from its reply.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_News;

    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

}
