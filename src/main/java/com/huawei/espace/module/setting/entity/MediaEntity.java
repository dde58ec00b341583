package com.huawei.espace.module.setting.entity;

/**
 * A sound on the device that can be chosen as a tone: its title and its file path (null for the
 * default tone). Entries sort by title.
 */
public class MediaEntity implements Comparable<MediaEntity>
{
    private final String name;

    private final String path;

    public MediaEntity(String name, String path)
    {
        this.name = name;
        this.path = path;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public int compareTo(MediaEntity another)
    {
        // A null title sorts like an empty one, ahead of all others; case is ignored, so "alarm"
        // and "Alarm" compare as 0.
        String mine = name == null ? "" : name;
        String other = another.name == null ? "" : another.name;
        return mine.compareToIgnoreCase(other);
    }
}
