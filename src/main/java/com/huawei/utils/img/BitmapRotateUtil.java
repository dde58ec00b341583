package com.huawei.utils.img;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.Display;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.io.Closeables;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Turns a photo file upright in place, decoded no larger than the screen.
 */
public class BitmapRotateUtil
{
    private static final String TAG = "eSpaceService";

    private static final int QUALITY = 100;

    private final Display display;

    private final String path;

    public BitmapRotateUtil(Display display, String path)
    {
        this.display = display;
        this.path = path;
    }

    /**
     * Turns the picture by the degrees and writes it back to its file, which then carries no EXIF
     * turn any more.
     */
    public void rotate(int degrees)
    {
        Point size = new Point();
        display.getSize(size);
        // The picture is decoded no larger than the display, so the file written back can be
        // smaller than it was.
        Bitmap src = BitmapUtil.decodeBitmapFromFile(path, size.x, size.y);
        if (src == null)
        {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        // Any extension but .png is written as JPEG.
        boolean png = path.toLowerCase(Locale.ENGLISH).endsWith(".png");
        FileOutputStream out = null;
        try
        {
            // Opening truncates the file before the new picture is written. The old EXIF data is
            // not written back.
            out = new FileOutputStream(path);
            rotated.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, out);
        }
        catch (IOException e)
        {
            Logger.error(TAG, "rotate: " + e.toString());
        }
        finally
        {
            Closeables.closeCloseable(out);
        }
    }
}
