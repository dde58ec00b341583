/*
 * Carries a kick-off notice with a recipient, a type and a reason, and maps it to XML, JSON or a
 * dump. In XML, to and type become attributes under a "presence" root, while reason is a child
 * field. In JSON and dumps, all three are plain keys with the same names. All five methods handle
 * the fields in ID order: to, type, reason. Unlike the other messages here, it sets no default
 * value and passes no true flags, so every field starts as null.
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
 * KickOffNotify - Kick off Notify
 */
public class KickOffNotify extends NotifyMsg
{
    // ID
    private static final int ID_TO               = 1;
    private static final int ID_TYPE             = 2;
    private static final int ID_REASON           = 3;

    // Name
    private static final String NAME_TO          = "to";
    private static final String NAME_TYPE        = "type";
    private static final String NAME_REASON      = "reason";

    // variable name
    private static final String VARNAME_TO       = null;
    private static final String VARNAME_TYPE     = null;
    private static final String VARNAME_REASON   = null;
    
    // serial version UID
    private static final long serialVersionUID = 2602247211875670449L;

    // commmand code
    public static final CmdCode CMD_CODE = CmdCode.CC_KickOffNotify;
    
    // Message Recipient
    private String to_;    
    // Message Type
    private String type_;    
    // the kick-off reason
    private String reason_;

    /**
     * Getter of to.<br>
     *
     * @return the to.
     */
    public String getTo()
    {
        return to_;
    }

    /**
     * Setter of to.<br>
     *
     * @param to Value of to.
     */
    public void setTo(String to)
    {
        this.to_ = to;
    }

    /**
     * Getter of type.<br>
     *
     * @return the type.
     */
    public String getType()
    {
        return type_;
    }

    /**
     * Setter of type.<br>
     *
     * @param type Value of type.
     */
    public void setType(String type)
    {
        this.type_ = type;
    }

    /**
     * Getter of reason.<br>
     *
     * @return the reason.
     */
    public String getReason()
    {
        return reason_;
    }

    /**
     * Setter of reason.<br>
     *
     * @param reason Value of reason.
     */
    public void setReason(String reason)
    {
        this.reason_ = reason;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // to and type are written through attr calls and reason through a field call. The XML
        // decoder reads each back with the matching kind of call.
        os.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        os.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        os.field(ID_REASON, NAME_REASON, reason_, VARNAME_REASON);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Each read receives the current value and its result replaces it. On a fresh object,
        // every field goes in as null.
        to_ = is.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        type_ = is.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        reason_ = is.field(ID_REASON, NAME_REASON, reason_, VARNAME_REASON);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // All three fields are written as plain keys here. The attribute versus element split
        // applies only to XML.
        os.write(NAME_TO, to_);
        os.write(NAME_TYPE, type_);
        os.write(NAME_REASON, reason_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        to_ = is.read(NAME_TO, to_);
        type_ = is.read(NAME_TYPE, type_);
        reason_ = is.read(NAME_REASON, reason_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // Dumps the fields in the same order and under the same names as the JSON writer.
        dumper.write(NAME_TO, to_);
        dumper.write(NAME_TYPE, type_);
        dumper.write(NAME_REASON, reason_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Returns "presence", unlike the "root" returned by the JoinMediaX and KeyExchange
        // classes.
        return "presence";
    }
}
