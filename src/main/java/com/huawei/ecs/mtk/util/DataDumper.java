package com.huawei.ecs.mtk.util;

/**
 * Hex and text picture of raw bytes.
 */
public final class DataDumper
{
    private DataDumper()
    {
    }

    /**
     * Prints at most max bytes (all when max is negative): 16 a line, hex then the printable
     * characters.
     */
    public static String print(byte[] data, int max)
    {
        if (data == null)
            return "null";
        // With 100 bytes and max 64, four lines of 16 are printed, then "...". With max 0, only
        // the header.
        int len = max < 0 || max > data.length ? data.length : max;
        StringBuilder sb = new StringBuilder(len * 4 + 16);
        // The header shows the full length even when the print is cut.
        sb.append('[').append(data.length).append(']');
        for (int line = 0; line < len; line += 16)
        {
            sb.append('\n');
            StringBuilder text = new StringBuilder(16);
            for (int i = line; i < line + 16; ++i)
            {
                if (i < len)
                {
                    sb.append(Util.int2hexstr(data[i], 1)).append(' ');
                    // The mask makes negative bytes 128 to 255, so they print as '.'.
                    char c = (char) (data[i] & 0xFF);
                    text.append(c >= 0x20 && c < 0x7F ? c : '.');
                }
                else
                    sb.append("   ");
            }
            sb.append(' ').append(text);
        }
        if (len < data.length)
            sb.append("\n...");
        return sb.toString();
    }
}
