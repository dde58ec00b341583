/*
 * Tracks active group-file downloads by file UID, mapping each to its GroupZoneFileReceiver so
 * callers can check status, read progress or cancel. Every access to the map is synchronized on
 * the map itself, so calls from several threads see a consistent set.
 */
package com.huawei.groupzone.controller;

import com.huawei.groupzone.data.GroupFile;

import java.util.HashMap;
import java.util.Map;

/**
 * DownLoaderManager
 */
class DownLoaderManager {

    private final Map<String, GroupZoneFileReceiver> downLoaders = new HashMap<>();

    void addDownloader(String fileUid, GroupZoneFileReceiver receiver) {
        synchronized (downLoaders) {
            downLoaders.put(fileUid, receiver);
        }
    }

    void removeDownloader(String fileUid) {
        synchronized (downLoaders) {
            downLoaders.remove(fileUid);
        }
    }

    boolean isDownloading(GroupFile file) {
        if (file == null) {
            return false;
        }

        synchronized (downLoaders) {
            return downLoaders.containsKey(file.getFileUID());
        }
    }

    /**
     * Unknown UIDs report 0, the same as a download that has not progressed.
     */
    int getDownloadProgress(String fileUid) {
        synchronized (downLoaders) {
            GroupZoneFileReceiver receiver = downLoaders.get(fileUid);
            if (receiver != null) {
                return receiver.getProgress();
            }
            return 0;
        }
    }

    int getDownloadCurrentSize(String fileUid) {
        synchronized (downLoaders) {
            GroupZoneFileReceiver receiver = downLoaders.get(fileUid);
            if (receiver != null) {
                return receiver.getCurrentSize();
            }
            return 0;
        }
    }

    void cancelDownload(String fileUid) {
        if (fileUid == null) {
            return;
        }

        synchronized (downLoaders) {
            // Removing before cancelling means the UID no longer counts as downloading, even while
            // the receiver shuts down.
            GroupZoneFileReceiver receiver = downLoaders.remove(fileUid);
            if (receiver != null) {
                receiver.cancelDownload();
            }
        }
    }

    /**
     * Drops all entries without cancelling their receivers.
     */
    void clear() {
        synchronized (downLoaders) {
            downLoaders.clear();
        }
    }
}
