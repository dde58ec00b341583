package com.huawei.espace.module.qrcode.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.qrcode.temp.BinaryBitmap;
import com.huawei.espace.module.qrcode.temp.GlobalHistogramBinarizer;
import com.huawei.espace.module.qrcode.temp.HybridBinarizer;
import com.huawei.espace.module.qrcode.temp.MultiFormatReader;
import com.huawei.espace.module.qrcode.temp.RGBLuminanceSource;
import com.huawei.espace.module.qrcode.temp.Result;
import com.huawei.widget.EspaceToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class QRUtils {

    private static final int SAMPLESIZE = 512;

    private QRUtils() {
    }

    /**
     * Calculate inSampleSize by Options
     *
     * @param options options
     * @param reqWidth Width Requirements
     * @param reqHeight Height Requirements
     * @return scale
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Load Original Image Dimensions
        int height = options.outHeight;
        int width = options.outWidth;

        int inSampleSize = 1;

        // Images already within the requested size keep sample size 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculates the maximum scaling value that ensures both the width and height directions are larger than the specified width and height values
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Decode and compress a bitmap from a file and load the bitmap into memory to avoid OOM
     *
     * @param pathName Path Name
     * @param reqWidth   required wide
     * @param reqHeight  required height
     * @return  Zoom map bitmap
     */
    public static Bitmap decodeSampledBitmapFromFile(String pathName, int reqWidth,
    int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions without allocating pixels, so sizing is chosen
        // before the full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Decoding by picture
     *
     * @param imagePath picture path
     * @return  Result
     */
    public static Result decodeImage(String imagePath) {

        // Downsampled to about 512 px to limit memory; a missing or undecodable file returns null.
        Bitmap nfcImageSource = decodeSampledBitmapFromFile(imagePath, SAMPLESIZE, SAMPLESIZE);
        if (null == nfcImageSource || nfcImageSource.isRecycled()) {
            return null;
        }

        Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        formats.add(BarcodeFormat.QR_CODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);

        Result result = null;
        RGBLuminanceSource source = null;
        try {
            // HybridBinarizer Slower than GlobalHistogramBinarizer, but make
            // more accurate decoding for black image edges
            int width = nfcImageSource.getWidth();
            int height = nfcImageSource.getHeight();
            // Holds one int per pixel, about 1 MB for a 512x512 image.
            int[] pixels = new int[width * height];
            nfcImageSource.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);

            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            result = new MultiFormatReader().decode(bitmap, hints);
        } catch (IllegalStateException e) {
            Logger.debug("eSpaceApp", e);
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.debug("eSpaceApp", e);
        } catch (Resources.NotFoundException e) {
            Logger.debug("eSpaceApp", e);
        } finally {

            // Runs whenever the source was built, even after a successful hybrid decode, and its
            // result replaces the first one; if this pass throws, the earlier result is kept.
            if (null != source) {
                try {
                    result = new MultiFormatReader().decode(new BinaryBitmap(
                        new GlobalHistogramBinarizer(source)),
                        hints);
                } catch (Exception e) {
                    Logger.debug("QR_CODE", e);
                }
            }
        }
        return result;
    }

    /**
     * test Camera Can Use
     * @return  true:can use;false:can not use
     */
    public static boolean isCameraCanUse() {
        // Opening and reapplying the parameters is a probe; any runtime failure, such as the
        // camera being in use, counts as unusable.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            mCamera.setParameters(mCamera.getParameters());
        } catch (IllegalStateException e) {
            Logger.error("eSpaceApp", e);
            canUse = false;
        } catch (RuntimeException e) {
            canUse = false;
            Logger.error("eSpaceApp", e);
        }
        // Releases the camera immediately so the real scanner can open it afterwards.
        if (mCamera != null) {
            mCamera.release();
        }
        Logger.error("eSpaceApp", "isCameraCanUse: " + canUse);
        return canUse;
    }

    /**
     * Cutting a picture and getting an intent
     * @param uri uri
     * @param action action
     * @param mUritemp mUritemp
     * @return  Intent
     */
    public static Intent startPhotoZoom(Uri uri, String action, Uri mUritemp) {
        Intent intent = new Intent(action);
        intent.setDataAndType(uri, "image/*");
        // With an output Uri the cropped image is written there; otherwise the crop app is asked
        // to return the bitmap in the result data.
        if (mUritemp != null) {
            intent.putExtra("return-data", false);
            intent.putExtra("output", mUritemp);
        } else {
            intent.putExtra("return-data", true);
        }
        return intent;
    }
    /**
     * Starts the activity for a result, showing a toast if no activity handles the intent.
     *
     * @param activity activity
     * @param intent intent
     * @param requestCode requestCode
     * @param toastId toastId
     */
    public static void startActivity(Activity activity, Intent intent, int requestCode,
    int toastId) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            EspaceToast.showToast(activity, toastId);
            return;
        }
    }

}
