package com.huawei.data.unifiedmessage;

import android.graphics.Bitmap;

/**
 * A text, handled like a resource when a message is forwarded or shared.
 */
public class TxtUniMessage extends MediaResource
{
    private static final long serialVersionUID = 5064329412893104447L;

    private final String content;

    public TxtUniMessage(String content)
    {
        this.content = content;
        // the type of a text among resources (SharePresenter, ChatDataLogic, TransferUtil read 99)
        mediaType = 99;
        // The text doubles as the original content, so forwarding passes it on unchanged.
        setOriginalContent(content);
    }

    public String getContent()
    {
        return content;
    }

    /**
     * The url is ignored; a text always renders as itself.
     */
    @Override
    public String toString(String url)
    {
        return content;
    }

    @Override
    public Bitmap getThumbnail()
    {
        // A text never has a thumbnail.
        return null;
    }
}
