/*
 * Static helpers that close a stream, cursor or descriptor without throwing. closeDescriptor goes
 * through closeCloseable, so the two share the null check and the logging; closeCursor has its own
 * path.
 */
package com.huawei.utils.io;

import android.database.Cursor;
import android.os.ParcelFileDescriptor;

import com.huawei.ecs.mtk.log.Logger;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams, cursors and descriptors quietly; null is ignored.
 */
public final class Closeables
{
    private Closeables()
    {
    }

    public static void closeCloseable(Closeable closeable)
    {
        if (closeable == null)
        {
            return;
        }
        try
        {
            closeable.close();
        }
        catch (IOException e)
        {
            // The failure is logged under the tag Closeables and swallowed, so the caller never
            // sees it.
            Logger.error("Closeables", e.toString());
        }
    }

    public static void closeCursor(Cursor cursor)
    {
        // Close runs only on a cursor that is not already closed.
        if (cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }
    }

    public static void closeDescriptor(ParcelFileDescriptor descriptor)
    {
        // A ParcelFileDescriptor is a Closeable.
        closeCloseable(descriptor);
    }
}
