package com.huawei.msghandler.json.body;

import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/**
 * A shared link card; also the card of a topic that shares a link, with the comment the user
 * wrote on it.
 */
public class LinkDataJsonBody extends BaseCardJsonBody
{
    private static final long serialVersionUID = 1L;

    /**
     * The address that opens the linked content in an Android app.
     */
    public String handlerUriAndroid;

    private String comment;

    public String getComment()
    {
        return comment;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    @Override
    public void traverse(CodecStream stream) throws DecodeException
    {
        // The card's fields 0 to 6 come first; this class's fields continue at 7 and 8 so they do
        // not clash with them.
        super.traverse(stream);
        handlerUriAndroid = stream.io(7, "handlerUriAndroid", handlerUriAndroid, false);
        // Read like every other field, so a link card without a comment leaves it null.
        comment = stream.io(8, "comment", comment, false);
    }
}
