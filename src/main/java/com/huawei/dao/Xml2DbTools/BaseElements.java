package com.huawei.dao.Xml2DbTools;

/**
 * A source file that a generator writes: where it goes and what it holds.
 */
public abstract class BaseElements
{
    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract String getDir();
}
