package com.huawei.dao.factory;

/**
 * Moves the data of an old database to where the current version keeps it.
 */
public interface ShiftStrategy
{
    /**
     * @return whether the data was moved
     */
    boolean onOldDataShift();
}
