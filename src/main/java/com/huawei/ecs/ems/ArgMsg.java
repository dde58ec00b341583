package com.huawei.ecs.ems;

import com.huawei.ecs.ems.publicservice.CmdCode;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/**
 * A public-service request; its command code travels as tag 0 and its sender as tag 1 (subclasses use tags from 5).
 */
public class ArgMsg extends DataObject
{
    public CmdCode cmdCode_;

    /** The account that sends the request. */
    public String from_;

    public ArgMsg(CmdCode cmdCode)
    {
        cmdCode_ = cmdCode;
    }

    public CmdCode getCmdCode()
    {
        return cmdCode_;
    }

    public void setFrom(String from)
    {
        from_ = from;
    }

    @Override
    public void traverse(CodecStream cs) throws DecodeException
    {
        cmdCode_ = cs.io(0, "cmdCode", cmdCode_, false, CmdCode.class);
        // Tags 2 to 4 stay unused here; subclasses number their fields from 5 so they do not clash
        // with these.
        from_ = cs.io(1, "from", from_, false);
    }
}
