/*
 * Carries an id, a title and a content string under CC_OprMsgNotify, built on NotifyMsg rather
 * than ArgMsg. The codec methods take the fields in the order id, title, content and use the same
 * constants everywhere: the XML pair passes id, name and a null variant name; the JSON pair and
 * the dump use the name only. The decoders hand each current value to the stream and store its
 * result. Unlike the Ack classes, none of these methods calls super, so only these three fields
 * pass through them.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.NotifyMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * An operator's message to the user. (CC_OprMsgNotify)
 */
public class OprMsgNotify extends NotifyMsg
{
    private static final long serialVersionUID = 3656849096494322575L;

    public static final CmdCode CMD_CODE = CmdCode.CC_OprMsgNotify;

    /**
     * Ids 1 to 3 follow the encode order; the names "id", "title" and "content" serve as the XML
     * field names and the JSON keys.
     */
    private static final int ID_ID = 1;
    private static final String NAME_ID = "id";
    private static final String VARNAME_ID = null;

    private static final int ID_TITLE = 2;
    private static final String NAME_TITLE = "title";
    private static final String VARNAME_TITLE = null;

    private static final int ID_CONTENT = 3;
    private static final String NAME_CONTENT = "content";
    private static final String VARNAME_CONTENT = null;

    /**
     * All three fields are null until a setter or a decoder assigns them.
     */
    private String id_;
    private String title_;
    private String content_;

    public String getId()
    {
        return id_;
    }

    public void setId(String value)
    {
        id_ = value;
    }

    public String getTitle()
    {
        return title_;
    }

    public void setTitle(String value)
    {
        title_ = value;
    }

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
        // Written in id order; decodeOne below must keep the same order.
        os.field(ID_ID, NAME_ID, id_, VARNAME_ID);
        os.field(ID_TITLE, NAME_TITLE, title_, VARNAME_TITLE);
        os.field(ID_CONTENT, NAME_CONTENT, content_, VARNAME_CONTENT);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Reads each field with its current value and replaces it with the stream's result.
        id_ = is.field(ID_ID, NAME_ID, id_, VARNAME_ID);
        title_ = is.field(ID_TITLE, NAME_TITLE, title_, VARNAME_TITLE);
        content_ = is.field(ID_CONTENT, NAME_CONTENT, content_, VARNAME_CONTENT);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // The JSON form carries no ids, only the three keys.
        os.write(NAME_ID, id_);
        os.write(NAME_TITLE, title_);
        os.write(NAME_CONTENT, content_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        id_ = is.read(NAME_ID, id_);
        title_ = is.read(NAME_TITLE, title_);
        content_ = is.read(NAME_CONTENT, content_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // Dumps under the same names as the encoders.
        dumper.write(NAME_ID, id_);
        dumper.write(NAME_TITLE, title_);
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
