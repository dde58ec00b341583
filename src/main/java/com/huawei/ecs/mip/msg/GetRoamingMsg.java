/*
 * Builds and parses the request for roaming messages. Next to a fixed action type, it carries a
 * user, a message group tag, a message ID, a target ID and the number of records to fetch in this
 * query. The XML codec, the JSON codec and the dumper each visit the six fields in one order, IDs
 * 1 through 6, and each decode assigns the returned value back to its field. The command code and
 * the root name "root" are fixed for the class.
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

/**
 * Command code: CC_GetRoamingMsg
 *
 * <p>Description: 获取漫游消息</p>
 *
 * <p>direction: request message</p>
 *
 */
public class GetRoamingMsg extends ArgMsg {
    public static final CmdCode CMD_CODE = CmdCode.CC_GetRoamingMsg;

    /** 动作类型 "GetRoamingMsg" */
    private static final String N_ACTIONTYPE = "ActionType";
    private static final String VAR_ACTIONTYPE = null;
    private static final int ID_ACTIONTYPE = 1;
    /**
     * Defaults to "GetRoamingMsg", so callers only need to set the query fields.
     */
    private String actionType_ = "GetRoamingMsg";

    /** 用户登录ID */
    private static final String N_USER = "user";
    private static final String VAR_USER = null;
    private static final int ID_USER = 2;
    private String user_;

    /** 消息分组标识 */
    private static final String N_MSGTAG = "msgTag";
    private static final String VAR_MSGTAG = null;
    private static final int ID_MSGTAG = 3;
    /**
     * As a primitive int it stays 0 until set, and 0 is what gets encoded when setMsgTag is never
     * called, unlike the string fields, which can stay null.
     */
    private int msgTag_;

    /** 表示消息ID */
    private static final String N_MSGID = "msgID";
    private static final String VAR_MSGID = null;
    private static final int ID_MSGID = 4;
    private String msgID_;

    /** 目标ID */
    private static final String N_TARGETID = "targetID";
    private static final String VAR_TARGETID = null;
    private static final int ID_TARGETID = 5;
    private String targetID_;

    /** 本次查询消息记录数 */
    private static final String N_RECORDAMOUNT = "recordAmount";
    private static final String VAR_RECORDAMOUNT = null;
    private static final int ID_RECORDAMOUNT = 6;
    /**
     * Also an int defaulting to 0, so a request built without setRecordAmount asks for a record
     * count of 0.
     */
    private int recordAmount_;

    private static final long serialVersionUID = 2954987121412051606L;

    public String getActionType() { return actionType_; }
    public void setActionType(String v) { this.actionType_  = v; }
    public String getUser() { return user_; }
    public void setUser(String v) { this.user_  = v; }
    public int getMsgTag() { return msgTag_; }
    public void setMsgTag(int v) { this.msgTag_  = v; }
    public String getMsgID() { return msgID_; }
    public void setMsgID(String v) { this.msgID_  = v; }
    public String getTargetID() { return targetID_; }
    public void setTargetID(String v) { this.targetID_  = v; }
    public int getRecordAmount() { return recordAmount_; }
    public void setRecordAmount(int v) { this.recordAmount_  = v; }

    @Override
    public void encodeOne(XmlOutputStream out) {
        // Field order and IDs here must match decodeOne, and the two int fields go through the int
        // overload of the same field call.
        out.field(ID_ACTIONTYPE, N_ACTIONTYPE, actionType_, VAR_ACTIONTYPE);
        out.field(ID_USER, N_USER, user_, VAR_USER);
        out.field(ID_MSGTAG, N_MSGTAG, msgTag_, VAR_MSGTAG);
        out.field(ID_MSGID, N_MSGID, msgID_, VAR_MSGID);
        out.field(ID_TARGETID, N_TARGETID, targetID_, VAR_TARGETID);
        out.field(ID_RECORDAMOUNT, N_RECORDAMOUNT, recordAmount_, VAR_RECORDAMOUNT);
    }

    @Override
    public void decodeOne(XmlInputStream in) throws XmlCodecException {
        // Each read is given the field's current value along with its ID and name, and the result
        // replaces the field.
        actionType_ = in.field(ID_ACTIONTYPE, N_ACTIONTYPE, actionType_, VAR_ACTIONTYPE);
        user_ = in.field(ID_USER, N_USER, user_, VAR_USER);
        msgTag_ = in.field(ID_MSGTAG, N_MSGTAG, msgTag_, VAR_MSGTAG);
        msgID_ = in.field(ID_MSGID, N_MSGID, msgID_, VAR_MSGID);
        targetID_ = in.field(ID_TARGETID, N_TARGETID, targetID_, VAR_TARGETID);
        recordAmount_ = in.field(ID_RECORDAMOUNT, N_RECORDAMOUNT, recordAmount_, VAR_RECORDAMOUNT);
    }

    @Override
    public void encodeOne(JsonOutStream out) {
        // As in GetPoster, the action type uses the JSON key "actionType" while XML uses
        // "ActionType", and the other JSON keys reuse the N_ names.
        out.write("actionType", actionType_);
        out.write(N_USER, user_);
        out.write(N_MSGTAG, msgTag_);
        out.write(N_MSGID, msgID_);
        out.write(N_TARGETID, targetID_);
        out.write(N_RECORDAMOUNT, recordAmount_);
    }

    @Override
    public void decodeOne(JsonInStream in) throws JsonCodecException {
        actionType_ = in.read("actionType", actionType_);
        user_ = in.read(N_USER, user_);
        msgTag_ = in.read(N_MSGTAG, msgTag_);
        msgID_ = in.read(N_MSGID, msgID_);
        targetID_ = in.read(N_TARGETID, targetID_);
        recordAmount_ = in.read(N_RECORDAMOUNT, recordAmount_);
    }

    @Override
    public void dumpOne(Dumper dp) {
        // The dump lists the fields in the same order as the encoders and under the same names as
        // the JSON output.
        dp.write("actionType", actionType_);
        dp.write(N_USER, user_);
        dp.write(N_MSGTAG, msgTag_);
        dp.write(N_MSGID, msgID_);
        dp.write(N_TARGETID, targetID_);
        dp.write(N_RECORDAMOUNT, recordAmount_);
    }

    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    @Override
    public String getRootName() {
        return "root";
    }
}
