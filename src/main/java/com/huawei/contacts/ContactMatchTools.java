package com.huawei.contacts;

import java.util.Locale;

/**
 * Tells whether a contact answers a search text.
 */
public final class ContactMatchTools
{
    private ContactMatchTools()
    {
    }

    /**
     * @return whether one of the contact's names (with their pinyin), department, account,
     *         numbers or email holds the text, case ignored
     */
    public static boolean matchCondition(PersonalContact person, String condition)
    {
        if (person == null || condition == null)
        {
            // A null contact or a null text matches nothing; an empty text matches any contact
            // with at least one non-null field.
            return false;
        }
        // Locale.ENGLISH keeps the lower-casing the same whatever the device's language is.
        String key = condition.toLowerCase(Locale.ENGLISH);
        String[] fields = {person.getName(), person.getNativeName(), person.getNickname(),
            person.getNamePinyin(), person.getSimplifiedPinyin(), person.getDepartmentName(),
            person.getEspaceNumber(), person.getBinderNumber(), person.getMobile(), person.getMobile2(),
            person.getEmail()};
        for (String field : fields)
        {
            if (field != null && field.toLowerCase(Locale.ENGLISH).contains(key))
            {
                return true;
            }
        }
        return false;
    }
}
