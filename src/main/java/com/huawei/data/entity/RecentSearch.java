package com.huawei.data.entity;

/**
 * A search result that the user picked lately, as the recent search list keeps it.
 */
public class RecentSearch
{
    private String id;

    private String jid;

    private int type;

    private String name;

    private String desc;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getJid()
    {
        return jid;
    }

    public void setJid(String jid)
    {
        this.jid = jid;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    /**
     * Entries are the same when they stand for the same result.
     */
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof RecentSearch))
        {
            return false;
        }
        RecentSearch other = (RecentSearch) o;
        // Only type and jid count, and id, name and desc are ignored. A null jid never equals
        // another entry.
        return type == other.type && jid != null && jid.equals(other.jid);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields as equals. For example, jid "a" of type 1 gives "a".hashCode() *
        // 31 + 1.
        return (jid == null ? 0 : jid.hashCode()) * 31 + type;
    }
}
