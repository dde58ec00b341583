/*
 * Downloads the media file or the thumbnail of a chat message through the inherited downloader and
 * reports each stage to the LoaderManager. download works out the local path from the resource and
 * the thumbnail flag. The inherited callbacks then report progress only for full files. On success
 * or failure they first drop the message's loaders and then notify the screens; a finished full
 * file is also recorded on the resource and the message is saved.
 */
package com.huawei.module.um;

import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.http.FileDownloader;

/**
 * Downloads the file, or its thumbnail, of a chat message, and tells the screens how it goes.
 */
public class ChatFileDownloader extends FileDownloader<InstantMessage> {
    /**
     * Action type of a download.
     */
    private static final int DOWNLOAD = 1;

    protected final LoaderManager manager;

    public ChatFileDownloader(LoaderManager manager, InstantMessage data, MediaResource resource) {
        super(data, resource);
        this.manager = manager;
    }

    public boolean download(boolean isThumbNail) {
        // The path comes from UmUtil.createResPath with the same resource and flag, and the flag
        // is passed on so the callbacks can tell a thumbnail from a full file.
        return download(UmUtil.createResPath(resource, isThumbNail), isThumbNail);
    }

    @Override
    public void onProgress(int totalSize, int curSize) {
        super.onProgress(totalSize, curSize);
        // Thumbnails report no progress; process is read after super.onProgress has run with the
        // new sizes.
        if (!thumbNail) {
            manager.notifyProgress(data, resource, DOWNLOAD, process);
        }
    }

    /**
     * A downloaded file becomes the local file of the message.
     */
    @Override
    public void onSuccess(String domainId, String name) {
        super.onSuccess(domainId, name);
        removeLoaders(data, resource, thumbNail);
        if (!thumbNail) {
            // Only a full file becomes the resource's local file; a finished thumbnail leaves the
            // resource and the message as they were.
            resource.initResource(1, path);
            manager.updateMsg(data);
        }
        // Sent for thumbnails and full files alike; -1 stands in the error slot when there is no
        // error, as onFail passes the real code there.
        manager.notifyFinish(data, resource, DOWNLOAD, true, thumbNail, -1);
    }

    @Override
    public void onFail(int errorCode) {
        super.onFail(errorCode);
        removeLoaders(data, resource, thumbNail);
        manager.notifyFinish(data, resource, DOWNLOAD, false, thumbNail, errorCode);
    }

    protected void removeLoaders(InstantMessage message, MediaResource res, boolean isThumbNail) {
        manager.removeLoaders(message, res, isThumbNail);
    }
}
