package com.huawei.espace.module.email.bean;

import android.text.TextUtils;
import android.util.Patterns;

import java.io.Serializable;

/**
 * One e-mail recipient: the shown name, the address and, when the address belongs to a colleague,
 * the colleague's account. Lists of them travel between screens as a Serializable extra.
 */
public class SortModel implements Serializable
{
    private static final long serialVersionUID = 5262717470321385317L;

    private String name;

    private String emailUrl;

    private String account;

    public SortModel(String name, String emailUrl, String account)
    {
        this.name = name;
        this.emailUrl = emailUrl;
        this.account = account;
    }

    public String getName()
    {
        return name;
    }

    public String getEmailUrl()
    {
        return emailUrl;
    }

    public String getAccount()
    {
        return account;
    }

    /**
     * True when the address has the form of an e-mail address.
     */
    public boolean isValidAddress()
    {
        return !TextUtils.isEmpty(emailUrl) && Patterns.EMAIL_ADDRESS.matcher(emailUrl).matches();
    }
}
