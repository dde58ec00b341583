/*
 * Models a logout request sent under command code CC_LogoutIM with the root name iq. It carries
 * type and from values plus a nested Query holding xmlns, a session id and removemode. Each format
 * has an encodeOne/decodeOne pair overridden from the base message type, and dumpOne writes the
 * same fields for diagnostics. Every one of these methods handles the outer three fields in the
 * same order, and Query repeats the pattern for its own fields. Initial values of type "set" and
 * xmlns "jabber:iq:register" are what the encoders see unless a setter changes them.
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

/**
 * mip.<br>
 * <pre>
 * INDEX FIELD           TYPE      VARNAME
 * 1     type            String    -
 * 2     from            String    -
 * 3     query           Query     -
 * </pre>
 *
 */
public class Logout extends ArgMsg
{
    /**
     * Changing this value makes Logout instances serialized before the change fail to deserialize
     * under Java serialization.
     */
    private static final long serialVersionUID = 5507734595913383935L;

    /**
     * LogoutAck uses the same code, so request and reply are tied to one command; getCmdCode
     * returns this constant.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_LogoutIM;

    /** type index. */
    private static final int ID_TYPE = 1;

    /** from index. */
    private static final int ID_FROM = 2;

    /** query index. */
    private static final int ID_QUERY = 3;


    /** type encode name. */
    private static final String NAME_TYPE = "type";

    /** type variable name. */
    private static final String VARNAME_TYPE = null;

    /** from encode name. */
    private static final String NAME_FROM = "from";

    /** from variable name. */
    private static final String VARNAME_FROM = null;

    /** query encode name. */
    private static final String NAME_QUERY = "query";

    /** query variable name. */
    private static final String VARNAME_QUERY = null;



    /** {@link #type_}. */
    private String type_ = "set";

    /** {@link #from_}. */
    private String from_;

    /** {@link #query_}. */
    private Query query_;

    /** Constructor. */
    public Logout()
    {
        super();
    }

    /** @return #type_. */
    public String getType()
    {
        return this.type_;
    }

    /** @param type #type_. */
    public void setType(String type)
    {
        // Assigned without checks, so a null here replaces the "set" default before encoding.
        this.type_ = type;
    }

    /** @return #from_. */
    public String getFrom()
    {
        return this.from_;
    }

    /** @param from #from_. */
    public void setFrom(String from)
    {
        this.from_ = from;
    }

    /** @return #query_. */
    public Query getQuery()
    {
        return this.query_;
    }

    /** @param query #query_. */
    public void setQuery(Query query)
    {
        // Stored by reference, so later changes to the same Query object are seen when this
        // message is encoded.
        this.query_ = query;
    }


    /** {@inheritDoc}. */
    @Override
    public void encodeOne(XmlOutputStream strm)
    {
        // type and from go through attr and query through field with Query.class. decodeOne uses
        // the same split, and the two must stay in step for a message to round-trip.
        strm.attr(ID_TYPE, NAME_TYPE, this.type_, VARNAME_TYPE);
        strm.attr(ID_FROM, NAME_FROM, this.from_, VARNAME_FROM);
        strm.field(ID_QUERY, NAME_QUERY, this.query_, VARNAME_QUERY, Query.class);
    }

    /** {@inheritDoc}. */
    @Override
    public void decodeOne(XmlInputStream strm) throws XmlCodecException
    {
        // Each read is given the current value along with the name, and the returned value
        // overwrites the field. On a fresh instance type_ is still "set" when this read starts.
        this.type_ = strm.attr(ID_TYPE, NAME_TYPE, this.type_, VARNAME_TYPE);
        this.from_ = strm.attr(ID_FROM, NAME_FROM, this.from_, VARNAME_FROM);
        // Query.class gives the stream the type of the nested value; query_ is null before this
        // call on a fresh instance.
        this.query_ = strm.field(ID_QUERY, NAME_QUERY, this.query_, VARNAME_QUERY, Query.class);
    }

    /** {@inheritDoc}. */
    @Override
    public void encodeOne(JsonOutStream strm)
    {
        // The JSON keys are the same constants as the XML names here, unlike in Query, where the
        // session id key differs between the two formats.
        strm.write(NAME_TYPE, this.type_);
        strm.write(NAME_FROM, this.from_);
        strm.write(NAME_QUERY, this.query_, Query.class);
    }

    /** {@inheritDoc}. */
    @Override
    public void decodeOne(JsonInStream strm) throws JsonCodecException
    {
        // Reads mirror encodeOne(JsonOutStream) key for key; renaming a key on one side only
        // breaks the round trip for that field.
        this.type_ = strm.read(NAME_TYPE, this.type_);
        this.from_ = strm.read(NAME_FROM, this.from_);
        this.query_ = strm.read(NAME_QUERY, this.query_, Query.class);
    }

    /** {@inheritDoc}. */
    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_TYPE, this.type_);
        dumper.write(NAME_FROM, this.from_);
        dumper.write(NAME_QUERY, this.query_);
    }

    /** @return command code. */
    @Override
    public CmdCode getCmdCode()
    {
        // Returns the shared class constant, so every instance reports the same code.
        return CMD_CODE;
    }

    /** @return mip top root name. */
    @Override
    public String getRootName()
    {
        // Root name iq, the same as LogoutAck; ManageGroup uses root instead.
        return "iq";
    }


    /**
     * query.<br>
     * <pre>
     * INDEX FIELD           TYPE      VARNAME
     * 1     xmlns           String    -
     * 2     remove          String    remove_sessionid
     * 3     removemode      Integer   -
     * </pre>
     *
     */
    public static class Query extends BaseObj
    {
        private static final long serialVersionUID = 2096990902010234309L;

        /** xmlns index. */
        private static final int ID_XMLNS = 1;

        /** remove index. */
        private static final int ID_REMOVESESSIONID = 2;

        /** removemode index. */
        private static final int ID_REMOVEMODE = 3;


        /** xmlns encode name. */
        private static final String NAME_XMLNS = "xmlns";

        /** xmlns variable name. */
        private static final String VARNAME_XMLNS = null;

        /** remove_sessionid encode name. */
        private static final String NAME_REMOVESESSIONID = "sessionid";

        /** remove_sessionid variable name. */
        private static final String VARNAME_REMOVESESSIONID = "remove_sessionid";

        /** remove encode name. */
        private static final String NAME_REMOVE = "remove";

        /** removemode encode name. */
        private static final String NAME_REMOVEMODE = "removemode";

        /** removemode variable name. */
        private static final String VARNAME_REMOVEMODE = null;



        /** {@link #xmlns_}. */
        private String xmlns_ = "jabber:iq:register";

        /** {@link #removeSessionid_}. */
        private String removeSessionid_;

        /** {@link #removemode_}. */
        private int removemode_;


        /** @return #xmlns_. */
        public String getXmlns()
        {
            return this.xmlns_;
        }

        /** @param xmlns #xmlns_. */
        public void setXmlns(String xmlns)
        {
            this.xmlns_ = xmlns;
        }

        /** @return #removeSessionid_. */
        public String getRemove_sessionid()
        {
            return this.removeSessionid_;
        }

        /** @param removeSessionid #removeSessionid_. */
        public void setRemove_sessionid(String removeSessionid)
        {
            // Stored as given; this value is handed to the remove/sessionid pair in XML and to the
            // removeSessionid key in JSON.
            this.removeSessionid_ = removeSessionid;
        }

        /** @return #removemode_. */
        public int getRemovemode()
        {
            return this.removemode_;
        }

        /** @param removemode #removemode_. */
        public void setRemovemode(int removemode)
        {
            // removemode_ is a primitive int, so a Query whose setter was never called carries 0,
            // not null, into every encoder.
            this.removemode_ = removemode;
        }


        /** {@inheritDoc}. */
        @Override
        public void encodeOne(XmlOutputStream strm)
        {
            // xmlns goes through attr and starts as jabber:iq:register unless setXmlns changed it.
            strm.attr(ID_XMLNS, NAME_XMLNS, this.xmlns_, VARNAME_XMLNS);
            // field_attr takes two names, remove and sessionid, plus remove_sessionid, the only
            // non-null variable name in Logout. The trailing true appears only here; the matching
            // decode call has no such flag.
            strm.field_attr(ID_REMOVESESSIONID, NAME_REMOVE, NAME_REMOVESESSIONID,
                this.removeSessionid_,  VARNAME_REMOVESESSIONID, true);
            strm.field(ID_REMOVEMODE, NAME_REMOVEMODE, this.removemode_, VARNAME_REMOVEMODE);
        }

        /** {@inheritDoc}. */
        @Override
        public void decodeOne(XmlInputStream strm) throws XmlCodecException
        {
            this.xmlns_ = strm.attr(ID_XMLNS, NAME_XMLNS, this.xmlns_, VARNAME_XMLNS);
            // Uses the same remove and sessionid pair as encodeOne, so both calls must change
            // together if either name changes.
            this.removeSessionid_ = strm.field_attr(ID_REMOVESESSIONID, NAME_REMOVE,
                NAME_REMOVESESSIONID, this.removeSessionid_,  VARNAME_REMOVESESSIONID);
            // The current removemode_ (0 on a fresh Query) is passed in, and the returned int
            // replaces it.
            this.removemode_ = strm.field(ID_REMOVEMODE, NAME_REMOVEMODE, this.removemode_,
                VARNAME_REMOVEMODE);
        }

        /** {@inheritDoc}. */
        @Override
        public void encodeOne(JsonOutStream strm)
        {
            strm.write(NAME_XMLNS, this.xmlns_);
            // The JSON key is the literal removeSessionid, which is neither XML name, so XML and
            // JSON see different keys for the same value.
            strm.write("removeSessionid", this.removeSessionid_, true);
            strm.write(NAME_REMOVEMODE, this.removemode_);
        }

        /** {@inheritDoc}. */
        @Override
        public void decodeOne(JsonInStream strm) throws JsonCodecException
        {
            this.xmlns_ = strm.read(NAME_XMLNS, this.xmlns_);
            // Must match the literal key in encodeOne(JsonOutStream), since no constant is shared
            // between the two.
            this.removeSessionid_ = strm.read("removeSessionid", this.removeSessionid_);
            this.removemode_ = strm.read(NAME_REMOVEMODE, this.removemode_);
        }

        /** {@inheritDoc}. */
        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_XMLNS, this.xmlns_);
            // The dump uses the JSON key and repeats the true flag that the JSON writer passes.
            dumper.write("removeSessionid", this.removeSessionid_, true);
            dumper.write(NAME_REMOVEMODE, this.removemode_);
        }

        /** @return encode xml root node name. */
        @Override
        public String getRootName()
        {
            // Root name of the nested element, distinct from the outer iq root.
            return "query";
        }

    }

}
