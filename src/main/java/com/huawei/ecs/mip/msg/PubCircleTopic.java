/*
 * Holds a topic request and moves it through XML, JSON and a Dumper. The request has six fields:
 * from, topicGUID, an int contentType, content, newcontent and a list of strings, umList. All
 * three formats handle the six fields in id order 1 to 6. umList is the only list, so every codec
 * call for it also passes String.class as the element type. decodeOne replaces each field with
 * what the stream returns for it, and PubCircleTopicAck replies under the same command code.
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
 * Publishes a topic; topicGUID is the client's id of it, umList the files it holds. (CC_PubCircleTopic)
 */
public class PubCircleTopic extends ArgMsg
{
    private static final long serialVersionUID = 3956194324494214753L;

    public static final CmdCode CMD_CODE = CmdCode.CC_PubCircleTopic;

    private static final int ID_FROM = 1;
    private static final String NAME_FROM = "from";
    private static final String VARNAME_FROM = null;

    private static final int ID_TOPICGUID = 2;
    private static final String NAME_TOPICGUID = "topicGUID";
    private static final String VARNAME_TOPICGUID = null;

    private static final int ID_CONTENTTYPE = 3;
    private static final String NAME_CONTENTTYPE = "contentType";
    private static final String VARNAME_CONTENTTYPE = null;

    private static final int ID_CONTENT = 4;
    private static final String NAME_CONTENT = "content";
    private static final String VARNAME_CONTENT = null;

    /**
     * newcontent is a separate field from content, with its own id 5 and the all-lowercase key
     * "newcontent"; the getter and setter keep that spelling.
     */
    private static final int ID_NEWCONTENT = 5;
    private static final String NAME_NEWCONTENT = "newcontent";
    private static final String VARNAME_NEWCONTENT = null;

    private static final int ID_UMLIST = 6;
    private static final String NAME_UMLIST = "umList";
    private static final String VARNAME_UMLIST = null;
    /**
     * In XML each umList entry is written as an element named "um" inside the "umList" field; JSON
     * and the Dumper don't use this name.
     */
    private static final String ELEMENTNAME_UMLIST = "um";

    private String from_;
    private String topicGUID_;
    private int contentType_;
    private String content_;
    private String newcontent_;
    /**
     * setUmList stores the list it is given and getUmList returns that same object, so changes a
     * caller makes to the list after setting it appear in the next encode.
     */
    private List<String> umList_;

    public String getFrom()
    {
        return from_;
    }

    public void setFrom(String value)
    {
        from_ = value;
    }

    public String getTopicGUID()
    {
        return topicGUID_;
    }

    public void setTopicGUID(String value)
    {
        topicGUID_ = value;
    }

    public int getContentType()
    {
        return contentType_;
    }

    public void setContentType(int value)
    {
        contentType_ = value;
    }

    public String getContent()
    {
        return content_;
    }

    public void setContent(String value)
    {
        content_ = value;
    }

    public String getNewcontent()
    {
        return newcontent_;
    }

    public void setNewcontent(String value)
    {
        newcontent_ = value;
    }

    public List<String> getUmList()
    {
        return umList_;
    }

    public void setUmList(List<String> value)
    {
        umList_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        os.field(ID_TOPICGUID, NAME_TOPICGUID, topicGUID_, VARNAME_TOPICGUID);
        os.field(ID_CONTENTTYPE, NAME_CONTENTTYPE, contentType_, VARNAME_CONTENTTYPE);
        os.field(ID_CONTENT, NAME_CONTENT, content_, VARNAME_CONTENT);
        os.field(ID_NEWCONTENT, NAME_NEWCONTENT, newcontent_, VARNAME_NEWCONTENT);
        // The XML call for the list takes the element name and the element class in addition to
        // the usual id, name and varname.
        os.field(ID_UMLIST, NAME_UMLIST, umList_, VARNAME_UMLIST, ELEMENTNAME_UMLIST, String.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        from_ = is.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        topicGUID_ = is.field(ID_TOPICGUID, NAME_TOPICGUID, topicGUID_, VARNAME_TOPICGUID);
        contentType_ = is.field(ID_CONTENTTYPE, NAME_CONTENTTYPE, contentType_, VARNAME_CONTENTTYPE);
        content_ = is.field(ID_CONTENT, NAME_CONTENT, content_, VARNAME_CONTENT);
        newcontent_ = is.field(ID_NEWCONTENT, NAME_NEWCONTENT, newcontent_, VARNAME_NEWCONTENT);
        // The list is read back with the same "um" element name and String.class it was written
        // with; both sides must use the same pair for a written list to read back.
        umList_ = is.field(ID_UMLIST, NAME_UMLIST, umList_, VARNAME_UMLIST, ELEMENTNAME_UMLIST, String.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_FROM, from_);
        os.write(NAME_TOPICGUID, topicGUID_);
        os.write(NAME_CONTENTTYPE, contentType_);
        os.write(NAME_CONTENT, content_);
        os.write(NAME_NEWCONTENT, newcontent_);
        // JSON needs the element class too, but no element name.
        os.write(NAME_UMLIST, umList_, String.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        from_ = is.read(NAME_FROM, from_);
        topicGUID_ = is.read(NAME_TOPICGUID, topicGUID_);
        contentType_ = is.read(NAME_CONTENTTYPE, contentType_);
        content_ = is.read(NAME_CONTENT, content_);
        newcontent_ = is.read(NAME_NEWCONTENT, newcontent_);
        umList_ = is.read(NAME_UMLIST, umList_, String.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_FROM, from_);
        dumper.write(NAME_TOPICGUID, topicGUID_);
        dumper.write(NAME_CONTENTTYPE, contentType_);
        dumper.write(NAME_CONTENT, content_);
        dumper.write(NAME_NEWCONTENT, newcontent_);
        // The dump passes the list without an element class.
        dumper.write(NAME_UMLIST, umList_);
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
