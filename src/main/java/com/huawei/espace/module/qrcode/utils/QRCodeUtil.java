/*
 * Holds the JSON keys and values of the group-join QR payload, whose identification and groupId
 * keys the scan handler reads, along with a helper that writes a bitmap as a PNG under the app's
 * file storage.
 */
package com.huawei.espace.module.qrcode.utils;

import android.graphics.Bitmap;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.FileUtil;
import com.huawei.utils.io.Closeables;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class QRCodeUtil {

    /**
     * The keys and values of the QR JSON payload; ScanResultHandler looks up ESPACE_QR_IDENT_KEY
     * and ESPACE_QR_GROUPID_KEY in the decoded map.
     */
    public static final String ESPACE_QR_TYPE_KEY = "type";

    public static final String ESPACE_QR_TYPE_VALUE =
        "groupScanQR";

    public static final String ESPACE_QR_IDENT_VALUE =
        "com.huawei.eSpace";

    public static final String ESPACE_QR_GROUPID_KEY = "groupId";

    public static final String ESPACE_QR_IDENT_KEY = "identification";

    public enum IMAGE_FILE_TYPE {
        DEFALUT, QR_IMAGE, QR_IMAGE_NO_TOAST
    };

    private QRCodeUtil() {

    }

    /**
     * Saves the bitmap as a timestamped PNG in the image folder.
     *
     * @param bm bitmap to save
     * @param iamgeFileType image file type
     * @return path of the file, or "" if the folder can't be created or the bitmap is unusable
     */
    public static String saveBitmap(Bitmap bm, IMAGE_FILE_TYPE iamgeFileType) {
        // The image folder is created on demand; if it cannot be created the method returns an
        // empty string before touching the bitmap.
        String folderPath = FileUtil.getFileStorage() + "Img/";
        File imgFolder = new File(folderPath);
        if (!imgFolder.exists()) {
            if (!imgFolder.mkdirs()) {
                Logger.error("QR_CODE", "Do create " + folderPath + " failed!");
                return "";
            }
        }
        Date d = new Date(System.currentTimeMillis());
        // Names have millisecond resolution, so two saves in the same millisecond get the same
        // name and the delete below replaces the earlier file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
        String fileName = sdf.format(d) + ".png";
        File bitmapFile = new File(folderPath, fileName);
        if (bitmapFile.exists()) {
            if (bitmapFile.delete()) {
                Logger.debug("QR_CODE", "file delete");
            }
        }
        FileOutputStream fos = null;
        try {

            // A null or recycled bitmap returns an empty string, and the finally block still runs
            // with a null stream.
            if ((null == bm) || (bm.isRecycled())) {
                Logger.error("QR_CODE", "cardBitmap is null, or isRecycled");
                return "";
            }
            fos = new FileOutputStream(bitmapFile);
            // The PNG format is lossless, so Android ignores the quality value of 90.
            bm.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            Logger.info("QR_CODE", "saved");
        } catch (FileNotFoundException e) {
            Logger.beginInfo("QR_CODE").p("FileNotFoundException#").p(e).end();
        } catch (IOException e) {
            Logger.beginInfo("QR_CODE").p("IOException#").p(e).end();
        } finally {
            Closeables.closeCloseable(fos);
        }
        return folderPath + fileName;
    }
}
