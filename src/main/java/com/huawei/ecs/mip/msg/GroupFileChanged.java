/*
 * Holds a group-file change notice: a group ID, an id, a message tag, a timestamp, an operation
 * type and a nested space record. It converts this data to and from XML and JSON, and writes it to
 * a dump. The encodeOne, decodeOne and dumpOne overrides all walk the same six fields in the same
 * order, 1 to 6. Each field is paired with the numeric ID and key name from the constants below.
 * GSDesInfo repeats this pattern for its two int sizes and is written inside the outer message
 * under the key gSDesInfo. getCmdCode ties the message to CC_GroupFileChanged, and getRootName
 * gives "root" as its top name.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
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
 * 群组文件信息变更通知.
*/
public class GroupFileChanged extends NotifyMsg
{
    private static final long serialVersionUID = 2463758255271113719L;

    /** 群组文件夹所属群组ID */
    private String groupId_;

    /**
     * Carried under the key "id" with ID 2; the code copies it through every codec as a plain
     * string and gives it no other use.
     */
    private String id_;

    /** 消息标识 */
    private int msgTag_;

    /** 时间戳 */
    private String timestamp_;

    /** 操作类型 */
    private int optType_;

    /** 群组共享文件空间信息 */
    private GSDesInfo gSDesInfo_;

    public String getGroupId()
    {
        return groupId_;
    }

    public void setGroupId(String groupId)
    {
        groupId_ = groupId;
    }

    public String getId()
    {
        return id_;
    }

    public void setId(String id)
    {
        id_ = id;
    }

    public int getMsgTag()
    {
        return msgTag_;
    }

    public void setMsgTag(int msgTag)
    {
        msgTag_ = msgTag;
    }

    public String getTimestamp()
    {
        return timestamp_;
    }

    public void setTimestamp(String timestamp)
    {
        timestamp_ = timestamp;
    }

    public int getOptType()
    {
        return optType_;
    }

    public void setOptType(int optType)
    {
        optType_ = optType;
    }

    public GSDesInfo getGSDesInfo()
    {
        return gSDesInfo_;
    }

    public void setGSDesInfo(GSDesInfo gSDesInfo)
    {
        gSDesInfo_ = gSDesInfo;
    }

    /**
     * Each field has three constants: a numeric ID used only by the XML calls, a key name used by
     * XML, JSON and the dump, and a VARNAME passed as null. Renaming a NAME_ constant changes the
     * key that is written, so a reader expecting the old key would not find it.
     */
    private static final int ID_GROUPID = 1;

    private static final String NAME_GROUPID = "groupId";

    private static final String VARNAME_GROUPID = null;

    private static final int ID_ID = 2;

    private static final String NAME_ID = "id";

    private static final String VARNAME_ID = null;

    private static final int ID_MSGTAG = 3;

    private static final String NAME_MSGTAG = "msgTag";

    private static final String VARNAME_MSGTAG = null;

    private static final int ID_TIMESTAMP = 4;

    private static final String NAME_TIMESTAMP = "timestamp";

    private static final String VARNAME_TIMESTAMP = null;

    private static final int ID_OPTTYPE = 5;

    private static final String NAME_OPTTYPE = "optType";

    private static final String VARNAME_OPTTYPE = null;

    private static final int ID_GSDESINFO = 6;

    private static final String NAME_GSDESINFO = "gSDesInfo";

    private static final String VARNAME_GSDESINFO = null;

    /**
     * Static, so the message type can be read without an instance; getCmdCode returns this same
     * value.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_GroupFileChanged;

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // decodeOne reads the fields in this same ID order, so a new field must be added to both
        // methods at the same position.
        os.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);
        os.field(ID_ID, NAME_ID, id_, VARNAME_ID);
        os.field(ID_MSGTAG, NAME_MSGTAG, msgTag_, VARNAME_MSGTAG);
        os.field(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_, VARNAME_TIMESTAMP);
        os.field(ID_OPTTYPE, NAME_OPTTYPE, optType_, VARNAME_OPTTYPE);
        // The nested record is passed together with its class; its own encodeOne writes the two
        // sizes inside it.
        os.field(ID_GSDESINFO, NAME_GSDESINFO, gSDesInfo_, VARNAME_GSDESINFO, GSDesInfo.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Each call passes the field's current value in and stores what the stream returns, so the
        // value held before decoding goes into the call.
        groupId_ = is.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);
        id_ = is.field(ID_ID, NAME_ID, id_, VARNAME_ID);
        msgTag_ = is.field(ID_MSGTAG, NAME_MSGTAG, msgTag_, VARNAME_MSGTAG);
        timestamp_ = is.field(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_, VARNAME_TIMESTAMP);
        optType_ = is.field(ID_OPTTYPE, NAME_OPTTYPE, optType_, VARNAME_OPTTYPE);
        gSDesInfo_ = is.field(ID_GSDESINFO, NAME_GSDESINFO, gSDesInfo_, VARNAME_GSDESINFO, GSDesInfo.class);
    }

    /**
     * JSON uses only the key names; the numeric IDs and the VARNAME constants play no part here.
     */
    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_GROUPID, groupId_);
        os.write(NAME_ID, id_);
        os.write(NAME_MSGTAG, msgTag_);
        os.write(NAME_TIMESTAMP, timestamp_);
        os.write(NAME_OPTTYPE, optType_);
        os.write(NAME_GSDESINFO, gSDesInfo_, GSDesInfo.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        groupId_ = is.read(NAME_GROUPID, groupId_);
        id_ = is.read(NAME_ID, id_);
        msgTag_ = is.read(NAME_MSGTAG, msgTag_);
        timestamp_ = is.read(NAME_TIMESTAMP, timestamp_);
        optType_ = is.read(NAME_OPTTYPE, optType_);
        gSDesInfo_ = is.read(NAME_GSDESINFO, gSDesInfo_, GSDesInfo.class);
    }

    @Override
    public void dumpOne(Dumper dmp)
    {
        // Unlike the encode and decode calls, the dump passes GSDesInfo without its class literal.
        dmp.write(NAME_GROUPID, groupId_);
        dmp.write(NAME_ID, id_);
        dmp.write(NAME_MSGTAG, msgTag_);
        dmp.write(NAME_TIMESTAMP, timestamp_);
        dmp.write(NAME_OPTTYPE, optType_);
        dmp.write(NAME_GSDESINFO, gSDesInfo_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // The name is fixed and does not depend on any field value.
        return "root";
    }

    /** 群组共享文件空间信息 */
    public static class GSDesInfo extends BaseObj
    {
        private static final long serialVersionUID = 8533528851559186622L;

        /** 群共享文件容量规格 */
        private int GSTotalSize_;

        /** 群共享文件剩余容量 */
        private int GSResidualSize_;

        public int getGSTotalSize()
        {
            return GSTotalSize_;
        }

        public void setGSTotalSize(int GSTotalSize)
        {
            GSTotalSize_ = GSTotalSize;
        }

        public int getGSResidualSize()
        {
            return GSResidualSize_;
        }

        public void setGSResidualSize(int GSResidualSize)
        {
            GSResidualSize_ = GSResidualSize;
        }

        /**
         * IDs restart at 1 here, because they are used only by this class's own XML calls.
         */
        private static final int ID_GSTOTALSIZE = 1;

        private static final String NAME_GSTOTALSIZE = "GSTotalSize";

        private static final String VARNAME_GSTOTALSIZE = null;

        private static final int ID_GSRESIDUALSIZE = 2;

        private static final String NAME_GSRESIDUALSIZE = "GSResidualSize";

        private static final String VARNAME_GSRESIDUALSIZE = null;

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            // Both sizes are plain ints with no range check, and a new instance encodes 0 for
            // either until a setter or a decode assigns it.
            os.field(ID_GSTOTALSIZE, NAME_GSTOTALSIZE, GSTotalSize_, VARNAME_GSTOTALSIZE);
            os.field(ID_GSRESIDUALSIZE, NAME_GSRESIDUALSIZE, GSResidualSize_, VARNAME_GSRESIDUALSIZE);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            // Read back in the same order they are written, ID 1 then ID 2.
            GSTotalSize_ = is.field(ID_GSTOTALSIZE, NAME_GSTOTALSIZE, GSTotalSize_, VARNAME_GSTOTALSIZE);
            GSResidualSize_ = is.field(ID_GSRESIDUALSIZE, NAME_GSRESIDUALSIZE, GSResidualSize_, VARNAME_GSRESIDUALSIZE);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            // In JSON the sizes are keyed GSTotalSize and GSResidualSize, with the capital letters
            // exactly as the NAME_ constants give them.
            os.write(NAME_GSTOTALSIZE, GSTotalSize_);
            os.write(NAME_GSRESIDUALSIZE, GSResidualSize_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            GSTotalSize_ = is.read(NAME_GSTOTALSIZE, GSTotalSize_);
            GSResidualSize_ = is.read(NAME_GSRESIDUALSIZE, GSResidualSize_);
        }

        @Override
        public void dumpOne(Dumper dmp)
        {
            dmp.write(NAME_GSTOTALSIZE, GSTotalSize_);
            dmp.write(NAME_GSRESIDUALSIZE, GSResidualSize_);
        }

        @Override
        public String getRootName()
        {
            // Matches NAME_GSDESINFO, the key under which the outer message writes this record.
            return "gSDesInfo";
        }
    }
}
