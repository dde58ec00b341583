/*
 * Describes the reply to an accept-join request: a message with a type attribute and a query
 * element. The query adds its own type and a nested error carrying a numeric code, a text and a
 * failed-list string. The message and the query both extend error-bearing base types. Every
 * encode, decode and dump calls the superclass first and only then handles its own fields, so
 * inherited content comes before the local fields in each stream. getErrorQuery exposes the query
 * to the QueryErrorMsg base as an ErrorQuery.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.ErrorQuery;
import com.huawei.ecs.mip.common.QueryErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

public class AcceptJoinInGroupAck extends QueryErrorMsg
{
    private static final long serialVersionUID = 6362541051457690341L;

    /**
     * Ids restart at 1 in every nested type; they go only to the XML calls, while JSON and dump
     * key each field by name.
     */
    private static final int ID_TYPE = 1;
    private static final int ID_QUERY = 2;

    private static final String NAME_TYPE = "type";
    private static final String NAME_QUERY = "query";

    private static final String VARNAME_TYPE = null;
    private static final String VARNAME_QUERY = null;

    /**
     * Same code as AcceptJoinInGroup, so the request and this ack are paired through this shared
     * value.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_AcceptJoinInGroup;  

    public static class Query extends ErrorQuery
    {
        private static final long serialVersionUID = 4413017875670076304L;
        private static final int ID_TYPE = 1;
        private static final int ID_QUERYERROR = 2;

        private static final String NAME_TYPE = "type";
        /**
         * The error element is named error in XML, but the JSON writer, JSON reader and dump use
         * the key queryError, so this field has different names in the two formats.
         */
        private static final String NAME_QUERYERROR = "error";

        private static final String VARNAME_TYPE = null;
        /**
         * Unlike the other VARNAME constants this one is non-null, but the XML calls pass the same
         * literal "queryError" rather than referring to this constant.
         */
        private static final String VARNAME_QUERYERROR = "queryError";

        /**
         * Nested error detail: code is written as an attribute, and text and failedList as child
         * fields; all three are in the same order in the XML, JSON and dump methods.
         */
        public static class Error extends BaseObj
        {
            private static final long serialVersionUID = 5930167973662095842L;

            private static final int ID_CODE = 1;
            private static final int ID_TEXT = 2;
            private static final int ID_FAILEDLIST = 3;

            private static final String NAME_CODE = "code";
            private static final String NAME_TEXT = "text";
            private static final String NAME_FAILEDLIST = "failedList";

            private static final String VARNAME_CODE = null;
            private static final String VARNAME_TEXT = null;
            private static final String VARNAME_FAILEDLIST = null;

            private int code_;
            private String text_;
            private String failedList_;

            public int getCode()
            {
                return this.code_;
            }

            public void setCode(int code)
            {
                this.code_ = code;
            }

            public String getText()
            {
                return this.text_;
            }

            public void setText(String text)
            {
                this.text_ = text;
            }

            public String getFailedList()
            {
                return this.failedList_;
            }

            public void setFailedList(String failedList)
            {
                this.failedList_ = failedList;
            }

            public void encodeOne(XmlOutputStream xos)
            {
                xos.attr(ID_CODE, NAME_CODE, Integer.valueOf(this.code_), VARNAME_CODE);
                xos.field(ID_TEXT, NAME_TEXT, this.text_, VARNAME_TEXT);
                xos.field(ID_FAILEDLIST, NAME_FAILEDLIST, this.failedList_, VARNAME_FAILEDLIST);
            }

            public void decodeOne(XmlInputStream xis) throws XmlCodecException
            {
                // code is a primitive int, 0 until set or decoded; it is boxed for the stream call
                // and unboxed with intValue, so both readers must yield a non-null Integer.
                this.code_ = xis.attr(ID_CODE, NAME_CODE, Integer.valueOf(this.code_), VARNAME_CODE).intValue();
                this.text_ = xis.field(ID_TEXT, NAME_TEXT, this.text_, VARNAME_TEXT);
                this.failedList_ = xis.field(ID_FAILEDLIST, NAME_FAILEDLIST, this.failedList_, VARNAME_FAILEDLIST);
            }

            public void encodeOne(JsonOutStream jos)
            {
                jos.write(NAME_CODE, Integer.valueOf(this.code_));
                jos.write(NAME_TEXT, this.text_);
                jos.write(NAME_FAILEDLIST, this.failedList_);
            }

            public void decodeOne(JsonInStream jis) throws JsonCodecException
            {
                this.code_ = jis.read(NAME_CODE, Integer.valueOf(this.code_)).intValue();
                this.text_ = jis.read(NAME_TEXT, this.text_);
                this.failedList_ = jis.read(NAME_FAILEDLIST, this.failedList_);
            }

            public void dumpOne(Dumper dumper)
            {
                dumper.write(NAME_CODE, this.code_);
                dumper.write(NAME_TEXT, this.text_);
                dumper.write(NAME_FAILEDLIST, this.failedList_);
            }

            public String getRootName()
            {
                return "error";
            }
        }

        private String type_;
        /**
         * Null until set or decoded; the XML and JSON reads pass Query.Error.class alongside the
         * current value.
         */
        private Query.Error queryError_;

        public String getType()
        {
            return this.type_;
        }

        public void setType(String type)
        {
            this.type_ = type;
        }

        public Query.Error getQueryError()
        {
            return this.queryError_;
        }

        public void setQueryError(Query.Error queryError)
        {
            this.queryError_ = queryError;
        }

        /**
         * super.encodeOne runs first, so the fields that ErrorQuery holds are written before type
         * and the error; decodeOne, the JSON pair and dumpOne keep that same order.
         */
        public void encodeOne(XmlOutputStream xos)
        {
            super.encodeOne(xos);
            xos.attr(ID_TYPE, NAME_TYPE, this.type_, VARNAME_TYPE);
            xos.field(ID_QUERYERROR, NAME_QUERYERROR, this.queryError_, "queryError", AcceptJoinInGroupAck.Query.Error.class);
        }

        public void decodeOne(XmlInputStream xis) throws XmlCodecException
        {
            super.decodeOne(xis);
            this.type_ = xis.attr(ID_TYPE, NAME_TYPE, this.type_, VARNAME_TYPE);
            this.queryError_ = xis.field(ID_QUERYERROR, NAME_QUERYERROR, this.queryError_, "queryError", AcceptJoinInGroupAck.Query.Error.class);
        }

        public void encodeOne(JsonOutStream jos)
        {
            super.encodeOne(jos);
            jos.write(NAME_TYPE, this.type_);
            jos.write("queryError", this.queryError_, AcceptJoinInGroupAck.Query.Error.class);
        }

        public void decodeOne(JsonInStream jis) throws JsonCodecException
        {
            super.decodeOne(jis);
            this.type_ = jis.read(NAME_TYPE, this.type_);
            this.queryError_ = jis.read("queryError", this.queryError_, AcceptJoinInGroupAck.Query.Error.class);
        }

        public void dumpOne(Dumper dumper)
        {
            super.dumpOne(dumper);
            dumper.write(NAME_TYPE, this.type_);
            dumper.write("queryError", this.queryError_);
        }

        public String getRootName()
        {
            return "query";
        }
    }

    /**
     * The message's own type attribute, separate from the query's type_; neither has a default, so
     * both stay null unless set or decoded.
     */
    private String type_;
    private Query query_;

    public String getType()
    {
        return this.type_;
    }

    public void setType(String type)
    {
        this.type_ = type;
    }

    public Query getQuery()
    {
        return this.query_;
    }

    public void setQuery(Query query)
    {
        this.query_ = query;
    }

    /**
     * QueryErrorMsg's content is encoded first, then type as an attribute and query as a field
     * with its class; decodeOne reads in the identical sequence.
     */
    public void encodeOne(XmlOutputStream xos)
    {
        super.encodeOne(xos);
        xos.attr(ID_TYPE, NAME_TYPE, this.type_, VARNAME_TYPE);
        xos.field(ID_QUERY, NAME_QUERY, this.query_, VARNAME_QUERY, AcceptJoinInGroupAck.Query.class);
    }

    public void decodeOne(XmlInputStream xis) throws XmlCodecException
    {
        super.decodeOne(xis);
        this.type_ = xis.attr(ID_TYPE, NAME_TYPE, this.type_, VARNAME_TYPE);
        this.query_ = xis.field(ID_QUERY, NAME_QUERY, this.query_, VARNAME_QUERY, AcceptJoinInGroupAck.Query.class);
    }

    public void encodeOne(JsonOutStream jos)
    {
        super.encodeOne(jos);
        jos.write(NAME_TYPE, this.type_);
        jos.write(NAME_QUERY, this.query_, AcceptJoinInGroupAck.Query.class);
    }

    public void decodeOne(JsonInStream jis) throws JsonCodecException
    {
        super.decodeOne(jis);
        this.type_ = jis.read(NAME_TYPE, this.type_);
        this.query_ = jis.read(NAME_QUERY, this.query_, AcceptJoinInGroupAck.Query.class);
    }

    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        dumper.write(NAME_TYPE, this.type_);
        dumper.write(NAME_QUERY, this.query_);
    }

    /**
     * Connects the typed accessor to the ErrorQuery the base type works with; it returns null
     * whenever no query has been set or decoded, so callers must handle null.
     */
    public ErrorQuery getErrorQuery()
    {
        return getQuery();
    }

    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    /**
     * Root element is message, the same as the request.
     */
    public String getRootName()
    {
        return "message";
    }
}
