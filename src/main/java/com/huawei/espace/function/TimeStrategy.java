/*
 * Keeps a recent-chat entry's end time in step with its messages. The two-argument handle only
 * moves the end time forward to a newer message timestamp. The three-argument one installs a
 * message and sets the end time from it. When a later message is given, it then copies that
 * message's timestamp onto the installed one and moves the end time to the later of the two.
 */
package com.huawei.espace.function;

import android.os.SystemClock;

import com.huawei.data.entity.InstantMessage;
import com.huawei.data.entity.RecentChatContact;

import java.sql.Timestamp;

public final class TimeStrategy {
    private TimeStrategy() {
    }

    /**
     * 消息时间晚于会话结束时间时，更新会话结束时间
     */
    public static void handle(RecentChatContact recent, InstantMessage im) {
        if (recent == null || im == null) {
            return;
        }
        Timestamp timestamp = im.getTimestamp();
        if (timestamp == null) {
            return;
        }

        Timestamp endTime = recent.getEndTime();
        // A null end time counts as older than any message, so the first timestamped message
        // always sets it.
        if (endTime == null || endTime.before(timestamp)) {
            recent.setEndTime(timestamp.getTime());
        }
    }

    /**
     * 设置会话消息及结束时间，并以lastMessage的时间戳覆盖odbMessage的时间戳
     */
    public static void handle(RecentChatContact recent, InstantMessage odbMessage, InstantMessage lastMessage) {

        recent.setInstantMsg(odbMessage);

        recent.setEndTime(odbMessage.getTime());

        if (lastMessage == null) {
            return;
        }

        Timestamp srcTs = odbMessage.getTimestamp();
        Timestamp desTs = lastMessage.getTimestamp();
        if (desTs == null) {
            // A missing timestamp falls back to the current wall-clock time.
            desTs = new Timestamp(System.currentTimeMillis());
        }

        // Timestamp.equals also returns false when srcTs is null, so a message without a timestamp
        // takes desTs.
        if (!desTs.equals(srcTs)) {
            odbMessage.setTimestamp(desTs);
            setLastChangeTime(recent, srcTs, desTs);
        }
    }

    // 取两个时间中较晚的一个作为结束时间
    private static void setLastChangeTime(RecentChatContact base, Timestamp srcTs, Timestamp desTs) {
        if (srcTs == null && desTs == null) {
            long now = SystemClock.uptimeMillis();
            base.setEndTime(now);
        } else if (srcTs != null && desTs != null) {
            // Ties keep desTs, because after is strict.
            Timestamp newTs = (srcTs.after(desTs)) ? srcTs : desTs;
            base.setEndTime(newTs);
        } else {
            base.setEndTime(srcTs == null ? desTs : srcTs);
        }
    }
}
