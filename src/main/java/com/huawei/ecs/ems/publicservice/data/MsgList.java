/*
 * Pairs the account that pushes a message with the message's content, moved through a codec stream
 * at tags 0 and 1.
 */
package com.huawei.ecs.ems.publicservice.data;

import com.huawei.ecs.ems.DataObject;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/**
 * A message a public account pushes.
 */
public class MsgList extends DataObject
{
    public String publicAccount_ = "";
    public MsgContent content_;

    @Override
    public void traverse(CodecStream cs) throws DecodeException
    {
        super.traverse(cs);
        publicAccount_ = cs.io(0, "publicAccount", publicAccount_, false);
        // content_ starts as null, and MsgContent.class names the nested type the stream handles.
        content_ = cs.io(1, "content", content_, false, MsgContent.class);
    }
}
