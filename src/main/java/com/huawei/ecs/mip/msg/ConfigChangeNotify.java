/*
 * Holds a configuration change notification made of five values: funcid, call limit type, CFU
 * control, SNR number and DND config. The message converts to and from XML and JSON and writes
 * itself to a Dumper. Each conversion visits the five fields in the same order and uses the shared
 * NAME constants as keys; XML also tags each field with its ID constant. getCmdCode links the
 * message to CC_ConfigChangeNotify, and getRootName names the root element.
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
 * The fields have no validation, and every setter stores its argument as given.
 */
public class ConfigChangeNotify
    extends NotifyMsg
{

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 4933703301766564094L;

    // Field IDs
    private static final int ID_FUNCID = 1;

    /**
     * The IDs run from 1 to 5 in the order the XML methods visit the fields, so a new field should
     * take the next free number rather than reuse one.
     */
    private static final int ID_CALLLIMITTYPE = 2;

    private static final int ID_CONTROLCFU = 3;

    private static final int ID_SNRNUMBER = 4;

    private static final int ID_DNDCONFIG = 5;

    // Element names
    private static final String NAME_FUNCID = "funcid";

    /**
     * XML and JSON both use these key names. Renaming one changes both wire formats and the dump
     * output.
     */
    private static final String NAME_CALLLIMITTYPE = "callLimitType";

    private static final String NAME_CONTROLCFU = "controlCFU";

    private static final String NAME_SNRNUMBER = "SNRNumber";

    private static final String NAME_DNDCONFIG = "DNDConfig";

    // Variable names
    private static final String VARNAME_FUNCID = null;

    private static final String VARNAME_CALLLIMITTYPE = null;

    private static final String VARNAME_CONTROLCFU = null;

    private static final String VARNAME_SNRNUMBER = null;

    private static final String VARNAME_DNDCONFIG = null;

    /**
     * The command code of this message.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_ConfigChangeNotify;

    private String funcid_;

    /**
     * A new instance holds -1 here, not zero, until a setter or a decode call replaces it.
     */
    private short callLimitType_ = -1;

    /**
     * Starts at -1, the same as callLimitType_, rather than at Java's default of zero.
     */
    private short controlCFU_ = -1;

    private String SNRNumber_;

    /**
     * This is an int, while the two flags above are shorts, so its stream overloads are different.
     */
    private int DNDConfig_;

    public String getFuncid()
    {
        return funcid_;
    }

    public void setFuncid(String funcid)
    {
        this.funcid_ = funcid;
    }

    public short getCallLimitType()
    {
        return callLimitType_;
    }

    public void setCallLimitType(short callLimitType)
    {
        this.callLimitType_ = callLimitType;
    }

    public short getControlCFU()
    {
        return controlCFU_;
    }

    public void setControlCFU(short controlCFU)
    {
        this.controlCFU_ = controlCFU;
    }

    public String getSNRNumber()
    {
        return SNRNumber_;
    }

    public void setSNRNumber(String sNRNumber)
    {
        SNRNumber_ = sNRNumber;
    }

    public int getDNDConfig()
    {
        return DNDConfig_;
    }

    public void setDNDConfig(int dNDConfig)
    {
        DNDConfig_ = dNDConfig;
    }

    /**
     * Encodes the XML stream.
     * 
     * @param stream the XML stream
     */
    @Override
    public void encodeOne(XmlOutputStream stream)
    {
        // Each field is passed as ID, element name, value and variable name. Every variable name
        // here is null.
        stream.field(ID_FUNCID, NAME_FUNCID, funcid_, VARNAME_FUNCID);
        stream.field(ID_CALLLIMITTYPE, NAME_CALLLIMITTYPE, callLimitType_, VARNAME_CALLLIMITTYPE);
        stream.field(ID_CONTROLCFU, NAME_CONTROLCFU, controlCFU_, VARNAME_CONTROLCFU);
        // Only SNRNumber is written with the extra true flag. The JSON encoder and the dumper do
        // the same, so a change here should be made in all three.
        stream.field(ID_SNRNUMBER, NAME_SNRNUMBER, SNRNumber_, VARNAME_SNRNUMBER, true);
        stream.field(ID_DNDCONFIG, NAME_DNDCONFIG, DNDConfig_, VARNAME_DNDCONFIG);
    }

    /**
     * Decodes the XML stream.
     * 
     * @param stream the XML stream
     */
    @Override
    public void decodeOne(XmlInputStream stream)
        throws XmlCodecException
    {
        // Each call receives the field's current value and stores whatever the stream returns.
        // This keeps the field order matched to encodeOne.
        funcid_ = stream.field(ID_FUNCID, NAME_FUNCID, funcid_, VARNAME_FUNCID);
        callLimitType_ = stream.field(ID_CALLLIMITTYPE, NAME_CALLLIMITTYPE, callLimitType_, VARNAME_CALLLIMITTYPE);
        controlCFU_ = stream.field(ID_CONTROLCFU, NAME_CONTROLCFU, controlCFU_, VARNAME_CONTROLCFU);
        SNRNumber_ = stream.field(ID_SNRNUMBER, NAME_SNRNUMBER, SNRNumber_, VARNAME_SNRNUMBER);
        DNDConfig_ = stream.field(ID_DNDCONFIG, NAME_DNDCONFIG, DNDConfig_, VARNAME_DNDCONFIG);
    }

    /**
     * Encodes the JSON stream.
     * 
     * @param stream the JSON stream
     */
    @Override
    public void encodeOne(JsonOutStream stream)
    {
        // JSON uses only the element names and no IDs, with fields written in the same order as in
        // XML.
        stream.write(NAME_FUNCID, funcid_);
        stream.write(NAME_CALLLIMITTYPE, callLimitType_);
        stream.write(NAME_CONTROLCFU, controlCFU_);
        stream.write(NAME_SNRNUMBER, SNRNumber_, true);
        stream.write(NAME_DNDCONFIG, DNDConfig_);
    }

    /**
     * Decodes the JSON stream.
     * 
     * @param stream the JSON stream
     */
    @Override
    public void decodeOne(JsonInStream stream)
        throws JsonCodecException
    {
        // Reads the same keys that the JSON encoder writes, so the two methods must change
        // together.
        funcid_ = stream.read(NAME_FUNCID, funcid_);
        callLimitType_ = stream.read(NAME_CALLLIMITTYPE, callLimitType_);
        controlCFU_ = stream.read(NAME_CONTROLCFU, controlCFU_);
        SNRNumber_ = stream.read(NAME_SNRNUMBER, SNRNumber_);
        DNDConfig_ = stream.read(NAME_DNDCONFIG, DNDConfig_);
    }

    /**
     * Dumps the object to the Dumper.
     * 
     * @param dumper the dumper
     */
    @Override
    public void dumpOne(Dumper dumper)
    {
        // Mirrors the JSON encoder field by field, including the flag on SNRNumber.
        dumper.write(NAME_FUNCID, funcid_);
        dumper.write(NAME_CALLLIMITTYPE, callLimitType_);
        dumper.write(NAME_CONTROLCFU, controlCFU_);
        dumper.write(NAME_SNRNUMBER, SNRNumber_, true);
        dumper.write(NAME_DNDCONFIG, DNDConfig_);
    }

    /**
     * Get the command code of the message.
     * 
     * @return the command code
     */
    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    /*
     * (non-Javadoc)
     * @see com.huawei.ecs.mip.common.BaseObj#getRootName()
     */
    @Override
    public String getRootName()
    {
        // The root element is the fixed name "root", not a name derived from the message.
        return "root";
    }

}
