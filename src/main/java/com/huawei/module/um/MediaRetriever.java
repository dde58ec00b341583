/*
 * Loads one kind of media from the device's media store into an in-memory list, newest added
 * first. A subclass picks the content URI. prepare runs the query and replaces the list's
 * contents, and getItems hands out that same list, so callers see it change on the next prepare.
 * Each row becomes a serializable Item.
 */
package com.huawei.module.um;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the media of one kind that the device's media store holds, newest first.
 */
public abstract class MediaRetriever {
    private final ContentResolver resolver;

    private final Uri uri;

    private final List<Item> items = new ArrayList<>();

    protected MediaRetriever(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    public void prepare() {
        items.clear();
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DURATION};
        // Try-with-resources closes the cursor even when reading a row throws; the null check in
        // the loop covers a query that returns no cursor.
        try (Cursor cursor = resolver.query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the order of the columns array: 0 id, 1 MIME type, 2 date
                // added, 3 file path, 4 size, 5 duration.
                items.add(new Item(cursor.getLong(0), cursor.getString(1), cursor.getLong(2),
                        cursor.getString(3), cursor.getLong(4), cursor.getInt(5)));
            }
        }
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * One medium of the store; the screens pass the chosen ones around.
     */
    public static class Item implements Serializable {
        private static final long serialVersionUID = 6104711582430734391L;

        private final long id;

        private final String mimeType;

        private final long dateAdded;

        /**
         * The only mutable field, so a caller can point an item at another file after it is read.
         */
        private String filePath;

        private final long size;

        private final int duration;

        public Item(long id, String mimeType, long dateAdded, String filePath, long size, int duration) {
            this.id = id;
            this.mimeType = mimeType;
            this.dateAdded = dateAdded;
            this.filePath = filePath;
            this.size = size;
            this.duration = duration;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public long getSize() {
            return size;
        }

        public int getDuration() {
            return duration;
        }
    }
}
