/*
 * Supplies rounded app logo images to the shared head fetcher. An image first comes from disk,
 * through `getBitmapFromDiskCache`. `forceRequestFromServer` decides when the stored file is
 * stale, and `processBitmap` then downloads synchronously and decodes the new file. `getFilePath`
 * records the chosen file name per app id in `HeadPhotoUtil`, and `forceRequestFromServer`
 * compares against that record.
 */
package com.huawei.espace.module.headphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.contacts.ContactCache;
import com.huawei.data.AppInfo;
import com.huawei.espacev2.R;
import com.huawei.utils.img.BitmapUtil;

import java.io.File;
import java.io.FilenameFilter;

public class AppHeadFetcher extends HeadFetcher {

    /**
     * Passed to the decoder as both the width and the height bound.
     */
    private static final int LENGTH = 100;

    protected AppHeadFetcher(Context context) {
        super(context, R.mipmap.default_head);
    }

    /**
     * Resolves the app id through the contact cache and loads whatever `AppInfo` it returns.
     */
    public void loadImage(String appID, ImageView imageView) {
        AppInfo info = ContactCache.getIns().findAppInfo(appID);
        loadImage(info, imageView);
    }

    @Override
    protected BitmapDrawable processBitmap(Object data) {
        // Runs on the worker thread, so blocking in `syncDownload` is acceptable here. The image
        // is decoded from the path the downloader ends up with, which may be null.
        AppInfo appInfo = (AppInfo) data;
        AppHeadDownloader faileDownloader = new AppHeadDownloader(appInfo);
        faileDownloader.syncDownload(new File(sysFile, appInfo.getLogoFileName())
                .getAbsolutePath());
        return decodeDrawableFromFilePath(faileDownloader.getPath());
    }

    @Override
    protected boolean forceRequestFromServer(Object data) {
        AppInfo info = (AppInfo) data;
        String fileName = HeadPhotoUtil.getIns().getFileName(info.getAppID());
        return !TextUtils.isEmpty(info.getAppLogo())
                && (fileName == null || !fileName.equals(info
                        .getLogoFileName()));
    }

    @Override
    protected BitmapDrawable getBitmapFromDiskCache(Object data) {
        String filePath = getFilePath((AppInfo) data);
        return decodeDrawableFromFilePath(filePath);
    }

    /**
     * A null path yields null instead of a drawable, so callers see "no image".
     */
    private BitmapDrawable decodeDrawableFromFilePath(String filePath) {
        if (filePath == null) {
            return null;
        }

        Bitmap src = BitmapUtil.decodeBitmapFromFile(filePath, LENGTH, LENGTH);
        Bitmap roundCornerBitmap = BitmapUtil.getRoundCornerBitmap(src,
                outlineBitmap);
        return new BitmapDrawable(mContext.getResources(), roundCornerBitmap);
    }

    /**
     * Tries the exact logo file first. Otherwise it falls back to the first file whose name starts
     * with the app id, and the listing order decides which file that is. Returns null when nothing
     * matches or the folder cannot be listed.
     */
    private String getFilePath(AppInfo info) {
        File file = new File(sysFile, info.getLogoFileName());
        if (file.exists()) {
            HeadPhotoUtil.getIns().addAccount(info.getAppID(), file.getName());
            return file.getAbsolutePath();
        } else {
            File[] logoFiles = sysFile.listFiles(new AppLogoFileFilter(info
                    .getAppID()));
            if (logoFiles != null && logoFiles.length > 0) {
                // Records the fallback's name, not the expected logo file name, so
                // forceRequestFromServer still sees a mismatch if it was stale.
                HeadPhotoUtil.getIns().addAccount(info.getAppID(),
                        logoFiles[0].getName());
                return logoFiles[0].getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Matches on a plain name prefix against the app id.
     */
    private static class AppLogoFileFilter implements FilenameFilter {
        private final String appID;

        public AppLogoFileFilter(String appID) {
            this.appID = appID;
        }

        @Override
        public boolean accept(File dir, String filename) {
            return filename.startsWith(appID);
        }
    }
}
