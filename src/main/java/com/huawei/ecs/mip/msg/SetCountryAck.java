/*
 * The response paired with CC_SetCountry, with no fields of its own. Its XML, JSON and dump
 * methods only forward to RootErrorMsg, so its wire form is whatever the base class writes. It
 * uses the root name "root" and the same command code as SetCountry.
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

/** SetCountry 响应
 */
public class SetCountryAck extends RootErrorMsg
{
    /** serialVersionUID : long   */
    private static final long serialVersionUID = 2385840316227424651L;
    /**
     * 命令号
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_SetCountry;
    
	/**
	 * 
	 * @param stream XmlOutputStream
	 */
	@Override
	public void encodeOne(XmlOutputStream stream)
	{
		// Only the base fields are written. A response-specific field would have to be added here
		// and in decodeOne, at the same position relative to the super call.
		super.encodeOne(stream);
	}
	
	/**
	 * 
	 * @param stream XmlInputStream
	 */
	@Override
	public void decodeOne(XmlInputStream stream) throws XmlCodecException
	{
		// Reads back only what RootErrorMsg wrote, in the order the base class defines.
		super.decodeOne(stream);
	}

	//json
    /**
     * encodeOne
     * 
     * @param stream
     *            JsonOutStream
     */
    @Override
    public void encodeOne(JsonOutStream stream)
    {
        // The JSON output likewise comes entirely from RootErrorMsg.
        super.encodeOne(stream);
    }

    /**
     * decodeOne
     * 
     * @param stream
     *            JsonInStream
     * @throws JsonCodecException
     *             e
     */
    @Override
    public void decodeOne(JsonInStream stream) throws JsonCodecException
    {
        super.decodeOne(stream);
    }

    /**
     * dumpOne
     * 
     * @param dumper
     *            Dumper
     */
    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
    }
	
	/**
	 * Gives the same root name as the request SetCountry.
	 */
	@Override
	public String getRootName() {
		return "root";
	}
	
    /**
     * CC_SetCountry is also the request's code, so the command code alone does not distinguish
     * request from response.
     */
    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }
}
