/*
 * Carries the four request values (group id, msgTag, file name and file size) and converts them to
 * and from XML and JSON, and writes them to a Dumper. Every format method handles the same four
 * fields in the same order. A field added to one method but not the others drops out of that
 * format. Fields are null or 0 until a setter or a decode fills them.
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
 * Announces a file upload to a group; the answer gives the file its id. (CC_PrepareUploadFile)
 */
public class PrepareUploadFile extends ArgMsg
{
    private static final long serialVersionUID = 2261378033112892417L;

    /**
     * PrepareUploadFileAck uses this same command code, and getCmdCode returns it.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_PrepareUploadFile;

    /**
     * Each field has three constants: a numeric id used only by the XML codec, a name used by XML,
     * JSON and the Dumper, and a null varname passed to the XML codec.
     */
    private static final int ID_GROUPID = 1;
    private static final String NAME_GROUPID = "groupId";
    private static final String VARNAME_GROUPID = null;

    private static final int ID_MSGTAG = 2;
    private static final String NAME_MSGTAG = "msgTag";
    private static final String VARNAME_MSGTAG = null;

    private static final int ID_FILENAME = 3;
    private static final String NAME_FILENAME = "fileName";
    private static final String VARNAME_FILENAME = null;

    private static final int ID_FILESIZE = 4;
    private static final String NAME_FILESIZE = "fileSize";
    private static final String VARNAME_FILESIZE = null;

    private String groupId_;
    private int msgTag_;
    private String fileName_;
    /**
     * An int, so the largest size it can hold is 2,147,483,647. A caller holding a long must cast,
     * and a larger value wraps to a negative number.
     */
    private int fileSize_;

    public String getGroupId()
    {
        return groupId_;
    }

    public void setGroupId(String value)
    {
        groupId_ = value;
    }

    public int getMsgTag()
    {
        return msgTag_;
    }

    public void setMsgTag(int value)
    {
        msgTag_ = value;
    }

    public String getFileName()
    {
        return fileName_;
    }

    public void setFileName(String value)
    {
        fileName_ = value;
    }

    public int getFileSize()
    {
        return fileSize_;
    }

    public void setFileSize(int value)
    {
        fileSize_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);
        os.field(ID_MSGTAG, NAME_MSGTAG, msgTag_, VARNAME_MSGTAG);
        os.field(ID_FILENAME, NAME_FILENAME, fileName_, VARNAME_FILENAME);
        os.field(ID_FILESIZE, NAME_FILESIZE, fileSize_, VARNAME_FILESIZE);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Each read hands the codec the field's current value and stores whatever it returns in
        // place of it.
        groupId_ = is.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);
        msgTag_ = is.field(ID_MSGTAG, NAME_MSGTAG, msgTag_, VARNAME_MSGTAG);
        fileName_ = is.field(ID_FILENAME, NAME_FILENAME, fileName_, VARNAME_FILENAME);
        fileSize_ = is.field(ID_FILESIZE, NAME_FILESIZE, fileSize_, VARNAME_FILESIZE);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // JSON carries only the names, not the numeric ids, so renaming a NAME_ constant changes
        // the JSON key, the XML name and the dump label at once.
        os.write(NAME_GROUPID, groupId_);
        os.write(NAME_MSGTAG, msgTag_);
        os.write(NAME_FILENAME, fileName_);
        os.write(NAME_FILESIZE, fileSize_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        groupId_ = is.read(NAME_GROUPID, groupId_);
        msgTag_ = is.read(NAME_MSGTAG, msgTag_);
        fileName_ = is.read(NAME_FILENAME, fileName_);
        fileSize_ = is.read(NAME_FILESIZE, fileSize_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_GROUPID, groupId_);
        dumper.write(NAME_MSGTAG, msgTag_);
        dumper.write(NAME_FILENAME, fileName_);
        dumper.write(NAME_FILESIZE, fileSize_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Every message class here returns "root"; only the nested Policy object uses a name of
        // its own.
        return "root";
    }
}
