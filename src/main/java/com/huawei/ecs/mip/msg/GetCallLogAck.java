/*
 * Returns one page of call records, plus recordAmount, the count across all pages, after the
 * content RootErrorMsg handles. Each codec method runs its super method first and then this
 * class's two fields: recordAmount with id 3, then logList with id 4. Entries of logList are the
 * nested Log type, and the list codecs receive Log.class as the element type. In XML each entry
 * appears as a "log" element, the same name Log.getRootName returns.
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
 * A page of the call log and the number of records in all. (CC_GetCallLog)
 */
public class GetCallLogAck extends RootErrorMsg
{
    private static final long serialVersionUID = 1537588869351313408L;

    public static final CmdCode CMD_CODE = CmdCode.CC_GetCallLog;

    /**
     * Ids here begin at 3; ids 1 and 2 are not used by this class's fields.
     */
    private static final int ID_RECORDAMOUNT = 3;
    private static final String NAME_RECORDAMOUNT = "recordAmount";
    private static final String VARNAME_RECORDAMOUNT = null;

    private static final int ID_LOGLIST = 4;
    private static final String NAME_LOGLIST = "logList";
    private static final String VARNAME_LOGLIST = null;
    private static final String ELEMENTNAME_LOGLIST = "log";

    /**
     * Total across all pages, not the size of logList_. For example, 45 records with a request
     * pageSize of 20 make three pages, and the last holds 5.
     */
    private int recordAmount_;
    /**
     * Null until set or decoded; setLogList stores the caller's collection itself, so later edits
     * to it are encoded.
     */
    private Collection<Log> logList_;

    public int getRecordAmount()
    {
        return recordAmount_;
    }

    public void setRecordAmount(int value)
    {
        recordAmount_ = value;
    }

    public Collection<Log> getLogList()
    {
        return logList_;
    }

    public void setLogList(Collection<Log> value)
    {
        logList_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        super.encodeOne(os);
        os.field(ID_RECORDAMOUNT, NAME_RECORDAMOUNT, recordAmount_, VARNAME_RECORDAMOUNT);
        // Passes Log.class as the element type and "log" as each entry's element name.
        os.field(ID_LOGLIST, NAME_LOGLIST, logList_, VARNAME_LOGLIST, ELEMENTNAME_LOGLIST, Log.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // The inherited content is read first, in the same order encodeOne wrote it.
        super.decodeOne(is);
        recordAmount_ = is.field(ID_RECORDAMOUNT, NAME_RECORDAMOUNT, recordAmount_, VARNAME_RECORDAMOUNT);
        logList_ = is.field(ID_LOGLIST, NAME_LOGLIST, logList_, VARNAME_LOGLIST, ELEMENTNAME_LOGLIST, Log.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_RECORDAMOUNT, recordAmount_);
        os.write(NAME_LOGLIST, logList_, Log.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        recordAmount_ = is.read(NAME_RECORDAMOUNT, recordAmount_);
        // Passing Log.class types the returned collection as Log entries.
        logList_ = is.read(NAME_LOGLIST, logList_, Log.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // The dump also starts with the inherited content, then gives the total and the list.
        super.dumpOne(dumper);
        dumper.write(NAME_RECORDAMOUNT, recordAmount_);
        dumper.write(NAME_LOGLIST, logList_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        // Returns the same code as GetCallLog, so a request and its reply share
        // CmdCode.CC_GetCallLog.
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }

    /**
     * One call: its id, type (2 missed, 3 outgoing, else incoming), parties, start (seconds) and duration (seconds).
     */
    public static class Log extends BaseObj
    {
        private static final long serialVersionUID = -4401896221110750795L;

        private static final int ID_LOGID = 1;
        private static final String NAME_LOGID = "logID";
        private static final String VARNAME_LOGID = null;

        private static final int ID_TYPE = 2;
        private static final String NAME_TYPE = "type";
        private static final String VARNAME_TYPE = null;

        private static final int ID_CALLER = 3;
        private static final String NAME_CALLER = "caller";
        private static final String VARNAME_CALLER = null;

        private static final int ID_CALLEE = 4;
        private static final String NAME_CALLEE = "callee";
        private static final String VARNAME_CALLEE = null;

        private static final int ID_TIME = 5;
        private static final String NAME_TIME = "time";
        private static final String VARNAME_TIME = null;

        private static final int ID_DURATION = 6;
        private static final String NAME_DURATION = "duration";
        private static final String VARNAME_DURATION = null;

        /**
         * logID_, caller_ and callee_ start null and the three ints start at 0 until set or
         * decoded.
         */
        private String logID_;
        /**
         * An int, unlike the short type filter in GetCallLog.
         */
        private int type_;
        private String caller_;
        private String callee_;
        /**
         * time_ and duration_ are both seconds; a call with time 1000 and duration 90 ended at
         * 1090.
         */
        private int time_;
        private int duration_;

        public String getLogID()
        {
            return logID_;
        }

        public void setLogID(String value)
        {
            logID_ = value;
        }

        public int getType()
        {
            return type_;
        }

        public void setType(int value)
        {
            type_ = value;
        }

        public String getCaller()
        {
            return caller_;
        }

        public void setCaller(String value)
        {
            caller_ = value;
        }

        public String getCallee()
        {
            return callee_;
        }

        public void setCallee(String value)
        {
            callee_ = value;
        }

        public int getTime()
        {
            return time_;
        }

        public void setTime(int value)
        {
            time_ = value;
        }

        public int getDuration()
        {
            return duration_;
        }

        public void setDuration(int value)
        {
            duration_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            // Ids restart at 1 inside each record, alongside the ack's own ids 3 and 4 one level
            // up.
            os.field(ID_LOGID, NAME_LOGID, logID_, VARNAME_LOGID);
            os.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
            os.field(ID_CALLER, NAME_CALLER, caller_, VARNAME_CALLER);
            os.field(ID_CALLEE, NAME_CALLEE, callee_, VARNAME_CALLEE);
            os.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
            os.field(ID_DURATION, NAME_DURATION, duration_, VARNAME_DURATION);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            // Uses the same six id and name pairs in the same order as encodeOne, and each result
            // replaces its field.
            logID_ = is.field(ID_LOGID, NAME_LOGID, logID_, VARNAME_LOGID);
            type_ = is.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
            caller_ = is.field(ID_CALLER, NAME_CALLER, caller_, VARNAME_CALLER);
            callee_ = is.field(ID_CALLEE, NAME_CALLEE, callee_, VARNAME_CALLEE);
            time_ = is.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
            duration_ = is.field(ID_DURATION, NAME_DURATION, duration_, VARNAME_DURATION);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_LOGID, logID_);
            os.write(NAME_TYPE, type_);
            os.write(NAME_CALLER, caller_);
            os.write(NAME_CALLEE, callee_);
            os.write(NAME_TIME, time_);
            os.write(NAME_DURATION, duration_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            // JSON keys are the NAME_ constants alone, so renaming one changes the JSON key as
            // well as the XML name.
            logID_ = is.read(NAME_LOGID, logID_);
            type_ = is.read(NAME_TYPE, type_);
            caller_ = is.read(NAME_CALLER, caller_);
            callee_ = is.read(NAME_CALLEE, callee_);
            time_ = is.read(NAME_TIME, time_);
            duration_ = is.read(NAME_DURATION, duration_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            // Dumps the six fields in codec order.
            dumper.write(NAME_LOGID, logID_);
            dumper.write(NAME_TYPE, type_);
            dumper.write(NAME_CALLER, caller_);
            dumper.write(NAME_CALLEE, callee_);
            dumper.write(NAME_TIME, time_);
            dumper.write(NAME_DURATION, duration_);
        }

        @Override
        public String getRootName()
        {
            // Matches ELEMENTNAME_LOGLIST in the ack, the name each log entry gets in XML.
            return "log";
        }
    }
}
