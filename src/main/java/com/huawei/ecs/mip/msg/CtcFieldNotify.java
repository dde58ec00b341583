/*
 * Carries a notice that names a conference by its string id and gives its new state as an int.
 * Both fields go through XML by id and name, and through JSON and the dump by name only. Every
 * method handles id 1 before id 2.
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
 * The state of a conference changed. (CC_CTCFieldNotify)
 */
public class CtcFieldNotify extends NotifyMsg
{
    private static final long serialVersionUID = -4059811001833788550L;

    public static final CmdCode CMD_CODE = CmdCode.CC_CTCFieldNotify;

    /**
     * Ids 1 and 2 set the XML order. A new field would take id 3 and need a line in each codec and
     * dump method.
     */
    private static final int ID_CONFID = 1;
    private static final String NAME_CONFID = "confID";
    private static final String VARNAME_CONFID = null;

    private static final int ID_STATE = 2;
    private static final String NAME_STATE = "state";
    private static final String VARNAME_STATE = null;

    private String confID_;
    /**
     * state_ defaults to 0, and this class gives no meaning to particular numbers.
     */
    private int state_;

    public String getConfID()
    {
        return confID_;
    }

    public void setConfID(String value)
    {
        confID_ = value;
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
        os.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
        os.field(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Reads confID before state, as encode wrote them. Each stream call receives the field's
        // current value, and its result is stored back.
        confID_ = is.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
        state_ = is.field(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_CONFID, confID_);
        os.write(NAME_STATE, state_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        confID_ = is.read(NAME_CONFID, confID_);
        state_ = is.read(NAME_STATE, state_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_CONFID, confID_);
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
        // Uses the root name "root", as the other messages here do, except the nested Num.
        return "root";
    }
}
