/*
 * Converts binary data to and from hex PML text. encode appends each byte's hex and wraps the
 * result in a ValueString; decode trims and reads two characters at a time.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.base.Bytes;
import com.huawei.ecs.mtk.pml.CodecException;
import com.huawei.ecs.mtk.util.Util;

/**
 * Binary values as hex text, two digits a byte.
 */
final class BytesValue
{
    private BytesValue()
    {
    }

    static ValueBase encode(Bytes value)
    {
        return value == null ? null : encode(value.getBytes());
    }

    static ValueBase encode(byte[] data)
    {
        if (data == null)
            return null;
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data)
            sb.append(Util.int2hexstr(b, 1));
        return new ValueString(sb.toString());
    }

    static Bytes decode(String text) throws CodecException
    {
        String hex = text.trim();
        // An odd length is rejected before parsing. For example, "0aFF" gives bytes 0x0A and 0xFF,
        // and empty text gives an empty Bytes.
        if ((hex.length() & 1) != 0)
            throw new CodecException("odd hex length: " + text);
        byte[] data = new byte[hex.length() / 2];
        try
        {
            for (int i = 0; i < data.length; ++i)
                data[i] = (byte) Util.hexstr2int(hex, i * 2, i * 2 + 2);
        }
        catch (NumberFormatException e)
        {
            // A NumberFormatException from any pair is reported with the full text.
            throw new CodecException("not hex: " + text);
        }
        return new Bytes(data);
    }
}
