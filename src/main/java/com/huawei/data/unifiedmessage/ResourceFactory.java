package com.huawei.data.unifiedmessage;

import java.util.List;

/**
 * Makes the media resources of stored messages from their text, by the message's content type.
 */
public interface ResourceFactory
{
    MediaResource createTransfer(String content, int contentType);

    MediaResource createShare(String content, int contentType);

    /**
     * The implementation's createW3Opr and createW3Card give null when the JSON does not decode.
     */
    MediaResource createW3Opr(String content);

    MediaResource createW3Card(String content);

    List<MediaResource> createList(String content);
}
