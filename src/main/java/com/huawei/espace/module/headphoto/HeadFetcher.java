/*
 * Shared base of the head fetchers: it sets up the worker with a cached, rounded default head and
 * the shared head memory cache, and offers file helpers for heads stored in the app's files
 * directory. findHeadFile looks for a head on disk, requestHeadFile fetches one from the server
 * and replaces the account's older files, and decodeRound with toDrawable turn a file into a
 * rounded drawable. Each helper that finds or writes a file records the file's name for the
 * account with HeadPhotoUtil.
 */
package com.huawei.espace.module.headphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.huawei.common.library.asyncimage.ImageWorker;
import com.huawei.data.ViewHeadPhotoData;
import com.huawei.espace.framework.common.HeadCache;
import com.huawei.msghandler.maabusiness.GetHeadImageRequest;
import com.huawei.service.ServiceProxy;
import com.huawei.utils.FileUtil;
import com.huawei.utils.img.BitmapUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collections;
import java.util.List;

/**
 * Base of the round head fetchers: heads are files "<account>_<headId>.png" in the files
 * directory, fetched from the server when missing.
 */
public abstract class HeadFetcher extends ImageWorker {
    static final String SEPARATOR = "_";

    static final String SUFFIX = ".png";

    /**
     * Edge in pixels of decoded and requested heads, and of the group canvas.
     */
    static final int LENGTH = 100;

    /**
     * The app's private files directory; every head file sits directly in it.
     */
    protected final File sysFile;

    protected final Bitmap outlineBitmap;

    protected final Bitmap defaultBitmap;

    protected HeadFetcher(Context context, int defaultHead) {
        super(context);
        sysFile = context.getFilesDir();
        outlineBitmap = HeadCache.getIns().getRoundCornerBgSmall();
        // Rounded default heads are kept in HeadCache by resource id, so later fetchers with the
        // same resource reuse the bitmap instead of decoding and rounding it again.
        Bitmap def = HeadCache.getIns().getDefaultBitmap(String.valueOf(defaultHead));
        if (def == null) {
            def = BitmapUtil.getRoundCornerBitmap(
                    BitmapFactory.decodeResource(context.getResources(), defaultHead), outlineBitmap);
            HeadCache.getIns().setDefaultBitmap(String.valueOf(defaultHead), def);
        }
        defaultBitmap = def;
        setLoadingImage(def);
        setImageFadeIn(false);
        // Every fetcher shares the one memory cache that HeadPhotoUtil holds, so the keys from
        // genKey of different subclasses land in the same cache.
        setImageCache(HeadPhotoUtil.getIns().getHeadCache());
    }

    static String createFileName(String account, String headId) {
        // E.g. account "a" and head id "7" give "a_7.png"; a null id gives "a_null.png".
        return account + SEPARATOR + headId + SUFFIX;
    }

    /**
     * @return the file of this head id, else any head file of the account, else null
     */
    File findHeadFile(String account, String headId) {
        File file = new File(sysFile, createFileName(account, headId));
        // A null id skips the exact match and goes straight to any file of the account.
        if (headId != null && file.exists()) {
            HeadPhotoUtil.getIns().addAccount(account, file.getName());
            return file;
        }
        // Several files can match; listFiles gives no fixed order, so which one is returned is not
        // fixed.
        File[] files = sysFile.listFiles(new AccountFilter(account));
        if (files == null || files.length == 0) {
            return null;
        }
        HeadPhotoUtil.getIns().addAccount(account, files[0].getName());
        return files[0];
    }

    boolean hasHeadFile(String account, String headId) {
        return new File(sysFile, createFileName(account, headId)).exists();
    }

    /**
     * Asks the server for the head photo and stores it in place of the account's older ones.
     *
     * @return the file written, or null when the server has none
     */
    File requestHeadFile(String account, String headId) {
        // Nothing is requested for an empty account or for a head id the request type cannot
        // fetch.
        if (TextUtils.isEmpty(account) || !GetHeadImageRequest.isSupportGetFromServer(headId)) {
            return null;
        }
        GetHeadImageRequest.Builder builder = new GetHeadImageRequest.Builder().setJid(account)
                .setHeadId(headId).setWidth(String.valueOf(LENGTH)).setHeight(String.valueOf(LENGTH));
        // Only one head is requested, so only the first answer is read.
        List<ViewHeadPhotoData> datas = ServiceProxy.instance().requestPhoto(Collections.singletonList(builder));
        if (datas == null || datas.isEmpty() || datas.get(0).getData() == null) {
            return null;
        }
        // Older heads of the account are deleted only after data has arrived, so a failed request
        // leaves them in place.
        File[] old = sysFile.listFiles(new AccountFilter(account));
        if (old != null) {
            for (File file : old) {
                FileUtil.deleteFile(file);
            }
        }
        File file = new File(sysFile, createFileName(account, headId));
        FileUtil.saveBytes(mContext, file.getAbsolutePath(), datas.get(0).getData(), false);
        HeadPhotoUtil.getIns().addAccount(account, file.getName());
        return file;
    }

    Bitmap decodeRound(File file) {
        Bitmap src = BitmapUtil.decodeBitmapFromFile(file.getAbsolutePath(), LENGTH, LENGTH);
        // A file that fails to decode gives null, which toDrawable passes on as null.
        return src == null ? null : BitmapUtil.getRoundCornerBitmap(src, outlineBitmap);
    }

    BitmapDrawable toDrawable(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(mContext.getResources(), bitmap);
    }

    private static class AccountFilter implements FilenameFilter {
        private final String prefix;

        AccountFilter(String account) {
            // The separator in the prefix keeps account "ab" from matching the files of account
            // "abc".
            prefix = account + SEPARATOR;
        }

        @Override
        public boolean accept(File dir, String filename) {
            return filename.startsWith(prefix) && filename.endsWith(SUFFIX);
        }
    }
}
