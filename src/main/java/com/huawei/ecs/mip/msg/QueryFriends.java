/*
 * Builds an XMPP-style roster request for command CC_QueryFriends under the root element iq. In
 * XML, type, from and mini are written as attributes of iq, and the namespace is written as the
 * xmlns attribute of a child element named query. In JSON and in the dump, the same four values
 * become flat keys, with the namespace under queryXmlns. The constructor presets type to get, mini
 * to 1 and the namespace to jabber:iq:roster, while from stays null until setFrom.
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

public class QueryFriends extends ArgMsg
{
    private static final long serialVersionUID = 3754595818262859158L;

    public static final CmdCode CMD_CODE = CmdCode.CC_QueryFriends;

    /** Format: iq/type */
    private static final String NAME_TYPE = "type";

    /** Field index of type. */
    private static final int ID_TYPE = 1;

    private static final String VARNAME_TYPE = null;

    private String type_;

    /** Format: iq/from */
    private static final String NAME_FROM = "from";

    /** Field index of from. */
    private static final int ID_FROM = 2;

    private static final String VARNAME_FROM = null;

    private String from_;

    /** Format: iq/mini */
    private static final String NAME_MINI = "mini";

    /** Field index of mini. */
    private static final int ID_MINI = 3;

    private static final String VARNAME_MINI = null;

    private int mini_;

    /** Format: iq/query/xmlns */
    private static final String NAME_QUERY = "query";

    /**
     * Attribute name paired with NAME_QUERY in field_attr, following the iq/query/xmlns path in
     * the format comment.
     */
    private static final String NAME_QUERYXMLNS = "xmlns";

    /** Field index of query_xmlns. */
    private static final int ID_QUERYXMLNS = 4;

    /**
     * Unlike the other VARNAME_ constants here, which are null, this one is set to query_xmlns,
     * the same spelling as the getter and setter.
     */
    private static final String VARNAME_QUERYXMLNS = "query_xmlns";

    private String queryXmlns_;

    public QueryFriends()
    {
        type_ = "get";
        mini_ = 1;
        queryXmlns_ = "jabber:iq:roster";
    }

    public String getType()
    {
        return type_;
    }

    public void setType(String type)
    {
        type_ = type;
    }

    public String getFrom()
    {
        return from_;
    }

    public void setFrom(String from)
    {
        from_ = from;
    }

    public int getMini()
    {
        return mini_;
    }

    public void setMini(int mini)
    {
        mini_ = mini;
    }

    /**
     * The accessors keep the underscore name query_xmlns, while the field is queryXmlns_ and the
     * JSON key is queryXmlns.
     */
    public String getQuery_xmlns()
    {
        return queryXmlns_;
    }

    public void setQuery_xmlns(String query_xmlns)
    {
        queryXmlns_ = query_xmlns;
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Unlike the other messages in this package, which use root, this one uses iq as its root
        // name.
        return "iq";
    }

    // Codec

    @Override
    public void encodeOne(XmlOutputStream xos)
    {
        xos.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        xos.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        xos.attr(ID_MINI, NAME_MINI, mini_, VARNAME_MINI);
        // field_attr takes both the element name query and the attribute name xmlns, so this value
        // is tied to a nested element rather than to an attribute of iq as in the three calls
        // above.
        xos.field_attr(ID_QUERYXMLNS, NAME_QUERY, NAME_QUERYXMLNS, queryXmlns_, VARNAME_QUERYXMLNS);
    }

    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException
    {
        // Reads in the same order and with the same IDs, 1 to 4, as encodeOne writes. Each call
        // gets the current value, so on a fresh object the constructor defaults are what is passed
        // in.
        type_ = xis.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        from_ = xis.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        mini_ = xis.attr(ID_MINI, NAME_MINI, mini_, VARNAME_MINI);
        queryXmlns_ = xis.field_attr(ID_QUERYXMLNS, NAME_QUERY, NAME_QUERYXMLNS, queryXmlns_, VARNAME_QUERYXMLNS);
    }

    @Override
    public void encodeOne(JsonOutStream jos)
    {
        jos.write(NAME_TYPE, type_);
        jos.write(NAME_FROM, from_);
        jos.write(NAME_MINI, mini_);
        // The JSON key queryXmlns has no constant; decodeOne and dumpOne repeat the same literal,
        // so all three must change together.
        jos.write("queryXmlns", queryXmlns_);
    }

    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException
    {
        type_ = jis.read(NAME_TYPE, type_);
        from_ = jis.read(NAME_FROM, from_);
        mini_ = jis.read(NAME_MINI, mini_);
        queryXmlns_ = jis.read("queryXmlns", queryXmlns_);
    }

    @Override
    public void dumpOne(Dumper d)
    {
        d.write(NAME_TYPE, type_);
        d.write(NAME_FROM, from_);
        d.write(NAME_MINI, mini_);
        d.write("queryXmlns", queryXmlns_);
    }
}
