package com.huawei.data.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Who a call or conversation is with: an account, one of the user's own contacts, or a contact of
 * the phone's address book, by the key of its kind.
 */
public class People implements Serializable
{
    public static final int TYPE_ESPACE = 1;

    public static final int TYPE_SELF_CONTACT = 2;

    public static final int TYPE_PHONE_CONTACT = 3;

    private static final long serialVersionUID = 6079622004751838542L;

    private String key;

    private int type;

    private String name;

    /**
     * Leaves the key null and the type 0, which matches none of the kinds.
     */
    public People()
    {
    }

    /**
     * The type is not checked against the three kinds.
     */
    public People(String key, int type)
    {
        this.key = key;
        this.type = type;
    }

    /**
     * Takes the first key that is given: the account, the own contact's id, the phone contact's id.
     */
    public People(String espaceNumber, String contactId, String phoneContactId)
    {
        // An empty string counts as no key, so the next kind is tried. When all three are empty,
        // the key is phoneContactId as given, even null, and the kind is the phone contact.
        if (!TextUtils.isEmpty(espaceNumber))
        {
            key = espaceNumber;
            type = TYPE_ESPACE;
        }
        else if (!TextUtils.isEmpty(contactId))
        {
            key = contactId;
            type = TYPE_SELF_CONTACT;
        }
        else
        {
            key = phoneContactId;
            type = TYPE_PHONE_CONTACT;
        }
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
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

    /**
     * False for a null key as well as an empty one.
     */
    public boolean isKeyExist()
    {
        return !TextUtils.isEmpty(key);
    }

    public boolean isEspaceNumber()
    {
        return TYPE_ESPACE == type;
    }

    /**
     * @return whether the key is the id of one of the user's own contacts
     */
    public boolean isSelfNumber()
    {
        return TYPE_SELF_CONTACT == type;
    }

    /**
     * @return the account, null when the key is of another kind
     */
    public String getEspaceNumber()
    {
        return isEspaceNumber() ? key : null;
    }
}
