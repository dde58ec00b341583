/*
 * Carries the reply for the CC_SetContact command: the fields inherited from RootErrorMsg plus a
 * single string id. Each codec and dump method first delegates to the superclass and then handles
 * id, so in every format the inherited fields come before id.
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

public class SetContactAck extends RootErrorMsg
{
    /**
     * Serialization version tag for this class, distinct from the one in SetContact.
     */
    private static final long serialVersionUID = 3463608002052983710L;

    /**
     * The same command code as SetContact, so request and reply both report CC_SetContact.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_SetContact;

    private static final String VARNAME_ID = null;

    /**
     * ID 3 and the name "id" match the id field of SetContact, so request and reply use the same
     * XML ID-name pair.
     */
    private static final int ID_ID = 3;
    
    private static final String NAME_ID = "id";

    private String id_;  // id

    /**
     * Get field id
     * @return Field id
     */
   public String getId()
   {
       // Null until set or decoded.
       return id_;
   }

    /**
     * Set field id
     * @param id Field id
     */
   public void setId(String id)
   {
       this.id_ = id;
   }

    /* (non-Javadoc)
     * @see com.huawei.ecs.mtk.xml.XmlEncoder#encodeOne(com.huawei.ecs.mtk.xml.XmlOutputStream)
     */
    @Override
    public void encodeOne(XmlOutputStream oStream)
    {
        // Inherited fields are written first, so id follows everything RootErrorMsg emits.
        super.encodeOne(oStream);

        oStream.field (ID_ID, NAME_ID, id_, VARNAME_ID);
    }

    /* (non-Javadoc)
     * @see com.huawei.ecs.mtk.xml.XmlDecoder#decodeOne(com.huawei.ecs.mtk.xml.XmlInputStream)
     */
    @Override
    public void decodeOne(XmlInputStream iStream) throws XmlCodecException
    {
        // Runs superclass decoding first, matching the encode order; if that throws
        // XmlCodecException, id_ keeps its old value.
        super.decodeOne(iStream);

        id_ = iStream.field (ID_ID, NAME_ID, id_, VARNAME_ID);
    }

    /* (non-Javadoc)
     * @see com.huawei.ecs.mtk.json.JsonEncoder#encodeOne(com.huawei.ecs.mtk.json.JsonOutStream)
     */
    @Override
    public void encodeOne(JsonOutStream oStream)
    {
        super.encodeOne(oStream);

        oStream.write (NAME_ID, id_);
    }

    @Override
    public void decodeOne(JsonInStream iStream) throws JsonCodecException
    {
        super.decodeOne(iStream);

        // The current id_, null on a new instance, is passed in and replaced by the result.
        id_ = iStream.read (NAME_ID, id_);
    }

    /**
     * Field dump
     * 
     * @param oStream Dump output stream
     */
    @Override
    public void dumpOne(Dumper oStream)
    {
        // The inherited dump comes first, then id.
        super.dumpOne(oStream);

        oStream.write (NAME_ID, id_);
    }

    /* (non-Javadoc)
     * @see com.huawei.ecs.mip.common.RootErrorMsg#getCmdCode()
     */
    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    /* (non-Javadoc)
     * @see com.huawei.ecs.mip.common.RootErrorMsg#getRootName()
     */
    // Get the XML/JSON root name
    @Override
    public String getRootName()
    {
        // The same "root" name as SetContact.
        return "root";
    }
}
