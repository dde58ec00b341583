package com.huawei.espace.module.chat.adapter;

import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;

/**
 * Where a scanned picture lies and how it is fetched: for chat messages, or for public account
 * messages.
 */
interface ScanBehavior {
    String getPath(String path, MediaResource media);

    /**
     * The two overloads ask by the local path or by the media resource.
     */
    boolean needDownload(String path);

    boolean needDownload(MediaResource media);

    boolean download(InstantMessage msg, MediaResource media);

    boolean isInTransFile(long id, int type);
}
