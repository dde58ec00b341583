/*
 * Converts timestamps into the sort time and shown date of recent-list entries. For chat contacts,
 * both come from the last instant message when there is one, and otherwise from the contact's end
 * time.
 */
package com.huawei.espace.module.main.recent;

import android.support.annotation.NonNull;

import com.huawei.common.res.LocContext;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.espace.module.main.data.RecentBase;
import com.huawei.utils.DateUtil;

import java.sql.Timestamp;

public final class TimeUtil {
    private TimeUtil() {

    }

    public static void transSortTime(RecentBase c, RecentChatContact p) {
        Timestamp time = p.getEndTime();
        c.setSortTime(getSortTime(p.getInstantMsg(), time));
    }

    public static void transSortTime(RecentBase r, Timestamp t) {
        r.setSortTime(getSortTime(t));
    }

    /**
     * Drafts and missing messages sort by the end time, or by 0 if that is also null; only a
     * non-draft message uses its own time.
     */
    private static long getSortTime(InstantMessage message, Timestamp t) {
        if (null == message || message.isDraft()) {
            return null == t ? 0 : t.getTime();
        }
        return message.getTime();
    }

    private static long getSortTime(Timestamp t) {
        return null == t ? 0 : t.getTime();
    }

    public static void transShownTime(RecentBase c, RecentChatContact p) {
        Timestamp time = p.getEndTime();
        c.setDate(getShownTime(p.getInstantMsg(), time));
    }

    public static void transShownTime(RecentBase r, Timestamp t) {
        r.setDate(getShowTS(t));
    }

    /**
     * Unlike sorting, a draft message still supplies the shown date: with a draft written after a
     * chat ended, the entry sorts by the end time but shows the draft's time.
     */
    private static String getShownTime(InstantMessage message, Timestamp t) {
        if (null != message) {
            return getShowTS(message.getTimestamp());
        }

        if (null != t) {
            return getShowTS(t);
        } else {
            return "";
        }
    }

    private static String getShowTS(@NonNull Timestamp t) {
        return DateUtil.getConverStringDate(LocContext.getResources(), t,
                false);
    }

    /**
     * A null update time leaves the existing last-change time untouched rather than resetting it.
     */
    public static void transLastChangeTime(RecentBase recent,
            Timestamp updateTime) {
        if (null != updateTime) {
            recent.setLastChangeTime(updateTime.getTime());
        }
    }
}
