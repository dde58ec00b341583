/*
 * Acknowledges an extension notification: it adds no fields of its own, and every codec and dump
 * method only delegates to RootErrorMsg, so the encoded content is exactly what the superclass
 * writes.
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
 * 扩展通知的应答消息 (CC_ExtendNotify)
 * @see com.huawei.ecs.mip.msg.ExtendNotify
 */
public class ExtendNotifyAck extends RootErrorMsg {
    private static final long serialVersionUID = 3535627095289420432L;
    
	/**
	 * Same command code as ExtendNotify, so the code alone does not tell the notification from its
	 * acknowledgement; the class does.
	 */
	public static final CmdCode CMD_CODE = CmdCode.CC_ExtendNotify;
	
	
	public ExtendNotifyAck()
	{
	}
	
	@Override
	public void encodeOne(XmlOutputStream os)
	{
	    super.encodeOne(os);
	}
	
	@Override
	public void decodeOne(XmlInputStream is) throws XmlCodecException
	{
	    super.decodeOne(is);
	}

	//JSON编码
	@Override
	public void encodeOne(JsonOutStream os) 
	{
	    super.encodeOne(os);
	}

    //JSON解码
    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException {
        super.decodeOne(is);
    }

	@Override
	public void dumpOne(Dumper dumper)
	{
	    super.dumpOne(dumper);
    }
	
	@Override
	public CmdCode getCmdCode()
	{
		return CMD_CODE;
	}

    /**
     * The root name is "root", the same as ExtendNotify's.
     */
    @Override
    public String getRootName() {
        return "root";
    }

}
