package com.huawei.utils;

import java.util.Collection;

/**
 * Null and empty checks.
 */
public final class ObjectUtil
{
    private ObjectUtil()
    {
    }

    /**
     * @return true for null, an empty string, collection or array
     */
    public static boolean isObjNullOrEmpty(Object obj)
    {
        if (obj == null)
        {
            return true;
        }
        if (obj instanceof CharSequence)
        {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection)
        {
            return ((Collection<?>) obj).isEmpty();
        }
        // Only object arrays count. A primitive array such as new int[0] is not empty by this
        // test.
        if (obj instanceof Object[])
        {
            return ((Object[]) obj).length == 0;
        }
        // Maps and every other type are never empty here.
        return false;
    }
}
