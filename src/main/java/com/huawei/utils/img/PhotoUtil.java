/*
 * Decodes image files at reduced size and re-encodes them as PNG or JPEG, deriving the sample
 * size, density scaling and quality from the image bounds and the source file length. zoomPicture
 * is the main path: it validates the source, builds decode options with getOptions (which first
 * does a bounds-only decode), optionally copies very elongated images unchanged, decodes, writes
 * through saveMyBitmap and then copies the EXIF orientation to the output. loadBitmapFromFile
 * reuses getOptions for display-sized decoding, and compressPicture produces a square PNG of a
 * given edge length.
 */
package com.huawei.utils.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtil
{
    public static final String MIME_TYPE_PNG = "image/png";
    public static final String MIME_TYPE_GIF = "image/gif";

    /**
     * Used both as the 1280x1280 target for the power-of-two sample size and, when passed as
     * limitSize, as the switch that caps the extra scaling by file length in getOptions.
     */
    public static final int NORMAL_LENGTH = 1280;
    public static final int PHOTO_SIZE = 102400;
    public static final int COMPRESS_RATE_70 = 70;
    public static final int COMPRESS_RATE_85 = 85;
    public static final int COMPRESS_RATE_100 = 100;
    private static final int COMPRESS_RATE_75 = 75;
    private static final int COMPRESS_RATE_90 = 90;

    /**
     * 1 Kb.
     */
    private static final int KB_1 = 1024;

    /**
     * 300 kb.
     */
    private static final int KB_300 = 300 * KB_1;
    /**
     * Height divided by width below this value, such as 100/600 = 0.167, counts as exceeding 1:5.
     */
    private static final float MAX_RATIO = 0.2f;

    /**
     * 方法描述：通过将bitmap压缩到一个文件中，动方式保存一个图片
     * @param MediaPathFile 最终的file文件路径
     * @param bitmap bitmap位图
     * @param picFlag true为png格式 false为jpg格式
     * @param quality Hint to the compressor, 0-100. 0 meaning compress for
     * small size, 100 meaning compress for max quality. Some formats, like PNG
     * which is lossless, will ignore the quality setting
     * @param isFreeBitmap 保存后是否回收bitmap
     * @return boolean 保存并关闭文件成功时为true
     */
    public static boolean saveMyBitmap(File MediaPathFile,
            Bitmap bitmap, boolean picFlag, int quality, boolean isFreeBitmap) {
        // Stays true only if compress and flush completed without an IOException and the later
        // close did not fail.
        boolean isSuccuss = false;

        FileOutputStream fos = null;
        try {
            String filename = MediaPathFile.getAbsolutePath();

            fos = FileUtil.newFileOutputStream(filename);
            bitmap.compress(picFlag ? Bitmap.CompressFormat.PNG
                    : Bitmap.CompressFormat.JPEG, quality,
                    fos);
            // Recycling is done after compress has already pushed the encoded bytes into the
            // stream, so the caller must not use the bitmap again when isFreeBitmap is true.
            if (isFreeBitmap)
            {
                bitmap.recycle();
            }
            fos.flush();
            isSuccuss = true;
        }
        catch (IOException e)
        {
            Logger.error("eSpaceService", e);
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    Logger.error("eSpaceService", e);
                    // A failed close turns an otherwise completed write into false, since the file
                    // may be incomplete.
                    isSuccuss = false;
                }
            }
        }
        return isSuccuss;
    }

    public static boolean zoomPicture(String pathSrc, String pathDest,
            boolean isPng, int limitSize) {
        // Passes false, so elongated images are still decoded and re-encoded rather than copied.
        return zoomPicture(pathSrc, pathDest, isPng, limitSize, false);
    }

    /************************************************************
     * 方法描述： 按照给定的宽高和存储路径,将原图片进行压缩处理
     * @param pathSrc
     * @param pathDest
     * @param isPng
     *            是否保存为png格式
     * @param limitSize
     * @return
     *         boolean
     ***********************************************************/
    public static boolean zoomPicture(String pathSrc, String pathDest,
            boolean isPng, int limitSize, final boolean isEffectByRatio) {
        if (pathSrc == null || pathDest == null) {
            Logger.error("eSpaceService",
                    "path null, please check.");
            return false;
        }

        File f = FileUtil.newFile(pathSrc);
        if (!f.exists()) {
            Logger.error("eSpaceService",
                    "file not exist. path = " + pathSrc);
            return false;
        }

        long fileLength = f.length();

        // Reads only the bounds here; opts now carries outWidth/outHeight plus the inSampleSize
        // and density pair used by the real decode below.
        BitmapFactory.Options opts = getOptions(pathSrc, fileLength, limitSize);
        if (isEffectByRatio)
        {
            // Both orders are tested, so a 100x600 portrait or a 600x100 landscape image is copied
            // unchanged and reported as success.
            if (isExceedRatio1to5(opts.outHeight, opts.outWidth)
                    || isExceedRatio1to5(opts.outWidth, opts.outHeight))
            {
                Logger.debug("eSpaceService",
                        "ratio exceed 5 / 1, don't compress.");
                FileUtil.copyFile(pathSrc, pathDest);
                return true;
            }
        }

        Bitmap destBitmap = null;
        try {
            // OutOfMemoryError is caught so an oversized decode ends as a false result instead of
            // crashing the caller.
            destBitmap = BitmapUtil.decodeFile(pathSrc, opts);
        }
        catch (OutOfMemoryError e)
        {
            Logger.error("eSpaceService",
                    "error = " + e.toString());
        }

        if (destBitmap == null) {
            Logger.error("eSpaceService",
                    "dest bitmap null.");
            return false;
        }

        // Quality comes from the original file length, not from the decoded size; PNG output
        // ignores it.
        int compressRate = getCompressRate(fileLength);

        // true recycles destBitmap once written, so it is not touched after this call.
        boolean result = saveMyBitmap(FileUtil.newFile(pathDest), destBitmap, isPng,
                compressRate, true);
        if (result)
        {
            // Decoding drops the EXIF data, so a positive orientation from the source is written
            // back onto the output file.
            int oriRotate = ExifOriUtil.doGetExifOri(pathSrc);

            if (oriRotate > 0) {
                ExifOriUtil.setExifOrientation(pathDest, oriRotate);
            }
        }

        return result;
    }

    public static int getCompressRate(final long fileLength)
    {
        // Whole megabytes by floor division: 500 KB gives 0 and quality 90; 2 MB gives 75 - 4 =
        // 71; 3 MB gives 69, clamped to 70, so every file of 3 MB or more gets 70.
        long mb = fileLength / (1 * 1024 * 1024);
        if (mb <= 0)// 文件大小小于1m
        {
            return COMPRESS_RATE_90;
        }
        else
        {
            int rate = COMPRESS_RATE_75 - (int) mb * 2;
            return rate < COMPRESS_RATE_70 ? COMPRESS_RATE_70 : rate;
        }
    }

    /**
     * 方法描述：主动压缩一张图片，全部按照最大限制压缩出来一张缓存用图片
     * @param fileThumbnail
     * @return Bitmap
     */
    public static Bitmap loadBitmapFromFile(File fileThumbnail,
            int showMaxWidth, int showMaxHeight)
    {
        // 先压缩到一定大小
        BitmapFactory.Options opts = getOptions(fileThumbnail.getAbsolutePath(),
                Integer.MAX_VALUE, Math.max(showMaxHeight, showMaxWidth));

        // Integer.MAX_VALUE as the length means the file-size cap in getOptions never limits the
        // scaling, so the longer side is brought down to the larger of the two display limits.
        return BitmapUtil.decodeFile(
                fileThumbnail.getAbsolutePath(), opts);
    }

    /**
     * 方法描述：对照片进行设置压缩属性
     * @param pathSrc
     * @param fileLength
     * @param limitSize
     * @return Options BitmapFactory.Options
     */
    public static BitmapFactory.Options getOptions(final String pathSrc,
            final long fileLength, int limitSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // 计算图片缩放比例
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds true the decoder fills outWidth, outHeight and outMimeType
        // without allocating pixels; the flag must be false again before the real decode or no
        // bitmap is produced.
        BitmapUtil.decodeFile(pathSrc, options);

        Logger.debug("eSpaceService", options.outMimeType);

        Logger.debug("eSpaceService", "widthoptions width ="
                + options.outWidth + "/height=" + options.outHeight
                + "/insampleSize=" + options.inSampleSize);

        // 这里一定要将其设置回false，因为之前我们将其设置成了true
        // 设置了true时不能生成bitmap
        options.inJustDecodeBounds = false;

        options.inJustDecodeBounds = false;

        int simpleRate = 1;
        options.inPreferQualityOverSpeed = false;
        // Example: a 4000x3000 image gets inSampleSize 2, so the decoder first produces 2000x1500.
        options.inSampleSize = calculateInSampleSize(options, NORMAL_LENGTH,
                NORMAL_LENGTH * simpleRate);

        // The longer edge is what gets limited.
        int longerSide = Math.max(options.outHeight, options.outWidth);

        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        options.inScaled = true;
        // Remaining factor after sampling: 4000 / (1280 * 2) = 1.5625.
        float ratio = longerSide / ((float) limitSize * (float) options.inSampleSize);
        float rate = Integer.MAX_VALUE;
        // Only for the 1280 limit is the factor capped by file length over 300 KB, at least 1: a
        // 600 KB file allows 2.0, so 1.5625 stands; a 360 KB file allows only 1.2.
        if (limitSize == NORMAL_LENGTH) {
            rate = Math.max(fileLength / (float) KB_300, 1);
        }
        // Clamping to 1 keeps images that already fit from being enlarged.
        if (ratio < 1)
        {
            ratio = 1;
        }

        ratio = Math.min(ratio, rate);

        // With inScaled the decoder scales by inTargetDensity / inDensity, i.e. 1 / ratio: at 480
        // dpi and ratio 1.5625, inDensity is 750 and the 2000-pixel side becomes 2000 * 480 / 750
        // = 1280.
        float dpi = LocContext.getDisplayMetrics().densityDpi * ratio;

        options.inDensity = Math.round(dpi);
        options.inTargetDensity = LocContext.getDisplayMetrics().densityDpi;
        return options;
    }

    /**
     * 方法描述：Note that the decoder uses a final value based on powers of 2,
     * any other value will be rounded down to the nearest power of 2.
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return int
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Images that fit within the request on both sides keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;
            // 宽和高的一半都大于目标值时继续按2倍增大inSampleSize
            while (heightRatio / inSampleSize > reqHeight
                    && widthRatio / inSampleSize > reqWidth) {
                // Doubling stops as soon as half of either side divided by the sample no longer
                // exceeds the request, so the sampled image stays larger than the request on both
                // sides: 4000x3000 against 1280 stops at 2 because 1500 / 2 = 750 is not above
                // 1280.
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static void compressPicture(String pathSrc, String pathDest,
            int minsize, int length)
    {
        Bitmap destBitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathSrc, opts);
        // 设置缩放比例
        opts.inJustDecodeBounds = false;

        // Sampling only cuts decode memory; the exact size is set by the scaling step below.
        opts.inSampleSize = calculateInSampleSize(opts, minsize, minsize);

        Bitmap srcBitmap = BitmapFactory.decodeFile(pathSrc, opts);
        if (srcBitmap == null) {
            Logger.error("eSpaceService",
                    "src bitmap null.");
            return;
        }
        // Scales to exactly minsize by minsize, so non-square sources are stretched rather than
        // cropped.
        destBitmap = Bitmap.createScaledBitmap(
                srcBitmap,
                minsize, minsize, true);

        FileOutputStream pathDestOutputStream = null;
        try
        {
            pathDestOutputStream = FileUtil.newFileOutputStream(pathDest);
            if (destBitmap != null) {
                // Written as PNG, so the quality derived from length has no effect; failures are
                // only logged, since the method returns nothing.
                destBitmap.compress(Bitmap.CompressFormat.PNG,
                        getCompressRate(length),
                        pathDestOutputStream);
            }
        }
        catch (FileNotFoundException e)
        {
            Logger.error("eSpaceService", e);
        }
        finally
        {
            try
            {
                if (pathDestOutputStream != null) {
                    pathDestOutputStream.close();
                }
            }
            catch (IOException e)
            {
                Logger.error("eSpaceService", e);
            }
        }
    }

    private static boolean isExceedRatio1to5(int height, int width)
    {
        boolean isExceed = false;
        // A zero width returns false instead of dividing by zero.
        if (width == 0)
        {
            return false;
        }
        // The test is strict: 120 / 600 = 0.2 is not treated as exceeding.
        if (MAX_RATIO - ((float) height / (float) width) > 0)
        {
            isExceed = true;
        }
        return isExceed;
    }
}
