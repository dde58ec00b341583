package com.huawei.dao.Xml2DbTools;

/**
 * A column of an entity's table, as the table description names it.
 */
public class Column
{
    private final String name;

    /**
     * The Java type of the field: "String", "Int", "Long".
     */
    private final String type;

    /**
     * The SQL definition of the column, e.g. "varchar(128)".
     */
    private final String attribute;

    /**
     * "true" when the column is stored encrypted.
     */
    private final String encrypt;

    /**
     * All four values are stored as given, with no check; any of them may be null.
     */
    public Column(String name, String type, String attribute, String encrypt)
    {
        this.name = name;
        this.type = type;
        this.attribute = attribute;
        this.encrypt = encrypt;
    }

    public String getName()
    {
        return name;
    }

    public String getType()
    {
        return type;
    }

    public String getAttribute()
    {
        return attribute;
    }

    public String getEncrypt()
    {
        return encrypt;
    }
}
