/*
 * Builds the source text of a DaoList class that holds the database version string and an array
 * with the fully qualified name of each generated Columns class, one per createMap entry. getDir
 * gives its fixed output path, and getDaoListContent gives the text. The emitted getSubClass
 * returns a clone of the array, so callers cannot change the stored list.
 */
package com.huawei.dao.Xml2DbTools;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class GenerateDaoList extends BaseElements
{

    private String proDir;
    private Map<String, Entity> createMap;
    private String version;

    GenerateDaoList(final String proDir, Map<String, Entity> createMap, String version)
    {
        this.proDir = proDir;
        this.createMap = createMap;
        this.version = version;
    }

    /**
     * Unlike the per-entity generators, this path does not depend on any entity's dir.
     */
    String getDir()
    {
        String eSpaceSDK = "eSpaceSDK";
        String replace = proDir + File.separator + eSpaceSDK + File.separator + "src" + File.separator + "com"
                + File.separator + "huawei" + File.separator + "dao" + File.separator + "DaoList" + ".java";
        return replace;
    }

    /**
     * Entries appear in createMap's iteration order; an empty map gives an empty array
     * initializer.
     */
    String getDaoListContent()
    {
        Iterator<Entry<String, Entity>> it = createMap.entrySet().iterator();

        StringBuilder sb = new StringBuilder();
        sb.append("package com.huawei.dao;").append("\r\n");
        sb.append("\r\n").append("/**").append("\r\n").append(" * Dao类的位置信息").append("\r\n")
                .append(" * Author: Alex Sample 000000/example").append("\r\n")
                .append(" * Copyright (c) 2011-2012 Example Corp.").append("\r\n")
                .append(" * All rights reserved.").append("\r\n").append(" */").append("\r\n");
        sb.append("\r\n");
        sb.append("public class DaoList").append("\r\n");
        sb.append("{").append("\r\n");
        sb.append("    ").append("public static final String DB_VERSION = \"").append(version).append("\";")
                .append("\r\n");
        sb.append("\r\n");
        sb.append("    ").append("private static final String[] SUBCLASSES = new String[]").append("\r\n");
        sb.append("    ").append("{").append("\r\n");
        // The comma is written before every entry except the first, so the list has no trailing
        // comma; two entries give the first name, a comma and CRLF, then the second name.
        boolean first = true;
        while (it.hasNext())
        {
            final Entry<String, Entity> entry = it.next();
            final Entity entity = entry.getValue();
            if (!first)
            {
                sb.append(",").append("\r\n");
            }
            first = false;

            // The name is built from the same dir + ".data" package and key + "Columns" class name
            // that GenerateColumns writes, so each entry names a generated class.
            String tableName = "\"" + entity.getDir() + ".data." + entry.getKey() + "Columns" + "\"";
            sb.append("    ").append("    ").append(tableName);
        }
        sb.append("\r\n");
        sb.append("    ").append("};").append("\r\n");
        sb.append("\r\n");
        sb.append("    ").append("public static String[] getSubClass()").append("\r\n");
        sb.append("    ").append("{").append("\r\n");
        sb.append("    ").append("    ").append("return SUBCLASSES.clone();").append("\r\n");
        sb.append("    ").append("}").append("\r\n");
        sb.append("}").append("\r\n");
        return sb.toString();
    }

}
