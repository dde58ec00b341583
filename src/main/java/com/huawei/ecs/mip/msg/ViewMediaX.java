/*
 * Holds one request for conference information and converts it between its fields and the XML,
 * JSON and dump forms. Each of the three fields is written and read in the same order (actionType,
 * confid, type) by every codec method, and decoding assigns each result back to its field. The
 * Proxy sends it as a request, giving it a sequence number, and its ack returns as a
 * ViewMediaXAck.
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
 * Asks for the information of a conference. (CC_ViewMediaX)
 */
public class ViewMediaX extends ArgMsg
{
    private static final long serialVersionUID = -2664558398515488692L;

    /**
     * ViewMediaXAck uses the same command code, and Proxy matches an ack to its waiting request by
     * command code plus sequence number, so the two codes must stay equal.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_ViewMediaX;

    /**
     * The numeric ids 1 to 3 are passed only to the XML streams; JSON and the dumper identify
     * fields by name alone.
     */
    private static final int ID_ACTIONTYPE = 1;
    private static final String NAME_ACTIONTYPE = "actionType";
    private static final String VARNAME_ACTIONTYPE = null;

    private static final int ID_CONFID = 2;
    private static final String NAME_CONFID = "confid";
    private static final String VARNAME_CONFID = null;

    private static final int ID_TYPE = 3;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;

    /**
     * A message built without calling setActionType still carries "GetConf".
     */
    private String actionType_ = "GetConf";
    private String confid_;
    /**
     * As a primitive it starts at 0, so an unset type is encoded as 0, never as an absent value.
     */
    private short type_;

    public String getActionType()
    {
        return actionType_;
    }

    public void setActionType(String value)
    {
        actionType_ = value;
    }

    public String getConfid()
    {
        return confid_;
    }

    public void setConfid(String value)
    {
        confid_ = value;
    }

    public short getType()
    {
        return type_;
    }

    public void setType(short value)
    {
        type_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_CONFID, NAME_CONFID, confid_, VARNAME_CONFID);
        os.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // The current value is passed in and replaced by what the stream returns, so the reading
        // order must match encodeOne's writing order.
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        confid_ = is.field(ID_CONFID, NAME_CONFID, confid_, VARNAME_CONFID);
        type_ = is.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_ACTIONTYPE, actionType_);
        os.write(NAME_CONFID, confid_);
        os.write(NAME_TYPE, type_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        actionType_ = is.read(NAME_ACTIONTYPE, actionType_);
        confid_ = is.read(NAME_CONFID, confid_);
        type_ = is.read(NAME_TYPE, type_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_ACTIONTYPE, actionType_);
        dumper.write(NAME_CONFID, confid_);
        dumper.write(NAME_TYPE, type_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // The same root name is used by the ack and by VoipQuery; this message is told apart by
        // its command code.
        return "root";
    }
}
