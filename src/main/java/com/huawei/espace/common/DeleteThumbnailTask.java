/*
 * Deletes thumbnail cache folders under the SD card path, covering lowercase and capitalised
 * folder names in both the plain and the encrypt directory trees.
 */
package com.huawei.espace.common;

import com.huawei.utils.FileUtil;

import java.io.File;

/**
 * 删除缩略图缓存文件<br>
 */
public class DeleteThumbnailTask implements Runnable {

    @Override
    public void run() {
        String path = FileUtil.getSdcardPath();
        FileUtil.deleteFile(new File(path + "/eSpace/eSpace/thumbnail"));
        FileUtil.deleteFile(new File(path + "/eSpace/eSpace/Thumbnail"));
        FileUtil.deleteFile(new File(path + "/eSpace/encrypt/eSpace/thumbnail"));
        FileUtil.deleteFile(new File(path + "/eSpace/encrypt/eSpace/Thumbnail"));
    }
}
