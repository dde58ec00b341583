/*
 * Adapts the socket implementation's writes to OutputStream; closing this stream closes that
 * implementation.
 */
package com.hw.svn;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes to a tunnel socket through its SvnPlainSocketImpl.
 */
class SocketOutputStream extends OutputStream
{
    private final SvnPlainSocketImpl impl;

    SocketOutputStream(SvnPlainSocketImpl impl)
    {
        this.impl = impl;
    }

    @Override
    public void write(int oneByte) throws IOException
    {
        // Only the low 8 bits of the int are written, as a one-byte array through the bulk write.
        write(new byte[] {(byte)oneByte}, 0, 1);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException
    {
        impl.write(buffer, offset, count);
    }

    @Override
    public void close() throws IOException
    {
        impl.close();
    }
}
