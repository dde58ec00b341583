package com.huawei.espace.function;

import com.huawei.data.entity.ConversationEntity;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.data.entity.RecentChatContact;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Comparator;

/**
 * Triple comparator of session.
 * 1. Top dashboard is higher than non-top dashboard
 * 2. Compare with priorities for those at top of the dashboard, the larger the higher
 * 3. If the priority is the same, the larger the time, the higher the latest time
 * 4. For non-top dashboards, the larger the time is, the higher the latest time
 * 
 */
public class RecentComparator<T extends ConversationEntity>
        implements Comparator<T>, Serializable {
    /**
     * Changing this value breaks deserialization of previously serialized comparators.
     */
    private static final long serialVersionUID = -8231266385298130172L;
    
    /**
     * Pinned entries sort before unpinned ones; among pinned, higher priority first, then later
     * end time; unpinned entries sort by getTime, latest first.
     */
    @Override
    public int compare(T t1, T t2) {
        if (t1.isTop()) {
            if (t2.isTop()) {
                if (t1.getPriority() != t2.getPriority()) {
                    return compare(
                            t1.getPriority(),
                            t2.getPriority()
                            );
                }
                else {
                    // Pinned entries use getEndTime directly; a null end time counts as 0,
                    // as on the unpinned path.
                    return compare(
                            t1.getEndTime() == null ? 0 : t1.getEndTime().getTime(),
                            t2.getEndTime() == null ? 0 : t2.getEndTime().getTime()
                            );
                }
            }
            else {
                return -1;
            }
        }
        else if (t2.isTop()) {
            return 1;
        }
        else {
            return compare(
                    getTime(t1),
                    getTime(t2)
                    );
        }
    }

    /**
     * Sort time of an entry: call start for calls, the last non-draft message time for chats,
     * otherwise the end time, and 0 when none of these exist.
     */
    public long getTime(T t) {
        long result = 0;
        if (t instanceof RecentCallContact) {
            Timestamp ts = ((RecentCallContact)t).getStartTime();
            return ts == null ? 0 : ts.getTime();
        }
        else if (t instanceof RecentChatContact) {
            InstantMessage msg = ((RecentChatContact) t).getInstantMsg();
            // A draft message does not count as activity, so the entry falls back to its end time.
            if(msg != null && !msg.isDraft()) {
                return msg.getTime();
            }
        }

        Timestamp ts = t.getEndTime();
        if(ts != null) {
            return ts.getTime();
        }
        
        return result;
    }
    
    /**
     * Returns a positive value when l2 > l1, so the larger value sorts first; equal values give 0.
     */
    int compare(long l1, long l2) {
        return Long.compare(l2, l1);
    }
}
