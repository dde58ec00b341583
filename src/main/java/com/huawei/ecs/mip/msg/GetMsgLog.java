/*
 * Carries a paged query for message-log records and converts it to and from XML and JSON, and into
 * a Dumper listing. Each of its nine fields passes through the same ordered sequence of calls in
 * the two encoders, the two decoders and dumpOne. A field added to one of these five methods must
 * therefore be added to all of them in the matching place. Decoding passes each field's current
 * value into the stream call and stores what comes back, so the field initializers are the values
 * a fresh instance hands to the stream.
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

public class GetMsgLog extends ArgMsg
{
    /**
     * GetMsgLogAck uses this same command code, so the request and its reply report the same
     * command.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_GetMsgLog;

    private static final long serialVersionUID = 2334399856134108048L;

    /**
     * Each field has a numeric ID, an XML element name and a VARNAME, and the VARNAME reaches the
     * XML calls only. The JSON and dump methods use the NAME constants or literal keys of their
     * own. The action tag is written in XML under "ActionType" but in JSON and the dump under
     * "actionType".
     */
    private static final int ID_ACTIONTYPE = 1; private static final String VARNAME_ACTIONTYPE = null; private static final String NAME_ACTIONTYPE = "ActionType";
    /**
     * This is the only field with a non-null VARNAME. Its XML element name "msgType" differs from
     * the "messageType" key used by JSON and the dump, so the same value appears under two names
     * depending on the format.
     */
    private static final int ID_MESSAGETYPE = 2; private static final String VARNAME_MESSAGETYPE = "messageType"; private static final String NAME_MESSAGETYPE = "msgType";
    private static final int ID_USER = 3; private static final String VARNAME_USER = null; private static final String NAME_USER = "user";
    private static final int ID_STARTTIME = 4; private static final String VARNAME_STARTTIME = null; private static final String NAME_STARTTIME = "startTime";
    private static final int ID_ENDTIME = 5; private static final String VARNAME_ENDTIME = null; private static final String NAME_ENDTIME = "endTime";
    private static final int ID_PAGESIZE = 6; private static final String VARNAME_PAGESIZE = null; private static final String NAME_PAGESIZE = "pageSize";
    private static final int ID_PAGENUM = 7; private static final String VARNAME_PAGENUM = null; private static final String NAME_PAGENUM = "pageNum";
    private static final int ID_TARGETID = 8; private static final String VARNAME_TARGETID = null; private static final String NAME_TARGETID = "targetID";
    private static final int ID_RECORDAMOUNT = 9; private static final String VARNAME_RECORDAMOUNT = null; private static final String NAME_RECORDAMOUNT = "recordAmount";

    /**
     * Both methods return constants, so every instance reports the same command code and the root
     * name "root".
     */
    public CmdCode getCmdCode() { return CMD_CODE; }
    public String getRootName() { return "root"; }

    /**
     * Starts as the class name "GetMsgLog", so an instance sends it without a call to
     * setActionType. A decode replaces it with whatever the stream call returns.
     */
    private String actionType_ = "GetMsgLog";
    private int messageType_;
    private String user_;
    private int startTime_;
    private int endTime_;
    private int pageSize_;
    private int pageNum_;
    private String targetID_;
    /**
     * Starts at -1, while the other int fields start at 0, so an unset record amount is encoded as
     * -1 rather than 0.
     */
    private int recordAmount_ = -1;

    public String getActionType() { return actionType_; }
    public void setActionType(String v) { actionType_ = v; }
    public int getMessageType() { return messageType_; }
    public void setMessageType(int v) { messageType_ = v; }
    public String getUser() { return user_; }
    public void setUser(String v) { user_ = v; }
    public int getStartTime() { return startTime_; }
    public void setStartTime(int v) { startTime_ = v; }
    public int getEndTime() { return endTime_; }
    public void setEndTime(int v) { endTime_ = v; }
    public int getPageSize() { return pageSize_; }
    public void setPageSize(int v) { pageSize_ = v; }
    public int getPageNum() { return pageNum_; }
    public void setPageNum(int v) { pageNum_ = v; }
    public String getTargetID() { return targetID_; }
    public void setTargetID(String v) { targetID_ = v; }
    public int getRecordAmount() { return recordAmount_; }
    public void setRecordAmount(int v) { recordAmount_ = v; }
 
    /**
     * Writes the nine fields in ID order 1 to 9, and decodeOne(XmlInputStream) reads them in the
     * same order.
     */
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_MESSAGETYPE, NAME_MESSAGETYPE, messageType_, VARNAME_MESSAGETYPE);
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_STARTTIME, NAME_STARTTIME, startTime_, VARNAME_STARTTIME);
        os.field(ID_ENDTIME, NAME_ENDTIME, endTime_, VARNAME_ENDTIME);
        os.field(ID_PAGESIZE, NAME_PAGESIZE, pageSize_, VARNAME_PAGESIZE);
        os.field(ID_PAGENUM, NAME_PAGENUM, pageNum_, VARNAME_PAGENUM);
        os.field(ID_TARGETID, NAME_TARGETID, targetID_, VARNAME_TARGETID);
        os.field(ID_RECORDAMOUNT, NAME_RECORDAMOUNT, recordAmount_, VARNAME_RECORDAMOUNT);
    }

    /**
     * Each call receives the field's current value and its result replaces the field. On a fresh
     * instance the call for the action tag is given "GetMsgLog", the call for the record amount is
     * given -1, and the others are given null or 0.
     */
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        messageType_ = is.field(ID_MESSAGETYPE, NAME_MESSAGETYPE, messageType_, VARNAME_MESSAGETYPE);
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        startTime_ = is.field(ID_STARTTIME, NAME_STARTTIME, startTime_, VARNAME_STARTTIME);
        endTime_ = is.field(ID_ENDTIME, NAME_ENDTIME, endTime_, VARNAME_ENDTIME);
        pageSize_ = is.field(ID_PAGESIZE, NAME_PAGESIZE, pageSize_, VARNAME_PAGESIZE);
        pageNum_ = is.field(ID_PAGENUM, NAME_PAGENUM, pageNum_, VARNAME_PAGENUM);
        targetID_ = is.field(ID_TARGETID, NAME_TARGETID, targetID_, VARNAME_TARGETID);
        recordAmount_ = is.field(ID_RECORDAMOUNT, NAME_RECORDAMOUNT, recordAmount_, VARNAME_RECORDAMOUNT);
    }

    /**
     * Uses the literal keys "actionType" and "messageType" instead of NAME_ACTIONTYPE and
     * NAME_MESSAGETYPE, and the NAME constants for the rest. decodeOne(JsonInStream) reads exactly
     * these keys, so a key changed here must be changed there too.
     */
    public void encodeOne(JsonOutStream os)
    {
        os.write("actionType", actionType_);
        os.write("messageType", messageType_);
        os.write(NAME_USER, user_);
        os.write(NAME_STARTTIME, startTime_);
        os.write(NAME_ENDTIME, endTime_);
        os.write(NAME_PAGESIZE, pageSize_);
        os.write(NAME_PAGENUM, pageNum_);
        os.write(NAME_TARGETID, targetID_);
        os.write(NAME_RECORDAMOUNT, recordAmount_);
    }

    /**
     * Reads the keys written by encodeOne(JsonOutStream) in the same order, passing each current
     * value as the second argument.
     */
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        actionType_ = is.read("actionType", actionType_);
        messageType_ = is.read("messageType", messageType_);
        user_ = is.read(NAME_USER, user_);
        startTime_ = is.read(NAME_STARTTIME, startTime_);
        endTime_ = is.read(NAME_ENDTIME, endTime_);
        pageSize_ = is.read(NAME_PAGESIZE, pageSize_);
        pageNum_ = is.read(NAME_PAGENUM, pageNum_);
        targetID_ = is.read(NAME_TARGETID, targetID_);
        recordAmount_ = is.read(NAME_RECORDAMOUNT, recordAmount_);
    }

    /**
     * Lists the fields under the same keys as the JSON form, including the lower-case "actionType"
     * and "messageType".
     */
    public void dumpOne(Dumper dp)
    {
        dp.write("actionType", actionType_);
        dp.write("messageType", messageType_);
        dp.write(NAME_USER, user_);
        dp.write(NAME_STARTTIME, startTime_);
        dp.write(NAME_ENDTIME, endTime_);
        dp.write(NAME_PAGESIZE, pageSize_);
        dp.write(NAME_PAGENUM, pageNum_);
        dp.write(NAME_TARGETID, targetID_);
        dp.write(NAME_RECORDAMOUNT, recordAmount_);
    }
}
