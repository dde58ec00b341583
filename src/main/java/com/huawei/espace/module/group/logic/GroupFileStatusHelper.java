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
        // Non-image files need no cover, so the status is 2 with no path.
        if (!FileTypeLogic.isImage(f)) {
            f.setHeadPendingStatus(2);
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
        // Statuses 101 and 103 use only the stored original file as cover; when it is absent the
        // cover is status 0 with an empty path.
        if (headStatus == 103 
                || headStatus == 101) {
            String headImgPath = f.getStorePath();  
            if (!TextUtils.isEmpty(headImgPath) 
                    && FileUtil.isFileExist(headImgPath)) {
                f.setHeadPendingStatus(2);
                f.setHeadPendingPath(headImgPath);
            }
            else {
                f.setHeadPendingStatus(0);
                f.setHeadPendingPath("");
            }
        }
        else if (f.getLocalStatus() == 2
                && headStatus != 203
                && headStatus != 205) {
            f.setHeadPendingStatus(1);
        }
        else {
            f.setHeadPendingStatus(2);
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
        // Returns 0 when the false-variant resource or the stored file exists, 1 when only the
        // true-variant resource exists, and 2 when none exists.
        FileUniMessage r = fileInfo.genFileMediaResource();

        String defaultPath = UmUtil.createResPath(r, false);
        if (FileUtil.isFileExist(defaultPath)) {
            return 0;
        }

        defaultPath = UmUtil.createResPath(r, true);
        if (FileUtil.isFileExist(defaultPath)) {
            return 1;
        }

        if (FileUtil.isFileExist(fileInfo.getStorePath())) {
            return 0;
        }

        return 2;
    }

    /**
     * 计算文件状态值
     * 
     * @param f 文件
     * @return 文件数据状态
     */
    private static int updateFilePendingStatus(GroupFile f) {
        if (null == f) {
            return 0;
        }
        int localStatus = f.getLocalStatus();
        // Each UI status that has no matching local state falls through with status 0.
        int status = 0;

        Logger.debug("eSpaceService", f.getFileName()
                + " local status:---------->" + localStatus
                + " |original status:" + f.getStatus());
        int uiStatus = GroupZoneFunc.ins().getStatus(f);
        switch (uiStatus) {
        case 0:
            if (localStatus == 0) {
                status = 202;
            }
            break;
        case 101:
            status = 101;
            break;
        case 102:
            if (localStatus == 0) {
                status = 102;
            }
            break;
        case 103:
            status = 103;
            break;
        case 201:
            // An image that shows only a thumbnail and has no local copy does not report 201.
            if (FileTypeLogic.isImage(f) && f.isThumbnailImg()
                    && f.getLocalStatus() == 2) {
                break;
            }
            status = 201;
            break;
        case 202:
            if (localStatus == 0) {
                status = 202;
            }
            break;
        case 203:
            // A local copy that exists overrides 203 and 204 with 202.
            if (localStatus == 0) {
                status = 202;
            }
            else {
                status = 203;
            }
            break;
        case 204:
            if (localStatus == 0) {
                status = 202;
            }
            else if (localStatus == 1) {
                status = 204;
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
