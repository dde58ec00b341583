/*
 * Holds the reply to a group-file query: an error status inherited from RootErrorMsg, a total
 * count, start and end file ids, and a collection of FileInfo entries that each describe one file.
 * Each field is carried by paired encodeOne/decodeOne methods for XML and for JSON, plus a dumpOne
 * for readable output. The message-level methods call the parent's version first, then handle the
 * four local fields, and hand each list element to FileInfo's own methods. In XML each field is
 * keyed by both a numeric id and a name; JSON and the dump use only the name.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.Collection;

public class GetGroupFileAck extends RootErrorMsg
{
    private static final long serialVersionUID = 75461829357461903L;

    /**
     * Numeric tag for total, used only by the XML codec together with NAME_TOTAL; the local fields
     * of this message use ids 3 to 6.
     */
    private static final int ID_TOTAL = 3;

    private static final String NAME_TOTAL = "total";

    /**
     * Passed as the variable-name argument of every XML field call; it is null for every field in
     * this file.
     */
    private static final String VARNAME_TOTAL = null;

    /**
     * Stays 0 until it is set or decoded, because it is a primitive int.
     */
    private int total_;

    public int getTotal()
    {
        return total_;
    }

    public void setTotal(int total)
    {
        this.total_ = total;
    }

    private static final int ID_STARTFILEID = 4;

    private static final String NAME_STARTFILEID = "startFileId";

    private static final String VARNAME_STARTFILEID = null;

    /**
     * Stored and sent as given; null until it is set or decoded, the same as endFileId_.
     */
    private String startFileId_;

    public String getStartFileId()
    {
        return startFileId_;
    }

    public void setStartFileId(String startFileId)
    {
        this.startFileId_ = startFileId;
    }

    private static final int ID_ENDFILEID = 5;

    private static final String NAME_ENDFILEID = "endFileId";

    private static final String VARNAME_ENDFILEID = null;

    private String endFileId_;

    public String getEndFileId()
    {
        return endFileId_;
    }

    public void setEndFileId(String endFileId)
    {
        this.endFileId_ = endFileId;
    }

    /**
     * One entry of logList_, encoded as its own element. FileInfo.class is handed to the list
     * codecs so they know the element type to use.
     */
    public static class FileInfo extends BaseObj
    {
        private static final long serialVersionUID = 6073791627984015315L;

        /**
         * Ids 1 to 7 number FileInfo's own fields. They overlap the outer ids (both have a 3)
         * because each FileInfo is coded as a separate element.
         */
        private static final int ID_ID = 1;

        private static final String NAME_ID = "id";

        private static final String VARNAME_ID = null;

        private String id_;

        public String getId()
        {
            return id_;
        }

        public void setId(String id)
        {
            this.id_ = id;
        }

        private static final int ID_FILENAME = 2;

        private static final String NAME_FILENAME = "fileName";

        private static final String VARNAME_FILENAME = null;

        private String fileName_;

        public String getFileName()
        {
            return fileName_;
        }

        public void setFileName(String fileName)
        {
            this.fileName_ = fileName;
        }

        private static final int ID_FILESIZE = 3;

        private static final String NAME_FILESIZE = "fileSize";

        private static final String VARNAME_FILESIZE = null;

        private int fileSize_;

        public int getFileSize()
        {
            return fileSize_;
        }

        public void setFileSize(int fileSize)
        {
            this.fileSize_ = fileSize;
        }

        private static final int ID_INFO = 4;

        private static final String NAME_INFO = "info";

        private static final String VARNAME_INFO = null;

        private String info_;

        public String getInfo()
        {
            return info_;
        }

        public void setInfo(String info)
        {
            this.info_ = info;
        }

        private static final int ID_UPLOADTIME = 5;

        private static final String NAME_UPLOADTIME = "uploadTime";

        private static final String VARNAME_UPLOADTIME = null;

        /**
         * This field is a long, while fileSize_ is an int; changing either type changes which
         * overload of field, read or write Java picks for it.
         */
        private long uploadTime_;

        public long getUploadTime()
        {
            return uploadTime_;
        }

        public void setUploadTime(long uploadTime)
        {
            this.uploadTime_ = uploadTime;
        }

        private static final int ID_OWNER = 6;

        private static final String NAME_OWNER = "owner";

        private static final String VARNAME_OWNER = null;

        private String owner_;

        public String getOwner()
        {
            return owner_;
        }

        public void setOwner(String owner)
        {
            this.owner_ = owner;
        }

        private static final int ID_OWNERNAME = 7;

        private static final String NAME_OWNERNAME = "ownerName";

        private static final String VARNAME_OWNERNAME = null;

        private String ownerName_;

        public String getOwnerName()
        {
            return ownerName_;
        }

        public void setOwnerName(String ownerName)
        {
            this.ownerName_ = ownerName;
        }

        /**
         * Writes the seven fields in id order. fileName, info and ownerName pass an extra true
         * flag, and the JSON writer and the dumper pass it on the same three fields, so a new
         * field should follow one pattern in all three methods.
         */
        @Override
        public void encodeOne(XmlOutputStream os)
        {
            os.field(ID_ID, NAME_ID, id_, VARNAME_ID);
            os.field(ID_FILENAME, NAME_FILENAME, fileName_, VARNAME_FILENAME, true);
            os.field(ID_FILESIZE, NAME_FILESIZE, fileSize_, VARNAME_FILESIZE);
            os.field(ID_INFO, NAME_INFO, info_, VARNAME_INFO, true);
            os.field(ID_UPLOADTIME, NAME_UPLOADTIME, uploadTime_, VARNAME_UPLOADTIME);
            os.field(ID_OWNER, NAME_OWNER, owner_, VARNAME_OWNER);
            os.field(ID_OWNERNAME, NAME_OWNERNAME, ownerName_, VARNAME_OWNERNAME, true);
        }

        /**
         * Reads the same seven fields in the order the encoder writes them; each call is given the
         * field's current value, and its return value is stored back.
         */
        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            id_ = is.field(ID_ID, NAME_ID, id_, VARNAME_ID);
            fileName_ = is.field(ID_FILENAME, NAME_FILENAME, fileName_, VARNAME_FILENAME);
            fileSize_ = is.field(ID_FILESIZE, NAME_FILESIZE, fileSize_, VARNAME_FILESIZE);
            info_ = is.field(ID_INFO, NAME_INFO, info_, VARNAME_INFO);
            uploadTime_ = is.field(ID_UPLOADTIME, NAME_UPLOADTIME, uploadTime_, VARNAME_UPLOADTIME);
            owner_ = is.field(ID_OWNER, NAME_OWNER, owner_, VARNAME_OWNER);
            ownerName_ = is.field(ID_OWNERNAME, NAME_OWNERNAME, ownerName_, VARNAME_OWNERNAME);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_ID, id_);
            os.write(NAME_FILENAME, fileName_, true);
            os.write(NAME_FILESIZE, fileSize_);
            os.write(NAME_INFO, info_, true);
            os.write(NAME_UPLOADTIME, uploadTime_);
            os.write(NAME_OWNER, owner_);
            os.write(NAME_OWNERNAME, ownerName_, true);
        }

        /**
         * Looks up fields by name only; the keys match the encoder because both use the same NAME_
         * constants.
         */
        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            id_ = is.read(NAME_ID, id_);
            fileName_ = is.read(NAME_FILENAME, fileName_);
            fileSize_ = is.read(NAME_FILESIZE, fileSize_);
            info_ = is.read(NAME_INFO, info_);
            uploadTime_ = is.read(NAME_UPLOADTIME, uploadTime_);
            owner_ = is.read(NAME_OWNER, owner_);
            ownerName_ = is.read(NAME_OWNERNAME, ownerName_);
        }

        @Override
        public void dumpOne(Dumper d)
        {
            d.write(NAME_ID, id_);
            d.write(NAME_FILENAME, fileName_, true);
            d.write(NAME_FILESIZE, fileSize_);
            d.write(NAME_INFO, info_, true);
            d.write(NAME_UPLOADTIME, uploadTime_);
            d.write(NAME_OWNER, owner_);
            d.write(NAME_OWNERNAME, ownerName_, true);
        }

        /**
         * Names one list element; it equals ELEMENTNAME_LOGLIST, which is used for each entry when
         * the list is coded in XML.
         */
        @Override
        public String getRootName()
        {
            return "FileInfo";
        }
    }

    private static final int ID_LOGLIST = 6;

    private static final String NAME_LOGLIST = "logList";

    private static final String VARNAME_LOGLIST = null;

    /**
     * Element name handed to the XML list codec for each entry; it matches FileInfo.getRootName().
     */
    private static final String ELEMENTNAME_LOGLIST = "FileInfo";

    /**
     * Null until it is set or decoded. The setter stores the caller's reference and the getter
     * returns it, so changes made to that collection show up in the message.
     */
    private Collection<FileInfo> logList_;

    public Collection<FileInfo> getLogList()
    {
        return logList_;
    }

    public void setLogList(Collection<FileInfo> logList)
    {
        this.logList_ = logList;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // Parent fields go first, so the inherited error status precedes total; decodeOne reads in
        // the same order.
        super.encodeOne(os);
        os.field(ID_TOTAL, NAME_TOTAL, total_, VARNAME_TOTAL);
        os.field(ID_STARTFILEID, NAME_STARTFILEID, startFileId_, VARNAME_STARTFILEID);
        os.field(ID_ENDFILEID, NAME_ENDFILEID, endFileId_, VARNAME_ENDFILEID);
        // The list call also takes the element name and FileInfo.class, which the XML codec uses
        // to write each entry and, in decodeOne, to read it back.
        os.field(ID_LOGLIST, NAME_LOGLIST, logList_, VARNAME_LOGLIST, ELEMENTNAME_LOGLIST, FileInfo.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        total_ = is.field(ID_TOTAL, NAME_TOTAL, total_, VARNAME_TOTAL);
        startFileId_ = is.field(ID_STARTFILEID, NAME_STARTFILEID, startFileId_, VARNAME_STARTFILEID);
        endFileId_ = is.field(ID_ENDFILEID, NAME_ENDFILEID, endFileId_, VARNAME_ENDFILEID);
        logList_ = is.field(ID_LOGLIST, NAME_LOGLIST, logList_, VARNAME_LOGLIST, ELEMENTNAME_LOGLIST, FileInfo.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_TOTAL, total_);
        os.write(NAME_STARTFILEID, startFileId_);
        os.write(NAME_ENDFILEID, endFileId_);
        // The JSON list call takes only the element class, with no element name.
        os.write(NAME_LOGLIST, logList_, FileInfo.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        total_ = is.read(NAME_TOTAL, total_);
        startFileId_ = is.read(NAME_STARTFILEID, startFileId_);
        endFileId_ = is.read(NAME_ENDFILEID, endFileId_);
        logList_ = is.read(NAME_LOGLIST, logList_, FileInfo.class);
    }

    @Override
    public void dumpOne(Dumper d)
    {
        super.dumpOne(d);
        d.write(NAME_TOTAL, total_);
        d.write(NAME_STARTFILEID, startFileId_);
        d.write(NAME_ENDFILEID, endFileId_);
        // Unlike the codecs, the dumper gets the list without the element class.
        d.write(NAME_LOGLIST, logList_);
    }

    /**
     * Command code this reply is matched with; getCmdCode returns it.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_GetGroupFile;

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Top-level element name for the whole message, as opposed to FileInfo for list entries.
        return "root";
    }
}
