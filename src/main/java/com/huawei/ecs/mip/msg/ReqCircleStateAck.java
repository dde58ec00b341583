/*
 * Holds the reply to a circle-state request: the inherited error part, then a timestamp string and
 * a list of Record entries, each Record holding an account string, a relation code, a time and a
 * name. The same values are written and read as XML (a numeric id plus a name per field), as JSON
 * (by name only) and to a Dumper. Each of these methods first calls the parent method, then
 * handles timestamp, then list. Record is a nested value type with the same four codec methods,
 * and it serves as the element class of the list.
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

import java.util.List;

/**
 * The user's circle relations that changed since the timestamp the client sent, and the new
 * timestamp. (CC_ReqCircleState)
 */
public class ReqCircleStateAck extends RootErrorMsg
{
    /**
     * Fixed Java serialization id; changing it makes instances serialized under the old id fail to
     * deserialize.
     */
    private static final long serialVersionUID = -2857468933129557096L;

    public static final CmdCode CMD_CODE = CmdCode.CC_ReqCircleState;

    /**
     * Ids 3 and 4 are the XML field numbers for timestamp and list; JSON and the dumper use only
     * the NAME_ strings.
     */
    private static final int ID_TIMESTAMP = 3;
    private static final String NAME_TIMESTAMP = "timestamp";
    private static final String VARNAME_TIMESTAMP = null;

    private static final int ID_LIST = 4;
    private static final String NAME_LIST = "list";
    private static final String VARNAME_LIST = null;
    /**
     * Each list item is written as a child element named record, the same string
     * Record.getRootName returns.
     */
    private static final String ELEMENTNAME_LIST = "record";

    /**
     * Held as text; this class never parses or compares the timestamp.
     */
    private String timestamp_;

    /**
     * Null until set or decoded; the setter stores the caller's list object itself, so later
     * changes to that list show up in this message and in what getList returns.
     */
    private List<Record> list_;

    public String getTimestamp()
    {
        return timestamp_;
    }

    public void setTimestamp(String value)
    {
        timestamp_ = value;
    }

    public List<Record> getList()
    {
        return list_;
    }

    public void setList(List<Record> value)
    {
        list_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // Parent fields go first, and decodeOne reads them first as well, so the two methods must
        // keep the same order.
        super.encodeOne(os);
        os.field(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_, VARNAME_TIMESTAMP);
        // Record.class gives the stream the element type and ELEMENTNAME_LIST the element name for
        // each item.
        os.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Record.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        // Each read is handed the field's current value, and the value it returns replaces the
        // field.
        timestamp_ = is.field(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_, VARNAME_TIMESTAMP);
        list_ = is.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Record.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_TIMESTAMP, timestamp_);
        // In JSON the list is keyed by its name only, with no per-item element name; Record.class
        // again supplies the element type.
        os.write(NAME_LIST, list_, Record.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        timestamp_ = is.read(NAME_TIMESTAMP, timestamp_);
        list_ = is.read(NAME_LIST, list_, Record.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        dumper.write(NAME_TIMESTAMP, timestamp_);
        // The dumper gets the list without an element class or element name.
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
        // Root XML element name of this reply.
        return "root";
    }

    /**
     * The user's relation with one account (CircleInvite.InviteState's values), its time (ms) and
     * the account's name.
     */
    public static class Record extends BaseObj
    {
        private static final long serialVersionUID = -4391257716203658820L;

        /**
         * Record's own ids run from 1 to 4 and number the children of each record element, apart
         * from the outer class's ids 3 and 4.
         */
        private static final int ID_FROM = 1;
        private static final String NAME_FROM = "from";
        private static final String VARNAME_FROM = null;

        private static final int ID_RELATION = 2;
        private static final String NAME_RELATION = "relation";
        private static final String VARNAME_RELATION = null;

        private static final int ID_TIME = 3;
        private static final String NAME_TIME = "time";
        private static final String VARNAME_TIME = null;

        private static final int ID_NAME = 4;
        private static final String NAME_NAME = "name";
        private static final String VARNAME_NAME = null;

        private String from_;
        /**
         * relation_ and time_ are primitives, so they read 0 until set or decoded rather than
         * null.
         */
        private int relation_;
        private long time_;
        private String name_;

        public String getFrom()
        {
            return from_;
        }

        public void setFrom(String value)
        {
            from_ = value;
        }

        public int getRelation()
        {
            return relation_;
        }

        public void setRelation(int value)
        {
            relation_ = value;
        }

        public long getTime()
        {
            return time_;
        }

        public void setTime(long value)
        {
            time_ = value;
        }

        public String getName()
        {
            return name_;
        }

        public void setName(String value)
        {
            name_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            // No super call here, so only these four fields are written, in this order, and
            // decodeOne reads them in the same order.
            os.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
            os.field(ID_RELATION, NAME_RELATION, relation_, VARNAME_RELATION);
            os.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
            os.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            // Each read takes the current value and its result is stored back into the field.
            from_ = is.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
            relation_ = is.field(ID_RELATION, NAME_RELATION, relation_, VARNAME_RELATION);
            time_ = is.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
            name_ = is.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_FROM, from_);
            os.write(NAME_RELATION, relation_);
            os.write(NAME_TIME, time_);
            os.write(NAME_NAME, name_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            from_ = is.read(NAME_FROM, from_);
            relation_ = is.read(NAME_RELATION, relation_);
            time_ = is.read(NAME_TIME, time_);
            name_ = is.read(NAME_NAME, name_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_FROM, from_);
            dumper.write(NAME_RELATION, relation_);
            dumper.write(NAME_TIME, time_);
            dumper.write(NAME_NAME, name_);
        }

        @Override
        public String getRootName()
        {
            // Same string as ELEMENTNAME_LIST in the outer class.
            return "record";
        }
    }
}
