/*
 * Keeps SQLite tables in line with column maps whose keys are column names and whose values are
 * column type text. updateTable either adds missing columns to an existing table with ALTER TABLE
 * or creates the table from the merged maps. Each step fetches the database from DbVindicate and
 * reports false when it is null. getSubClasses loads the class names listed by DaoList as Class
 * objects.
 */
package com.huawei.dao;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.dao.util.DaoList;
import com.huawei.dao.util.DaoUtil;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableVindicate {
    /**
     * Names that fail to load are logged and skipped, so the array may be shorter than the DaoList
     * list; the array is created raw and its element type is not checked.
     */
    public static Class<ColumnsInterface>[] getSubClasses() {
        List<Class<?>> subClasses = new ArrayList<Class<?>>();
        for (String name : DaoList.getSubClass()) {
            try {
                subClasses.add(Class.forName(name));
            } catch (ClassNotFoundException e) {
                Logger.debug("eSpaceService", "getSubClasses error! " + e.toString());
            }
        }
        
        Class<ColumnsInterface>[] classes = new Class[subClasses.size()];
        subClasses.toArray(classes);
        return classes;
    }
    
    /**
     * When the table is missing, allColumns gains every entry of columns, so the caller's map is
     * changed; for an existing table only columns is used.
     */
    public boolean updateTable(Map<String, String> allColumns, Map<String, String> columns, String tableName) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return false;
        }
        
        boolean isTableExist = isTableExist(tableName);
        if (isTableExist) {
            // New columns are checked against the current column names, so repeated calls add
            // nothing already present.
            List<String> tableColumns = DaoUtil.getIns().getColumnNames(db, tableName);
            return updateTableColumn(tableColumns, columns, tableName);
        }
        allColumns.putAll(columns);
        return createTable(tableName, allColumns);
    }
    
    private boolean isTableExist(String tableName) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return false;
        }
        return DaoUtil.getIns().isTableExist(db, tableName);
    }
    
    private boolean updateTableColumn(List<String> tableColumns, Map<String, String> columns, String tableName) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return false;
        }
        
        // Each missing column gets its own ALTER TABLE with no transaction, so columns added
        // before a failure remain.
        try {
            String[] cName = new String[columns.size()];
            columns.keySet().toArray(cName);
            for (String element : cName) {
                if (!tableColumns.contains(element)) {
                    String sql = getTableUpdateSql(element, columns.get(element), tableName);
                    db.execSQL(sql);
                }
            }
        } catch (SQLException ex) {
            Logger.error("eSpaceService", ex.toString());
            return false;
        } catch (IllegalStateException ex) {
            // An IllegalStateException is only logged, and the method goes on to return true.
            Logger.debug("eSpaceService", "updateTableColumn error! " + ex.toString());
        } catch (RuntimeException re) {
            // Unchecked exceptions other than the two above are rethrown instead of becoming
            // false.
            throw re;
        } catch (Exception e) {
            Logger.debug("eSpaceService", "updateTableColumn error! " + e.toString());
            return false;
        }
        return true;
    }
    
    /**
     * For key name, value text and table t this yields "alter table t add name text"; the value
     * carries the whole column definition.
     */
    private String getTableUpdateSql(String key, String value, String tableName) {
        StringBuilder sql = new StringBuilder();
        sql.append("alter table ").append(tableName);
        sql.append(" add ").append(key).append(" ").append(value);
        return sql.toString();
    }
    
    private boolean createTable(String tableName, Map<String, String> allColumns) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return false;
        }
        
        try {
            String sql = getTableCreateor(tableName, allColumns);
            db.execSQL(sql);
        } catch (SQLException ex) {
            Logger.error("eSpaceService", ex.toString());
            return false;
        } catch (IllegalStateException e) {
            return false;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    
    /**
     * Only delegates to getTableCreator.
     */
    private String getTableCreateor(String tableName, Map<String, String> allColumns) {
        return getTableCreator(tableName, allColumns);
    }
    
    private String getTableCreator(String tableName, Map<String, String> allColumns) {
        // Column order follows the key iteration order of the supplied map.
        String[] columnNames = new String[allColumns.size()];
        allColumns.keySet().toArray(columnNames);
        
        StringBuilder creator = new StringBuilder();
        creator.append("CREATE TABLE ").append(tableName).append("( ");
        int length = columnNames.length;
        String primaryKey = "";
        String primaryKeyType = "";
        // The primary-key column is written last: with keys a (int primary key), b (text) and c
        // (int), step 0 writes c in place of a, step 1 writes b and step 2 writes a, giving
        // "CREATE TABLE t( c int,b text,a int primary key)".
        for (int i = 0; i < length; i++) {
            String columnName = columnNames[i];
            String columnType = allColumns.get(columnName);
            
            // the primary key column swaps places with the last column
            if (columnType.contains("primary")) {
                primaryKey = columnName;
                primaryKeyType = columnType;
                columnName = columnNames[length - 1];
                columnType = allColumns.get(columnName);
            }
            // On the last step the saved primary column takes the place of whatever is there; when
            // it was already last, the swap points at itself, so it is written once.
            if ((i == length - 1) && !TextUtils.isEmpty(primaryKey)) {
                columnName = primaryKey;
                columnType = primaryKeyType;
            }
            
            creator.append(columnName).append(" ").append(columnType);
            // Commas go only between columns; an empty map yields "CREATE TABLE t( )".
            if (i < length - 1) {
                creator.append(",");
            }
        }
        return creator.append(")").toString();
    }
}
