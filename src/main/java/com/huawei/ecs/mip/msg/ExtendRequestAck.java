/*
 * Acknowledges an extension request by appending an acknowledgement byte body and a jsonid to the
 * RootErrorMsg content. Every codec and dump method first delegates to the superclass and then
 * handles ackBody before jsonid, so the base fields always come before these two. XML, JSON and
 * the dump all use the same names, "ackBody" and "jsonid".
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
 * 扩展请求的应答消息 (CC_ExtendRequest)
 */
public class ExtendRequestAck extends RootErrorMsg {
    private static final long serialVersionUID = 3750672852565282545L;
    
	public static final CmdCode CMD_CODE = CmdCode.CC_ExtendRequest;
	
	private static final int ID_ACKBODY = 3;
	private static final String NAME_ACKBODY = "ackBody";
	private static final String VARNAME_ACKBODY = null;
	
	private static final int ID_JSONID = 4;
	private static final String NAME_JSONID = "jsonid";
	private static final String VARNAME_JSONID = null;
	
	/**
	 * jsonid_ stays 0 and ackBody_ stays null until they are set or decoded.
	 */
	private int jsonid_;
	private byte[] ackBody_;
	
	public ExtendRequestAck()
	{
	}
	public byte[] getAckBody()
	{
		return this.ackBody_;
	}
	public void setAckBody(final byte[] value)
	{
		this.ackBody_ = value;
	}
	
	public int getJsonid()
	{
		return this.jsonid_;
	}
	public void setJsonid(final int value)
	{
		this.jsonid_ = value;
	}
	
	@Override
	public void encodeOne(XmlOutputStream os)
	{
	    super.encodeOne(os);
		// The extra true argument is passed only when writing ackBody, and this holds in XML, in
		// JSON and in the dump; the decoders take no such argument.
		os.field(ID_ACKBODY, NAME_ACKBODY, ackBody_, VARNAME_ACKBODY, true);
		os.field(ID_JSONID, NAME_JSONID, this.jsonid_, VARNAME_JSONID);
	}
	
	@Override
	public void decodeOne(XmlInputStream is) throws XmlCodecException
	{
	    // Reads the superclass fields first and then ackBody and jsonid, in the same order that
	    // encodeOne writes them.
	    super.decodeOne(is);
		this.ackBody_ = is.field(ID_ACKBODY, NAME_ACKBODY, ackBody_, VARNAME_ACKBODY);
		this.jsonid_ = is.field(ID_JSONID, NAME_JSONID, this.jsonid_, VARNAME_JSONID);
	}

	//JSON编码
	@Override
	public void encodeOne(JsonOutStream os) 
	{
	    super.encodeOne(os);
	    os.write(NAME_ACKBODY, ackBody_, true);
	    os.write(NAME_JSONID, this.jsonid_);
	}

    //JSON解码
    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException {
        super.decodeOne(is);
        ackBody_ = is.read(NAME_ACKBODY, ackBody_);
        this.jsonid_ = is.read(NAME_JSONID, jsonid_);
    }

	@Override
	public void dumpOne(Dumper dumper)
	{
	    super.dumpOne(dumper);
	    dumper.write(NAME_ACKBODY, ackBody_, true);
	    dumper.write(NAME_JSONID, this.jsonid_);
    }
	
	@Override
	public CmdCode getCmdCode()
	{
		return CMD_CODE;
	}

    @Override
    public String getRootName() {
        return "root";
    }

}
