/*
 * Builds the call-log request from six fields: the user, a time window given by startTime and
 * endTime, a log type, and paging by pageNum and pageSize. The fields pass through XML, JSON and
 * the dump in one fixed order, with ids 1 to 6 in XML and names alone elsewhere. No field has an
 * initial value, so the string starts null and the numbers at 0 until a setter or a decode fills
 * them. Nothing here checks that startTime precedes endTime or that the page values are positive.
 * The matching reply is GetCallLogAck, whose recordAmount and log list answer one page of this
 * query.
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
 * Asks for a page of the user's call log between startTime and endTime (seconds), of one type. (CC_GetCallLog)
 */
public class GetCallLog extends ArgMsg
{
    private static final long serialVersionUID = -3351455807601279092L;

    public static final CmdCode CMD_CODE = CmdCode.CC_GetCallLog;

    private static final int ID_USER = 1;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_STARTTIME = 2;
    private static final String NAME_STARTTIME = "startTime";
    private static final String VARNAME_STARTTIME = null;

    private static final int ID_ENDTIME = 3;
    private static final String NAME_ENDTIME = "endTime";
    private static final String VARNAME_ENDTIME = null;

    private static final int ID_TYPE = 4;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;

    private static final int ID_PAGENUM = 5;
    private static final String NAME_PAGENUM = "pageNum";
    private static final String VARNAME_PAGENUM = null;

    private static final int ID_PAGESIZE = 6;
    private static final String NAME_PAGESIZE = "pageSize";
    private static final String VARNAME_PAGESIZE = null;

    private String user_;
    /**
     * Both bounds are seconds held in an int, so neither can exceed 2147483647.
     */
    private int startTime_;
    private int endTime_;
    /**
     * A short here, whereas GetCallLogAck.Log stores a call's type as an int; values above 32767
     * cannot be sent in this filter.
     */
    private short type_;
    /**
     * pageNum and pageSize both stay 0 when never set.
     */
    private int pageNum_;
    private int pageSize_;

    public String getUser()
    {
        return user_;
    }

    public void setUser(String value)
    {
        user_ = value;
    }

    public int getStartTime()
    {
        return startTime_;
    }

    public void setStartTime(int value)
    {
        startTime_ = value;
    }

    public int getEndTime()
    {
        return endTime_;
    }

    public void setEndTime(int value)
    {
        endTime_ = value;
    }

    public short getType()
    {
        return type_;
    }

    public void setType(short value)
    {
        type_ = value;
    }

    public int getPageNum()
    {
        return pageNum_;
    }

    public void setPageNum(int value)
    {
        pageNum_ = value;
    }

    public int getPageSize()
    {
        return pageSize_;
    }

    public void setPageSize(int value)
    {
        pageSize_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_STARTTIME, NAME_STARTTIME, startTime_, VARNAME_STARTTIME);
        os.field(ID_ENDTIME, NAME_ENDTIME, endTime_, VARNAME_ENDTIME);
        // type_ is a short, so the short overload of field is chosen here, and decodeOne assigns
        // the returned value back to a short.
        os.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        os.field(ID_PAGENUM, NAME_PAGENUM, pageNum_, VARNAME_PAGENUM);
        os.field(ID_PAGESIZE, NAME_PAGESIZE, pageSize_, VARNAME_PAGESIZE);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        // Each call hands in the current value with its id and name and keeps what the stream
        // returns; the order matches encodeOne.
        startTime_ = is.field(ID_STARTTIME, NAME_STARTTIME, startTime_, VARNAME_STARTTIME);
        endTime_ = is.field(ID_ENDTIME, NAME_ENDTIME, endTime_, VARNAME_ENDTIME);
        type_ = is.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        pageNum_ = is.field(ID_PAGENUM, NAME_PAGENUM, pageNum_, VARNAME_PAGENUM);
        pageSize_ = is.field(ID_PAGESIZE, NAME_PAGESIZE, pageSize_, VARNAME_PAGESIZE);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_USER, user_);
        os.write(NAME_STARTTIME, startTime_);
        os.write(NAME_ENDTIME, endTime_);
        os.write(NAME_TYPE, type_);
        os.write(NAME_PAGENUM, pageNum_);
        os.write(NAME_PAGESIZE, pageSize_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        user_ = is.read(NAME_USER, user_);
        startTime_ = is.read(NAME_STARTTIME, startTime_);
        endTime_ = is.read(NAME_ENDTIME, endTime_);
        // As in the XML path, the short field selects the short overload of read.
        type_ = is.read(NAME_TYPE, type_);
        pageNum_ = is.read(NAME_PAGENUM, pageNum_);
        pageSize_ = is.read(NAME_PAGESIZE, pageSize_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // The dump lists the same six names in the same order as both encoders.
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_STARTTIME, startTime_);
        dumper.write(NAME_ENDTIME, endTime_);
        dumper.write(NAME_TYPE, type_);
        dumper.write(NAME_PAGENUM, pageNum_);
        dumper.write(NAME_PAGESIZE, pageSize_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Request messages use "root" as their top element name.
        return "root";
    }
}
