/*
 * Heartbeat request under the XML root 'iq', with a type attribute defaulting to 'get', a from
 * attribute, and an optional nested Query element. In XML, type and from are written as attributes
 * of the root via attr, while query becomes a child element through field; JSON and the dump write
 * all three as plain named entries. Query itself follows the same split: xmlns and type are
 * attributes, and accounts is a child list whose items are named 'account'. Encoding and decoding
 * visit the fields in the same order at both levels.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseObj;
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
 * Tells the server the client is alive, and may subscribe to the state of contacts. (CC_Heartbeat)
 */
public class Heartbeat extends ArgMsg
{
    private static final long serialVersionUID = -4116564451960172062L;

    public static final CmdCode CMD_CODE = CmdCode.CC_Heartbeat;

    private static final int ID_TYPE = 1;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;

    private static final int ID_FROM = 2;
    private static final String NAME_FROM = "from";
    private static final String VARNAME_FROM = null;

    private static final int ID_QUERY = 3;
    private static final String NAME_QUERY = "query";
    private static final String VARNAME_QUERY = null;

    /**
     * Starts as 'get', so a heartbeat built without setType still sends that value; a decode
     * overwrites it with what the stream returns.
     */
    private String type_ = "get";
    private String from_;
    /**
     * Null unless setQuery or a decode assigns it; Query.class goes with it to each codec call so
     * the stream has the nested type.
     */
    private Query query_;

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

    public Query getQuery()
    {
        return query_;
    }

    public void setQuery(Query value)
    {
        query_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // attr rather than field makes type and from attributes of the 'iq' element; decodeOne
        // uses attr for them too, and the two sides have to change together.
        os.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        os.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        // Nested object written under the name 'query', the same string Query.getRootName returns.
        os.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY, Query.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        type_ = is.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        from_ = is.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        query_ = is.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY, Query.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // JSON has no attributes, so type and from are ordinary keys alongside the query object.
        os.write(NAME_TYPE, type_);
        os.write(NAME_FROM, from_);
        os.write(NAME_QUERY, query_, Query.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        type_ = is.read(NAME_TYPE, type_);
        from_ = is.read(NAME_FROM, from_);
        query_ = is.read(NAME_QUERY, query_, Query.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_TYPE, type_);
        dumper.write(NAME_FROM, from_);
        dumper.write(NAME_QUERY, query_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "iq";
    }

    /**
     * The heartbeat query; a type other than 0 also subscribes to the state of the accounts.
     */
    public static class Query extends BaseObj
    {
        private static final long serialVersionUID = -3090840108986382024L;

        private static final int ID_XMLNS = 1;
        private static final String NAME_XMLNS = "xmlns";
        private static final String VARNAME_XMLNS = null;

        private static final int ID_TYPE = 2;
        private static final String NAME_TYPE = "type";
        private static final String VARNAME_TYPE = null;

        private static final int ID_ACCOUNTS = 3;
        private static final String NAME_ACCOUNTS = "accounts";
        private static final String VARNAME_ACCOUNTS = null;
        private static final String ELEMENTNAME_ACCOUNTS = "account";

        /**
         * Defaults to the namespace string 'jabber:iq:heartbeat' and is sent as an xmlns
         * attribute, so a Query built without setXmlns still carries it.
         */
        private String xmlns_ = "jabber:iq:heartbeat";
        /**
         * A short, which stays 0 when never set.
         */
        private short type_;
        /**
         * Null unless set; in XML each entry is written as an 'account' element under 'accounts',
         * with String.class giving the stream the item type.
         */
        private List<String> accounts_;

        public String getXmlns()
        {
            return xmlns_;
        }

        public void setXmlns(String value)
        {
            xmlns_ = value;
        }

        public short getType()
        {
            return type_;
        }

        public void setType(short value)
        {
            type_ = value;
        }

        public List<String> getAccounts()
        {
            return accounts_;
        }

        public void setAccounts(List<String> value)
        {
            accounts_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            os.attr(ID_XMLNS, NAME_XMLNS, xmlns_, VARNAME_XMLNS);
            os.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
            // Attributes precede the child list here, matching the order in which decodeOne reads
            // them.
            os.field(ID_ACCOUNTS, NAME_ACCOUNTS, accounts_, VARNAME_ACCOUNTS, ELEMENTNAME_ACCOUNTS, String.class);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            xmlns_ = is.attr(ID_XMLNS, NAME_XMLNS, xmlns_, VARNAME_XMLNS);
            type_ = is.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
            accounts_ = is.field(ID_ACCOUNTS, NAME_ACCOUNTS, accounts_, VARNAME_ACCOUNTS, ELEMENTNAME_ACCOUNTS, String.class);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_XMLNS, xmlns_);
            os.write(NAME_TYPE, type_);
            os.write(NAME_ACCOUNTS, accounts_, String.class);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            xmlns_ = is.read(NAME_XMLNS, xmlns_);
            type_ = is.read(NAME_TYPE, type_);
            accounts_ = is.read(NAME_ACCOUNTS, accounts_, String.class);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_XMLNS, xmlns_);
            dumper.write(NAME_TYPE, type_);
            dumper.write(NAME_ACCOUNTS, accounts_);
        }

        @Override
        public String getRootName()
        {
            return "query";
        }
    }
}
