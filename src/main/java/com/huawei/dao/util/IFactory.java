package com.huawei.dao.util;

import android.content.ContentValues;

/**
 * Turns an object into the values of its row.
 */
public interface IFactory<T>
{
    /**
     * @return the values of the row but for its keys
     */
    ContentValues create(T obj);

    /**
     * Adds the row's keys to values.
     */
    void machining(T obj, ContentValues values);
}
