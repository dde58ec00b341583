package com.huawei.anyoffice.sdk.keyspace;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's private key-value store, in groups; a value that was never set reads as null. It lives
 * as long as the app runs.
 */
public final class KeySpace
{
    /**
     * Guarded by the class lock. A null value is stored and reads back like an unset one.
     */
    private static final Map<String, String> ITEMS = new HashMap<String, String>();

    private KeySpace()
    {
    }

    public static synchronized String getGroupItemPrivate(String group, String key)
    {
        return ITEMS.get(group + '/' + key);
    }

    public static synchronized void setGroupItemPrivate(String group, String key, String value)
    {
        ITEMS.put(group + '/' + key, value);
    }
}
