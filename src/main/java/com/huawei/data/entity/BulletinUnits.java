package com.huawei.data.entity;

/**
 * A bulletin of the bulletin list: its id, title, time and whether the user read it.
 */
public class BulletinUnits
{
    private final String id;

    private final String title;

    private final long time;

    /**
     * 1 when the user read the bulletin, else 0.
     */
    private int status;

    /**
     * A bulletin as the database keeps it, without its title.
     */
    public BulletinUnits(String id, long time)
    {
        // title stays null for these bulletins, and getTitle then returns null.
        this(id, null, time);
    }

    public BulletinUnits(String id, String title, long time)
    {
        this.id = id;
        this.title = title;
        this.time = time;
    }

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public long getTime()
    {
        return time;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * The same bulletin: equal ids, whatever the title, time and status.
     */
    @Override
    public boolean equals(Object o)
    {
        // Sets and lists match bulletins by id only, so a re-read bulletin with a new status still
        // finds the old one.
        return o instanceof BulletinUnits && id != null && id.equals(((BulletinUnits) o).id);
    }

    @Override
    public int hashCode()
    {
        // Uses only the id, to agree with equals; a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
