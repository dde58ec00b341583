package com.huawei.data.entity;

/**
 * A result of a search: a contact, a group, a phone contact or a public account, with what the
 * result list shows of it.
 */
public class SearchEntity
{
    private String id;

    /**
     * The account, group id or contact id of the result.
     */
    private String jid;

    /**
     * 1 an account, 2 one of the user's own contacts, 3 a group, 4 a discussion group, 5 a phone
     * contact, 6 a public account.
     */
    private int type;

    /**
     * Title and description are CharSequence, so text with spans can be held as well as a String.
     */
    private CharSequence title;

    private CharSequence description;

    private String department;

    private Object obj;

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

    /**
     * The value is not checked against the six kinds listed on the field.
     */
    public void setType(int type)
    {
        this.type = type;
    }

    public CharSequence getTitle()
    {
        return title;
    }

    public void setTitle(CharSequence title)
    {
        this.title = title;
    }

    public CharSequence getDescription()
    {
        return description;
    }

    public void setDescription(CharSequence description)
    {
        this.description = description;
    }

    public String getDepartment()
    {
        return department;
    }

    public void setDepartment(String department)
    {
        this.department = department;
    }

    /**
     * @return the contact, group or account that the result stands for
     */
    public Object getObj()
    {
        return obj;
    }

    /**
     * Nothing ties the object's class to the type. It is stored as given.
     */
    public void setObj(Object obj)
    {
        this.obj = obj;
    }
}
