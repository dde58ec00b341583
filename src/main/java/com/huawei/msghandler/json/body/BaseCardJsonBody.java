package com.huawei.msghandler.json.body;

import com.huawei.ecs.ems.DataObject;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.io.Serializable;

/**
 * The JSON body of a card message (a shared link, page or map): what the card shows, and for
 * some kinds a context of its own type.
 */
public class BaseCardJsonBody extends DataObject implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String title;

    public String digest;

    public String source;

    public String sourceUrl;

    public String imgUrl;

    /**
     * The kind of card; 20 is a map.
     */
    public int cardType;

    /**
     * The card's own content; decoded only when an object of the expected type is set first.
     */
    public DataObject cardContext;

    @Override
    public void traverse(CodecStream stream) throws DecodeException
    {
        // Fields 0 to 6 belong to this class; subclasses number their own fields from 7 on so the
        // two never clash.
        title = stream.io(0, "title", title, false);
        digest = stream.io(1, "digest", digest, false);
        source = stream.io(2, "source", source, false);
        sourceUrl = stream.io(3, "sourceUrl", sourceUrl, false);
        imgUrl = stream.io(4, "imgUrl", imgUrl, false);
        cardType = stream.io(5, "cardType", cardType, false);
        // Field 6 is read only when a context object is already set, because the stream must be
        // told which class to build and that class is taken from the object; a null context stays
        // null.
        if (cardContext != null)
        {
            cardContext = stream.io(6, "cardContext", cardContext, false, cardContext.getClass());
        }
    }
}
