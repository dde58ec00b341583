/*
 * Carries a user's push settings as an argument message: a user string, an on/off flag, a flag for
 * the quiet period, and that period's start and end times. The XML, JSON and dump methods each
 * write or read all five fields in the same order. XML pairs each field with its numeric id and
 * name, while JSON and the dump use the name alone. The reply is ConfigPushAck, which shares the
 * CC_ConfigPush command code and the "root" root name.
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
 * Sets whether and when messages are pushed to the phone: on or off, and a quiet period from noPushStart to noPushEnd (HH:mm) when timeEnable is on. (CC_ConfigPush)
 */
public class ConfigPush extends ArgMsg
{
    private static final long serialVersionUID = -998700244050202574L;

    public static final CmdCode CMD_CODE = CmdCode.CC_ConfigPush;

    /**
     * Ids 1 to 5 follow the order of the fields. A new field needs the next id and a matching line
     * in all five codec and dump methods.
     */
    private static final int ID_USER = 1;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_ENABLE = 2;
    private static final String NAME_ENABLE = "enable";
    private static final String VARNAME_ENABLE = null;

    private static final int ID_TIMEENABLE = 3;
    private static final String NAME_TIMEENABLE = "timeEnable";
    private static final String VARNAME_TIMEENABLE = null;

    private static final int ID_NOPUSHSTART = 4;
    private static final String NAME_NOPUSHSTART = "noPushStart";
    private static final String VARNAME_NOPUSHSTART = null;

    private static final int ID_NOPUSHEND = 5;
    private static final String NAME_NOPUSHEND = "noPushEnd";
    private static final String VARNAME_NOPUSHEND = null;

    private String user_;
    /**
     * Both flags default to false, so a message with no setter calls has push off and no quiet
     * period.
     */
    private boolean enable_;
    private boolean timeEnable_;
    /**
     * The quiet period bounds are kept as the strings given, and nothing in this class parses them
     * or checks them against HH:mm.
     */
    private String noPushStart_;
    private String noPushEnd_;

    public String getUser()
    {
        return user_;
    }

    public void setUser(String value)
    {
        user_ = value;
    }

    public boolean isEnable()
    {
        return enable_;
    }

    public void setEnable(boolean value)
    {
        enable_ = value;
    }

    public boolean isTimeEnable()
    {
        return timeEnable_;
    }

    public void setTimeEnable(boolean value)
    {
        timeEnable_ = value;
    }

    public String getNoPushStart()
    {
        return noPushStart_;
    }

    public void setNoPushStart(String value)
    {
        noPushStart_ = value;
    }

    public String getNoPushEnd()
    {
        return noPushEnd_;
    }

    public void setNoPushEnd(String value)
    {
        noPushEnd_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_ENABLE, NAME_ENABLE, enable_, VARNAME_ENABLE);
        os.field(ID_TIMEENABLE, NAME_TIMEENABLE, timeEnable_, VARNAME_TIMEENABLE);
        os.field(ID_NOPUSHSTART, NAME_NOPUSHSTART, noPushStart_, VARNAME_NOPUSHSTART);
        os.field(ID_NOPUSHEND, NAME_NOPUSHEND, noPushEnd_, VARNAME_NOPUSHEND);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Each decode call receives the field's current value, and its result is assigned back, so
        // decoding replaces whatever a setter stored.
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        enable_ = is.field(ID_ENABLE, NAME_ENABLE, enable_, VARNAME_ENABLE);
        timeEnable_ = is.field(ID_TIMEENABLE, NAME_TIMEENABLE, timeEnable_, VARNAME_TIMEENABLE);
        noPushStart_ = is.field(ID_NOPUSHSTART, NAME_NOPUSHSTART, noPushStart_, VARNAME_NOPUSHSTART);
        noPushEnd_ = is.field(ID_NOPUSHEND, NAME_NOPUSHEND, noPushEnd_, VARNAME_NOPUSHEND);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // JSON keys are the plain names, such as "noPushStart". The VARNAME constants, all null
        // here, go only to the XML calls.
        os.write(NAME_USER, user_);
        os.write(NAME_ENABLE, enable_);
        os.write(NAME_TIMEENABLE, timeEnable_);
        os.write(NAME_NOPUSHSTART, noPushStart_);
        os.write(NAME_NOPUSHEND, noPushEnd_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        user_ = is.read(NAME_USER, user_);
        enable_ = is.read(NAME_ENABLE, enable_);
        timeEnable_ = is.read(NAME_TIMEENABLE, timeEnable_);
        noPushStart_ = is.read(NAME_NOPUSHSTART, noPushStart_);
        noPushEnd_ = is.read(NAME_NOPUSHEND, noPushEnd_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_ENABLE, enable_);
        dumper.write(NAME_TIMEENABLE, timeEnable_);
        dumper.write(NAME_NOPUSHSTART, noPushStart_);
        dumper.write(NAME_NOPUSHEND, noPushEnd_);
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
