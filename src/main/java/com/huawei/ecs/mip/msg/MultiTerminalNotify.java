/*
 * Notification for CC_MultiTerminalNotify carrying a device type string and an integer state, both
 * written as child fields in XML under the root 'root' and as plain keys in JSON and the dump.
 * Each method handles deviceType before state.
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
 * Another client of the user logged in or out. (CC_MultiTerminalNotify)
 */
public class MultiTerminalNotify extends NotifyMsg
{
    private static final long serialVersionUID = 4175295160453912870L;

    public static final CmdCode CMD_CODE = CmdCode.CC_MultiTerminalNotify;

    private static final int ID_DEVICETYPE = 1;
    private static final String NAME_DEVICETYPE = "deviceType";
    private static final String VARNAME_DEVICETYPE = null;

    private static final int ID_STATE = 2;
    private static final String NAME_STATE = "state";
    private static final String VARNAME_STATE = null;

    /**
     * Null until setDeviceType or a decode assigns it.
     */
    private String deviceType_;
    /**
     * An int with no named values here; an unset state is 0 and goes to the encoders like any
     * other number.
     */
    private int state_;

    public String getDeviceType()
    {
        return deviceType_;
    }

    public void setDeviceType(String value)
    {
        deviceType_ = value;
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
        os.field(ID_DEVICETYPE, NAME_DEVICETYPE, deviceType_, VARNAME_DEVICETYPE);
        // Ids 1 and 2 are passed only to the XML calls; the JSON methods key by name alone.
        os.field(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        deviceType_ = is.field(ID_DEVICETYPE, NAME_DEVICETYPE, deviceType_, VARNAME_DEVICETYPE);
        state_ = is.field(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_DEVICETYPE, deviceType_);
        os.write(NAME_STATE, state_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        deviceType_ = is.read(NAME_DEVICETYPE, deviceType_);
        // The JSON reader gets the current value with each key, the same pattern the XML decoder
        // uses, and the result replaces the field.
        state_ = is.read(NAME_STATE, state_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_DEVICETYPE, deviceType_);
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
        // IPPhoneStateNotify also extends NotifyMsg but uses 'presence'; this notify's root is
        // 'root'.
        return "root";
    }
}
