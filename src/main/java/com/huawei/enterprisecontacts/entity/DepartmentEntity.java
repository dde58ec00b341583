/*
 * Serializable holder of a department's numeric id and name; the setters store values unchanged
 * and the getters return them, with no checks.
 */
package com.huawei.enterprisecontacts.entity;

import java.io.Serializable;

/**
 * A department of the company directory.
 */
public class DepartmentEntity implements Serializable
{
    private static final long serialVersionUID = 291374436380089079L;

    private int id;

    private String name;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
