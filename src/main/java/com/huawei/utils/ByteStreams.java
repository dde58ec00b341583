/*
 * Reads an input stream into a byte array in 8192-byte chunks until read reports the end; the
 * stream is not closed here, so the caller must close it.
 */
package com.huawei.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads streams whole.
 */
public final class ByteStreams
{
    private static final int BUFFER_SIZE = 8192;

    private ByteStreams()
    {
    }

    public static byte[] toByteArray(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        while ((len = in.read(buffer)) > 0)
        {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
