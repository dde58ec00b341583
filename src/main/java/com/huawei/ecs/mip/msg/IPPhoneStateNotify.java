/*
 * Notification for CC_IPPhoneStateNotify carrying a sender, a phone number and an integer state,
 * under the XML root 'presence'. In XML, from is written as an attribute of the root while number
 * and state are child fields; JSON and the dump write all three as plain keys in the order from,
 * number, state.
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
 * The state of a contact's IP phone changed. (CC_IPPhoneStateNotify)
 */
public class IPPhoneStateNotify extends NotifyMsg
{
    private static final long serialVersionUID = -4011825043512643485L;

    public static final CmdCode CMD_CODE = CmdCode.CC_IPPhoneStateNotify;

    private static final int ID_FROM = 1;
    private static final String NAME_FROM = "from";
    private static final String VARNAME_FROM = null;

    private static final int ID_NUMBER = 2;
    private static final String NAME_NUMBER = "number";
    private static final String VARNAME_NUMBER = null;

    private static final int ID_STATE = 3;
    private static final String NAME_STATE = "state";
    private static final String VARNAME_STATE = null;

    private String from_;
    private String number_;
    /**
     * An int with no named values in this class; an unset state is 0, which the encoders send like
     * any other value.
     */
    private int state_;

    public String getFrom()
    {
        return from_;
    }

    public void setFrom(String value)
    {
        from_ = value;
    }

    public String getNumber()
    {
        return number_;
    }

    public void setNumber(String value)
    {
        number_ = value;
    }

    public int getState()
    {
        return state_;
    }

    public void setState(int value)
    {
        state_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // attr, not field, and decodeOne matches it; the two calls have to change together for the
        // XML to read back.
        os.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        os.field(ID_NUMBER, NAME_NUMBER, number_, VARNAME_NUMBER);
        os.field(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Decoding keeps the encoder's order: the attribute first, then the two child fields.
        from_ = is.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        number_ = is.field(ID_NUMBER, NAME_NUMBER, number_, VARNAME_NUMBER);
        state_ = is.field(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_FROM, from_);
        os.write(NAME_NUMBER, number_);
        os.write(NAME_STATE, state_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        from_ = is.read(NAME_FROM, from_);
        number_ = is.read(NAME_NUMBER, number_);
        state_ = is.read(NAME_STATE, state_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_FROM, from_);
        dumper.write(NAME_NUMBER, number_);
        dumper.write(NAME_STATE, state_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // 'presence' rather than the 'root' that most other messages here use; it is the element
        // name the XML form of this notify gets.
        return "presence";
    }
}
