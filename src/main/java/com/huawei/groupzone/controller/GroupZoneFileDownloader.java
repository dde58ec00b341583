/*
 * Chat file downloader for group-zone files. The base ChatFileDownloader handles each transfer
 * event first, and the event is then forwarded to the GroupZoneFileReceiver given at construction.
 */
package com.huawei.groupzone.controller;

import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.module.um.ChatFileDownloader;
import com.huawei.module.um.UmFunc;

/**
 * GroupZoneFileDownloader
 */
public class GroupZoneFileDownloader extends ChatFileDownloader {
    private final GroupZoneFileReceiver downloader;

    public GroupZoneFileDownloader(GroupZoneFileReceiver downloader, InstantMessage cimBodyDateInfo,
                                   MediaResource picContent) {
        super(UmFunc.getIns(), cimBodyDateInfo, picContent);
        this.downloader = downloader;
    }

    @Override
    public void onProgress(int totalSize, int curSize) {
        super.onProgress(totalSize, curSize);
        downloader.onProgress(totalSize, curSize);
    }

    @Override
    public void onSuccess(String data, String dest) {
        super.onSuccess(data, dest);
        // Reports the inherited path field to the receiver.
        downloader.onSuccess(path);
    }

    @Override
    public void onFail(int errorCode) {
        super.onFail(errorCode);
        downloader.onFail(errorCode);
    }

    @Override
    public boolean cancelTransfer() {
        // The receiver is told to cancel before the base transfer is cancelled, and the base
        // result is returned.
        downloader.cancelDownload();
        return super.cancelTransfer();
    }

    @Override
    protected void removeLoaders(InstantMessage message, MediaResource resource, boolean force) {
        // Removes loaders through the inherited manager's group-file variant, keyed by the message
        // ID.
        manager.removeGroupFileLoaders(message.getMessageId(), resource, force);
    }
}
