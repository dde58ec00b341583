package com.huawei.contacts;

import android.text.TextUtils;

import com.huawei.device.DeviceManager;

/**
 * The names that contacts are shown and mentioned with.
 */
public final class PersonContactTools
{
    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, computed as a long.
     */
    private static final long THREE_DAYS = 3L * 24 * 60 * 60 * 1000;

    private PersonContactTools()
    {
    }

    /**
     * @return the contact's name (the user's nickname for it first); without one the given name of
     *         the device's language, the native (Chinese) or the foreign one
     */
    public static String getDisplayName(PersonalContact person, String foreName, String nativeName)
    {
        String name = person == null ? null : person.getContactName(false);
        if (!TextUtils.isEmpty(name))
        {
            return name;
        }
        // On a Chinese device the native name wins when present; otherwise the foreign name,
        // falling back to the native one, which may be empty or null.
        if (DeviceManager.isChinese() && !TextUtils.isEmpty(nativeName))
        {
            return nativeName;
        }
        return TextUtils.isEmpty(foreName) ? nativeName : foreName;
    }

    /**
     * @param hasMark whether the name keeps the account that it may carry
     */
    public static String getDisplayNameForSearch(PersonalContact person, boolean hasMark)
    {
        return person == null ? null : person.getContactName(hasMark);
    }

    /**
     * @return the name that an "@" mention of the contact shows: the name from the server
     */
    public static String getAtName(PersonalContact person)
    {
        // A null contact gives an empty string, not null.
        return person == null ? "" : person.getServerName(false);
    }

    public static String getAtName(String name, String account)
    {
        return TextUtils.isEmpty(name) ? account : name;
    }

    public static String getChatAtName(PersonalContact person)
    {
        return getAtName(person);
    }

    /**
     * @return whether the contact's details were last fetched more than three days ago
     */
    public static boolean isLastUpdateTimeBefore3Days(PersonalContact person)
    {
        // The contact must not be null; a last update time of 0 counts as older than three days,
        // and exactly three days does not.
        return System.currentTimeMillis() - person.getLastUpdateTime() > THREE_DAYS;
    }
}
