/*
 * Decides whether a chat or group-zone file is downloading, already on disk or still to be
 * downloaded, and reports to the UI through the Handler given at construction. Each check returns
 * a state constant and may also post DOWNLOAD_UPDATE progress or an OPEN_FILE message with the
 * path found. A file counts as local if either its plain path or its EncryptUtil MDM path exists,
 * with the plain path preferred. Several constants share values (1, 2 and 0 each appear twice), so
 * return states must not be compared with Handler message codes.
 */
package com.huawei.espace.module.chat.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.http.FileTransfer;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmUtil;
import com.huawei.utils.EncryptUtil;
import com.huawei.utils.FileUtil;

public class FilePreviewHelper {
    /** file is download */
    public static final int DOWNLOADING = 1;

    /** file download fail */
    public static final int DOWNLOAD_FAIL = 0;

    /** UI process update */
    public static final int DOWNLOAD_UPDATE = 1;

    /** local file is exist */
    public static final int LOCAL_FILE_EXIST = 2;

    /** local file not exist */
    public static final int LOCAL_FILE_NOT_EXIST = 3;

    /** unknow state */
    public static final int UNKNOWN_STATE = 0;

    /** Message OPEN FILE */
    public static final int OPEN_FILE = 2;

    /** wait download */
    public static final int WAIT_DOWNLOAD = 4;

    /** to process communication between ui and file play compent */
    private final Handler handler;

    public FilePreviewHelper(Handler handler) {
        this.handler = handler;
    }

    /**
     * The failure reason travels in arg1 of a DOWNLOAD_FAIL message.
     */
    public void handleDownloadFailed(int reason) {
        Message message = handler.obtainMessage();
        message.what = DOWNLOAD_FAIL;
        message.arg1 = reason;
        handler.sendMessage(message);
    }

    /**
     * The receiver reads the path from the "oldPath" key of the message data.
     */
    public void openFile(String filePath) {
        Logger.debug("eSpaceApp", "file path = " + filePath);
        Bundle bundle = new Bundle();
        bundle.putString("oldPath", filePath);
        Message msg = handler.obtainMessage();
        msg.what = OPEN_FILE;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public int checkFileExistAndOpen(String filePath) {
        String encryptPath = EncryptUtil.getMdmPath(filePath);
        boolean isClearExist = FileUtil.isFileExist(filePath);
        // The encrypted path is checked only when the plain file is missing.
        boolean isEnExist = !isClearExist && FileUtil.isFileExist(encryptPath);
        if (isClearExist || isEnExist) {
            openFile(isClearExist ? filePath : encryptPath);
            return LOCAL_FILE_EXIST;
        }
        return LOCAL_FILE_NOT_EXIST;
    }

    public int checkZoneFileState(GroupFile groupFile) {
        if (GroupZoneFunc.ins().isDownloading(groupFile)) {
            // updateProgress(0, 0) posts nothing because of its totalSize guard, so only
            // DOWNLOADING is reported.
            updateProgress(0, 0);
            return DOWNLOADING;
        }
        MediaResource mr = groupFile.genFileMediaResource();
        // With no remote path, the group file's own store path is used. Otherwise the path is
        // derived from the media resource on the receiving side.
        String storePath = TextUtils.isEmpty(mr.getRemotePath()) ? groupFile.getStorePath()
                : UmUtil.createResPath(mr, false);
        if (TextUtils.isEmpty(storePath)) {
            return WAIT_DOWNLOAD;
        }
        String encryptPath = EncryptUtil.getMdmPath(storePath);
        boolean isClearExist = FileUtil.isFileExist(storePath);
        boolean isEnExist = !isClearExist && FileUtil.isFileExist(encryptPath);
        if (isClearExist || isEnExist) {
            openFile(isClearExist ? storePath : encryptPath);
            return LOCAL_FILE_EXIST;
        } else if (103 == groupFile.getStatus()) {
            return LOCAL_FILE_NOT_EXIST;
        } else {
            return WAIT_DOWNLOAD;
        }
    }

    public int checkUmState(InstantMessage message, MediaResource mediaRes) {
        long id = message.getId();
        int mediaId = mediaRes.getMediaId();
        // Both the transfer lookup and the download path are queried for the receiving side, not
        // the sender.
        boolean isSender = false;
        if (UmFunc.getIns().isInTransFile(id, mediaId, isSender)
            && mediaRes.getResourceType() != 1) {
            FileTransfer.ProgressInfo progress = UmFunc.getIns().getTransProcess(id, mediaId,
                    isSender);
            if (progress != null) {
                updateProgress(progress.getCurSize(), progress.getTotalSize());
            } else {
                updateProgress(0, 0);
            }
            return DOWNLOADING;
        }
        // A type 1 resource is never reported as downloading and is checked at its local path, so
        // a missing file returns LOCAL_FILE_NOT_EXIST. For other types a missing file becomes
        // WAIT_DOWNLOAD.
        if (1 == mediaRes.getResourceType()) {
            return checkFileExistAndOpen(mediaRes.getLocalPath());
        } else {
            String downloadPath = UmUtil.createResPath(mediaRes, isSender);
            int ret = checkFileExistAndOpen(downloadPath);
            return ret == LOCAL_FILE_NOT_EXIST ? WAIT_DOWNLOAD : ret;
        }
    }

    /**
     * progress updating.
     */
    public void updateProgress(int currentSize, int totalSize) {
        // Zero or negative totals are dropped. For example, the (0, 0) progress reported for an
        // unknown transfer posts nothing.
        if (totalSize <= 0) {
            return;
        }
        Message message = handler.obtainMessage();
        Bundle bundle = new Bundle();
        message.what = DOWNLOAD_UPDATE;
        bundle.putInt("curSize", currentSize);
        bundle.putInt("tolSize", totalSize);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
