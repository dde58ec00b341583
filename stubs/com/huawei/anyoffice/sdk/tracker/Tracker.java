// Stand-in for the secure-gateway SDK's usage tracker: keeps whether it may read the user's data.
package com.huawei.anyoffice.sdk.tracker;

public final class Tracker
{
    private static boolean shouldGetUserInfo;

    private Tracker()
    {
    }

    public static synchronized void shouldGetUserInfo(boolean should)
    {
        shouldGetUserInfo = should;
    }
}
