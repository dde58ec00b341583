/*
 * Loads MediaStore mini-kind video thumbnails from external and internal storage into a map from
 * video id to thumbnail file path. query(Context) must be called before lookups. It empties the
 * map first, so every call rebuilds it from scratch. getMap returns a copy, so the stored map
 * cannot be changed through it.
 */
package com.huawei.module.um;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;

public class ThumbnailStrategyVideo implements ThumbnailStrategy {
    private final HashMap<Long, String> map = new HashMap<Long, String>();
    private static final String[] PROJECTION = { MediaStore.Video.Thumbnails.VIDEO_ID,
            MediaStore.Video.Thumbnails.DATA, };
    private static final Uri EXTERNAL_URI = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
    private static final Uri INTERNAL_URI = MediaStore.Video.Thumbnails.INTERNAL_CONTENT_URI;
    private static final String SELECTION = MediaStore.Video.Thumbnails.KIND + "="
            + MediaStore.Video.Thumbnails.MINI_KIND;

    @Override
    public void query(Context context) {
        map.clear();
        ContentResolver cr = context.getContentResolver();
        query(cr, EXTERNAL_URI, SELECTION);
        // The internal query runs after the external one, so a video id present in both ends up
        // with the internal path.
        query(cr, INTERNAL_URI, SELECTION);
    }

    /**
     * Values are read by column position, matching PROJECTION: 0 is the video id and 1 is the file
     * path. A null or empty cursor leaves the map unchanged, and the finally block always closes
     * the cursor.
     */
    private void query(ContentResolver cr, Uri uri, String selection) {
        Cursor cursor = null;
        try {
            cursor = cr.query(uri, PROJECTION, selection, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }

            do {
                long id = cursor.getLong(0);
                String path = cursor.getString(1);
                map.put(id, path);
            } while (cursor.moveToNext());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public HashMap<Long, String> getMap() {
        return new HashMap<Long, String>(map);
    }

    @Override
    public String getPathByUri(long videoId) {
        // Yields null for an id that was not loaded, or when query has not been called.
        return map.get(videoId);
    }

}
