/*
 * Holds one phone number of a contact together with its kind, how it is called, an icon value, a
 * description and two flags. buildPhoneNumber is the factory that sets the call category and video
 * support on top of what the two-argument constructor sets. getLabel turns the kind into a
 * localized label through LocContext string resources. equals and hashCode look only at the digits
 * and the kind, so numbers that differ only in category, icon, description or flags count as the
 * same in sets and maps.
 */
package com.huawei.data.entity;

import com.huawei.common.res.LocContext;
import com.huawei.espacev2.R;

import java.io.Serializable;

/**
 * A phone number of a contact, with its kind.
 */
public class PhoneNumber implements Serializable
{
    public static final int TYPE_HOME = 1;

    public static final int TYPE_MOBILE = 2;

    public static final int TYPE_WORK = 3;

    /**
     * getLabel has no case of its own for this kind, so it falls to the default "other" label.
     */
    public static final int TYPE_OTHER = 7;

    public static final int TYPE_SHORT = 13;

    public static final int TYPE_BIND = 14;

    public static final int TYPE_IP1 = 15;

    public static final int TYPE_SELF_DEFINE = 16;

    public static final int TYPE_IP2 = 17;

    private static final long serialVersionUID = 3325113767266970907L;

    private String number;

    private int type;

    /**
     * How the number is called.
     */
    private int category;

    private int icon;

    private String desc;

    private boolean localPhone;

    private boolean supportVideo;

    public PhoneNumber()
    {
    }

    public PhoneNumber(String number, int type)
    {
        this.number = number;
        this.type = type;
    }

    /**
     * @param callType how the number is called
     * @param supportVideo whether the number takes video calls
     */
    public static PhoneNumber buildPhoneNumber(String number, int type, int callType, boolean supportVideo)
    {
        PhoneNumber pn = new PhoneNumber(number, type);
        pn.category = callType;
        // supportVideo has no setter, so this factory is the only place shown that sets it; both
        // constructors leave it false.
        pn.supportVideo = supportVideo;
        return pn;
    }

    /**
     * @return the name of the number's kind, e.g. "Mobile"
     */
    public String getLabel()
    {
        switch (type)
        {
            // Home (1) and work (3) share the office label, so a home number and a work number
            // show the same label text.
            case TYPE_HOME:
            case TYPE_WORK:
                return LocContext.getString(R.string.phone_office);
            case TYPE_MOBILE:
                return LocContext.getString(R.string.phone_mobile);
            case TYPE_SHORT:
                return LocContext.getString(R.string.phone_short);
            case TYPE_BIND:
                return LocContext.getString(R.string.user_number);
            case TYPE_IP1:
                return LocContext.getString(R.string.phone_ip);
            case TYPE_SELF_DEFINE:
                return LocContext.getString(R.string.dialog_self_define);
            case TYPE_IP2:
                return LocContext.getString(R.string.phone_ip2);
            // Every other kind ends here, including TYPE_OTHER (7) and values with no constant,
            // such as 0.
            default:
                return LocContext.getString(R.string.phone_other);
        }
    }

    public String getNumber()
    {
        return number;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getCategory()
    {
        return category;
    }

    public void setCategory(int category)
    {
        this.category = category;
    }

    public int getIcon()
    {
        return icon;
    }

    public void setIcon(int icon)
    {
        this.icon = icon;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public boolean isLocalPhone()
    {
        return localPhone;
    }

    public void setLocalPhone(boolean localPhone)
    {
        this.localPhone = localPhone;
    }

    public boolean isSupportVideo()
    {
        return supportVideo;
    }

    /**
     * Numbers are the same when their digits and kind are.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // A number whose digits are null equals only itself, through the identity check above, so
        // two otherwise empty PhoneNumber objects are not equal.
        if (!(obj instanceof PhoneNumber) || number == null)
        {
            return false;
        }
        PhoneNumber pn = (PhoneNumber) obj;
        return number.equals(pn.number) && type == pn.type;
    }

    @Override
    public int hashCode()
    {
        // Matches equals: equal numbers share their digits and kind and so their hash. With null
        // digits and type 2 the hash is 0 * 31 + 2 = 2.
        return (number == null ? 0 : number.hashCode()) * 31 + type;
    }
}
