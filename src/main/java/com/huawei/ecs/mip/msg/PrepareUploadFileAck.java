/*
 * Reply to PrepareUploadFile that adds one fileId string on top of what RootErrorMsg encodes, and
 * uses the same command code as the request. Each format method delegates to the parent first and
 * then handles fileId. As a result, the parent's fields come before fileId when writing and are
 * read before it on input.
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
 * The id of the file to upload. (CC_PrepareUploadFile)
 */
public class PrepareUploadFileAck extends RootErrorMsg
{
    private static final long serialVersionUID = 3468734959730189052L;

    public static final CmdCode CMD_CODE = CmdCode.CC_PrepareUploadFile;

    /**
     * Id 3 is the only field id this class declares; the parent's own methods handle the parent's
     * fields.
     */
    private static final int ID_FILEID = 3;
    private static final String NAME_FILEID = "fileId";
    private static final String VARNAME_FILEID = null;

    private String fileId_;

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
        super.encodeOne(os);
        os.field(ID_FILEID, NAME_FILEID, fileId_, VARNAME_FILEID);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // The parent part is read first, mirroring the order in which encodeOne writes.
        super.decodeOne(is);
        fileId_ = is.field(ID_FILEID, NAME_FILEID, fileId_, VARNAME_FILEID);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        // JSON key "fileId" follows the parent's keys.
        os.write(NAME_FILEID, fileId_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        fileId_ = is.read(NAME_FILEID, fileId_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        // The dump shows the parent's fields first, then fileId.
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
