/*
 * Builds the request for a user's voice-mail list: account name, mailbox number and password, plus
 * paging options (start id, page size, order), alongside an action type preset to
 * GetVoiceMailList. Two codec pairs carry the same seven fields in one fixed order. The XML pair
 * tags each value with an ID and element name from the constant tables below, and the JSON pair
 * uses bare keys. Each decoder passes a field's current value into the stream and stores whatever
 * comes back.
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
 * Inquire the voice mail.
 *
 */
public class GetVoiceMailList extends ArgMsg {
	private static final long serialVersionUID = 721733976791707630L;

	/**
	 * Same command code as GetVoiceMailListAck, the class that carries the reply.
	 */
	public static final CmdCode CMD_CODE = CmdCode.CC_GetVoiceMailList;

	/**
	 * Starts non-null, unlike every other field here, so both encoders write an action type even
	 * if setActionType is never called.
	 */
	private String actionType_ = "GetVoiceMailList";
	/**
	 * Get speech mail list type. Defaults to "GetVoiceMailList".
	 */
	public String getActionType() { return actionType_; }
	public void setActionType(String actionType) { this.actionType_ = actionType; }
	
	private String user_;
	/**
	 * Domain account name of the user.
	 */
	public String getUser() { return user_; }
	public void setUser(String user) { this.user_ = user; }
	
	private String mailBoxNum_;
	/**
	 * Voice mail box number.
	 */
	public String getMailBoxNum() { return mailBoxNum_; }
	public void setMailBoxNum(String mailBoxNum) { this.mailBoxNum_ = mailBoxNum; }
	
	private String password_;
	/**
	 * Voice mail box password.
	 */
	public String getPassword() { return password_; }
	public void setPassword(String password) { this.password_ = password; }
	
	private String previd_;
	/**
	 * Voice mail ID. Used in paging mode to retrieve records later than the specified mail ID.
	 */
	public String getPrevid() { return previd_; }
	public void setPrevid(String previd) { this.previd_ = previd; }
	
	/**
	 * Boxed Short, as is order_, so null can mean "not set"; a primitive would always hold a
	 * number.
	 */
	private Short limit_;
	/**
	 * Maximum number of voice messages that can be viewed at a time.
	 */
	public Short getLimit() { return limit_; }
	public void setLimit(Short limit) { this.limit_ = limit; }
	
	/**
	 * Only 0 and 1 are documented; the setter accepts any Short without checking.
	 */
	private Short order_;
	/**
	 * Message sorting rule. 0 indicates sorting in forward direction and 1 indicates sorting in reverse direction.
	 */
	public Short getOrder() { return order_; }
	public void setOrder(Short order) { this.order_ = order; }
	

    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    @Override
    public String getRootName() {
        return "root";
    }

    /**
     * XML tags run 1 to 7 in declaration order; encodeOne and decodeOne share these constants, so
     * each field keeps one tag both ways.
     */
    private static final int ID_ACTIONTYPE = 1;
    private static final int ID_USER = 2;
    private static final int ID_MAILBOXNUM = 3;
    private static final int ID_PASSWORD = 4;
    private static final int ID_PREVID = 5;
    private static final int ID_LIMIT = 6;
    private static final int ID_ORDER = 7;

    /**
     * ActionType is capitalised here, but the JSON methods use the key actionType, so the two
     * encodings spell this field differently.
     */
    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String NAME_USER = "user";
    private static final String NAME_MAILBOXNUM = "mailBoxNum";
    private static final String NAME_PASSWORD = "password";
    private static final String NAME_PREVID = "previd";
    private static final String NAME_LIMIT = "limit";
    private static final String NAME_ORDER = "order";

    /**
     * Every variable-name argument given to the XML stream is null for this message.
     */
    private static final String VARNAME_ACTIONTYPE = null;
    private static final String VARNAME_USER = null;
    private static final String VARNAME_MAILBOXNUM = null;
    private static final String VARNAME_PASSWORD = null;
    private static final String VARNAME_PREVID = null;
    private static final String VARNAME_LIMIT = null;
    private static final String VARNAME_ORDER = null;

    /**
     * mailBoxNum and password get an extra true argument that no other field gets; the JSON and
     * dump methods pass the same flag for those two.
     */
    @Override
    public void encodeOne(XmlOutputStream stm) {
        stm.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        stm.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        stm.field(ID_MAILBOXNUM, NAME_MAILBOXNUM, mailBoxNum_, VARNAME_MAILBOXNUM, true);
        stm.field(ID_PASSWORD, NAME_PASSWORD, password_, VARNAME_PASSWORD, true);
        stm.field(ID_PREVID, NAME_PREVID, previd_, VARNAME_PREVID);
        stm.field(ID_LIMIT, NAME_LIMIT, limit_, VARNAME_LIMIT);
        stm.field(ID_ORDER, NAME_ORDER, order_, VARNAME_ORDER);
    }

    /**
     * Same order as encodeOne; the true flag used when encoding is not passed when decoding.
     */
    @Override
    public void decodeOne(XmlInputStream stm) throws XmlCodecException {
        actionType_ = stm.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = stm.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        mailBoxNum_ = stm.field(ID_MAILBOXNUM, NAME_MAILBOXNUM, mailBoxNum_, VARNAME_MAILBOXNUM);
        password_ = stm.field(ID_PASSWORD, NAME_PASSWORD, password_, VARNAME_PASSWORD);
        previd_ = stm.field(ID_PREVID, NAME_PREVID, previd_, VARNAME_PREVID);
        limit_ = stm.field(ID_LIMIT, NAME_LIMIT, limit_, VARNAME_LIMIT);
        order_ = stm.field(ID_ORDER, NAME_ORDER, order_, VARNAME_ORDER);
    }

    @Override
    public void encodeOne(JsonOutStream stm) {
        stm.write("actionType", actionType_);
        stm.write(NAME_USER, user_);
        stm.write(NAME_MAILBOXNUM, mailBoxNum_, true);
        stm.write(NAME_PASSWORD, password_, true);
        stm.write(NAME_PREVID, previd_);
        stm.write(NAME_LIMIT, limit_);
        stm.write(NAME_ORDER, order_);
    }

    /**
     * Keys must match the JSON encoder exactly, including the literal actionType, for a value to
     * survive a round trip.
     */
    @Override
    public void decodeOne(JsonInStream stm) throws JsonCodecException  {
        actionType_ = stm.read("actionType", actionType_);
        user_ = stm.read(NAME_USER, user_);
        mailBoxNum_ = stm.read(NAME_MAILBOXNUM, mailBoxNum_);
        password_ = stm.read(NAME_PASSWORD, password_);
        previd_ = stm.read(NAME_PREVID, previd_);
        limit_ = stm.read(NAME_LIMIT, limit_);
        order_ = stm.read(NAME_ORDER, order_);
    }

    @Override
    public void dumpOne(Dumper dp) {
        dp.write("actionType", actionType_);
        dp.write(NAME_USER, user_);
        dp.write(NAME_MAILBOXNUM, mailBoxNum_, true);
        dp.write(NAME_PASSWORD, password_, true);
        dp.write(NAME_PREVID, previd_);
        dp.write(NAME_LIMIT, limit_);
        dp.write(NAME_ORDER, order_);
    }
}
