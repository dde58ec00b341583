/*
 * Request under CC_ForwardVoiceMail carrying a user, a target "to", a message id, a mailbox number
 * and its password. The five fields pass through XML, JSON and the Dumper in id order 1 to 5. Only
 * the password gets an extra true argument, and only when it is written to XML, to JSON or to a
 * dump, not when it is read back. What that flag does is decided by the stream and dumper classes.
 * Adding a field means id 6 and an entry in all five codec methods.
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
 * Forwards a voice mail message of the mailbox to another number. (CC_ForwardVoiceMail)
 */
public class ForwardVoiceMail extends ArgMsg
{
    private static final long serialVersionUID = 2413761845328151730L;

    public static final CmdCode CMD_CODE = CmdCode.CC_ForwardVoiceMail;

    private static final int ID_USER = 1;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_TO = 2;
    private static final String NAME_TO = "to";
    private static final String VARNAME_TO = null;

    private static final int ID_MESSAGEID = 3;
    private static final String NAME_MESSAGEID = "messageID";
    private static final String VARNAME_MESSAGEID = null;

    private static final int ID_MAILBOXNUM = 4;
    private static final String NAME_MAILBOXNUM = "mailBoxNum";
    private static final String VARNAME_MAILBOXNUM = null;

    /**
     * Stored as a String for the life of the object; it is the only field given the extra true
     * flag.
     */
    private static final int ID_PASSWORD = 5;
    private static final String NAME_PASSWORD = "password";
    private static final String VARNAME_PASSWORD = null;

    /**
     * All five fields are Strings with no checks, so numbers such as to and mailBoxNum are kept as
     * whatever text the caller sets.
     */
    private String user_;
    private String to_;
    private String messageID_;
    private String mailBoxNum_;
    private String password_;

    public String getUser()
    {
        return user_;
    }

    public void setUser(String value)
    {
        user_ = value;
    }

    public String getTo()
    {
        return to_;
    }

    public void setTo(String value)
    {
        to_ = value;
    }

    public String getMessageID()
    {
        return messageID_;
    }

    public void setMessageID(String value)
    {
        messageID_ = value;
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

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_TO, NAME_TO, to_, VARNAME_TO);
        os.field(ID_MESSAGEID, NAME_MESSAGEID, messageID_, VARNAME_MESSAGEID);
        os.field(ID_MAILBOXNUM, NAME_MAILBOXNUM, mailBoxNum_, VARNAME_MAILBOXNUM);
        // The trailing true selects the five-argument overload, unlike the other fields; removing
        // it routes the password through the same overload as the rest.
        os.field(ID_PASSWORD, NAME_PASSWORD, password_, VARNAME_PASSWORD, true);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        to_ = is.field(ID_TO, NAME_TO, to_, VARNAME_TO);
        messageID_ = is.field(ID_MESSAGEID, NAME_MESSAGEID, messageID_, VARNAME_MESSAGEID);
        mailBoxNum_ = is.field(ID_MAILBOXNUM, NAME_MAILBOXNUM, mailBoxNum_, VARNAME_MAILBOXNUM);
        // Decoding takes no flag, so the password is read like any other String field.
        password_ = is.field(ID_PASSWORD, NAME_PASSWORD, password_, VARNAME_PASSWORD);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_USER, user_);
        os.write(NAME_TO, to_);
        os.write(NAME_MESSAGEID, messageID_);
        os.write(NAME_MAILBOXNUM, mailBoxNum_);
        // The JSON write likewise passes true for the password only.
        os.write(NAME_PASSWORD, password_, true);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        user_ = is.read(NAME_USER, user_);
        to_ = is.read(NAME_TO, to_);
        messageID_ = is.read(NAME_MESSAGEID, messageID_);
        mailBoxNum_ = is.read(NAME_MAILBOXNUM, mailBoxNum_);
        password_ = is.read(NAME_PASSWORD, password_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_TO, to_);
        dumper.write(NAME_MESSAGEID, messageID_);
        dumper.write(NAME_MAILBOXNUM, mailBoxNum_);
        // The dump passes the same flag as both encoders, so the dumped password goes through the
        // flagged overload.
        dumper.write(NAME_PASSWORD, password_, true);
    }

    @Override
    public CmdCode getCmdCode()
    {
        // ForwardVoiceMailAck returns this same code.
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }
}
