package com.huawei.espace.module.group.logic;

import android.text.TextUtils;

import com.huawei.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans the phone's file folders for the files that the user may upload to a group.
 */
public class FileScanUploadLogic {

    /**
     * Results pile up over calls. Scanning the same folder twice adds each file twice.
     */
    private final List<FileData> fileData = new ArrayList<FileData>();

    /**
     * Adds every file under the folder, sub folders included; a missing folder adds nothing.
     */
    public void scanDir(String path) {
        // A null or empty path adds nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // listFiles() returns null for a path that is no folder or cannot be read.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Sub folders are walked depth first, so a folder's files follow its sub folders'
                // files in list order.
                scanDir(file.getPath());
            } else {
                fileData.add(new FileData(file));
            }
        }
    }

    public List<FileData> getFileData() {
        return fileData;
    }

    /**
     * One file found by the scan, and whether the user has chosen it.
     */
    public static class FileData {
        private final String filePath;

        private final String fileName;

        private final long fileByteSize;

        private final long modify;

        private boolean selected;

        /**
         * Path, size and time are read once, at scan time. Later changes to the file do not show
         * here.
         */
        FileData(File file) {
            filePath = file.getPath();
            fileName = file.getName();
            // File.length() is 0 for a file that has gone or cannot be read.
            fileByteSize = file.length();
            modify = file.lastModified();
        }

        public String getFilePath() {
            return filePath;
        }

        public String getFileName() {
            return fileName;
        }

        /**
         * @return the size as shown, e.g. "1.50 MB"
         */
        public String getFileSize() {
            return FileUtil.getShowFileTwoDecimalSize(fileByteSize);
        }

        public long getFileByteSize() {
            return fileByteSize;
        }

        public long getModify() {
            return modify;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
