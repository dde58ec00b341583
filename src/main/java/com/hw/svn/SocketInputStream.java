/*
 * Adapts the socket implementation's reads to InputStream; closing this stream closes that
 * implementation.
 */
package com.hw.svn;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a tunnel socket through its SvnPlainSocketImpl.
 */
class SocketInputStream extends InputStream
{
    private final SvnPlainSocketImpl impl;

    SocketInputStream(SvnPlainSocketImpl impl)
    {
        this.impl = impl;
    }

    @Override
    public int read() throws IOException
    {
        byte[] one = new byte[1];
        // Reads one byte and masks it to 0 to 255; a read of 0 or fewer bytes gives -1.
        return read(one, 0, 1) <= 0 ? -1 : one[0] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException
    {
        return count == 0 ? 0 : impl.read(buffer, offset, count);
    }

    @Override
    public void close() throws IOException
    {
        impl.close();
    }
}
