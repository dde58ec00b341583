/*
 * Request to delete voice-mailbox messages for user_. It carries the mailbox number, its password,
 * the ids to remove and a short proMail_ value, with XML and JSON codecs and a Dumper writer. The
 * XML pair uses the ID_/NAME_/VARNAME_ constants and writes msgIdList_ as repeated "id" elements.
 * The JSON pair and dumpOne use literal keys, and only the JSON pair passes String.class for the
 * list. actionType_ starts as "DelVoiceMail", and getCmdCode reports CC_DelVoiceMail.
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

import java.util.Collection;

/**
 * Deletes messages from the user's voice mailbox (CC_DelVoiceMail)
 */
public class DelVoiceMail extends ArgMsg
{
    private static final long serialVersionUID = 1L;

    public static final CmdCode CMD_CODE = CmdCode.CC_DelVoiceMail;

    private static final int ID_ACTIONTYPE = 1;
    /**
     * Capitalised for XML only; the JSON and dump code write "actionType", so the key differs by
     * case between the two formats.
     */
    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String VARNAME_ACTIONTYPE = null;

    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_MAILBOXNUM = 3;
    private static final String NAME_MAILBOXNUM = "mailBoxNum";
    private static final String VARNAME_MAILBOXNUM = null;

    private static final int ID_PASSWORD = 4;
    private static final String NAME_PASSWORD = "password";
    private static final String VARNAME_PASSWORD = null;

    private static final int ID_MSGIDLIST = 5;
    private static final String NAME_MSGIDLIST = "msgIdList";
    private static final String VARNAME_MSGIDLIST = null;
    /**
     * Element name for each msgIdList_ entry in XML; the JSON path does not use it.
     */
    private static final String ELEMENTNAME_MSGIDLIST = "id";

    private static final int ID_PROMAIL = 6;
    private static final String NAME_PROMAIL = "proMail";
    private static final String VARNAME_PROMAIL = null;

    /**
     * Preset to "DelVoiceMail"; a decode replaces it with the stream's result.
     */
    private String actionType_ = "DelVoiceMail";
    private String user_;
    private String mailBoxNum_;
    /**
     * Held as plain text and passed unchanged to both encoders and to dumpOne, so it also appears
     * in the Dumper output.
     */
    private String password_;
    /**
     * Stored and returned by reference: setMsgIdList keeps the caller's collection, so the next
     * encode writes any later changes the caller makes. It is null until set or decoded.
     */
    private Collection<String> msgIdList_;
    /**
     * A short that defaults to 0; nothing in this class limits its values.
     */
    private short proMail_;

    public String getActionType()
    {
        return actionType_;
    }

    public void setActionType(String value)
    {
        actionType_ = value;
    }

    public String getUser()
    {
        return user_;
    }

    public void setUser(String value)
    {
        user_ = value;
    }

    public String getMailBoxNum()
    {
        return mailBoxNum_;
    }

    public void setMailBoxNum(String value)
    {
        mailBoxNum_ = value;
    }

    public String getPassword()
    {
        return password_;
    }

    public void setPassword(String value)
    {
        password_ = value;
    }

    public Collection<String> getMsgIdList()
    {
        return msgIdList_;
    }

    public void setMsgIdList(Collection<String> value)
    {
        msgIdList_ = value;
    }

    public short getProMail()
    {
        return proMail_;
    }

    public void setProMail(short value)
    {
        proMail_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_MAILBOXNUM, NAME_MAILBOXNUM, mailBoxNum_, VARNAME_MAILBOXNUM);
        os.field(ID_PASSWORD, NAME_PASSWORD, password_, VARNAME_PASSWORD);
        // The list is written with its element name and element class after the usual tag, name
        // and VARNAME; fields go out in tag order 1 to 6.
        os.field(ID_MSGIDLIST, NAME_MSGIDLIST, msgIdList_, VARNAME_MSGIDLIST, ELEMENTNAME_MSGIDLIST, String.class);
        os.field(ID_PROMAIL, NAME_PROMAIL, proMail_, VARNAME_PROMAIL);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        mailBoxNum_ = is.field(ID_MAILBOXNUM, NAME_MAILBOXNUM, mailBoxNum_, VARNAME_MAILBOXNUM);
        password_ = is.field(ID_PASSWORD, NAME_PASSWORD, password_, VARNAME_PASSWORD);
        // Reads in the same tag order as encodeOne; the list read receives the present collection,
        // and its result replaces msgIdList_.
        msgIdList_ = is.field(ID_MSGIDLIST, NAME_MSGIDLIST, msgIdList_, VARNAME_MSGIDLIST, ELEMENTNAME_MSGIDLIST, String.class);
        proMail_ = is.field(ID_PROMAIL, NAME_PROMAIL, proMail_, VARNAME_PROMAIL);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write("actionType", actionType_);
        os.write("user", user_);
        os.write("mailBoxNum", mailBoxNum_);
        os.write("password", password_);
        // These literal keys must stay in step with decodeOne and dumpOne; String.class gives the
        // element type of the list.
        os.write("msgIdList", msgIdList_, String.class);
        os.write("proMail", proMail_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        actionType_ = is.read("actionType", actionType_);
        user_ = is.read("user", user_);
        mailBoxNum_ = is.read("mailBoxNum", mailBoxNum_);
        password_ = is.read("password", password_);
        msgIdList_ = is.read("msgIdList", msgIdList_, String.class);
        proMail_ = is.read("proMail", proMail_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write("actionType", actionType_);
        dumper.write("user", user_);
        dumper.write("mailBoxNum", mailBoxNum_);
        dumper.write("password", password_);
        // Unlike the JSON calls, the dump of the list passes no element class.
        dumper.write("msgIdList", msgIdList_);
        dumper.write("proMail", proMail_);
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
}
