/*
 * Buffers bytes for encoding and decoding. Writes append to a ByteArrayOutputStream, and reads use
 * an array copy of it that data() takes only when needed. Each write drops that copy, so the next
 * read copies the whole buffer again while pos_ keeps its place. reset empties both and rewinds
 * the cursor.
 */
package com.huawei.ecs.mtk.base;

import com.huawei.ecs.mtk.nbr.CodecException;
import com.huawei.ecs.mtk.util.DataDumper;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

import java.io.ByteArrayOutputStream;

/**
 * A growable byte buffer that is written at its end and read from a cursor.
 */
public class ByteStream implements Dumpable
{
    /**
     * Holds everything written so far, including bytes already read.
     */
    private ByteArrayOutputStream out_ = new ByteArrayOutputStream();
    /**
     * Cached copy of out_; null means it must be rebuilt.
     */
    private byte[] in_;
    /**
     * Read cursor into the copy; only reads and reset move it.
     */
    private int pos_;

    public ByteStream()
    {
    }

    public ByteStream(istr str)
    {
        write(str);
    }

    private byte[] data()
    {
        if (in_ == null)
            in_ = out_.toByteArray();
        return in_;
    }

    public istr str()
    {
        byte[] d = data();
        // Gives only the unread rest, e.g. 10 bytes with 4 read gives an istr at position 4 of
        // length 6.
        return new istr(d, pos_, d.length - pos_);
    }

    public void reset()
    {
        out_.reset();
        in_ = null;
        pos_ = 0;
    }

    public boolean eof()
    {
        return pos_ >= data().length;
    }

    public void write(byte value)
    {
        out_.write(value);
        in_ = null;
    }

    public void write(istr data)
    {
        // A null istr, or one with no buffer, writes nothing.
        if (data != null && data.buf() != null)
            write(data.buf(), data.pos(), data.len());
    }

    public void write(byte[] data)
    {
        if (data != null)
            write(data, 0, data.length);
    }

    public void write(byte[] data, int len)
    {
        write(data, 0, len);
    }

    public void write(byte[] data, int offset, int len)
    {
        out_.write(data, offset, len);
        in_ = null;
    }

    public byte readByte() throws CodecException
    {
        byte[] d = data();
        if (pos_ >= d.length)
            throw new CodecException("read beyond end at " + pos_);
        return d[pos_++];
    }

    public istr readBytes(int len) throws CodecException
    {
        byte[] d = data();
        // A negative len is rejected so pos_ cannot move back. E.g. with 8 bytes, pos_ 6 and len
        // 3, 9 > 8 throws and pos_ stays at 6.
        if (len < 0 || pos_ + len > d.length)
            throw new CodecException("read " + len + " bytes beyond end at " + pos_);
        istr s = new istr(d, pos_, len);
        pos_ += len;
        return s;
    }

    @Override
    public void dump(Dumper dumper)
    {
        // Dumps only the unread bytes, since str() starts at the cursor.
        dumper.raw(DataDumper.print(str().getBytes(), -1));
    }
}
