/*
 * Holds the result pair shared by acks, a short return value and a description string, and writes
 * and reads it for XML, JSON and the dumper. Subclasses that add fields call these methods first,
 * so ids 1 and 2 come before their own. errid and errinfo expose the pair through the AckMsg
 * overrides.
 */
package com.huawei.ecs.mip.common;

import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * An ack whose result is a return value and its description (ids 1 and 2; subclasses number their
 * own fields from 3). The return value is the error id: 0 is success.
 */
public abstract class RootErrorMsg extends AckMsg
{
    private static final long serialVersionUID = 1726302465302786491L;

    /**
     * In XML the return value goes under element name "return" with var name "retval", while JSON
     * and the dump key it as "retval".
     */
    private static final int ID_RETVAL = 1;
    private static final String NAME_RETVAL = "return";
    private static final String VARNAME_RETVAL = "retval";

    private static final int ID_DESC = 2;
    private static final String NAME_DESC = "desc";
    private static final String VARNAME_DESC = null;

    /**
     * Both start as 0 and null until set or decoded.
     */
    private short retval_;
    private String desc_;

    public short getRetval()
    {
        return retval_;
    }

    public void setRetval(short retval)
    {
        retval_ = retval;
    }

    public String getDesc()
    {
        return desc_;
    }

    public void setDesc(String desc)
    {
        desc_ = desc;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_RETVAL, NAME_RETVAL, retval_, VARNAME_RETVAL);
        os.field(ID_DESC, NAME_DESC, desc_, VARNAME_DESC);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        retval_ = is.field(ID_RETVAL, NAME_RETVAL, retval_, VARNAME_RETVAL);
        desc_ = is.field(ID_DESC, NAME_DESC, desc_, VARNAME_DESC);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(VARNAME_RETVAL, retval_);
        os.write(NAME_DESC, desc_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        retval_ = is.read(VARNAME_RETVAL, retval_);
        desc_ = is.read(NAME_DESC, desc_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(VARNAME_RETVAL, retval_);
        dumper.write(NAME_DESC, desc_);
    }

    @Override
    public int errid()
    {
        // The short is widened to int, so a decoded -1 stays -1 and the range is -32768 to 32767.
        return retval_;
    }

    @Override
    public String errinfo()
    {
        return desc_;
    }
}
