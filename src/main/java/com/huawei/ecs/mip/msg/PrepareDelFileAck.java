/*
 * Reply to PrepareDelFile: the RootErrorMsg fields plus one string, preDeleteFileId. Each encoder,
 * decoder and the dump method call super first, so the base fields always precede preDeleteFileId.
 * The XML calls pass id 3, the name "preDeleteFileId" and a null variant name; JSON and the dump
 * use the name only. getCmdCode returns CC_PrepareDelFile, the same code as the request.
 */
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
 * The id under which the file is being deleted. (CC_PrepareDelFile)
 */
public class PrepareDelFileAck extends RootErrorMsg
{
    private static final long serialVersionUID = -655860318252108570L;

    public static final CmdCode CMD_CODE = CmdCode.CC_PrepareDelFile;

    /**
     * Id 3 is the one id this class adds after whatever RootErrorMsg writes first.
     */
    private static final int ID_PREDELETEFILEID = 3;
    private static final String NAME_PREDELETEFILEID = "preDeleteFileId";
    private static final String VARNAME_PREDELETEFILEID = null;

    /**
     * Null until set or decoded.
     */
    private String preDeleteFileId_;

    public String getPreDeleteFileId()
    {
        return preDeleteFileId_;
    }

    public void setPreDeleteFileId(String value)
    {
        preDeleteFileId_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // Base fields first, then preDeleteFileId; decodeOne must follow the same order.
        super.encodeOne(os);
        os.field(ID_PREDELETEFILEID, NAME_PREDELETEFILEID, preDeleteFileId_, VARNAME_PREDELETEFILEID);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        // super reads the base fields, then this field is read with its current value and replaced
        // by the result.
        preDeleteFileId_ = is.field(ID_PREDELETEFILEID, NAME_PREDELETEFILEID, preDeleteFileId_, VARNAME_PREDELETEFILEID);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        // The JSON key is "preDeleteFileId", written after the base fields.
        os.write(NAME_PREDELETEFILEID, preDeleteFileId_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        // Same order as the JSON encoder: base fields first, then this key.
        preDeleteFileId_ = is.read(NAME_PREDELETEFILEID, preDeleteFileId_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // The dump lists the base fields before preDeleteFileId.
        super.dumpOne(dumper);
        dumper.write(NAME_PREDELETEFILEID, preDeleteFileId_);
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
