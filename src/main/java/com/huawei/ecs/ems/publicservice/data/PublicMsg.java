/*
 * Wraps the content of one history message for a codec stream at tag 0; content_ stays null until
 * it is decoded or set.
 */
package com.huawei.ecs.ems.publicservice.data;

import com.huawei.ecs.ems.DataObject;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/**
 * A message in a public account's history.
 */
public class PublicMsg extends DataObject
{
    public MsgContent content_;

    @Override
    public void traverse(CodecStream cs) throws DecodeException
    {
        super.traverse(cs);
        content_ = cs.io(0, "content", content_, false, MsgContent.class);
    }
}
