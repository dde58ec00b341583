/*
 * Holds one item of a public-account message: article fields (title, author, digest, links), a
 * media resource tag with an optional path of a local copy, the item's place in the message, and
 * its media type and source mode. PublicAccountMsg creates the items and sets their order, type
 * and source. getMediaResource turns the tag into a MediaResource through ResourceParser and
 * points it at the local file when one is known.
 */
package com.huawei.data.publicno.message;

import android.text.TextUtils;

import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.ResourceParser;
import com.huawei.ecs.ems.publicservice.data.Constant.ServiceMode;
import com.huawei.ecs.ems.publicservice.data.MsgContent.MsgType;

import java.io.Serializable;

/**
 * An item of a public account's message: an article, or the text, picture or media file.
 */
public class PublicAccountMsgItem implements Serializable
{
    private static final long serialVersionUID = 2371716452094848223L;

    /**
     * The item's own row id, separate from msgId.
     */
    private int id;

    /**
     * The database id of the message.
     */
    private int msgId;

    private String title;

    private String author;

    private String digest;

    private String msgUrl;

    private String sourceUrl;

    /**
     * The resource tag of the picture or file.
     */
    private String mediaUrl;

    /**
     * Path of the copy on this device; null or empty while there is none.
     */
    private String umLocalPath;

    private int itemOrder;

    /**
     * Kept as the int code of a MsgType, TEXT until the owner sets it; getMsgMaterialType maps it
     * back.
     */
    private int mediaType = MsgType.TEXT.value();

    private ServiceMode source = ServiceMode.EDIT;

    /**
     * @return the item's picture or file, with its copy on this device if there is one
     */
    public MediaResource getMediaResource()
    {
        // The tag is parsed again on every call, so changes made to a returned resource are not
        // kept by this item.
        MediaResource res = new ResourceParser(mediaUrl).parseMediaResource();
        // An unparsable tag gives null and the local path is not applied; an empty local path
        // leaves the resource as parsed.
        if (res != null && !TextUtils.isEmpty(umLocalPath))
        {
            res.setLocalPath(umLocalPath);
        }
        return res;
    }

    public MsgType getMsgMaterialType()
    {
        // Goes through MsgType.get, so a code set with setMediaType comes back as the MsgType that
        // get maps it to.
        return MsgType.get(mediaType);
    }

    public void setMediaType(int mediaType)
    {
        this.mediaType = mediaType;
    }

    public ServiceMode getSource()
    {
        return source;
    }

    public void setSource(ServiceMode source)
    {
        this.source = source;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getMsgId()
    {
        return msgId;
    }

    public void setMsgId(int msgId)
    {
        this.msgId = msgId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public String getDigest()
    {
        return digest;
    }

    public void setDigest(String digest)
    {
        this.digest = digest;
    }

    public String getMsgUrl()
    {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl)
    {
        this.msgUrl = msgUrl;
    }

    public String getSourceUrl()
    {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl)
    {
        this.sourceUrl = sourceUrl;
    }

    public String getMediaUrl()
    {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl)
    {
        this.mediaUrl = mediaUrl;
    }

    public String getUmLocalPath()
    {
        return umLocalPath;
    }

    public void setUmLocalPath(String umLocalPath)
    {
        this.umLocalPath = umLocalPath;
    }

    public int getItemOrder()
    {
        return itemOrder;
    }

    /**
     * PublicAccountMsg sets this first to a running index and then, for articles, to the order the
     * server sent.
     */
    public void setItemOrder(int itemOrder)
    {
        this.itemOrder = itemOrder;
    }
}
