package com.huawei.utils.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.huawei.ecs.mtk.log.Logger;

/**
 * Decodes pictures no larger than they are shown, and shapes head photos.
 */
public final class BitmapUtil
{
    private static final String TAG = "eSpaceService";

    private BitmapUtil()
    {
    }

    /**
     * @return the picture of the file, scaled down by a power of two to about the size asked for,
     *         or null
     */
    public static Bitmap decodeBitmapFromFile(String path, int reqWidth, int reqHeight)
    {
        if (path == null)
        {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass returns no bitmap and only fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Each side stays at least the size asked for. Example: 4000x3000 asked as 1000x750 gives
        // 4, which decodes 1000x750.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * @return the picture of the bytes, scaled down to about size by size, or null
     */
    public static Bitmap decodeByteArray(byte[] data, int size)
    {
        if (data == null || data.length == 0)
        {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // As above, the first pass reads only the size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = calculateInSampleSize(options, size, size);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Decodes the file with the options; with inJustDecodeBounds only its size is read.
     */
    public static Bitmap decodeFile(String path, BitmapFactory.Options options)
    {
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * @return the picture drawn into the shape of the outline (its size and its opaque part), or
     *         the picture itself without an outline
     */
    public static Bitmap getRoundCornerBitmap(Bitmap src, Bitmap outline)
    {
        if (src == null || outline == null)
        {
            return src;
        }
        try
        {
            int width = outline.getWidth();
            int height = outline.getHeight();
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            // The outline is drawn first as the destination. SRC_IN then keeps the source only
            // where the outline is opaque.
            canvas.drawBitmap(outline, 0, 0, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The source is stretched to the outline's size, whatever its own proportions.
            canvas.drawBitmap(src, null, new Rect(0, 0, width, height), paint);
            return result;
        }
        catch (OutOfMemoryError e)
        {
            // Without memory for the result, the picture goes back unshaped.
            Logger.error(TAG, "round corner: " + e.toString());
            return src;
        }
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        int inSampleSize = 1;
        // With no bound on either side the picture is decoded at full size.
        if (reqWidth <= 0 && reqHeight <= 0)
        {
            return inSampleSize;
        }
        // Halving first stops the loop before a side would drop below the asked size.
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        // A side asked for as 0 or less sets no bound.
        while ((reqWidth <= 0 || halfWidth / inSampleSize >= reqWidth)
                && (reqHeight <= 0 || halfHeight / inSampleSize >= reqHeight))
        {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
