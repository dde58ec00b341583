/*
 * Loads MediaStore mini-kind image thumbnails from external and internal storage into a map from
 * image id to thumbnail file path. query(Context) must run before lookups. It clears the map
 * first, so each call reloads the map rather than adding to it. getMap returns a copy, so callers
 * cannot change the stored map.
 */
package com.huawei.module.um;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;

public class ThumbnailStrategyImg implements ThumbnailStrategy {
    private static final String[] PROJECTION = { MediaStore.Images.Thumbnails.IMAGE_ID,
            MediaStore.Images.Thumbnails.DATA, };
    private final HashMap<Long, String> map = new HashMap<Long, String>();
    private static final Uri EXTERNAL_URI = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
    private static final Uri INTERNAL_URI = MediaStore.Images.Thumbnails.INTERNAL_CONTENT_URI;
    private static final String SELECTION = MediaStore.Images.Thumbnails.KIND + "="
            + MediaStore.Images.Thumbnails.MINI_KIND;

    /**
     * Columns are read by position in PROJECTION order: 0 is the image id and 1 is the file path.
     * A null or empty cursor adds nothing, and the cursor is closed in every case.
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
    public void query(Context context) {
        map.clear();
        ContentResolver cr = context.getContentResolver();
        query(cr, EXTERNAL_URI, SELECTION);
        // Internal storage is read second, so an image id found in both locations keeps the
        // internal path.
        query(cr, INTERNAL_URI, SELECTION);
    }

    @Override
    public String getPathByUri(long imageId) {
        // Returns null for an unknown id, or before query has run.
        return map.get(imageId);
    }

    @Override
    public HashMap<Long, String> getMap() {
        return new HashMap<Long, String>(map);
    }

}
