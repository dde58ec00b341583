/*
 * Pairs a ringtone's display name, id and Uri, all fixed at construction, with a selected flag
 * that a picker list can change.
 */
package com.huawei.data.entity;

import android.net.Uri;

/**
 * A ringtone that the user can pick.
 */
public class Tone
{
    private final String toneName;

    private final int toneId;

    private final Uri uri;

    private boolean selected;

    public Tone(String toneName, int toneId, Uri uri)
    {
        // The three-argument form starts the tone unselected.
        this(toneName, toneId, uri, false);
    }

    public Tone(String toneName, int toneId, Uri uri, boolean selected)
    {
        this.toneName = toneName;
        this.toneId = toneId;
        this.uri = uri;
        this.selected = selected;
    }

    public String getToneName()
    {
        return toneName;
    }

    public int getToneId()
    {
        return toneId;
    }

    public Uri getUri()
    {
        return uri;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
}
