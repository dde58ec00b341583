/*
 * Holds the reply to QueryNewsList: the RootErrorMsg part, then a collection of Record headers,
 * each carrying id, title, author and time. Encoding, decoding and dumping go from this message
 * into every Record, whose fields are written as child elements of a "news" element. In each outer
 * method the super call comes first, so the base fields come before the list in every format and
 * in the same order for encoding and decoding.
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
 * The bulletin headers. (CC_QueryNewsList)
 */
public class QueryNewsListAck extends RootErrorMsg
{
    private static final long serialVersionUID = -778321353014733938L;

    public static final CmdCode CMD_CODE = CmdCode.CC_QueryNewsList;

    /**
     * The list id is 3, as in the other RootErrorMsg replies in this package.
     */
    private static final int ID_LIST = 3;
    private static final String NAME_LIST = "list";
    private static final String VARNAME_LIST = null;
    /**
     * Each entry element is named news, matching Record.getRootName, so in XML the list element
     * holds one news element per Record. JSON only names the list and passes Record.class for the
     * entries.
     */
    private static final String ELEMENTNAME_LIST = "news";

    /**
     * list_ is null until it is set or decoded. The decoder receives the current collection, and
     * its return value replaces it.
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
        // Record.class tells the codec the entry type on both encode and decode. Changing the
        // element type means changing the field and all three codec calls that pass Record.class.
        os.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Record.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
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
        list_ = is.read(NAME_LIST, list_, Record.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        dumper.write(NAME_LIST, list_);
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

    /**
     * A bulletin header.
     */
    public static class Record extends BaseObj
    {
        private static final long serialVersionUID = 990271033197606791L;

        private static final int ID_ID = 1;
        private static final String NAME_ID = "id";
        private static final String VARNAME_ID = null;

        private static final int ID_TITLE = 2;
        private static final String NAME_TITLE = "title";
        private static final String VARNAME_TITLE = null;

        private static final int ID_AUTHOR = 3;
        private static final String NAME_AUTHOR = "author";
        private static final String VARNAME_AUTHOR = null;

        private static final int ID_TIME = 4;
        private static final String NAME_TIME = "time";
        private static final String VARNAME_TIME = null;

        /**
         * Unlike the contact Item in QueryFriendsAck, which uses attributes, these header fields
         * are encoded in XML as child elements through field.
         */
        private String id_;
        private String title_;
        private String author_;
        /**
         * time_ is a long, written and read with the long overloads, and it is 0 in a new Record
         * until it is set.
         */
        private long time_;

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

        public String getAuthor()
        {
            return author_;
        }

        public void setAuthor(String value)
        {
            author_ = value;
        }

        public long getTime()
        {
            return time_;
        }

        public void setTime(long value)
        {
            time_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            os.field(ID_ID, NAME_ID, id_, VARNAME_ID);
            os.field(ID_TITLE, NAME_TITLE, title_, VARNAME_TITLE);
            os.field(ID_AUTHOR, NAME_AUTHOR, author_, VARNAME_AUTHOR);
            os.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            id_ = is.field(ID_ID, NAME_ID, id_, VARNAME_ID);
            title_ = is.field(ID_TITLE, NAME_TITLE, title_, VARNAME_TITLE);
            author_ = is.field(ID_AUTHOR, NAME_AUTHOR, author_, VARNAME_AUTHOR);
            time_ = is.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_ID, id_);
            os.write(NAME_TITLE, title_);
            os.write(NAME_AUTHOR, author_);
            os.write(NAME_TIME, time_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            id_ = is.read(NAME_ID, id_);
            title_ = is.read(NAME_TITLE, title_);
            author_ = is.read(NAME_AUTHOR, author_);
            time_ = is.read(NAME_TIME, time_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_ID, id_);
            dumper.write(NAME_TITLE, title_);
            dumper.write(NAME_AUTHOR, author_);
            dumper.write(NAME_TIME, time_);
        }

        @Override
        public String getRootName()
        {
            // Must stay equal to ELEMENTNAME_LIST of the outer message, which names each Record
            // entry.
            return "news";
        }
    }
}
