/*
 * Builds the Java source text of an <Entity>Columns class that extends BaseDao for one entity,
 * together with the path where that file belongs. createMap supplies the entity's original columns
 * and package; updateMap may supply extra columns for the same entity, or nothing. getContent
 * joins a header (package and imports) to a body that getBody writes in a fixed order: name
 * constants and maps, static blocks that fill the maps, table accessors, then the two conversion
 * methods between entity objects and ContentValues or Cursor rows. Every emitted line ends in
 * CRLF.
 */
package com.huawei.dao.Xml2DbTools;

import com.huawei.utils.LocaleUtils;
import com.huawei.utils.StringUtil;

import java.io.File;
import java.util.Map;

public class GenerateColumns extends BaseElements
{

    private String entityName;
    private Map<String, Entity> updateMap;

    private String proDir;
    private Map<String, Entity> createMap;

    /**
     * entityName must be a key of createMap, because getDir, getHead and getBody all look it up
     * there; it need not be a key of updateMap.
     */
    GenerateColumns(final String entityName, final String proDir, Map<String, Entity> createMap,
            Map<String, Entity> updateMap)
    {
        this.entityName = entityName;
        this.updateMap = updateMap;
        this.proDir = proDir;
        this.createMap = createMap;
    }

    /**
     * Dots in the package are replaced with the platform's file separator; for example package
     * a.b and entity User give proDir/eSpaceSDK/src/a/b/data/UserColumns.java.
     */
    String getDir()
    {

        String replace = createMap.get(entityName).getDir().replace('.', File.separatorChar);
        String eSpaceSDK = "eSpaceSDK";
        String spec = proDir + File.separator + eSpaceSDK + File.separator + "src" + File.separator + replace
                + File.separator + "data" + File.separator + entityName + "Columns" + ".java";
        return spec;
    }

    /**
     * Header and body are built separately and joined; both read the same createMap entry.
     */
    String getContent()
    {
        String head = getHead(entityName);
        String body = getBody(entityName);
        return head + body;
    }

    /**
     * The generated package is the entity's dir followed by ".data", matching the folder that
     * getDir returns.
     */
    private String getHead(final String className)
    {
        StringBuilder sb = new StringBuilder();
        Entity entity = createMap.get(className);
        sb.append("package ").append(entity.getDir()).append(".data");
        sb.append(";");
        sb.append("\r\n");
        sb.append("\r\n");
        sb.append("import android.content.ContentValues;").append("\r\n");
        sb.append("import android.database.Cursor;").append("\r\n");
        sb.append("import com.huawei.dao.BaseDao;").append("\r\n");
        sb.append("import com.huawei.dao.ColumnsInterface;").append("\r\n");
        sb.append("import com.huawei.dao.DbEncryptionHelper;").append("\r\n");
        sb.append("import com.huawei.utils.ObjectUtil;").append("\r\n");
        sb.append("import java.util.HashMap;").append("\r\n");
        sb.append("import java.util.Map;").append("\r\n");
        sb.append("\r\n");
        sb.append("/**").append("\r\n");
        sb.append(" * [auto generated]").append("\r\n");
        sb.append(" * 表字段集合").append("\r\n");
        sb.append(" * Author: Alex Sample 000000/example").append("\r\n");
        sb.append(" * Copyright (c) 2011-2012 Example Corp.").append("\r\n");
        sb.append(" * All rights reserved.").append("\r\n");
        sb.append(" */").append("\r\n");
        sb.append("\r\n");

        return sb.toString();

    }

    /**
     * The maps must be declared before the static blocks that call put on them. Java runs static
     * initializers in text order and does not allow that kind of forward reference, so
     * writeLocalVariables has to come before the two writers of static blocks.
     */
    private String getBody(final String className)
    {
        StringBuilder sb = new StringBuilder();
        Entity entity = createMap.get(className);
        // May be null when the entity has no update columns; each writer checks this before
        // looping.
        Entity updateEntity = updateMap.get(className);
        {
            sb.append("public class ").append(className).append("Columns").append(" extends BaseDao<").append(className)
                    .append(">").append(" implements ColumnsInterface").append("\r\n");
            sb.append("{").append("\r\n");

        }

        writeLocalVariables(className, sb, entity, updateEntity);

        writeOriginalColumns(sb, entity);

        writeUpdateColumns(sb, updateEntity);

        writeGetTableName(sb);

        writeGetTableMap(sb);

        writeGetTableUpdateMap(sb);

        writeTransToValues(className, sb, entity, updateEntity);

        writeTransToEntity(className, sb, entity, updateEntity);

        sb.append("}");
        return sb.toString();
    }

    /**
     * Emits transToEntity, which builds a new entity and calls one setter for each column, reading
     * the value with the Cursor getter named after the column type and looking the column index up
     * by its uppercase name constant. Columns flagged encrypted are passed through
     * DbEncryptionHelper.unEncrypt before the setter. Original columns come first, then update
     * columns.
     */
    private void writeTransToEntity(final String className, StringBuilder sb, Entity entity, Entity updateEntity)
    {
        sb.append("    ").append("@Override").append("\r\n");
        sb.append("    ").append("protected ").append(className).append(" transToEntity(Cursor cursor)")
                .append("\r\n");
        sb.append("    ").append("{").append("\r\n");
        sb.append("    ").append("    ").append(className).append(" ").append(StringUtil.toLowerCase(className, 0))
                .append(" = new ").append(className).append("();").append("\r\n");
        sb.append("\r\n");
        for (Column column : entity.getColumns())
        {
            sb.append("    ").append("    ");
            sb.append(StringUtil.toLowerCase(className, 0)).append(".set")
                    .append(StringUtil.toUpperCase(column.getName(), 0));
            // Only an encrypt value equal to "true", ignoring case, selects decryption; any other
            // text reads the column as stored. A null encrypt value would throw here.
            if (column.getEncrypt().equalsIgnoreCase("true"))
            {
                sb.append("(DbEncryptionHelper.unEncrypt(");
                sb.append("cursor.get").append(StringUtil.toUpperCase(column.getType(), 0));
                sb.append("(cursor.getColumnIndex(");
                sb.append(column.getName().toUpperCase(LocaleUtils.getDefault())).append("))));");
                sb.append("\r\n");
            }
            else
            {
                sb.append("(cursor.get").append(StringUtil.toUpperCase(column.getType(), 0));
                sb.append("(cursor.getColumnIndex(");
                sb.append(column.getName().toUpperCase(LocaleUtils.getDefault())).append(")));");
                sb.append("\r\n");
            }
        }
        // Update columns get exactly the same setter and cursor code as the original ones.
        if (updateEntity != null)
        {
            if (updateEntity.getColumns() != null)
            {
                for (Column column : updateEntity.getColumns())
                {
                    sb.append("    ").append("    ");
                    sb.append(StringUtil.toLowerCase(className, 0)).append(".set")
                            .append(StringUtil.toUpperCase(column.getName(), 0));
                    if (column.getEncrypt().equalsIgnoreCase("true"))
                    {
                        sb.append("(DbEncryptionHelper.unEncrypt(");
                        sb.append("cursor.get").append(StringUtil.toUpperCase(column.getType(), 0));
                        sb.append("(cursor.getColumnIndex(");
                        sb.append(column.getName().toUpperCase(LocaleUtils.getDefault())).append("))));");
                        sb.append("\r\n");
                    }
                    else
                    {
                        sb.append("(cursor.get").append(StringUtil.toUpperCase(column.getType(), 0));
                        sb.append("(cursor.getColumnIndex(");
                        sb.append(column.getName().toUpperCase(LocaleUtils.getDefault())).append(")));");
                        sb.append("\r\n");
                    }
                }
            }
        }
        sb.append("    ").append("    ");
        sb.append("return ").append(StringUtil.toLowerCase(className, 0)).append(";").append("\r\n");
        sb.append("    ").append("}").append("\r\n");
        sb.append("\r\n");
    }

    /**
     * Emits transToValues, which returns null for a null entity and otherwise fills a
     * ContentValues through addValues, first for the original columns and then for the update
     * columns.
     */
    private void writeTransToValues(final String className, StringBuilder sb, Entity entity, Entity updateEntity)
    {
        sb.append("    ").append("@Override").append("\r\n");
        sb.append("    ").append("protected ContentValues transToValues(").append(className).append(" ")
                .append(StringUtil.toLowerCase(className, 0)).append(")").append("\r\n");
        sb.append("    ").append("{").append("\r\n");
        sb.append("    ").append("    ");
        sb.append("if (").append(StringUtil.toLowerCase(className, 0)).append(" == null)").append("\r\n");
        sb.append("    ").append("    ").append("{").append("\r\n");
        sb.append("    ").append("    ").append("    ");
        sb.append("return null;").append("\r\n");
        sb.append("    ").append("    ").append("}").append("\r\n");
        sb.append("\r\n");
        sb.append("    ").append("    ").append("ContentValues values = new ContentValues();").append("\r\n");

        for (Column column : entity.getColumns())
        {
            addValues(className, sb, column);
        }
        if (updateEntity != null)
        {
            if (updateEntity.getColumns() != null)
            {
                for (Column column : updateEntity.getColumns())
                {
                    addValues(className, sb, column);
                }
            }
        }
        sb.append("    ").append("    ").append("return values;").append("\r\n");
        sb.append("    ").append("}").append("\r\n");
        sb.append("\r\n");
    }

    /**
     * The emitted accessor returns the static mColumnUpdateMap itself, not a copy.
     */
    private void writeGetTableUpdateMap(StringBuilder sb)
    {
        sb.append("    ").append("public Map<String, String> getTableUpdateMap()").append("\r\n");
        sb.append("    ").append("{").append("\r\n");
        sb.append("    ").append("    ").append("return mColumnUpdateMap;").append("\r\n");
        sb.append("    ").append("}").append("\r\n");
        sb.append("\r\n");
    }

    /**
     * The emitted accessor returns the static mColumnMap filled by the first static block.
     */
    private void writeGetTableMap(StringBuilder sb)
    {
        sb.append("    ").append("public Map<String, String> getTableMap()").append("\r\n");
        sb.append("    ").append("{").append("\r\n");
        sb.append("    ").append("    ").append("return mColumnMap;").append("\r\n");
        sb.append("    ").append("}").append("\r\n");
        sb.append("\r\n");
    }

    /**
     * The emitted method returns the TABLE_NAME constant that writeLocalVariables declares.
     */
    private void writeGetTableName(StringBuilder sb)
    {
        sb.append("    ").append("@Override").append("\r\n");
        sb.append("    ").append("public String getTableName()").append("\r\n");
        sb.append("    ").append("{").append("\r\n");
        sb.append("    ").append("    ");
        sb.append("return ").append("TABLE_NAME").append(";").append("\r\n");
        sb.append("    ").append("}").append("\r\n");
        sb.append("\r\n");
    }

    /**
     * Always emits a static block; it stays empty when there is no update entity or it has no
     * columns. Each entry maps a column name constant to the column's attribute text in quotes.
     */
    private void writeUpdateColumns(StringBuilder sb, Entity updateEntity)
    {
        sb.append("    static").append("\r\n");
        sb.append("    {").append("\r\n");
        if (updateEntity != null)
        {
            if (updateEntity.getColumns() != null)
            {
                for (Column column : updateEntity.getColumns())
                {
                    sb.append("    ").append("    ");
                    sb.append("mColumnUpdateMap.put(");
                    sb.append(column.getName().toUpperCase(LocaleUtils.getDefault())).append(", ");
                    sb.append("\"").append(column.getAttribute()).append("\");").append("\r\n");
                }
            }
        }
        sb.append("    }").append("\r\n");
        sb.append("\r\n");
    }

    /**
     * The key is written as the uppercase identifier, so it refers to the constant declared
     * earlier, whose value is the lowercase column name, not a quoted literal.
     */
    private void writeOriginalColumns(StringBuilder sb, Entity entity)
    {
        sb.append("    ").append("static").append("\r\n");
        sb.append("    ").append("{").append("\r\n");
        for (Column column : entity.getColumns())
        {
            sb.append("    ").append("    ");
            sb.append("mColumnMap.put(");
            sb.append(column.getName().toUpperCase(LocaleUtils.getDefault())).append(", ");
            sb.append("\"").append(column.getAttribute()).append("\");").append("\r\n");
        }
        sb.append("    }").append("\r\n");
        sb.append("\r\n");
    }

    /**
     * Declares TABLE_NAME as the lowercased class name, for example User gives "user". Each column
     * also gets a constant: column userId gives USERID = "userid". Since every column becomes a
     * field, names must be distinct across the original and update lists, even if they differ only
     * in case, or the generated class declares the same field twice.
     */
    private void writeLocalVariables(final String className, StringBuilder sb, Entity entity, Entity updateEntity)
    {
        // 表名
        sb.append("    ").append("public static final String ").append("TABLE_NAME").append(" = ");
        sb.append("\"").append(className.toLowerCase(LocaleUtils.getDefault())).append("\";").append("\r\n");

        for (Column column : entity.getColumns())
        {
            sb.append("    public static final String ");
            sb.append(column.getName().toUpperCase(LocaleUtils.getDefault())).append(" = ");
            sb.append("\"").append(column.getName().toLowerCase(LocaleUtils.getDefault())).append("\";").append("\r\n");
        }

        // 更新字段成员变量
        if (updateEntity != null)
        {
            if (updateEntity.getColumns() != null)
            {
                for (Column column : updateEntity.getColumns())
                {
                    sb.append("    public static final String ");
                    sb.append(column.getName().toUpperCase(LocaleUtils.getDefault())).append(" = ");
                    sb.append("\"").append(column.getName().toLowerCase(LocaleUtils.getDefault())).append("\";")
                            .append("\r\n");
                    sb.append("\r\n");
                }
            }
        }

        // 原始字段成员变量
        sb.append("    ").append("public static final Map<String, String> ");
        sb.append("mColumnMap").append(" = new ").append("HashMap<String, String>();")
                .append("\r\n");

        // 更新字段成员变量
        sb.append("    ").append("public static final Map<String, String> ");
        sb.append("mColumnUpdateMap").append(" = new ").append("HashMap<String, String>();")
                .append("\r\n");
        sb.append("\r\n");
    }

    /**
     * A column named id, in any letter case, is never written into the ContentValues. Every other
     * column is put only when the emitted ObjectUtil.isObjNullOrEmpty check on its getter's value
     * fails, so null or empty values are left out. Encrypted columns are wrapped in
     * DbEncryptionHelper.encrypt, the counterpart of unEncrypt in transToEntity.
     */
    private void addValues(final String className, StringBuilder sb, Column column)
    {
        if (column.getName().equalsIgnoreCase("id"))
            return;

        sb.append("    ").append("    ").append("if (!ObjectUtil.isObjNullOrEmpty(");
        sb.append(StringUtil.toLowerCase(className, 0)).append(".get")
                .append(StringUtil.toUpperCase(column.getName(), 0));
        sb.append("()))").append("\r\n");
        sb.append("    ").append("    ").append("{").append("\r\n");
        sb.append("    ").append("    ").append("    ");
        sb.append("values.put(").append(column.getName().toUpperCase(LocaleUtils.getDefault())).append(", ");
        if (column.getEncrypt().equalsIgnoreCase("true"))
        {
            sb.append("DbEncryptionHelper.encrypt(");
            sb.append(StringUtil.toLowerCase(className, 0)).append(".get")
                    .append(StringUtil.toUpperCase(column.getName(), 0)).append("()));");
            sb.append("\r\n");
        }
        else
        {
            sb.append(StringUtil.toLowerCase(className, 0)).append(".get")
                    .append(StringUtil.toUpperCase(column.getName(), 0)).append("());");
            sb.append("\r\n");
        }
        sb.append("    ").append("    ").append("}").append("\r\n");
    }
}
