package com.huawei.dao;

import java.util.Map;

/**
 * The layout of a table that keeps itself: its name, its first columns and the columns added
 * later, each with its SQL definition.
 */
public interface ColumnsInterface
{
    String getTableName();

    Map<String, String> getTableMap();

    /**
     * Columns added after the table was first made, each with its SQL definition.
     */
    Map<String, String> getTableUpdateMap();
}
