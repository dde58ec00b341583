/*
 * Describes a window of len_ bytes starting at pos_ inside a byte array, with get indexing
 * relative to the window start and getBytes copying the window out; a null array reads as an empty
 * copy.
 */
package com.huawei.ecs.mtk.base;

import com.huawei.ecs.mtk.util.Arrays;
import com.huawei.ecs.mtk.util.Verbose;

public class istr
{
    private byte[] buf_;
    private int pos_;
    private int len_;

    public istr()
    {
        this(null, 0, 0);
    }
    public istr(byte[] buf)
    {
        this(buf, 0, buf == null ? 0 : buf.length);
    }
    public istr(byte[] buf, int used)
    {
        this(buf, 0, used);
    }
    public istr(byte[] buf, int pos, int len)
    {
        buf_ = Verbose.fixed(buf);
        pos_ = pos;
        len_ = len;
    }

    public byte[] buf()
    {
        return Verbose.fixed(buf_);
    }

    public int pos()
    {
        return pos_;
    }

    public int len()
    {
        return len_;
    }

    public boolean empty()
    {
        return len_ == 0;
    }

    public byte get(int pos)
    {
        return buf_[pos_+pos];
    }

    public byte[] getBytes()
    {
        if (buf_ != null)
        {
            // Copies pos_ up to pos_ + len_, so pos 2 with len 3 yields bytes 2, 3 and 4.
            return Arrays.copyOfRange(buf_, pos_, pos_ + len_);
        }
        else
        {
            return new byte[0]; 
        }
    }
}
