/*
 * Reply to the upload report that adds an id, a file id and an upload time to what RootErrorMsg
 * already carries. Every codec method calls the base method first and then handles its own three
 * fields. Base content therefore always comes before these fields in XML, JSON and dumps. Keep
 * that order when adding fields.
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
 * The file's id and its upload time. (CC_FileUrlReport)
 */
public class FileUrlReportAck extends RootErrorMsg
{
    private static final long serialVersionUID = 1517708406358409883L;

    public static final CmdCode CMD_CODE = CmdCode.CC_FileUrlReport;

    /**
     * Ids here start at 3 and run to 5, while 1 and 2 are not used in this class, so a new field
     * takes 6.
     */
    private static final int ID_ID = 3;
    private static final String NAME_ID = "id";
    private static final String VARNAME_ID = null;

    private static final int ID_FILEID = 4;
    private static final String NAME_FILEID = "fileId";
    private static final String VARNAME_FILEID = null;

    private static final int ID_UPLOADTIME = 5;
    private static final String NAME_UPLOADTIME = "uploadTime";
    private static final String VARNAME_UPLOADTIME = null;

    /**
     * Uses the same name, "id", as the id field in FileUrlReport.
     */
    private String id_;
    private String fileId_;
    /**
     * Held as a long and encoded as a number; this class does not convert or check it.
     */
    private long uploadTime_;

    public String getId()
    {
        return id_;
    }

    public void setId(String value)
    {
        id_ = value;
    }

    public String getFileId()
    {
        return fileId_;
    }

    public void setFileId(String value)
    {
        fileId_ = value;
    }

    public long getUploadTime()
    {
        return uploadTime_;
    }

    public void setUploadTime(long value)
    {
        uploadTime_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        super.encodeOne(os);
        os.field(ID_ID, NAME_ID, id_, VARNAME_ID);
        os.field(ID_FILEID, NAME_FILEID, fileId_, VARNAME_FILEID);
        os.field(ID_UPLOADTIME, NAME_UPLOADTIME, uploadTime_, VARNAME_UPLOADTIME);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Base decode runs first, mirroring encodeOne, so reads follow the same order the writes
        // used.
        super.decodeOne(is);
        id_ = is.field(ID_ID, NAME_ID, id_, VARNAME_ID);
        fileId_ = is.field(ID_FILEID, NAME_FILEID, fileId_, VARNAME_FILEID);
        uploadTime_ = is.field(ID_UPLOADTIME, NAME_UPLOADTIME, uploadTime_, VARNAME_UPLOADTIME);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_ID, id_);
        os.write(NAME_FILEID, fileId_);
        os.write(NAME_UPLOADTIME, uploadTime_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        // Same base-first order as the XML path.
        super.decodeOne(is);
        id_ = is.read(NAME_ID, id_);
        fileId_ = is.read(NAME_FILEID, fileId_);
        uploadTime_ = is.read(NAME_UPLOADTIME, uploadTime_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // The dump shows base-class entries before id, fileId and uploadTime.
        super.dumpOne(dumper);
        dumper.write(NAME_ID, id_);
        dumper.write(NAME_FILEID, fileId_);
        dumper.write(NAME_UPLOADTIME, uploadTime_);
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
