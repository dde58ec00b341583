/*
 * Generic acknowledgement carrying a short return code and a description. It is written to and
 * read from XML and JSON and dumped for logs, and errid and errinfo expose the two fields to
 * callers of AckMsg.
 */
package com.huawei.ecs.mip.common;

import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

public class DefaultAckMsg extends AckMsg
{
    private static final long serialVersionUID = -2808375135648049456L;
    
    /**
     * -9999 marks a code that was never set; the constructor assigns it again.
     */
    private short retval_ = -9999; // default value;
    private String desc_; // 错误代码描述
    
    /**
     * A null variable name is passed for desc in XML, while JSON and the dump use the element name
     * "desc" as the key.
     */
    private static final String VARNAME_DESC = null;
    private static final String NAME_DESC = "desc";
    private static final int ID_DESC = -2;
    
    /**
     * In XML the return code's name is "return", while JSON and the dump key it as "retval".
     */
    private static final String VARNAME_RETVAL = "retval";
    private static final String NAME_RETVAL = "return";
    private static final int ID_RETVAL = -1;

    public DefaultAckMsg()
    {
        retval_ = -9999;
    }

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
    public void encodeOne(JsonOutStream out)
    {
        out.write(VARNAME_RETVAL, retval_);
        out.write(NAME_DESC, desc_);
    }

    @Override
    public void decodeOne(JsonInStream in) throws JsonCodecException
    {
        retval_ = in.read(VARNAME_RETVAL, retval_);
        desc_ = in.read(NAME_DESC, desc_);
    }
    
    @Override
    public String getRootName()
    {
        return "root";
    }

    @Override
    public void dumpOne(Dumper dp)
    {
        dp.write(VARNAME_RETVAL, retval_);
        dp.write(NAME_DESC, desc_);
    }
    
    @Override
    public int errid()
    {
        // The short widens to int, so an unset code reports -9999.
        return retval_;
    }

    @Override
    public String errinfo()
    {
        return desc_;
    }

}
