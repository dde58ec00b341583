/*
 * Carries the CC_ReportType reply: the inherited RootErrorMsg fields, then a short mediaType and a
 * string dataConfInfo. Every codec and dump method calls the superclass first and then handles
 * mediaType before dataConfInfo. The decode order therefore matches the encode order.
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
 * The conference's media type (2 data) and its data conference information. (CC_ReportType)
 */
public class ReportTypeAck extends RootErrorMsg
{
    private static final long serialVersionUID = -2699450178844155719L;

    public static final CmdCode CMD_CODE = CmdCode.CC_ReportType;

    /**
     * Numbered 3 and 4, while the request ReportType numbers its own fields 1 to 8.
     */
    private static final int ID_MEDIATYPE = 3;
    private static final String NAME_MEDIATYPE = "mediaType";
    private static final String VARNAME_MEDIATYPE = null;

    private static final int ID_DATACONFINFO = 4;
    private static final String NAME_DATACONFINFO = "dataConfInfo";
    private static final String VARNAME_DATACONFINFO = null;

    /**
     * Defaults to 0 until set or decoded. Any short is accepted, and no range is checked.
     */
    private short mediaType_;
    /**
     * Kept as one string that this class neither parses nor checks. It is null until set or
     * decoded.
     */
    private String dataConfInfo_;

    public short getMediaType()
    {
        return mediaType_;
    }

    public void setMediaType(short value)
    {
        mediaType_ = value;
    }

    public String getDataConfInfo()
    {
        return dataConfInfo_;
    }

    public void setDataConfInfo(String value)
    {
        dataConfInfo_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // The superclass fields go out before mediaType and dataConfInfo. decodeOne calls
        // super.decodeOne at the same point.
        super.encodeOne(os);
        os.field(ID_MEDIATYPE, NAME_MEDIATYPE, mediaType_, VARNAME_MEDIATYPE);
        os.field(ID_DATACONFINFO, NAME_DATACONFINFO, dataConfInfo_, VARNAME_DATACONFINFO);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        mediaType_ = is.field(ID_MEDIATYPE, NAME_MEDIATYPE, mediaType_, VARNAME_MEDIATYPE);
        dataConfInfo_ = is.field(ID_DATACONFINFO, NAME_DATACONFINFO, dataConfInfo_, VARNAME_DATACONFINFO);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_MEDIATYPE, mediaType_);
        os.write(NAME_DATACONFINFO, dataConfInfo_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        // Read in the order encodeOne(JsonOutStream) writes them, after the base fields.
        mediaType_ = is.read(NAME_MEDIATYPE, mediaType_);
        dataConfInfo_ = is.read(NAME_DATACONFINFO, dataConfInfo_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        dumper.write(NAME_MEDIATYPE, mediaType_);
        dumper.write(NAME_DATACONFINFO, dataConfInfo_);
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
