/*
 * Carries a push notification and moves it through XML, JSON and a Dumper. The notification has
 * six fields: messageType, from, count, state, at and a UIIsOffline string. The class extends
 * NotifyMsg. Unlike the ack classes, its format methods don't call the parent's, so only these six
 * fields go through each codec, in id order 1 to 6. decodeOne replaces each field with what the
 * stream returns for it.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.NotifyMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * Push service: new messages for a user who is not online in the client (state 0: show a notification; at "1": the user is mentioned). (CC_PushNotify)
 */
public class PushNotify extends NotifyMsg
{
    private static final long serialVersionUID = 3979729696013053744L;

    public static final CmdCode CMD_CODE = CmdCode.CC_PushNotify;

    private static final int ID_MESSAGETYPE = 1;
    private static final String NAME_MESSAGETYPE = "messageType";
    private static final String VARNAME_MESSAGETYPE = null;

    private static final int ID_FROM = 2;
    private static final String NAME_FROM = "from";
    private static final String VARNAME_FROM = null;

    /**
     * count is an int that starts at 0; nothing here checks it against a range.
     */
    private static final int ID_COUNT = 3;
    private static final String NAME_COUNT = "count";
    private static final String VARNAME_COUNT = null;

    private static final int ID_STATE = 4;
    private static final String NAME_STATE = "state";
    private static final String VARNAME_STATE = null;

    /**
     * at is a String, not a number, so a check for the value "1" must compare strings, for example
     * "1".equals(getAt()).
     */
    private static final int ID_AT = 5;
    private static final String NAME_AT = "at";
    private static final String VARNAME_AT = null;

    private static final int ID_UIISOFFLINE = 6;
    /**
     * The key is "uiIsOffline" in lower camel case, while the field and accessors spell it
     * UIIsOffline; only the key appears in XML, JSON and the dump.
     */
    private static final String NAME_UIISOFFLINE = "uiIsOffline";
    private static final String VARNAME_UIISOFFLINE = null;

    private String messageType_;
    private String from_;
    private int count_;
    /**
     * state starts at 0 when it is never set or decoded, and encoding then writes 0.
     */
    private int state_;
    private String at_;
    /**
     * A String despite the flag-like name, so the type allows any text; nothing here limits it to
     * two values.
     */
    private String UIIsOffline_;

    public String getMessageType()
    {
        return messageType_;
    }

    public void setMessageType(String value)
    {
        messageType_ = value;
    }

    public String getFrom()
    {
        return from_;
    }

    public void setFrom(String value)
    {
        from_ = value;
    }

    public int getCount()
    {
        return count_;
    }

    public void setCount(int value)
    {
        count_ = value;
    }

    public int getState()
    {
        return state_;
    }

    public void setState(int value)
    {
        state_ = value;
    }

    public String getAt()
    {
        return at_;
    }

    public void setAt(String value)
    {
        at_ = value;
    }

    public String getUIIsOffline()
    {
        return UIIsOffline_;
    }

    public void setUIIsOffline(String value)
    {
        UIIsOffline_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_MESSAGETYPE, NAME_MESSAGETYPE, messageType_, VARNAME_MESSAGETYPE);
        os.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        os.field(ID_COUNT, NAME_COUNT, count_, VARNAME_COUNT);
        os.field(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
        os.field(ID_AT, NAME_AT, at_, VARNAME_AT);
        os.field(ID_UIISOFFLINE, NAME_UIISOFFLINE, UIIsOffline_, VARNAME_UIISOFFLINE);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Each read gets the field's current value and stores what comes back, in the same order
        // as encodeOne.
        messageType_ = is.field(ID_MESSAGETYPE, NAME_MESSAGETYPE, messageType_, VARNAME_MESSAGETYPE);
        from_ = is.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        count_ = is.field(ID_COUNT, NAME_COUNT, count_, VARNAME_COUNT);
        state_ = is.field(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
        at_ = is.field(ID_AT, NAME_AT, at_, VARNAME_AT);
        UIIsOffline_ = is.field(ID_UIISOFFLINE, NAME_UIISOFFLINE, UIIsOffline_, VARNAME_UIISOFFLINE);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_MESSAGETYPE, messageType_);
        os.write(NAME_FROM, from_);
        os.write(NAME_COUNT, count_);
        os.write(NAME_STATE, state_);
        os.write(NAME_AT, at_);
        os.write(NAME_UIISOFFLINE, UIIsOffline_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        messageType_ = is.read(NAME_MESSAGETYPE, messageType_);
        from_ = is.read(NAME_FROM, from_);
        count_ = is.read(NAME_COUNT, count_);
        state_ = is.read(NAME_STATE, state_);
        at_ = is.read(NAME_AT, at_);
        UIIsOffline_ = is.read(NAME_UIISOFFLINE, UIIsOffline_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // Dump keys match the wire keys, so UIIsOffline_ shows up as "uiIsOffline".
        dumper.write(NAME_MESSAGETYPE, messageType_);
        dumper.write(NAME_FROM, from_);
        dumper.write(NAME_COUNT, count_);
        dumper.write(NAME_STATE, state_);
        dumper.write(NAME_AT, at_);
        dumper.write(NAME_UIISOFFLINE, UIIsOffline_);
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
