/*
 * The response for CC_SetLocation, with no fields of its own. Every XML, JSON and dump method only
 * forwards to RootErrorMsg. It reports the root name "root" and the same command code as
 * SetLocation.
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

/** SetLocation
 */
public class SetLocationAck extends RootErrorMsg
{
    /** serialVersionUID : long   */
    private static final long serialVersionUID = 4182183849049431691L;
    /**
     * 命令号
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_SetLocation;
    
	/**
	 * 
	 * @param stream XmlOutputStream
	 */
	@Override
	public void encodeOne(XmlOutputStream stream)
	{
		// Only the base error fields are written. A response-specific field would need matching
		// calls here and in decodeOne.
		super.encodeOne(stream);
	}
	
	/**
	 * 
	 * @param stream XmlInputStream
	 */
	@Override
	public void decodeOne(XmlInputStream stream) throws XmlCodecException
	{
		super.decodeOne(stream);
	}
	
	//json
    @Override
    public void encodeOne(JsonOutStream stream)
    {
		// The JSON output is entirely the base class's.
		super.encodeOne(stream);
    }
    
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
	 * Same root name as the request SetLocation.
	 */
	@Override
	public String getRootName() {
		return "root";
	}
	
    /**
     * Shared with the request, so the command code does not by itself distinguish them.
     */
    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

}
