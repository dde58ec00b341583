/*
 * Wraps SQLiteDatabase operations on one table, named at construction. Each wrapper catches every
 * exception, logs it, and reports failure as -1 or false instead of throwing. The exception is the
 * executeWithThrow methods of Executors, which throw. Raw SQL runs through one shared static
 * Executor. Reads come in two styles. rawQuery maps each row through parse, which a subclass must
 * override. query feeds each row to a Handler subclass that overrides Handler.parse and collects
 * results in its public list. Both read styles close the cursor in finally, even after an error.
 */
package com.huawei.utils.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class SQLTools<T> {
    /**
     * A single static instance shared by every SQLTools, whatever its table or type parameter.
     */
    public static final Executor EXECUTOR = new Executors();

    /**
     * Table name used by insert, update, delete and query. rawQuery ignores it, because its SQL
     * names its own tables.
     */
    final String tb;

    public SQLTools(String name) {
        tb = name;
    }

    /**
     * Returns the new row id, or -1 either when SQLiteDatabase reports failure or when an
     * exception is logged.
     */
    public long insert(SQLiteDatabase db, ContentValues values) {
        try {
            return db.insert(tb, null, values);
        } catch (Exception err) {
            Logger.error("eSpaceService", err);
        }
        return -1;
    }

    /**
     * The exception insertOrThrow raises is caught here too, so callers see -1 just as with
     * insert.
     */
    public long insertOrThrow(SQLiteDatabase db, ContentValues values) {
        try {
            return db.insertOrThrow(tb, null, values);
        } catch (Exception err) {
            Logger.error("eSpaceService", err);
        }
        return -1;
    }

    /**
     * method is one of the SQLiteDatabase CONFLICT_ constants, passed straight through.
     */
    public long insertWithOnConflict(SQLiteDatabase db, ContentValues values, int method) {
        try {
            return db.insertWithOnConflict(tb, null, values, method);
        } catch (Exception err) {
            Logger.error("eSpaceService", err);
        }
        return -1;
    }

    /**
     * Returns the count of changed rows. -1 means an exception, which differs from 0, where no row
     * matched.
     */
    public int update(SQLiteDatabase db, ContentValues values, String where,
            String[] whereValues) {
        try {
            return db.update(tb, values, where, whereValues);
        } catch (Exception err) {
            Logger.error("eSpaceService", err);
        }
        return -1;
    }

    /**
     * Same result convention as update: a row count, or -1 after a logged exception.
     */
    public int delete(SQLiteDatabase db, String where, String[] whereValues) {
        try {
            return db.delete(tb, where, whereValues);
        } catch (Exception err) {
            Logger.error("eSpaceService", err);
        }
        return -1;
    }

    /**
     * Both execSQL overloads return true on success and false after a logged exception.
     */
    public boolean execSQL(SQLiteDatabase db, String sql) {
        return EXECUTOR.execute(db, sql);
    }

    public boolean execSQL(SQLiteDatabase db, String sql, Object[] values) {
        return EXECUTOR.execute(db, sql, values);
    }

    /**
     * The result is never null. An empty result gives an empty list. If parse throws midway, the
     * rows parsed before it are returned.
     */
    public List<T> rawQuery(SQLiteDatabase db, String sql, String[] args) {
        List<T> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    T data = parse(cursor);
                    results.add(data);
                } while (cursor.moveToNext());
            }
        } catch (Exception err) {
            Logger.error("eSpaceService", err);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }

    /**
     * The handler is cleared first, so a reused handler holds only this call's rows. Passing null
     * for groupBy, having and orderBy leaves row order to SQLite.
     */
    public void query(SQLiteDatabase db,
        String[] columns, String selection, String[] selectionArgs, Handler handler) {

        handler.reset();
        Cursor cursor = null;
        try {
            cursor = db.query(tb, columns, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    handler.parseAndSave(cursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception err) {
            Logger.error("eSpaceService", err);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Subclasses used with rawQuery must override this, or the first row throws and rawQuery
     * returns an empty list.
     */
    @SuppressWarnings("EmptyMethod")
    public T parse(Cursor cursor) {
        throw new UnsupportedOperationException();
    }

    /**
     * Per-row callback for query. Subclasses override parse, and results holds the parsed rows in
     * cursor order.
     */
    @SuppressWarnings("unused")
    public static class Handler<E> {
        public final List<E> results = new ArrayList<>();

        void reset() {
            results.clear();
        }

        /**
         * Called once per row by query. Results are appended, so any clearing relies on reset
         * having been called first.
         */
        void parseAndSave(Cursor cursor) {
            E result = parse(cursor);
            results.add(result);
        }

        /**
         * Fetch a row from Cursor.
         */
        public E parse(Cursor cursor) {
            throw new UnsupportedOperationException();
        }
    }

    public static class Executors implements Executor {

        @Override
        public boolean execute(SQLiteDatabase db, String sql) {
            try {
                db.execSQL(sql);
                return true;
            } catch (Exception err) {
                Logger.error("eSpaceService", err);
            }
            return false;
        }

        @Override
        public boolean execute(SQLiteDatabase db, String sql, Object[] values) {
            try {
                db.execSQL(sql, values);
                return true;
            } catch (Exception err) {
                Logger.error("eSpaceService", err);
            }
            return false;
        }

        /**
         * Any failure becomes a SQLException with a fixed message. The original exception is only
         * logged, not attached as the cause.
         */
        @Override
        public void executeWithThrow(SQLiteDatabase db, String sql) throws android.database.SQLException {
            try {
                db.execSQL(sql);
            } catch (Exception err) {
                Logger.error("eSpaceService", err);
                throw new android.database.SQLException("CI Exception");
            }
        }

        @Override
        public void executeWithThrow(SQLiteDatabase db, String sql, Object[] values) throws android.database.SQLException {
            try {
                db.execSQL(sql, values);
            } catch (Exception err) {
                Logger.error("eSpaceService", err);
                throw new android.database.SQLException("CI Exception");
            }
        }
    }

    public interface Executor {
        boolean execute(SQLiteDatabase db, String sql);

        boolean execute(SQLiteDatabase db, String sql, Object[] values);

        void executeWithThrow(SQLiteDatabase db, String sql) throws android.database.SQLException;

        void executeWithThrow(SQLiteDatabase db, String sql, Object[] values) throws android.database.SQLException;
    }
}
