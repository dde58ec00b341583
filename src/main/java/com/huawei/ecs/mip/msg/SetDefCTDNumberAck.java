/*
 * The response for CmdCode.SetDefCTDNumber, with no fields of its own. Its XML, JSON and dump
 * methods all forward to RootErrorMsg. It reports the root name "root" and the same command code
 * as SetDefCTDNumber.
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

/** 设置定呼的电话号码
 */
public class SetDefCTDNumberAck extends RootErrorMsg
{
    /** serialVersionUID : long   */
    private static final long serialVersionUID = 8376696584544243434L;
    /**
     * 命令号
     */
    public static final CmdCode CMD_CODE = CmdCode.SetDefCTDNumber;
    
	/**
	 * 
	 * @param stream XmlOutputStream
	 */
	@Override
	public void encodeOne(XmlOutputStream stream)
	{
		// Writes only the base error fields. A response-specific field would need matching calls
		// here and in decodeOne.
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
		// The JSON form likewise comes wholly from RootErrorMsg.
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
	 * Same root name as the request.
	 */
	@Override
	public String getRootName() {
		return "root";
	}
	
    /**
     * The request shares this code, so it does not by itself tell request from response.
     */
    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

}
