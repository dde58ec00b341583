/*
 * Holds the reply to a message-log query: an int record count and a collection of MessageLog
 * entries. Each entry has string fields such as id, to, from and body, an int time and a short
 * autoReply. Every codec and dump method first calls the matching superclass method and then
 * handles recordAmount_ and logList_. Inherited content therefore comes first in the output and is
 * read first on input. The list is passed whole to the stream calls, together with
 * MessageLog.class as its element type.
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

public class GetMsgLogAck extends RootErrorMsg
{
    /**
     * This is the same command code as the GetMsgLog request. The two classes differ in their base
     * class and their fields.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_GetMsgLog;

    private static final long serialVersionUID = 2316001560562807696L;

    /**
     * This class's fields use IDs 3 and 4. In XML the list is written under "logList", and each
     * entry uses "message", the same text MessageLog.getRootName returns.
     */
    private static final int ID_RECORDAMOUNT = 3; private static final String VARNAME_RECORDAMOUNT = null; private static final String NAME_RECORDAMOUNT = "recordAmount";
    private static final int ID_LOGLIST = 4; private static final String VARNAME_LOGLIST = null; private static final String ELEMENTNAME_LOGLIST = "message"; private static final String NAME_LOGLIST = "logList";

    public CmdCode getCmdCode() { return CMD_CODE; }
    public String getRootName() { return "root"; }

    /**
     * Starts at 0, unlike the request's recordAmount_, which starts at -1.
     */
    private int recordAmount_;

    /**
     * Stays null until setLogList or a decode assigns it. The getter and setter hand over the
     * collection reference itself, so a caller's later changes through that reference show up in
     * this message.
     */
    private Collection<MessageLog> logList_;

    public int getRecordAmount() { return recordAmount_; }
    public void setRecordAmount(int v) { recordAmount_ = v; }
    public Collection<MessageLog> getLogList() { return logList_; }
    public void setLogList(Collection<MessageLog> v) { logList_ = v; }

    /**
     * super.encodeOne runs first, so the inherited fields come before recordAmount and logList in
     * the XML.
     */
    public void encodeOne(XmlOutputStream os)
    {
        super.encodeOne(os);
        os.field(ID_RECORDAMOUNT, NAME_RECORDAMOUNT, recordAmount_, VARNAME_RECORDAMOUNT);
        // Passes the collection along with ELEMENTNAME_LOGLIST and MessageLog.class, giving the
        // writer the name for each entry and the element type.
        os.field(ID_LOGLIST, NAME_LOGLIST, logList_, VARNAME_LOGLIST, ELEMENTNAME_LOGLIST, MessageLog.class);
    }

    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        recordAmount_ = is.field(ID_RECORDAMOUNT, NAME_RECORDAMOUNT, recordAmount_, VARNAME_RECORDAMOUNT);
        // The current logList_, which may be null, is passed in and replaced by the collection the
        // call returns.
        logList_ = is.field(ID_LOGLIST, NAME_LOGLIST, logList_, VARNAME_LOGLIST, ELEMENTNAME_LOGLIST, MessageLog.class);
    }

    /**
     * Keeps the XML encoder's order: inherited fields, then recordAmount, then logList with
     * MessageLog.class as the element type.
     */
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_RECORDAMOUNT, recordAmount_);
        os.write(NAME_LOGLIST, logList_, MessageLog.class);
    }

    /**
     * Reads in the order encodeOne(JsonOutStream) writes, starting with the superclass fields.
     */
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        recordAmount_ = is.read(NAME_RECORDAMOUNT, recordAmount_);
        logList_ = is.read(NAME_LOGLIST, logList_, MessageLog.class);
    }

    /**
     * Unlike the JSON writer, the dump passes the list without the element class argument.
     */
    public void dumpOne(Dumper dp)
    {
        super.dumpOne(dp);
        dp.write(NAME_RECORDAMOUNT, recordAmount_);
        dp.write(NAME_LOGLIST, logList_);
    }

    /**
     * Holds one log entry of the reply. As a static nested class, an entry can be created without
     * an enclosing GetMsgLogAck instance.
     */
    static public class MessageLog extends BaseObj
    {
        private static final long serialVersionUID = 6005398651074941330L;

        /**
         * The ten entry fields take IDs 1 to 10, and every VARNAME is null.
         */
        private static final int ID_ID = 1; private static final String VARNAME_ID = null; private static final String NAME_ID = "id";
        private static final int ID_TO = 2; private static final String VARNAME_TO = null; private static final String NAME_TO = "to";
        private static final int ID_FROM = 3; private static final String VARNAME_FROM = null; private static final String NAME_FROM = "from";
        private static final int ID_TYPE = 4; private static final String VARNAME_TYPE = null; private static final String NAME_TYPE = "type";
        private static final int ID_NAME = 5; private static final String VARNAME_NAME = null; private static final String NAME_NAME = "name";
        private static final int ID_BODY = 6; private static final String VARNAME_BODY = null; private static final String NAME_BODY = "body";
        private static final int ID_TIME = 7; private static final String VARNAME_TIME = null; private static final String NAME_TIME = "time";
        private static final int ID_TITLE = 8; private static final String VARNAME_TITLE = null; private static final String NAME_TITLE = "title";
        private static final int ID_AUTOREPLY = 9; private static final String VARNAME_AUTOREPLY = null; private static final String NAME_AUTOREPLY = "autoReply";
        private static final int ID_OWNER = 10; private static final String VARNAME_OWNER = null; private static final String NAME_OWNER = "owner";

        private String id_;
        private String to_;
        private String from_;
        private String type_;
        private String name_;
        private String body_;
        /**
         * time_ is an int and autoReply_ is a short; these are the only non-string fields of an
         * entry.
         */
        private int time_;
        private String title_;
        private short autoReply_;
        private String owner_;

        /**
         * Returns "message", the same text as GetMsgLogAck's ELEMENTNAME_LOGLIST.
         */
        public String getRootName() { return "message"; }

        public String getId() { return id_; }
        public void setId(String v) { id_ = v; }
        public String getTo() { return to_; }
        public void setTo(String v) { to_ = v; }
        public String getFrom() { return from_; }
        public void setFrom(String v) { from_ = v; }
        public String getType() { return type_; }
        public void setType(String v) { type_ = v; }
        public String getName() { return name_; }
        public void setName(String v) { name_ = v; }
        public String getBody() { return body_; }
        public void setBody(String v) { body_ = v; }
        public int getTime() { return time_; }
        public void setTime(int v) { time_ = v; }
        public String getTitle() { return title_; }
        public void setTitle(String v) { title_ = v; }
        public short getAutoReply() { return autoReply_; }
        public void setAutoReply(short v) { autoReply_ = v; }
        public String getOwner() { return owner_; }
        public void setOwner(String v) { owner_ = v; }
        
        /**
         * body_ and owner_ are the only fields written with a trailing true argument. The same
         * pair gets it in encodeOne(JsonOutStream) and dumpOne, while both decoders read them with
         * no extra argument.
         */
        public void encodeOne(XmlOutputStream os)
        {
            os.field(ID_ID, NAME_ID, id_, VARNAME_ID);
            os.field(ID_TO, NAME_TO, to_, VARNAME_TO);
            os.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
            os.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
            os.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            os.field(ID_BODY, NAME_BODY, body_, VARNAME_BODY, true);
            os.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
            os.field(ID_TITLE, NAME_TITLE, title_, VARNAME_TITLE);
            os.field(ID_AUTOREPLY, NAME_AUTOREPLY, autoReply_, VARNAME_AUTOREPLY);
            os.field(ID_OWNER, NAME_OWNER, owner_, VARNAME_OWNER, true);
        }

        /**
         * Reads the ten fields in the order encodeOne(XmlOutputStream) writes them, passing each
         * current value in and storing the result.
         */
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            id_ = is.field(ID_ID, NAME_ID, id_, VARNAME_ID);
            to_ = is.field(ID_TO, NAME_TO, to_, VARNAME_TO);
            from_ = is.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
            type_ = is.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
            name_ = is.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            body_ = is.field(ID_BODY, NAME_BODY, body_, VARNAME_BODY);
            time_ = is.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
            title_ = is.field(ID_TITLE, NAME_TITLE, title_, VARNAME_TITLE);
            autoReply_ = is.field(ID_AUTOREPLY, NAME_AUTOREPLY, autoReply_, VARNAME_AUTOREPLY);
            owner_ = is.field(ID_OWNER, NAME_OWNER, owner_, VARNAME_OWNER);
        }

        /**
         * The JSON keys are the NAME constants, so an entry uses the same names in JSON as in XML.
         */
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_ID, id_);
            os.write(NAME_TO, to_);
            os.write(NAME_FROM, from_);
            os.write(NAME_TYPE, type_);
            os.write(NAME_NAME, name_);
            os.write(NAME_BODY, body_, true);
            os.write(NAME_TIME, time_);
            os.write(NAME_TITLE, title_);
            os.write(NAME_AUTOREPLY, autoReply_);
            os.write(NAME_OWNER, owner_, true);
        }

        /**
         * Reads the same keys in the same order as encodeOne(JsonOutStream).
         */
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            id_ = is.read(NAME_ID, id_);
            to_ = is.read(NAME_TO, to_);
            from_ = is.read(NAME_FROM, from_);
            type_ = is.read(NAME_TYPE, type_);
            name_ = is.read(NAME_NAME, name_);
            body_ = is.read(NAME_BODY, body_);
            time_ = is.read(NAME_TIME, time_);
            title_ = is.read(NAME_TITLE, title_);
            autoReply_ = is.read(NAME_AUTOREPLY, autoReply_);
            owner_ = is.read(NAME_OWNER, owner_);
        }

        /**
         * Follows the encoders' order and gives body and owner the same trailing true.
         */
        public void dumpOne(Dumper dp)
        {
            dp.write(NAME_ID, id_);
            dp.write(NAME_TO, to_);
            dp.write(NAME_FROM, from_);
            dp.write(NAME_TYPE, type_);
            dp.write(NAME_NAME, name_);
            dp.write(NAME_BODY, body_, true);
            dp.write(NAME_TIME, time_);
            dp.write(NAME_TITLE, title_);
            dp.write(NAME_AUTOREPLY, autoReply_);
            dp.write(NAME_OWNER, owner_, true);
        }
    }
}
