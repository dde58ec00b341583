package com.huawei.data.publicno;

import java.io.Serializable;

/**
 * What public accounts and light apps have in common: the account, the id of its logo, and its
 * place in the lists.
 */
public abstract class AbsPublicNo implements Serializable
{
    private static final long serialVersionUID = 4603452751860298138L;

    protected String account;

    protected String logoId;

    private int id;

    private int displayPosition;

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public String getLogoId()
    {
        return logoId;
    }

    public void setLogoId(String logoId)
    {
        this.logoId = logoId;
    }

    /**
     * Stores a numeric id as its decimal text, so getLogoId gives one form from either setter; for
     * example 42 becomes "42".
     */
    public void setLogoId(long logoId)
    {
        this.logoId = String.valueOf(logoId);
    }

    /**
     * The row id in the database.
     */
    public int getId()
    {
        return id;
    }

    /**
     * The id is 0 until it is set from the database row.
     */
    public void setId(int id)
    {
        this.id = id;
    }

    public int getDisplayPosition()
    {
        return displayPosition;
    }

    public void setDisplayPosition(int displayPosition)
    {
        this.displayPosition = displayPosition;
    }
}
