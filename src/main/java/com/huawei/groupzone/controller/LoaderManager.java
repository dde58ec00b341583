package com.huawei.groupzone.controller;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.groupzone.data.GroupZoneFileDownLoadTask;

public class LoaderManager {

    private UpLoaderManager upLoaderManager = new UpLoaderManager();

    private DownLoaderManager downLoaderManager = new DownLoaderManager();

    public LoaderManager() {
    }

    private void addDownloader(String fileUID, GroupZoneFileReceiver receiver) {
        downLoaderManager.addDownloader(fileUID, receiver);
    }

    public void removeDownloader(String fileUID) {
        downLoaderManager.removeDownloader(fileUID);
    }

    public void cancelDownload(String fileUID) {
        downLoaderManager.cancelDownload(fileUID);
    }

    private int getDownloadProgress(String fileUID) {
        return downLoaderManager.getDownloadProgress(fileUID);
    }

    private int getDownloadCurrentSize(String fileUID) {
        return downLoaderManager.getDownloadCurrentSize(fileUID);
    }

    public boolean isDownloading(GroupFile file) {
        return downLoaderManager.isDownloading(file);
    }

    public void addUploader(int id, GroupZoneFileSender sender) {
        upLoaderManager.addUploader(id, sender);
    }

    public void removeUploader(int id) {
        upLoaderManager.removeUploader(id);
    }

    public boolean isUploading(GroupFile groupFile) {
        return upLoaderManager.isUploading(groupFile);
    }

    public void cancelUpload(GroupFile groupFile) {
        upLoaderManager.cancelUpload(groupFile);
    }

    private int getUploadProgress(int id) {
        return upLoaderManager.getUploadProgress(id);
    }

    private int getUploadCurrentSize(int id) {
        return upLoaderManager.getUploadCurrentSize(id);
    }

    public void clear() {
        upLoaderManager.clear();
        downLoaderManager.clear();
        GroupZoneFileDownLoadManager.getInstance().clearTask();
    }

    public int getProgress(GroupFile groupFile) {
        if (groupFile == null) {
            return 0;
        }
        if (groupFile.canDownload()) {
            return getDownloadProgress(groupFile.getFileUID());
        } else if (groupFile.canUpload()) {
            return getUploadProgress(groupFile.getId());
        }
        return 0;
    }

    public int getDownloadCurrentSize(GroupFile groupFile) {
        if (groupFile == null) {
            return 0;
        }
        return getDownloadCurrentSize(groupFile.getFileUID());
    }

    public int getUploadCurrentSize(GroupFile groupFile) {
        if (groupFile == null) {
            return 0;
        }
        return getUploadCurrentSize(groupFile.getId());
    }

    public static int getStatus(GroupFile groupFile) {
        GroupZoneFunc instance = GroupZoneFunc.ins();
        if (groupFile.canDownload()) {
            if (instance.isDownloading(groupFile)) {
                return 201;
            } else if (201 == groupFile.getStatus()
                    && (!groupFile.isThumbnailImg() 
                            || (groupFile.getHeadPendingStatus() == 2))) {
                return 203;
            }
            return groupFile.getStatus();
        } else if (groupFile.canUpload()) {
            if (instance.isUploading(groupFile)) {
                return 101;
            } else {
                return 103;
            }
        }
        return groupFile.getStatus();
    }
    
    public void downloadFile(GroupFile groupFile, boolean isThumbnailDownload) {
        if (groupFile == null) {
            Logger.error("eSpaceService", "group file is null.");
            return;
        }
        if (isDownloading(groupFile)) {
            Logger.warn("eSpaceService", "group file is downloading.");
            return;
        }
        groupFile.setStatus(201);
        groupFile.setThumbnailImg(isThumbnailDownload);
        GroupZoneFileReceiver receiver = new GroupZoneFileReceiver(LoaderManager.this, groupFile);
        addDownloader(groupFile.getFileUID(), receiver);
        if (isThumbnailDownload) {
            receiver.download(isThumbnailDownload);
        } else {

            boolean isAddSuccess = GroupZoneFileDownLoadManager.getInstance()
                    .addTaskIntoWaitQueue(new GroupZoneFileDownLoadTask(receiver,
                            isThumbnailDownload));
            if (!isAddSuccess) {
                receiver.download(isThumbnailDownload);
            }

        }

    }
}
