package com.huawei.ecs.ems;

import com.huawei.ecs.ems.publicservice.CmdCode;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/**
 * The answer to a public-service request: its command code (tag 0), a result code (tag 1, 0 is
 * success) and the result's description (tag 2).
 */
public class AckMsg extends DataObject
{
    public CmdCode cmdCode_;
    public int resultCode_;
    public String resultDesc_ = "";

    public AckMsg(CmdCode cmdCode)
    {
        cmdCode_ = cmdCode;
    }

    public CmdCode getCmdCode()
    {
        return cmdCode_;
    }

    public int getResultCode()
    {
        // 0 means success; any other value is a failure.
        return resultCode_;
    }

    @Override
    public void traverse(CodecStream cs) throws DecodeException
    {
        // These tags and names fix the wire format; changing them breaks exchange with the server.
        cmdCode_ = cs.io(0, "cmdCode", cmdCode_, false, CmdCode.class);
        resultCode_ = cs.io(1, "resultCode", resultCode_, false);
        resultDesc_ = cs.io(2, "resultDesc", resultDesc_, false);
    }
}
