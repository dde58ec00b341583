package com.huawei.espace.module.group.logic;

import android.text.TextUtils;

import com.huawei.data.unifiedmessage.FileUniMessage;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.FileTypeLogic;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.module.um.UmUtil;
import com.huawei.utils.FileUtil;

public final class GroupFileStatusHelper {
    private GroupFileStatusHelper(){}
    
    /**
     * 更新群空间文件列表文件数据状态数据
     * 
     * @param f 文件对象
     */
    public static void updateStatus(GroupFile f) {
        // The order matters: the two pending calculations read the local status set here.
        int localStatus = getLocalFileStatus(f);        
        f.setLocalStatus(localStatus);        
        setHeadPendingStatus(f);
        updateFilePendingStatus(f);
    }
    
    /**
     * 设置文件封面文件Pending状态
     * 
     * @param f 群组文件
     */
    private static void setHeadPendingStatus(GroupFile f) {
        // Non-image files need no cover, so the status is HEAD_STATUS_CACHE with no path.
        if (!FileTypeLogic.isImage(f)) {
            f.setHeadPendingStatus(GroupFile.HEAD_STATUS_CACHE);
            return;
        }
        
        FileUniMessage r = f.genFileMediaResource();
        int headStatus = GroupZoneFunc.ins().getStatus(f);
        // The cover path falls back first to the true variant, then to the false variant, then to
        // the original stored file.
        String defaultPath = UmUtil.createResPath(r, true);
        if (!FileUtil.isFileExist(defaultPath)) {
            defaultPath = UmUtil.createResPath(r, false);
            if (!FileUtil.isFileExist(defaultPath)) {
                defaultPath = f.getStorePath(); // 兜底使用原文件路径
            }
        }
        // Sending and failed uploads use only the stored original file as cover; when it is
        // absent the cover is HEAD_STATUS_DEFAULT with an empty path.
        if (headStatus == GroupFile.STATUS_SEND_FAIL 
                || headStatus == GroupFile.STATUS_SENDING) {
            String headImgPath = f.getStorePath();  
            if (!TextUtils.isEmpty(headImgPath) 
                    && FileUtil.isFileExist(headImgPath)) {
                f.setHeadPendingStatus(GroupFile.HEAD_STATUS_CACHE);
                f.setHeadPendingPath(headImgPath);
            }
            else {
                f.setHeadPendingStatus(GroupFile.HEAD_STATUS_DEFAULT);
                f.setHeadPendingPath("");
            }
        }
        else if (f.getLocalStatus() == GroupFile.LOCAL_STATUS_NOT_DOWNLOADED
                && headStatus != GroupFile.STATUS_DOWNLOAD_FAIL
                && headStatus != GroupFile.STATUS_THUMBNAIL_FAIL) {
            f.setHeadPendingStatus(GroupFile.HEAD_STATUS_DOWNLOAD);
        }
        else {
            f.setHeadPendingStatus(GroupFile.HEAD_STATUS_CACHE);
            f.setHeadPendingPath(defaultPath);
        }
    }

    /**
     * 获取本端文件状态
     * 
     * @param fileInfo 群组文件
     * @return 本端文件状态
     */
    private static int getLocalFileStatus(GroupFile fileInfo) {
        // Returns LOCAL_STATUS_DOWNLOADED when the false-variant resource or the stored file
        // exists, LOCAL_STATUS_THUMBNAIL_DOWNLOADED when only the true-variant resource exists, and
        // LOCAL_STATUS_NOT_DOWNLOADED when none exists.
        FileUniMessage r = fileInfo.genFileMediaResource();

        String defaultPath = UmUtil.createResPath(r, false);
        if (FileUtil.isFileExist(defaultPath)) {
            return GroupFile.LOCAL_STATUS_DOWNLOADED;
        }

        defaultPath = UmUtil.createResPath(r, true);
        if (FileUtil.isFileExist(defaultPath)) {
            return GroupFile.LOCAL_STATUS_THUMBNAIL_DOWNLOADED;
        }

        if (FileUtil.isFileExist(fileInfo.getStorePath())) {
            return GroupFile.LOCAL_STATUS_DOWNLOADED;
        }

        return GroupFile.LOCAL_STATUS_NOT_DOWNLOADED;
    }

    /**
     * 计算文件状态值
     * 
     * @param f 文件
     * @return 文件数据状态
     */
    private static int updateFilePendingStatus(GroupFile f) {
        if (null == f) {
            return GroupFile.STATUS_UNKNOWN;
        }
        int localStatus = f.getLocalStatus();
        // Each UI status that has no matching local state falls through with STATUS_UNKNOWN.
        int status = GroupFile.STATUS_UNKNOWN;

        Logger.debug("eSpaceService", f.getFileName()
                + " local status:---------->" + localStatus
                + " |original status:" + f.getStatus());
        int uiStatus = GroupZoneFunc.ins().getStatus(f);
        switch (uiStatus) {
        case GroupFile.STATUS_UNKNOWN:
            if (localStatus == GroupFile.LOCAL_STATUS_DOWNLOADED) {
                status = GroupFile.STATUS_DOWNLOAD_SUCCESS;
            }
            break;
        case GroupFile.STATUS_SENDING:
            status = GroupFile.STATUS_SENDING;
            break;
        case GroupFile.STATUS_SEND_SUCCESS:
            if (localStatus == GroupFile.LOCAL_STATUS_DOWNLOADED) {
                status = GroupFile.STATUS_SEND_SUCCESS;
            }
            break;
        case GroupFile.STATUS_SEND_FAIL:
            status = GroupFile.STATUS_SEND_FAIL;
            break;
        case GroupFile.STATUS_DOWNLONGING:
            // An image that shows only a thumbnail and has no local copy does not report
            // STATUS_DOWNLONGING.
            if (FileTypeLogic.isImage(f) && f.isThumbnailImg()
                    && f.getLocalStatus() == GroupFile.LOCAL_STATUS_NOT_DOWNLOADED) {
                break;
            }
            status = GroupFile.STATUS_DOWNLONGING;
            break;
        case GroupFile.STATUS_DOWNLOAD_SUCCESS:
            if (localStatus == GroupFile.LOCAL_STATUS_DOWNLOADED) {
                status = GroupFile.STATUS_DOWNLOAD_SUCCESS;
            }
            break;
        case GroupFile.STATUS_DOWNLOAD_FAIL:
            // A local copy that exists overrides STATUS_DOWNLOAD_FAIL and STATUS_THUMBNAIL_SUCCESS
            // with STATUS_DOWNLOAD_SUCCESS.
            if (localStatus == GroupFile.LOCAL_STATUS_DOWNLOADED) {
                status = GroupFile.STATUS_DOWNLOAD_SUCCESS;
            }
            else {
                status = GroupFile.STATUS_DOWNLOAD_FAIL;
            }
            break;
        case GroupFile.STATUS_THUMBNAIL_SUCCESS:
            if (localStatus == GroupFile.LOCAL_STATUS_DOWNLOADED) {
                status = GroupFile.STATUS_DOWNLOAD_SUCCESS;
            }
            else if (localStatus == GroupFile.LOCAL_STATUS_THUMBNAIL_DOWNLOADED) {
                status = GroupFile.STATUS_THUMBNAIL_SUCCESS;
            }
            break;
        default:
            break;
        }
        Logger.debug("eSpaceService", f.getFileName()
                + " getStatus:---------->"
                + status);
        f.setPendingStatus(status);
        return status;
    }
}
