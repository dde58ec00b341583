/*
 * Orders recent entries with top entries before all others. Among top entries, higher priority
 * comes first, then larger last-change time; the rest are ordered by larger sort time first.
 */
package com.huawei.espace.module.main.logic;

import com.huawei.espace.module.main.data.RecentBase;

import java.io.Serializable;
import java.util.Comparator;

public class RecentComparator implements Comparator<RecentBase>, Serializable
{
    
    private static final long serialVersionUID = -8231266385298130174L;
    
    @Override
    public int compare(RecentBase lhs, RecentBase rhs)
    {
        if (lhs.isTop() && rhs.isTop())
        {
            if (lhs.getPriority() != rhs.getPriority())
            {
                return compare(lhs.getPriority(), rhs.getPriority());
            }
            return compare(lhs.getLastChangeTime(), rhs.getLastChangeTime());
        }
        else if (!lhs.isTop() && !rhs.isTop())
        {
            return compare(lhs.getSortTime(), rhs.getSortTime());
        }
        else
        {
            // A mixed pair puts the top entry first: a top lhs gives -1, a top rhs gives 1.
            return lhs.isTop() ? -1 : 1;
        }
    }
    
    /**
     * Larger values come first; equal values give 0.
     */
    private int compare(long l, long r)
    {
        // For example, compare(5, 9) returns 1, placing lhs after rhs.
        return (r > l) ? 1 : ((r < l) ? -1 : 0);
    }
    
}
