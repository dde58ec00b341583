package com.huawei.common.os;

import android.content.ComponentName;
import android.content.Context;

/**
 * Stand-in for the badge that the phone maker's own launcher sets through its provider: that launcher is part of
 * the device and not of this build, so there is no badge to set.
 */
public class BadgeCountNew implements LogoUnreadUtil.Strategy
{
    /**
     * Does nothing, so the count given is dropped and no badge shows.
     */
    @Override
    public void updateBadge(Context context, ComponentName launcher, int count)
    {
    }
}
