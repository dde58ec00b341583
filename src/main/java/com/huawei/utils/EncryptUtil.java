package com.huawei.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * Encrypt document
 */
public class EncryptUtil {
    /**
     * Both paths are read once when the class loads.
     */
    private static final String ROOT_PATH = FileUtil.getFileStorage();
    private static final String ENCRYPT_HEAD = FileUtil.getEncryptPath();

    /**
     * Checks whether the file lies in the encrypted storage
     *
     * @return Whether the path starts with the encrypted storage path
     */
    public static boolean isEncrypt(String filePath) {
        return !TextUtils.isEmpty(filePath) && filePath.startsWith(ENCRYPT_HEAD);
    }

    /**
     * Get Mdm path
     * @param filePath Path
     * @return File path
     */
    public static String getMdmPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        if (!filePath.startsWith(ENCRYPT_HEAD)) {
            // replaceFirst treats ROOT_PATH as a regular expression, so regex characters in the
            // path change what matches.
            filePath = filePath.replaceFirst(ROOT_PATH, ENCRYPT_HEAD);
        }
        int index = filePath.lastIndexOf(File.separator);
        // Creates the parent folder under the encrypted storage so the returned path can be
        // written to straight away.
        if (index > 0) {
            FileUtil.createPath(filePath.substring(0, index), false);
        }
        return filePath;
    }
}
