package com.huawei.dao.util;

/**
 * The tables that keep themselves: their Columns classes, which the table description's generator
 * lists.
 */
public final class DaoList
{
    /**
     * Fully qualified names: moving or renaming one of these classes needs this list changed.
     */
    private static final String[] SUBCLASSES = new String[] {"com.huawei.groupzone.data.GroupFileColumns",
        "com.huawei.groupzone.data.GroupFileRelationColumns"};

    private DaoList()
    {
    }

    public static String[] getSubClass()
    {
        // A copy, so callers cannot change the list.
        return SUBCLASSES.clone();
    }
}
