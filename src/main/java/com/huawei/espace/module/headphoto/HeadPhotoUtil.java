package com.huawei.espace.module.headphoto;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.huawei.common.library.asyncimage.ImageCache;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.PersonalContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espacev2.R;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Head photos kept in the app's files directory as "<account>_<headId>.png": which file each
 * account (or app id) has now, and the memory cache of the head fetchers.
 */
public final class HeadPhotoUtil {
    private static final HeadPhotoUtil INS = new HeadPhotoUtil();

    /**
     * The map is synchronized because it is read and written from more than one thread.
     */
    private final Map<String, String> fileNames = Collections.synchronizedMap(new HashMap<String, String>());

    private final ImageCache headCache = new ImageCache();

    private HeadPhotoUtil() {
    }

    public static HeadPhotoUtil getIns() {
        return INS;
    }

    /**
     * @return the name of the head file that the account has on disk, or null
     */
    public String getFileName(String account) {
        return fileNames.get(account);
    }

    public void addAccount(String account, String fileName) {
        // One name per account is kept; the last write wins.
        fileNames.put(account, fileName);
    }

    ImageCache getHeadCache() {
        return headCache;
    }

    public void cleanPhotos() {
        // This clears memory only. The head files stay on disk.
        fileNames.clear();
        headCache.clearCaches();
    }

    /**
     * Deletes every head file and forgets them.
     */
    public void deletePhotoDir() {
        File[] files = LocContext.getContext().getFilesDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // Every ".png" in the files directory is deleted. A file that cannot be deleted is
                // logged and skipped.
                if (file.getName().endsWith(HeadFetcher.SUFFIX) && !file.delete()) {
                    Logger.debug("eSpaceApp", "delete head fail#" + file.getName());
                }
            }
        }
        cleanPhotos();
    }

    /**
     * Shows the contact's head photo from disk, or the default head.
     */
    public static void loadBgHeadPhoto(PersonalContact contact, ImageView view) {
        String fileName = contact == null ? null : INS.getFileName(contact.getEspaceNumber());
        // Only names recorded in this process count. With no entry, the default shows even when a
        // file exists.
        if (fileName == null) {
            view.setImageResource(R.mipmap.default_head);
            return;
        }
        File file = new File(LocContext.getContext().getFilesDir(), fileName);
        // The whole file is decoded, without sizing or rounding. If the file is gone, decodeFile()
        // returns null and the view is cleared.
        view.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }
}
