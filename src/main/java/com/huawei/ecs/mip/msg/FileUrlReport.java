/*
 * Upload report under CC_FileUrlReport with eight fields: a status, the group and id, a message
 * tag, owner and file names, a size and an info string. Each of the five codec methods walks the
 * fields in id order 1 to 8. XML uses both id and name, while JSON and the Dumper use the name
 * alone. The class only stores values and checks none of them, so a result, size or tag is
 * whatever the sender set. A new field needs id 9 and an entry in every codec method.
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
 * Reports the outcome of a group file upload (result 0 success) and where the file can be had (info, JSON). (CC_FileUrlReport)
 */
public class FileUrlReport extends ArgMsg
{
    private static final long serialVersionUID = -615494273818045155L;

    public static final CmdCode CMD_CODE = CmdCode.CC_FileUrlReport;

    /**
     * Ids 1 to 8 follow the declaration order of the fields, and the VARNAME constants are null
     * for every field.
     */
    private static final int ID_RESULT = 1;
    private static final String NAME_RESULT = "result";
    private static final String VARNAME_RESULT = null;

    private static final int ID_GROUPID = 2;
    private static final String NAME_GROUPID = "groupId";
    private static final String VARNAME_GROUPID = null;

    private static final int ID_ID = 3;
    private static final String NAME_ID = "id";
    private static final String VARNAME_ID = null;

    private static final int ID_MSGTAG = 4;
    private static final String NAME_MSGTAG = "msgTag";
    private static final String VARNAME_MSGTAG = null;

    private static final int ID_OWNERNAME = 5;
    private static final String NAME_OWNERNAME = "ownerName";
    private static final String VARNAME_OWNERNAME = null;

    private static final int ID_FILENAME = 6;
    private static final String NAME_FILENAME = "fileName";
    private static final String VARNAME_FILENAME = null;

    private static final int ID_FILESIZE = 7;
    private static final String NAME_FILESIZE = "fileSize";
    private static final String VARNAME_FILESIZE = null;

    private static final int ID_INFO = 8;
    private static final String NAME_INFO = "info";
    private static final String VARNAME_INFO = null;

    /**
     * A short, so a status above 32767 cannot be held; nothing here checks or maps the value.
     */
    private short result_;
    private String groupId_;
    private String id_;
    /**
     * A plain int with no initial value set, so an unset tag is encoded as 0.
     */
    private int msgTag_;
    private String ownerName_;
    private String fileName_;
    /**
     * An int tops out at 2147483647, so a larger size cannot be stored; a caller holding a long
     * must narrow it before calling setFileSize.
     */
    private int fileSize_;
    /**
     * Free-form string; any JSON inside is carried as text and is not parsed by this class.
     */
    private String info_;

    public short getResult()
    {
        return result_;
    }

    public void setResult(short value)
    {
        result_ = value;
    }

    public String getGroupId()
    {
        return groupId_;
    }

    public void setGroupId(String value)
    {
        groupId_ = value;
    }

    public String getId()
    {
        return id_;
    }

    public void setId(String value)
    {
        id_ = value;
    }

    public int getMsgTag()
    {
        return msgTag_;
    }

    public void setMsgTag(int value)
    {
        msgTag_ = value;
    }

    public String getOwnerName()
    {
        return ownerName_;
    }

    public void setOwnerName(String value)
    {
        ownerName_ = value;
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

    public String getInfo()
    {
        return info_;
    }

    public void setInfo(String value)
    {
        info_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // XML order matches the ids, with result first and info last; decodeOne reads them in the
        // same order.
        os.field(ID_RESULT, NAME_RESULT, result_, VARNAME_RESULT);
        os.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);
        os.field(ID_ID, NAME_ID, id_, VARNAME_ID);
        os.field(ID_MSGTAG, NAME_MSGTAG, msgTag_, VARNAME_MSGTAG);
        os.field(ID_OWNERNAME, NAME_OWNERNAME, ownerName_, VARNAME_OWNERNAME);
        os.field(ID_FILENAME, NAME_FILENAME, fileName_, VARNAME_FILENAME);
        os.field(ID_FILESIZE, NAME_FILESIZE, fileSize_, VARNAME_FILESIZE);
        os.field(ID_INFO, NAME_INFO, info_, VARNAME_INFO);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Each read hands in the current value and stores what comes back. The short, int and
        // String overloads are chosen by the field's Java type, so changing a field's type changes
        // which read is used.
        result_ = is.field(ID_RESULT, NAME_RESULT, result_, VARNAME_RESULT);
        groupId_ = is.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);
        id_ = is.field(ID_ID, NAME_ID, id_, VARNAME_ID);
        msgTag_ = is.field(ID_MSGTAG, NAME_MSGTAG, msgTag_, VARNAME_MSGTAG);
        ownerName_ = is.field(ID_OWNERNAME, NAME_OWNERNAME, ownerName_, VARNAME_OWNERNAME);
        fileName_ = is.field(ID_FILENAME, NAME_FILENAME, fileName_, VARNAME_FILENAME);
        fileSize_ = is.field(ID_FILESIZE, NAME_FILESIZE, fileSize_, VARNAME_FILESIZE);
        info_ = is.field(ID_INFO, NAME_INFO, info_, VARNAME_INFO);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // JSON members are keyed by name only and the numeric ids are not written, so JSON readers
        // match on "result", "groupId" and the rest.
        os.write(NAME_RESULT, result_);
        os.write(NAME_GROUPID, groupId_);
        os.write(NAME_ID, id_);
        os.write(NAME_MSGTAG, msgTag_);
        os.write(NAME_OWNERNAME, ownerName_);
        os.write(NAME_FILENAME, fileName_);
        os.write(NAME_FILESIZE, fileSize_);
        os.write(NAME_INFO, info_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        result_ = is.read(NAME_RESULT, result_);
        groupId_ = is.read(NAME_GROUPID, groupId_);
        id_ = is.read(NAME_ID, id_);
        msgTag_ = is.read(NAME_MSGTAG, msgTag_);
        ownerName_ = is.read(NAME_OWNERNAME, ownerName_);
        fileName_ = is.read(NAME_FILENAME, fileName_);
        fileSize_ = is.read(NAME_FILESIZE, fileSize_);
        info_ = is.read(NAME_INFO, info_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // Dump entries use the same names and order as the JSON form.
        dumper.write(NAME_RESULT, result_);
        dumper.write(NAME_GROUPID, groupId_);
        dumper.write(NAME_ID, id_);
        dumper.write(NAME_MSGTAG, msgTag_);
        dumper.write(NAME_OWNERNAME, ownerName_);
        dumper.write(NAME_FILENAME, fileName_);
        dumper.write(NAME_FILESIZE, fileSize_);
        dumper.write(NAME_INFO, info_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        // Both the report and FileUrlReportAck return CC_FileUrlReport.
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }
}
