package com.huawei.common.os;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Sets the badge through the launcher's badge provider.
 */
public class BadgeCountNew implements LogoUnreadUtil.Strategy
{
    private static final Uri BADGE_URI = Uri.parse("content://" + LogoUnreadUtil.BADGE_AUTHORITY + "/badge/");

    @Override
    public void updateBadge(Context context, ComponentName launcher, int count)
    {
        Bundle extra = new Bundle();
        extra.putString("package", launcher.getPackageName());
        extra.putString("class", launcher.getClassName());
        extra.putInt("badgenumber", count);
        context.getContentResolver().call(BADGE_URI, "change_badge", null, extra);
    }
}
