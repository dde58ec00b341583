/*
 * Tracks the download of one group-zone file and reports how it ends. The constructor records the
 * file in the group file table and then picks one of two transfer paths. If the linked instant
 * message has a media resource, the transfer runs through UmFunc's shared group-file loader
 * registry using a GroupZoneFileDownloader. Otherwise an HTTP FileDownloader is built from the
 * file's own generated resource, and its callbacks are forwarded here. The isIm flag set at that
 * point decides which path every later download, cancel, progress and size call takes. onSuccess
 * and onFail update the stored status and broadcast; onProgress only broadcasts.
 */
package com.huawei.groupzone.controller;

import android.text.TextUtils;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.groupzone.dao.GroupZoneFileDao;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.http.FileDownloader;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmUtil;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;

public class GroupZoneFileReceiver {

    /**
     * Linked instant message, looked up by the file's message id; it may be null, and then the
     * HTTP path is used.
     */
    private final InstantMessage message;

    /**
     * Created only on the HTTP path; it stays null whenever isIm is true.
     */
    private FileDownloader downloader;

    private final MediaResource resource;

    private final GroupZoneFileDao dao = new GroupZoneFileDao();

    private GroupFile groupFile;

    private boolean isIm = false;

    private LoaderManager manager;

    public GroupZoneFileReceiver(LoaderManager manager, GroupFile groupFile) {
        super();
        // A row is inserted only when none exists for the file UID. An existing record with a
        // non-zero local id just has its status written back, and one with id 0 is left unchanged.
        if (dao.queryByFileId(groupFile.getFileUID()) == null) {
            dao.insert(groupFile);
        } else if (groupFile.getId() != 0) {
            dao.updateStatus(groupFile.getId(), groupFile.getStatus());
        }

        message = InstantMessageDao.getImById(groupFile.getInstantMessageId());
        // A message without a media resource is treated like a missing message, so both cases take
        // the HTTP path.
        if (message == null || message.getMediaRes() == null) {
            resource = groupFile.genFileMediaResource();
            // Each override runs the base behaviour first and then forwards to this receiver, so
            // status updates, broadcasts and queue handling stay in one place.
            downloader = new FileDownloader<GroupFile>(groupFile, resource) {
                @Override
                public void onProgress(int total, int cur) {
                    super.onProgress(total, cur);
                    GroupZoneFileReceiver.this.onProgress(total, cur);
                }
                
                @Override
                public void onFail(int cloudStatusCode) {
                    super.onFail(cloudStatusCode);
                    GroupZoneFileReceiver.this.onFail(cloudStatusCode);
                }
                
                @Override
                public void onSuccess(String remotePath, String accessCode) {
                    super.onSuccess(remotePath, accessCode);
                    // Forwards the downloader's path field as the local path, not the remotePath
                    // argument.
                    GroupZoneFileReceiver.this.onSuccess(path);
                }
            };
            
        } else {
            isIm = true;
            resource = message.getMediaRes();
        }
        this.groupFile = groupFile;
        this.manager =  manager;
    }

    public GroupFile getGroupFile() {
        return groupFile;
    }
    
    /**
     * autoDown matters only on the HTTP path, where it chooses the storage path and is passed to
     * the downloader. The IM path always starts a non-automatic load.
     */
    public void download(boolean autoDown) {
        if (isIm) {
            downloadFile();
        } else {
            String path = UmUtil.createResPath(resource, autoDown);
            downloader.download(path, autoDown);
        }
    }

    /**
     * Starts an IM-path load only when no loader is registered yet for this message and media id,
     * so repeated calls never start a second transfer. It returns true either way and needs a
     * non-null message, which only the IM path guarantees.
     */
    public boolean downloadFile() {
        if (!UmFunc.getIns().containsGroupFileLoader(message.getMessageId(), resource.getMediaId())) {
            message.setStartLoadTime(System.currentTimeMillis());
            GroupZoneFileDownloader loader = new GroupZoneFileDownloader(this, message, resource);
            // The loader is registered before it starts, so a second call made in the meantime
            // finds it and returns.
            UmFunc.getIns().addGroupFileLoaders(message.getMessageId(), resource.getMediaId(),
                    loader);
            loader.download(false);

        }
        return true;
    }
    
    /**
     * On the IM path, removes the message's auto-cancel entry and cancels through UmFunc with
     * media id 0. On the HTTP path, cancels the downloader if one exists.
     */
    public void cancelDownload() {
        if (isIm) {
            AutoCancelStack.getIns().cancelAuto(message.getMessageId());
            UmFunc.getIns().cancelGroupFileTransFile(message.getMessageId(), 0);
        } else {
            if (downloader != null) {
                downloader.cancelTransfer();
            }
        }
    }
    
    /**
     * On the HTTP path this reads from the downloader, which the constructor always sets there.
     * The IM path asks the registry by message and media id; getCurrentSize follows the same
     * split.
     */
    public int getProgress() {
        if (isIm) {
            return UmFunc.getIns().getGroupFileProgress(message.getMessageId(),
                    resource.getMediaId());
        }
        return downloader.getProgressInt();
    }
    
    public int getCurrentSize() {
        if (isIm) {
            return UmFunc.getIns().getGroupFileCurrentSize(message.getMessageId(),
                    resource.getMediaId());
        }
        return downloader.getCurrentSize();
    }
    
    /**
     * The stored row is updated only when the file has a non-empty UID. The object is marked
     * downloaded and given status 204 for thumbnails or 202 otherwise, before the DAO call that
     * receives it. The broadcast still runs when there is no UID.
     */
    public void onSuccess(String localPath) {
        // Removes the downloader entry first, keyed by file UID, the same key the queue step at
        // the end uses.
        manager.removeDownloader(groupFile.getFileUID());
        String fileUid = groupFile.getFileUID();
        if(!TextUtils.isEmpty(fileUid)) {
            groupFile.setIsDownloaded(1);
            if (groupFile.isThumbnailImg()) {
                groupFile.setStatus(204);
            } else {
                groupFile.setStatus(202);
            }
            
            dao.updateWhenDownloadSuccess(fileUid, localPath, System.currentTimeMillis(), groupFile, 1);
        }
        DownloadFileReceiverData data = new DownloadFileReceiverData(0, 0,
                ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS, "");
        data.setFilePath(localPath);
        data.setGroupFile(groupFile);
        // The store path is set after the DAO write, so the broadcast object carries it.
        groupFile.setStorePath(localPath);
        GroupZoneFunc.ins().sendBroadcast("download_file_success", data);
        // Only non-thumbnail downloads ask the download manager to run its next queued task.
        if(!groupFile.isThumbnailImg()) {
            GroupZoneFileDownLoadManager.getInstance().executeQueueHeadTask(groupFile.getFileUID());
        }
    }
    
    /**
     * A thumbnail failure leaves the record and store path untouched. Any other file gets an empty
     * store path and status 203, both in memory and in the table, keyed by local id. The cloud
     * status code goes out with the fail broadcast, and the queue step again skips thumbnails.
     */
    public void onFail(int cloudStatusCode) {
        manager.removeDownloader(groupFile.getFileUID());
        if (!groupFile.isThumbnailImg()) {
            groupFile.setStorePath("");
            groupFile.setStatus(203);
            dao.updateStatus(groupFile.getId(), 203);
        }
        
        DownloadFileReceiverData data = new DownloadFileReceiverData(0, 0,
                ResponseCodeHandler.ResponseCode.COMMON_ERROR, "");
        data.setGroupFile(groupFile);
        data.setCloudStatusCode(cloudStatusCode);
        GroupZoneFunc.ins().sendBroadcast("download_file_fail", data);
        if(!groupFile.isThumbnailImg()) {
            GroupZoneFileDownLoadManager.getInstance().executeQueueHeadTask(groupFile.getFileUID());
        }
    }
    
    /**
     * Broadcasts current and total size for the file; nothing is stored.
     */
    public void onProgress(int total, int current) {
        DownloadFileReceiverData data = new DownloadFileReceiverData(0, 0,
                ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS, "");
        data.setGroupFile(groupFile);
        data.setCurSize(current);
        data.setTotalSize(total);
        GroupZoneFunc.ins().sendBroadcast("DOWNLOAD_trans_progress", data);
    }

}
