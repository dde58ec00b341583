/*
 * Holds one address-book contact's id, lookup key, names, photo id, numbers and version, plus the
 * account that matching gave it. PhoneContactCache fills it while reading the system contacts, and
 * carries the account over on a reload when the stored version equals the newly read one.
 */
package com.huawei.contacts;

import android.text.TextUtils;

import com.huawei.data.entity.PhoneNumber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A contact of the phone's address book, and the account that it was matched to.
 */
public class PhoneContact implements Serializable
{
    private static final long serialVersionUID = -3178364096717407346L;

    private long contactId;

    private String lookupKey;

    private String name;

    private String pinyinName;

    private String photoId;

    /**
     * Never null, because it starts empty and setNumbers replaces null with a new empty list, so
     * callers may add to it directly.
     */
    private List<PhoneNumber> numbers = new ArrayList<PhoneNumber>();

    /**
     * The address book's version of the contact when it was read.
     */
    private int changedVersion;

    /**
     * Set only after a mobile number was matched; null or empty means unmatched.
     */
    private String eSpaceId;

    public long getContactId()
    {
        return contactId;
    }

    public void setContactId(long contactId)
    {
        this.contactId = contactId;
    }

    /**
     * The id as decimal text, e.g. 42 gives "42".
     */
    public String contactIdToString()
    {
        return String.valueOf(contactId);
    }

    public String getLookupKey()
    {
        return lookupKey;
    }

    public void setLookupKey(String lookupKey)
    {
        this.lookupKey = lookupKey;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPinyinName()
    {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName)
    {
        this.pinyinName = pinyinName;
    }

    public String getPhotoId()
    {
        return photoId;
    }

    public void setPhotoId(String photoId)
    {
        this.photoId = photoId;
    }

    public List<PhoneNumber> getNumbers()
    {
        return numbers;
    }

    /**
     * Returns the same list object as getNumbers, not a copy.
     */
    public List<PhoneNumber> getPhoneNumbers()
    {
        return numbers;
    }

    public void setNumbers(List<PhoneNumber> numbers)
    {
        // The list passed in is kept itself, so later changes to it show here.
        this.numbers = numbers == null ? new ArrayList<PhoneNumber>() : numbers;
    }

    public int getChangedVersion()
    {
        return changedVersion;
    }

    public void setChangedVersion(int changedVersion)
    {
        this.changedVersion = changedVersion;
    }

    public String geteSpaceId()
    {
        return eSpaceId;
    }

    public void seteSpaceId(String eSpaceId)
    {
        this.eSpaceId = eSpaceId;
    }

    /**
     * @return whether the contact was matched to an account
     */
    public boolean isMatched()
    {
        return !TextUtils.isEmpty(eSpaceId);
    }
}
