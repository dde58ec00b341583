package com.huawei.msghandler.json.welink;

import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/**
 * One message of a forwarded chat record: who sent it, when, and its content.
 */
public class MergeMessageListBody extends AbsJsonBody
{
    private static final long serialVersionUID = 1L;

    public String name;

    public String account;

    /**
     * The content as the chat stores it (text, or the address of a file or picture).
     */
    public String msg;

    /**
     * When it was sent, in milliseconds.
     */
    public long time;

    public int mediaType;

    @Override
    public void traverse(CodecStream stream) throws DecodeException
    {
        name = stream.io(0, "name", name, false);
        account = stream.io(1, "account", account, false);
        // The same string serves text, a file and a picture, so mediaType has to be read to know
        // which it is.
        msg = stream.io(2, "msg", msg, false);
        // A long, so millisecond times beyond the int range are kept whole.
        time = stream.io(3, "time", time, false);
        mediaType = stream.io(4, "mediaType", mediaType, false);
    }
}
