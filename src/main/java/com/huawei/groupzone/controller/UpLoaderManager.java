package com.huawei.groupzone.controller;

import com.huawei.groupzone.data.GroupFile;

import java.util.HashMap;
import java.util.Map;

/* default */class UpLoaderManager {

    final Map<Integer, GroupZoneFileSender> upLoaders = new HashMap<Integer, GroupZoneFileSender>();

    void cancelUpload(GroupFile groupFile) {
        if (groupFile == null) {
            return;
        }
        synchronized (upLoaders) {
            int id = groupFile.getId();
            GroupZoneFileSender sender = upLoaders.remove(id);
            if (sender != null) {
                sender.cancelUpload();
            }
        }
    }

    int getUploadProgress(int id) {
        synchronized (upLoaders) {
            GroupZoneFileSender groupZoneFileSender = upLoaders.get(id);
            if (groupZoneFileSender != null) {
                return groupZoneFileSender.getProgress();
            }
            return 0;
        }
    }

    int getUploadCurrentSize(int id) {
        synchronized (upLoaders) {
            GroupZoneFileSender groupZoneFileSender = upLoaders.get(id);
            if (groupZoneFileSender != null) {
                return groupZoneFileSender.getCurrentSize();
            }
            return 0;
        }
    }

    void addUploader(int id, GroupZoneFileSender sender) {
        synchronized (upLoaders) {
            upLoaders.put(id, sender);
        }
    }

    void removeUploader(Integer id) {
        synchronized (upLoaders) {
            upLoaders.remove(id);
        }
    }

    boolean isUploading(GroupFile groupFile) {
        if (groupFile == null) {
            return false;
        }
        synchronized (upLoaders) {
            return upLoaders.containsKey(groupFile.getId());
        }
    }

    void clear() {
        synchronized (upLoaders) {
            upLoaders.clear();
        }
    }
}
