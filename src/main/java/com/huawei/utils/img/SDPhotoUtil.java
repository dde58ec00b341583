/*
 * Loads an animated image as an android.graphics.Movie by reading the whole file into memory and
 * decoding the bytes. If the given path does not yield a movie, getMovie retries with the path
 * returned by EncryptUtil.getMdmPath, and it treats a movie with no positive width as a failure,
 * returning null.
 */
package com.huawei.utils.img;

import android.graphics.Movie;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.EncryptUtil;
import com.huawei.utils.FileUtil;
import com.huawei.utils.io.Closeables;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SDPhotoUtil
{
    public static Movie getMovie(String path)
    {
        Movie movie = decodeMovie(path);
        if (movie == null)
        {
            // Retried only when the first path produced no movie.
            path = EncryptUtil.getMdmPath(path);
            movie = decodeMovie(path);
        }
        if (movie != null)
        {
            // A decoded movie without a positive width is discarded, so callers only receive null
            // or a movie with a usable size.
            if (movie.width() <= 0)
            {
                movie = null;
            }
        }
        return movie;
    }

    private static Movie decodeMovie(String path)
    {
        if (!FileUtil.isFileExist(path))
        {
            return null;
        }

        Movie movie = null;
        FileInputStream inputStream = null;
        try
        {
            inputStream = FileUtil.newFileInputStream(path);
            // The whole file is buffered in memory before decoding.
            byte[] data = streamToBytes(inputStream);
            movie = Movie.decodeByteArray(data, 0, data.length);
        }
        catch (FileNotFoundException e)
        {
            Logger.debug("eSpaceApp", "");
        }
        finally
        {
            // Runs on success and on failure, so the file handle is released either way.
            Closeables.closeCloseable(inputStream);
        }
        return movie;
    }

    private static byte[] streamToBytes(InputStream is)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int len;
        try
        {
            // Reads until read returns -1; an IOException mid-file ends the loop, and the bytes
            // read so far are still returned.
            while ((len = is.read(buffer)) >= 0)
            {
                stream.write(buffer, 0, len);
            }
        }
        catch (IOException e)
        {
            Logger.error("eSpaceService", e);
        }
        return stream.toByteArray();
    }
}
