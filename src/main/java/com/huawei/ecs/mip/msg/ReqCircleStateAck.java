package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * The invitations' timestamp. (CC_ReqCircleState)
 */
public class ReqCircleStateAck extends RootErrorMsg
{
    private static final long serialVersionUID = -2857468933129557096L;

    public static final CmdCode CMD_CODE = CmdCode.CC_ReqCircleState;

    private static final int ID_TIMESTAMP = 3;
    private static final String NAME_TIMESTAMP = "timestamp";
    private static final String VARNAME_TIMESTAMP = null;

    private String timestamp_;

    public String getTimestamp()
    {
        return timestamp_;
    }

    public void setTimestamp(String value)
    {
        timestamp_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        super.encodeOne(os);
        os.field(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_, VARNAME_TIMESTAMP);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        timestamp_ = is.field(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_, VARNAME_TIMESTAMP);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_TIMESTAMP, timestamp_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        timestamp_ = is.read(NAME_TIMESTAMP, timestamp_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        dumper.write(NAME_TIMESTAMP, timestamp_);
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
