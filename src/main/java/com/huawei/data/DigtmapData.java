/*
 * Holds one dial plan rule, an int length and a replacement string, with plain accessors and no
 * checks; length is 0 and replacenum is null until set.
 */
package com.huawei.data;

import java.io.Serializable;

/**
 * A rule of the dial plan that rewrites numbers.
 */
public class DigtmapData implements Serializable
{
    private static final long serialVersionUID = 204949179364695350L;

    private int length;

    private String replacenum;

    public int getLength()
    {
        return length;
    }

    public void setLength(int length)
    {
        this.length = length;
    }

    public String getReplacenum()
    {
        return replacenum;
    }

    public void setReplacenum(String replacenum)
    {
        this.replacenum = replacenum;
    }
}
