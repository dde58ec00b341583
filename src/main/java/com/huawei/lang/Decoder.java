package com.huawei.lang;

import android.database.Cursor;

/**
 * Reads an object from the current row of a cursor.
 */
public interface Decoder<T>
{
    /**
     * Reads only the current row; moving the cursor is the caller's part.
     */
    T decode(Cursor cursor);
}
