/*
 * Holds the fields of a head picture request: a jid, a head id, and the strings h and w. All of
 * them are plain strings set and read as given.
 */
package com.huawei.data;

import java.io.Serializable;

/**
 * A request for a head picture: whose, which, and its size.
 */
public class ViewHeadPhotoParam implements Serializable
{
    private static final long serialVersionUID = 977485055828206075L;

    /**
     * h and w are kept as strings, not numbers, and are never parsed or checked here.
     */
    private String h;

    private String headid;

    private String jid;

    private String w;

    public String getH()
    {
        return h;
    }

    public void setH(String h)
    {
        this.h = h;
    }

    public String getHeadid()
    {
        return headid;
    }

    public void setHeadid(String headid)
    {
        this.headid = headid;
    }

    public String getJid()
    {
        return jid;
    }

    public void setJid(String jid)
    {
        this.jid = jid;
    }

    public String getW()
    {
        return w;
    }

    public void setW(String w)
    {
        this.w = w;
    }

    /**
     * Returns the same field as getHeadid; there is no matching setHeadId, so writes go through
     * setHeadid.
     */
    public String getHeadId()
    {
        return headid;
    }
}
