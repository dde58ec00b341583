/*
 * Drives a file preview screen from the launching intent's extras, which name one of three
 * sources: a local path, a group-zone file, or a message attachment together with its message. The
 * constructor parses the extras once and fixes curStatus. Each public action (register,
 * checkAndLoadFile, download, cancelTransfer) then branches on that status to call the matching
 * download service or the FilePreviewHelper. Download results arrive through the broadcast
 * receivers created in register. These filter events down to this file and pass failure codes,
 * progress and the final local path to the helper, which updates the UI through the handler given
 * to the constructor. Callers should check isValid first and pair register with unRegister.
 */
package com.huawei.espace.module.chat.logic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.groupzone.controller.DownloadFileReceiverData;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmReceiveData;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.utils.FileUtil;

import java.io.File;

public class FilePreviewLogic {
    /**
     * Created only by registerUm, so it stays null unless the status was STATUS_UM when register
     * ran.
     */
    private BaseReceiver umReceiver;

    /**
     * Created only by registerGroupZone, so it stays null unless the status was STATUS_GROUP_ZONE
     * when register ran.
     */
    private BaseReceiver zoneReceiver;

    /**
     * Defaults to STATUS_UM; parseIntent overwrites it only when it recognises a source, so an
     * invalid intent keeps this default.
     */
    private int curStatus = STATUS_UM;

    public static final int STATUS_PREVIEW = 1;

    public static final int STATUS_UM = 2;

    public static final int STATUS_GROUP_ZONE = 3;

    /**
     * Set only for STATUS_PREVIEW; it stays empty for downloaded sources.
     */
    private String filePath = "";

    private String fileName = "";

    /**
     * Human-readable size from FileUtil.getShowFileTwoDecimalSize; null when the intent held no
     * usable source.
     */
    private String totalSizeStr;

    /**
     * Cleared when the intent has no extras or no recognised source; the other fields may then be
     * unset.
     */
    private boolean valid = true;

    /**
     * Action list kept so unRegister can pass the same actions back to UmFunc.
     */
    private String[] mediaBroadcast;

    private String[] zoneBroadcast;

    private MediaResource resource;

    private InstantMessage message;

    /**
     * Comes from the group-zone extra, or, for a message attachment, from a group-zone lookup by
     * message id; it can stay null in the attachment case.
     */
    private GroupFile groupFile;

    private FilePreviewHelper helper;

    /**
     * Constructor.
     *
     * @param intent intent.
     * @param handler handler to update the ui.
     */
    public FilePreviewLogic(Intent intent, Handler handler) {
        // The helper is built before the extras check, so it exists even for an invalid intent.
        helper = new FilePreviewHelper(handler);
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            valid = false;
            return;
        }

        parseIntent(bundle);
    }

    /**
     * Sources are tried in a fixed priority: an "oldPath" string wins over a group-zone file,
     * which wins over a media and message pair. The first match sets curStatus, fileName and
     * totalSizeStr, then returns.
     */
    private void parseIntent(Bundle bundle) {
        String oldPath = bundle.getString("oldPath");
        if (oldPath != null) {
            curStatus = STATUS_PREVIEW;
            filePath = oldPath;
            // Name and size come from the local file itself; java.io.File.length gives 0 for a
            // file that does not exist.
            File file = FileUtil.newFile(oldPath);
            fileName = file.getName();
            totalSizeStr = FileUtil.getShowFileTwoDecimalSize(file.length());
            return;
        }

        Object zoneObj = bundle.get("group_zone_file");
        if (zoneObj != null && zoneObj instanceof GroupFile) {
            curStatus = STATUS_GROUP_ZONE;
            groupFile = (GroupFile)zoneObj;
            fileName = groupFile.getFileName();
            totalSizeStr = FileUtil.getShowFileTwoDecimalSize(groupFile.getFileSize());
            return;
        }

        Object mediaObj = bundle.get("mediaResource");
        Object msgObj = bundle.get("im");
        // Both extras must be present with the right types; a media resource without its message
        // is rejected.
        if (mediaObj != null && msgObj != null && mediaObj instanceof MediaResource
                       && msgObj instanceof InstantMessage) {
            curStatus = STATUS_UM;
            message = (InstantMessage)msgObj;
            resource = (MediaResource)mediaObj;
            fileName = resource.getName();
            totalSizeStr = FileUtil.getShowFileTwoDecimalSize(resource.getSize());

            // The group-zone record is looked up only when the user's account reports group-zone
            // support.
            if (ContactLogic.getIns().getMyOtherInfo().isSupportGroupZone()) {
                groupFile = GroupZoneFunc.ins().queryByMessageId((int)message.getId());
            }
            return;
        }

        // No source matched; curStatus keeps its default while message and resource stay null, so
        // isValid must be checked before the other methods.
        valid = false;
    }

    /**
     * Check if the data is valid or not.
     *
     * @return true while the data @ the intent is valid.
     */
    public boolean isValid() {
        return valid;
    }

    /**
     * Register the receiver for reference file(U Message/Group Zone) download status.
     */
    public void register() {
        // STATUS_PREVIEW registers nothing, because a local file has no download to follow.
        if (curStatus == STATUS_UM) {
            registerUm();
        } else if (curStatus == STATUS_GROUP_ZONE) {
            registerGroupZone();
        }
    }

    private void registerGroupZone() {
        zoneBroadcast = new String[] {
                "download_file_fail",
                "download_file_success",
                "DOWNLOAD_trans_progress", };
        // The anonymous receiver captures this object, so it must be released through unRegister.
        zoneReceiver = new BaseReceiver() {

            @Override
            public void onReceive(String action, BaseData data) {
                // Events carrying any other data type are ignored.
                if (!(data instanceof DownloadFileReceiverData)) {
                    return;
                }

                DownloadFileReceiverData receiverData = (DownloadFileReceiverData)data;
                GroupFile file = receiverData.getGroupFile();
                // Only events about the file shown here get through, compared with
                // GroupFile.equals against the groupFile set in parseIntent.
                if (file == null || !file.equals(groupFile)) {
                    return;
                }
                handleGroupZoneBroadcast(action, receiverData);
            }
        };

        GroupZoneFunc.ins().registerBroadcast(zoneReceiver, zoneBroadcast);
    }

    /**
     * Check the data exist or not , then download if it's not exists.
     * @return the helper's check result, 0 for an unknown status.
     */
    public int checkAndLoadFile() {
        if (curStatus == STATUS_UM) {
            return helper.checkUmState(message, resource);
        } else if (curStatus == STATUS_GROUP_ZONE) {
            return helper.checkZoneFileState(groupFile);
        } else if (curStatus == STATUS_PREVIEW) {
            return helper.checkFileExistAndOpen(filePath);
        }
        // Reached only if curStatus holds a value outside the three status constants.
        return 0;
    }

    private void handleGroupZoneBroadcast(String action, DownloadFileReceiverData receiverData) {
        if ("download_file_fail".equals(action)) {
            helper.handleDownloadFailed(receiverData.getCloudStatusCode());
        } else if ("download_file_success".equals(action)) {
            // The downloaded path is written back into groupFile so the held object points at the
            // local copy, and then that same path is opened.
            groupFile.setStorePath(receiverData.getFilePath());
            helper.openFile(receiverData.getFilePath());
        } else if ("DOWNLOAD_trans_progress".equals(action)) {
            helper.updateProgress(receiverData.getCurSize(), receiverData.getTotalSize());
        }
    }

    private void registerUm() {
        mediaBroadcast = new String[] {"local_um_download_file_finish",
                "local_um_download_process_update"};
        umReceiver = new BaseReceiver() {
            @Override
            public void onReceive(String action, BaseData data) {
                if (!(data instanceof UmReceiveData)) {
                    return;
                }

                UmReceiveData receiverData = (UmReceiveData)data;
                // Events lacking a message or media are dropped before the id comparison, which
                // reads msg.
                if (receiverData.msg == null || receiverData.media == null) {
                    return;
                }

                // Matching is by message id alone; events for other messages are ignored.
                if (receiverData.msg.getId() != message.getId()) {
                    return;
                }

                if ("local_um_download_file_finish".equals(action)) {
                    // status 2: download failed, status 1: download succeeded
                    if (2 == receiverData.status) {
                        helper.handleDownloadFailed(receiverData.statusCode);
                    } else if (1 == receiverData.status) {
                        // The held message takes the finished message's content and media first;
                        // then the file opens from the media's local path.
                        updateMsg(receiverData.msg, receiverData.media);
                        helper.openFile(receiverData.media.getLocalPath());
                    }
                } else if ("local_um_download_process_update".endsWith(action)) {
                    // Progress events without a progress object are skipped.
                    if (receiverData.process != null) {
                        helper.updateProgress(receiverData.process.getCurSize(),
                            receiverData.process.getTotalSize());
                    }
                }
            }
        };
        UmFunc.getIns().registerBroadcast(umReceiver, mediaBroadcast);
    }

    /**
     * Changes the held message in place rather than replacing the reference.
     */
    private void updateMsg(InstantMessage newMessage, MediaResource newResource) {
        message.setContent(newMessage.getContent());
        message.setMediaRes(newResource);
    }

    /**
     * The reference(files U Message / Group Zone) file name.
     *
     * @return the reference file name.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Unregister the two type of files transfer status receiver.
     */
    public void unRegister() {
        // Both receivers and action arrays are passed whatever the status, including ones register
        // never created.
        UmFunc.getIns().unRegisterBroadcast(umReceiver, mediaBroadcast);
        GroupZoneFunc.ins().unRegisterBroadcast(zoneReceiver, zoneBroadcast);
    }

    /**
     * Cancel the current download task.
     */
    public void cancelTransfer() {
        if (curStatus == STATUS_UM) {
            // An attachment transfer is cancelled in two places: the auto-cancel entry keyed by
            // the message id string, and the transfer keyed by message id and media id.
            AutoCancelStack.getIns().cancelAuto(message.getMessageId());
            UmFunc.getIns().cancelTransFile(message.getId(), resource.getMediaId(), false);
        } else if (curStatus == STATUS_GROUP_ZONE) {
            GroupZoneFunc.ins().cancelDownload(groupFile.getFileUID());
        } else if (curStatus == STATUS_PREVIEW) {
            Logger.error("eSpaceApp", "local file, don't download.");
        }
    }

    /**
     * Start download the file according current status.
     */
    public void download() {
        // Only starts the transfer; results return through the receivers, so register should run
        // first.
        if (curStatus == STATUS_UM) {
            UmFunc.getIns().downloadFile(message, resource, false);
        } else if (curStatus == STATUS_GROUP_ZONE) {
            GroupZoneFunc.ins().downloadFile(groupFile);
        } else if (curStatus == STATUS_PREVIEW) {
            Logger.error("eSpaceApp", "local file, don't download.");
        }
    }

    /**
     * Null when the intent carried no usable source.
     */
    public String getTotalSizeStr() {
        return totalSizeStr;
    }
}
