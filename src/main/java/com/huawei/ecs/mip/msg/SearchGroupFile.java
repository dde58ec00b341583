/*
 * Holds a request to search the files of one group a page at a time: a group id, a message tag, a
 * page number, a page count, a text condition and a query type. The four codec methods move these
 * six values in one fixed order, to and from XML (numbered child fields under the root element)
 * and JSON (named keys), and also write them to a Dumper. None of them calls the ArgMsg parent
 * method, so only these six values are written or read here.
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
 * Searches the files of a group, a page at a time. (CC_SearchGroupFile)
 */
public class SearchGroupFile extends ArgMsg
{
    private static final long serialVersionUID = 2850409114173571257L;

    public static final CmdCode CMD_CODE = CmdCode.CC_SearchGroupFile;

    /**
     * XML ids 1 to 6 follow the field order below; the JSON keys are the NAME_ strings, so
     * renaming one changes what goes on the wire.
     */
    private static final int ID_GROUPID = 1;
    private static final String NAME_GROUPID = "groupId";
    private static final String VARNAME_GROUPID = null;

    private static final int ID_MSGTAG = 2;
    private static final String NAME_MSGTAG = "msgTag";
    private static final String VARNAME_MSGTAG = null;

    private static final int ID_PAGENUM = 3;
    /**
     * These wire names are all lower case (pagenum, pagecount), unlike the camel-case groupId,
     * msgTag and queryType; changing the spelling changes the key the peer sees.
     */
    private static final String NAME_PAGENUM = "pagenum";
    private static final String VARNAME_PAGENUM = null;

    private static final int ID_PAGECOUNT = 4;
    private static final String NAME_PAGECOUNT = "pagecount";
    private static final String VARNAME_PAGECOUNT = null;

    private static final int ID_CONDITION = 5;
    private static final String NAME_CONDITION = "condition";
    private static final String VARNAME_CONDITION = null;

    private static final int ID_QUERYTYPE = 6;
    private static final String NAME_QUERYTYPE = "queryType";
    private static final String VARNAME_QUERYTYPE = null;

    private String groupId_;
    /**
     * msgTag_, pagenum_, pagecount_ and queryType_ are ints that stay 0 until set or decoded, so a
     * request built without them sends 0 for each.
     */
    private int msgTag_;
    private int pagenum_;
    private int pagecount_;
    /**
     * Sent exactly as stored; this class does no trimming or escaping of the condition.
     */
    private String condition_;
    private int queryType_;

    public String getGroupId()
    {
        return groupId_;
    }

    public void setGroupId(String value)
    {
        groupId_ = value;
    }

    public int getMsgTag()
    {
        return msgTag_;
    }

    public void setMsgTag(int value)
    {
        msgTag_ = value;
    }

    public int getPagenum()
    {
        return pagenum_;
    }

    public void setPagenum(int value)
    {
        pagenum_ = value;
    }

    public int getPagecount()
    {
        return pagecount_;
    }

    public void setPagecount(int value)
    {
        pagecount_ = value;
    }

    public String getCondition()
    {
        return condition_;
    }

    public void setCondition(String value)
    {
        condition_ = value;
    }

    public int getQueryType()
    {
        return queryType_;
    }

    public void setQueryType(int value)
    {
        queryType_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // This order is the order decodeOne reads in; a new field belongs at the end of both
        // methods, with the next free id.
        os.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);
        os.field(ID_MSGTAG, NAME_MSGTAG, msgTag_, VARNAME_MSGTAG);
        os.field(ID_PAGENUM, NAME_PAGENUM, pagenum_, VARNAME_PAGENUM);
        os.field(ID_PAGECOUNT, NAME_PAGECOUNT, pagecount_, VARNAME_PAGECOUNT);
        os.field(ID_CONDITION, NAME_CONDITION, condition_, VARNAME_CONDITION);
        os.field(ID_QUERYTYPE, NAME_QUERYTYPE, queryType_, VARNAME_QUERYTYPE);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Each call gets the current value and returns the decoded one, which replaces it.
        groupId_ = is.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);
        msgTag_ = is.field(ID_MSGTAG, NAME_MSGTAG, msgTag_, VARNAME_MSGTAG);
        pagenum_ = is.field(ID_PAGENUM, NAME_PAGENUM, pagenum_, VARNAME_PAGENUM);
        pagecount_ = is.field(ID_PAGECOUNT, NAME_PAGECOUNT, pagecount_, VARNAME_PAGECOUNT);
        condition_ = is.field(ID_CONDITION, NAME_CONDITION, condition_, VARNAME_CONDITION);
        queryType_ = is.field(ID_QUERYTYPE, NAME_QUERYTYPE, queryType_, VARNAME_QUERYTYPE);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // JSON writes the same six keys in the same order, without the numeric ids.
        os.write(NAME_GROUPID, groupId_);
        os.write(NAME_MSGTAG, msgTag_);
        os.write(NAME_PAGENUM, pagenum_);
        os.write(NAME_PAGECOUNT, pagecount_);
        os.write(NAME_CONDITION, condition_);
        os.write(NAME_QUERYTYPE, queryType_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        groupId_ = is.read(NAME_GROUPID, groupId_);
        msgTag_ = is.read(NAME_MSGTAG, msgTag_);
        pagenum_ = is.read(NAME_PAGENUM, pagenum_);
        pagecount_ = is.read(NAME_PAGECOUNT, pagecount_);
        condition_ = is.read(NAME_CONDITION, condition_);
        queryType_ = is.read(NAME_QUERYTYPE, queryType_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_GROUPID, groupId_);
        dumper.write(NAME_MSGTAG, msgTag_);
        dumper.write(NAME_PAGENUM, pagenum_);
        dumper.write(NAME_PAGECOUNT, pagecount_);
        dumper.write(NAME_CONDITION, condition_);
        dumper.write(NAME_QUERYTYPE, queryType_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Root XML element name for this request.
        return "root";
    }
}
