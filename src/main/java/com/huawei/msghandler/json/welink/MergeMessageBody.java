package com.huawei.msghandler.json.welink;

import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.List;

/**
 * Several chat messages forwarded as one: the messages, and for a one-to-one chat who talked.
 */
public class MergeMessageBody extends AbsJsonBody
{
    private static final long serialVersionUID = 1L;

    public List<MergeMessageListBody> mergeMessageList;

    public String fromName;

    public String toName;

    /**
     * The kind of chat the messages come from; 1 is a one-to-one chat.
     */
    public int type;

    @Override
    public void traverse(CodecStream stream) throws DecodeException
    {
        // Every element of the list is decoded as a MergeMessageListBody.
        mergeMessageList = stream.io(0, "mergeMessageList", mergeMessageList, false, MergeMessageListBody.class);
        fromName = stream.io(1, "fromName", fromName, false);
        toName = stream.io(2, "toName", toName, false);
        // fromName and toName are meant for a one-to-one chat, type 1; for other kinds they may be
        // left empty.
        type = stream.io(3, "type", type, false);
    }
}
