package com.huawei.msghandler.json.body;

import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/**
 * A public account's article forwarded into a chat.
 */
public class PubJsonBody extends BaseCardJsonBody
{
    private static final long serialVersionUID = 1L;

    public String publicAccount;

    public String contentUrl;

    /**
     * The source type of the article's picture, as a number.
     */
    public String publicSource;

    /**
     * The public message type, as a number.
     */
    public String type;

    @Override
    public void traverse(CodecStream stream) throws DecodeException
    {
        // The card's fields 0 to 6 come first; these continue from 7 to 10 so they do not clash
        // with them.
        super.traverse(stream);
        publicAccount = stream.io(7, "publicAccount", publicAccount, false);
        contentUrl = stream.io(8, "contentUrl", contentUrl, false);
        // publicSource and type stay strings here; a reader that needs the number has to parse
        // them.
        publicSource = stream.io(9, "publicSource", publicSource, false);
        type = stream.io(10, "type", type, false);
    }
}
