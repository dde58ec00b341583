/*
 * Tells a picture's kind from the first bytes of its file, and writes a smaller JPEG copy of a
 * picture to a path derived from the picture's own path. The thumbnail is made in two decodes: the
 * first reads only the size, and the second decodes a subsampled bitmap that is then scaled
 * exactly to the limit.
 */
package com.huawei.common.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.io.Closeables;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture files: their kind and their thumbnails.
 */
public final class ImageTool
{
    /**
     * Appended to the whole path, so "a.jpg" gets its thumbnail at "a.jpg_thumb" beside it.
     */
    private static final String THUMB_SUFFIX = "_thumb";

    private static final int JPEG_QUALITY = 80;

    /**
     * Eight bytes cover the GIF and PNG checks. A read that returns fewer bytes counts as neither
     * kind.
     */
    private static final int HEADER_SIZE = 8;

    private ImageTool()
    {
    }

    /**
     * @return the path of the thumbnail of the picture at path
     */
    public static String getThumbnailPath(String path)
    {
        return path == null ? null : path + THUMB_SUFFIX;
    }

    /**
     * Writes the thumbnail of the picture at path, its longer side at most size pixels.
     *
     * @return whether the thumbnail was written
     */
    public static boolean createThumbnail(String path, int size)
    {
        if (path == null)
        {
            return false;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This pass reads only the dimensions without allocating pixels. A file that cannot be
        // decoded leaves them at or below zero, which the check below rejects.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int longer = Math.max(opts.outWidth, opts.outHeight);
        if (longer <= 0)
        {
            return false;
        }
        opts.inJustDecodeBounds = false;
        // size must be positive, or this divides by zero. Example: a 4000x3000 picture with size
        // 200 gives 4000 / 200 = 20. The decoder may round this down to a power of two, so the
        // bitmap can be larger than the target and is scaled exactly below.
        opts.inSampleSize = Math.max(1, longer / size);
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null)
        {
            return false;
        }
        // Example: a bitmap decoded at 250x187 gives scale 200 / 250 = 0.8 and a 200x149
        // thumbnail. The min with 1 keeps a smaller picture from being enlarged, and the max with
        // 1 keeps each side at least one pixel.
        float scale = Math.min(1f, (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        FileOutputStream out = null;
        try
        {
            // Overwrites any thumbnail already at that path.
            out = new FileOutputStream(getThumbnailPath(path));
            return thumb.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        }
        catch (IOException e)
        {
            Logger.error("ImageTool", e.toString());
            return false;
        }
        finally
        {
            // Runs on every path, including a failed compress, so the stream never stays open.
            Closeables.closeCloseable(out);
        }
    }

    public static boolean isGif(String path)
    {
        byte[] h = header(path);
        // GIF files begin with the ASCII letters "GIF".
        return h != null && h[0] == 'G' && h[1] == 'I' && h[2] == 'F';
    }

    public static boolean isPng(String path)
    {
        byte[] h = header(path);
        // The PNG signature begins with byte 0x89 and then "PNG". The first byte is masked because
        // Java bytes are signed.
        return h != null && (h[0] & 0xff) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G';
    }

    private static byte[] header(String path)
    {
        if (path == null)
        {
            return null;
        }
        InputStream in = null;
        try
        {
            in = new FileInputStream(path);
            byte[] h = new byte[HEADER_SIZE];
            // A missing or unreadable file ends in the catch below, and a short read returns null,
            // so callers see both as "not this kind".
            return in.read(h) == HEADER_SIZE ? h : null;
        }
        catch (IOException e)
        {
            return null;
        }
        finally
        {
            Closeables.closeCloseable(in);
        }
    }
}
