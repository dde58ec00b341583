/*
 * Shared constants for the unified-message module: file extensions, local action names for upload
 * and download progress and completion, message update and delete events, log paths and transfer
 * direction codes. Two helpers build the per-transfer key, and two map a direction code to its
 * action name.
 */
package com.huawei.module.um;

import com.huawei.common.constant.Constant;
import com.huawei.utils.FileUtil;

public class UmConstant {
    public static final String DOT = ".";
    public static final String AMR = "amr";
    public static final String WAV = "wav";
    public static final String JPG = "jpg";
    public static final String PNG = "png";
    public static final String MP4 = "mp4";
    public static final String UPLOADPROCESSUPDATE = "local_um_upload_process_update";
    public static final String UPLOADFILEFINISH = "local_um_upload_file_finish";
    public static final String DOWNLOADPROCESSUPDATE = "local_um_download_process_update";
    public static final String DOWNLOADFILEFINISH = "local_um_download_file_finish";
    public static final String UPDATEMSG = "local_um_update_im";
    // 通知更新
    public static final String CONVERSATIONUPDATE = "local_um_conversationupdate";
    // 通知删除消息
    public static final String DELIMMSG = "local_um_del_im";

    public static final String SHOWTOAST = "local_um_showtoast";
    public static final String VOIP_LOG_FOLDER_NAME = "/voipLog/";
    /**
     * Computed once, when the class is initialized, from the file storage root and the configured
     * log path.
     */
    public static final String LOG_PATH = FileUtil.getFileStorage()
            + Constant.getLogPath();
    /**
     * Transfer direction codes. getFinishAction and getProcessAction treat every value other than
     * UPLOAD, NOT_DOWNLOAD included, as a download.
     */
    public static final int NOT_DOWNLOAD = -1;
    public static final int UPLOAD = 0;
    public static final int DOWNLOAD = 1;

    public static final int MAXPICSIZE = 540;

    /**
     * The key is laid out as id_type_direction, with 0 for a receiver and 1 for a sender. For
     * example, getKey(12, 3, true) gives "12_3_0".
     */
    public static String getKey(long id, int type, boolean isReceiver) {
        // Parts are joined with a separator, so id 12 type 3 and id 1 type 23 give different keys
        // for a receiver.
        return "" + id + "_" + type + "_" + (isReceiver ? 0 : 1);
    }

    /**
     * Uses the same layout for string ids: getKey("ab", 1, false) gives "ab_1_1", and a null id
     * becomes "null_1_1".
     */
    public static String getKey(String id, int type, boolean isReceiver) {
        return id + "_" + type + "_" + (isReceiver ? 0 : 1);
    }

    public static final String getFinishAction(int type) {
        return type == UPLOAD ? UPLOADFILEFINISH : DOWNLOADFILEFINISH;
    }

    public static String getProcessAction(int type) {
        return type == UPLOAD ? UPLOADPROCESSUPDATE : DOWNLOADPROCESSUPDATE;
    }

    public static final int DOWNLOAD_PROMPT_SIZE = 1024 * 1024;
}
