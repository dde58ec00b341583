/*
 * Returns a topic's comments as a collection of nested Record objects, after the content
 * RootErrorMsg handles. Each codec method calls its super method first, then handles the list
 * under "list" with id 3. In XML each entry is a "comment" element, the same name
 * Record.getRootName returns. Record holds six fields: commentId, from, to, type, time and
 * content. It writes and reads them in one order, with ids 1 to 6 in XML and names alone in JSON
 * and the dump.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.Collection;

/**
 * The comments of the topic. (CC_GetCircleCommentList)
 */
public class GetCircleCommentListAck extends RootErrorMsg
{
    private static final long serialVersionUID = 4288701431728458736L;

    public static final CmdCode CMD_CODE = CmdCode.CC_GetCircleCommentList;

    /**
     * Ids begin at 3; 1 and 2 are not among this class's fields.
     */
    private static final int ID_LIST = 3;
    private static final String NAME_LIST = "list";
    private static final String VARNAME_LIST = null;
    private static final String ELEMENTNAME_LIST = "comment";

    /**
     * Null until set or decoded; setList keeps the caller's collection itself rather than a copy,
     * so later edits to it reach the encoder.
     */
    private Collection<Record> list_;

    public Collection<Record> getList()
    {
        return list_;
    }

    public void setList(Collection<Record> value)
    {
        list_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        super.encodeOne(os);
        // Record.class is the element type given to the stream, and ELEMENTNAME_LIST names each
        // entry's XML element.
        os.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Record.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // The inherited content is read before the list, in the same order encodeOne wrote it.
        super.decodeOne(is);
        list_ = is.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Record.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_LIST, list_, Record.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        // Passing Record.class types the returned collection as comments.
        list_ = is.read(NAME_LIST, list_, Record.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // The dump begins with the inherited content, then gives the list.
        super.dumpOne(dumper);
        dumper.write(NAME_LIST, list_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        // Shares CC_GetCircleCommentList with the request message.
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }

    /**
     * A comment: id, author, addressee, type, time (seconds) and text.
     */
    public static class Record extends BaseObj
    {
        private static final long serialVersionUID = 3778409271502815524L;

        private static final int ID_COMMENTID = 1;
        private static final String NAME_COMMENTID = "commentId";
        private static final String VARNAME_COMMENTID = null;

        private static final int ID_FROM = 2;
        private static final String NAME_FROM = "from";
        private static final String VARNAME_FROM = null;

        private static final int ID_TO = 3;
        private static final String NAME_TO = "to";
        private static final String VARNAME_TO = null;

        private static final int ID_TYPE = 4;
        private static final String NAME_TYPE = "type";
        private static final String VARNAME_TYPE = null;

        private static final int ID_TIME = 5;
        private static final String NAME_TIME = "time";
        private static final String VARNAME_TIME = null;

        private static final int ID_CONTENT = 6;
        private static final String NAME_CONTENT = "content";
        private static final String VARNAME_CONTENT = null;

        /**
         * The three strings start null and the two ints at 0 until set or decoded.
         */
        private String commentId_;
        private String from_;
        private String to_;
        /**
         * Written and read as a plain int with no check on its value.
         */
        private int type_;
        /**
         * Seconds in an int, so the largest time it can hold is 2147483647.
         */
        private int time_;
        private String content_;

        public String getCommentId()
        {
            return commentId_;
        }

        public void setCommentId(String value)
        {
            commentId_ = value;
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

        public int getType()
        {
            return type_;
        }

        public void setType(int value)
        {
            type_ = value;
        }

        public int getTime()
        {
            return time_;
        }

        public void setTime(int value)
        {
            time_ = value;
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
            // Ids restart at 1 inside each comment, alongside the ack's own id 3 one level up.
            os.field(ID_COMMENTID, NAME_COMMENTID, commentId_, VARNAME_COMMENTID);
            os.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
            os.field(ID_TO, NAME_TO, to_, VARNAME_TO);
            os.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
            os.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
            os.field(ID_CONTENT, NAME_CONTENT, content_, VARNAME_CONTENT);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            // Uses the same pairs in the same order as encodeOne; each stream result replaces its
            // field.
            commentId_ = is.field(ID_COMMENTID, NAME_COMMENTID, commentId_, VARNAME_COMMENTID);
            from_ = is.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
            to_ = is.field(ID_TO, NAME_TO, to_, VARNAME_TO);
            type_ = is.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
            time_ = is.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
            content_ = is.field(ID_CONTENT, NAME_CONTENT, content_, VARNAME_CONTENT);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            // JSON uses only the NAME_ constants, so renaming one changes the JSON key as well as
            // the XML name.
            os.write(NAME_COMMENTID, commentId_);
            os.write(NAME_FROM, from_);
            os.write(NAME_TO, to_);
            os.write(NAME_TYPE, type_);
            os.write(NAME_TIME, time_);
            os.write(NAME_CONTENT, content_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            commentId_ = is.read(NAME_COMMENTID, commentId_);
            from_ = is.read(NAME_FROM, from_);
            to_ = is.read(NAME_TO, to_);
            type_ = is.read(NAME_TYPE, type_);
            time_ = is.read(NAME_TIME, time_);
            content_ = is.read(NAME_CONTENT, content_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            // Dumps the fields in codec order.
            dumper.write(NAME_COMMENTID, commentId_);
            dumper.write(NAME_FROM, from_);
            dumper.write(NAME_TO, to_);
            dumper.write(NAME_TYPE, type_);
            dumper.write(NAME_TIME, time_);
            dumper.write(NAME_CONTENT, content_);
        }

        @Override
        public String getRootName()
        {
            // Equals ELEMENTNAME_LIST in the ack, the name each comment gets in XML.
            return "comment";
        }
    }
}
