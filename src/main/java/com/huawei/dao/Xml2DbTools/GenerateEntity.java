/*
 * Builds the source text and output path of a plain entity class for one createMap entry. The
 * class sits in the entity's dir plus ".data" package, extends a <Name>Base class imported from
 * the dbobject package, and has only an empty public constructor. getDir puts the file in the same
 * data folder as the matching Columns class.
 */
package com.huawei.dao.Xml2DbTools;

import java.io.File;
import java.util.Map;

public class GenerateEntity extends BaseElements
{

    private String entityName;

    private String proDir;
    private Map<String, Entity> createMap;

    GenerateEntity(final String entityName, final String proDir, Map<String, Entity> createMap)
    {
        this.entityName = entityName;
        this.createMap = createMap;
        this.proDir = proDir;
    }

    /**
     * Dots in the entity's dir become path separators, and the file name is the entity name plus
     * ".java".
     */
    String getDir()
    {

        String replace = createMap.get(entityName).getDir().replace('.', File.separatorChar);
        String eSpaceSDK = "eSpaceSDK";
        String spec = proDir + File.separator + eSpaceSDK + File.separator + "src" + File.separator + replace
                + File.separator + "data" + File.separator + entityName + ".java";
        return spec;
    }

    String getContent()
    {
        String head = getHead(entityName);
        String body = getBody(entityName);
        return head + body;
    }

    private String getHead(final String className)
    {
        StringBuilder sb = new StringBuilder();
        Entity entity = createMap.get(className);
        sb.append("package ").append(entity.getDir()).append(".data");
        sb.append(";\r\n");
        sb.append("import com.huawei.dao.dbobject.").append(className).append("Base");
        sb.append(";\r\n");
        sb.append("\r\n");
        sb.append("/**").append("\r\n");
        sb.append(" * [auto generated]").append("\r\n");
        sb.append(" * \r\n");
        sb.append(" * Author: Alex Sample 000000/example").append("\r\n");
        sb.append(" * Copyright (c) 2011-2012 Example Corp.").append("\r\n");
        sb.append(" * All rights reserved.").append("\r\n");
        sb.append(" */").append("\r\n");
        sb.append("\r\n");

        return sb.toString();

    }

    /**
     * The class name comes from the parameter while the superclass comes from the entityName
     * field; getContent passes entityName, so the two names match.
     */
    private String getBody(final String className)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("public class ").append(className);
        sb.append(" extends ");
        sb.append(entityName).append("Base");
        {
            sb.append("\r\n");
            sb.append("{").append("\r\n");
            sb.append("\r\n");
        }
        sb.append("    public ").append(className).append("()");
        sb.append("\r\n");
        sb.append("    {").append("\r\n");
        sb.append("    }").append("\r\n");
        sb.append("\r\n");
        sb.append("}");
        return sb.toString();
    }

}
