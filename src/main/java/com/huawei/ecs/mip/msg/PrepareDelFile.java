/*
 * Carries a group id and a file id under CC_PrepareDelFile and moves them through XML, JSON and a
 * dump. Every method takes groupId first, then fileId, using the shared id, name and null-variant
 * constants. The decoders hand each field's current value to the stream and store what comes back.
 * PrepareDelFileAck shares the command code and returns preDeleteFileId.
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
 * Announces that a group file is about to be deleted. (CC_PrepareDelFile)
 */
public class PrepareDelFile extends ArgMsg
{
    private static final long serialVersionUID = 1041799627689000890L;

    public static final CmdCode CMD_CODE = CmdCode.CC_PrepareDelFile;

    /**
     * Ids 1 and 2 follow the encode order.
     */
    private static final int ID_GROUPID = 1;
    private static final String NAME_GROUPID = "groupId";
    private static final String VARNAME_GROUPID = null;

    private static final int ID_FILEID = 2;
    private static final String NAME_FILEID = "fileId";
    private static final String VARNAME_FILEID = null;

    /**
     * Both strings are null until a setter or decoder assigns them.
     */
    private String groupId_;
    private String fileId_;

    public String getGroupId()
    {
        return groupId_;
    }

    public void setGroupId(String value)
    {
        groupId_ = value;
    }

    public String getFileId()
    {
        return fileId_;
    }

    public void setFileId(String value)
    {
        fileId_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // groupId is written before fileId; decodeOne reads them in the same order.
        os.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);
        os.field(ID_FILEID, NAME_FILEID, fileId_, VARNAME_FILEID);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Results are assigned unconditionally, so a reused instance takes whatever values the
        // stream returns.
        groupId_ = is.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);
        fileId_ = is.field(ID_FILEID, NAME_FILEID, fileId_, VARNAME_FILEID);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // The JSON keys are "groupId" and "fileId"; no ids appear.
        os.write(NAME_GROUPID, groupId_);
        os.write(NAME_FILEID, fileId_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        groupId_ = is.read(NAME_GROUPID, groupId_);
        fileId_ = is.read(NAME_FILEID, fileId_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // The dump uses the same names as the encoders.
        dumper.write(NAME_GROUPID, groupId_);
        dumper.write(NAME_FILEID, fileId_);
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
