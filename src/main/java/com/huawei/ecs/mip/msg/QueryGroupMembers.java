/*
 * Builds the request for a group's member list, sent as an "iq" element whose type, from, to,
 * owner and groupType are attributes, with the xmlns value placed on a child "query" element.
 * Encoding, decoding and dumping handle the same six fields in the same order. The query namespace
 * is stored under a different key in each format: XML puts it on the query element as xmlns, JSON
 * uses the flat key "query_xmlns", and the dump labels it "xmlns".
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
 * Asks for the members of a group (answer: QueryGroupMembersAck). (CC_QueryGroupMembers)
 */
public class QueryGroupMembers extends ArgMsg
{
    private static final long serialVersionUID = -1702614898718289981L;

    public static final CmdCode CMD_CODE = CmdCode.CC_QueryGroupMembers;

    private static final int ID_TYPE = 1;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;

    private static final int ID_FROM = 2;
    private static final String NAME_FROM = "from";
    private static final String VARNAME_FROM = null;

    private static final int ID_TO = 3;
    private static final String NAME_TO = "to";
    private static final String VARNAME_TO = null;

    private static final int ID_OWNER = 4;
    private static final String NAME_OWNER = "owner";
    private static final String VARNAME_OWNER = null;

    private static final int ID_GROUPTYPE = 5;
    private static final String NAME_GROUPTYPE = "groupType";
    private static final String VARNAME_GROUPTYPE = null;

    private static final int ID_QUERY_XMLNS = 6;
    private static final String NAME_QUERY_XMLNS = "xmlns";
    private static final String VARNAME_QUERY_XMLNS = null;

    /**
     * type_ starts as "get", so a request that never calls setType still passes "get" to the
     * encoders. groupType_ is an int and has no null state, so encodeOne always passes a number, 0
     * by default.
     */
    private String type_ = "get";
    private String from_;
    private String to_;
    private String owner_;
    private int groupType_;
    private String query_xmlns_;

    public String getType()
    {
        return type_;
    }

    public void setType(String value)
    {
        type_ = value;
    }

    public String getFrom()
    {
        return from_;
    }

    public void setFrom(String value)
    {
        from_ = value;
    }

    public String getTo()
    {
        return to_;
    }

    public void setTo(String value)
    {
        to_ = value;
    }

    public String getOwner()
    {
        return owner_;
    }

    public void setOwner(String value)
    {
        owner_ = value;
    }

    public int getGroupType()
    {
        return groupType_;
    }

    public void setGroupType(int value)
    {
        groupType_ = value;
    }

    public String getQuery_xmlns()
    {
        return query_xmlns_;
    }

    public void setQuery_xmlns(String value)
    {
        query_xmlns_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        os.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        os.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        os.attr(ID_OWNER, NAME_OWNER, owner_, VARNAME_OWNER);
        os.attr(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        // field_attr receives the element name "query" as a literal together with the attribute
        // name xmlns, and decodeOne repeats the same literal. Renaming the element means editing
        // both calls.
        os.field_attr(ID_QUERY_XMLNS, "query", NAME_QUERY_XMLNS, query_xmlns_, VARNAME_QUERY_XMLNS);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        type_ = is.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        from_ = is.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        to_ = is.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        owner_ = is.attr(ID_OWNER, NAME_OWNER, owner_, VARNAME_OWNER);
        groupType_ = is.attr(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        query_xmlns_ = is.field_attr(ID_QUERY_XMLNS, "query", NAME_QUERY_XMLNS, query_xmlns_, VARNAME_QUERY_XMLNS);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_TYPE, type_);
        os.write(NAME_FROM, from_);
        os.write(NAME_TO, to_);
        os.write(NAME_OWNER, owner_);
        os.write(NAME_GROUPTYPE, groupType_);
        // JSON has no child element here, so the value goes under the flat literal key
        // "query_xmlns". decodeOne must use the same literal.
        os.write("query_xmlns", query_xmlns_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        type_ = is.read(NAME_TYPE, type_);
        from_ = is.read(NAME_FROM, from_);
        to_ = is.read(NAME_TO, to_);
        owner_ = is.read(NAME_OWNER, owner_);
        groupType_ = is.read(NAME_GROUPTYPE, groupType_);
        query_xmlns_ = is.read("query_xmlns", query_xmlns_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_TYPE, type_);
        dumper.write(NAME_FROM, from_);
        dumper.write(NAME_TO, to_);
        dumper.write(NAME_OWNER, owner_);
        dumper.write(NAME_GROUPTYPE, groupType_);
        // The dump labels this value with NAME_QUERY_XMLNS ("xmlns"), not with the JSON key, so
        // dump text and JSON name this one field differently.
        dumper.write(NAME_QUERY_XMLNS, query_xmlns_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Same "iq" root as QueryFriendsAck, while the other requests in this package use "root".
        return "iq";
    }
}
