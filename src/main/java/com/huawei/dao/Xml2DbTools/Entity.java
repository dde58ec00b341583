package com.huawei.dao.Xml2DbTools;

import java.util.List;

/**
 * An entity of the table description: the package of its classes and its columns.
 */
public class Entity
{
    private final String dir;

    private final List<Column> columns;

    public Entity(String dir, List<Column> columns)
    {
        this.dir = dir;
        // The list is kept, not copied, so later changes to it show through getColumns.
        this.columns = columns;
    }

    /**
     * @return the package that the entity's classes are written to
     */
    public String getDir()
    {
        return dir;
    }

    public List<Column> getColumns()
    {
        return columns;
    }
}
