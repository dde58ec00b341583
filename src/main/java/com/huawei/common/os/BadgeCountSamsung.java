package com.huawei.common.os;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the badge through the broadcast that the Samsung launcher listens to.
 */
public class BadgeCountSamsung implements LogoUnreadUtil.Strategy
{
    @Override
    public void updateBadge(Context context, ComponentName launcher, int count)
    {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        // Package and class name the launcher activity whose icon carries the count; from
        // updateUnRead the count is never negative.
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
