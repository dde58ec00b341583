package com.huawei.msghandler.json.welink;

import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/**
 * The context of a card that carries several chat messages forwarded as one.
 */
public class MergeCardJsonBody extends AbsJsonBody
{
    private static final long serialVersionUID = 1L;

    public MergeMessageBody mergeMessage;

    @Override
    public void traverse(CodecStream stream) throws DecodeException
    {
        // The class is given here, so the nested body decodes without an object being set first,
        // unlike a card context.
        mergeMessage = stream.io(0, "mergeMessage", mergeMessage, false, MergeMessageBody.class);
    }
}
