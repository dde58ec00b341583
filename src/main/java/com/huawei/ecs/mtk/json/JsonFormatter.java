/*
 * Builds the JSON text once, in the constructor, by walking the value tree recursively into sb_;
 * toString only returns it. Objects and arrays recurse one level deeper for their members and
 * items, and every other value is written through its own toString.
 */
package com.huawei.ecs.mtk.json;

import java.util.Map;

/**
 * Writes a JSON value as text. Format bit 1 puts each member and item on its own line, bit 2
 * indents them by four spaces a level, starting at the given level; other bits are ignored.
 */
public class JsonFormatter
{
    private final StringBuilder sb_ = new StringBuilder(128);
    private final boolean newline_;
    private final boolean indent_;

    public JsonFormatter(JsonValue value, int format, int level)
    {
        newline_ = (format & 1) != 0;
        indent_ = (format & 2) != 0;
        write(value, level);
    }

    /**
     * Starts one member or item: a newline when bit 1 is set, then four spaces per level when bit
     * 2 is set. With neither bit set, it adds nothing.
     */
    private void lead(int level)
    {
        if (newline_)
            sb_.append('\n');
        if (indent_)
        {
            for (int i = 0; i < level; ++i)
                sb_.append("    ");
        }
    }

    private void write(JsonValue value, int level)
    {
        if (value == null)
        {
            sb_.append("null");
        }
        else if (value instanceof JsonObject)
        {
            Map<String, JsonValue> members = ((JsonObject) value).members();
            sb_.append('{');
            boolean first = true;
            for (Map.Entry<String, JsonValue> e : members.entrySet())
            {
                // A comma goes before every member except the first, so no trailing comma is
                // written.
                if (!first)
                    sb_.append(',');
                first = false;
                lead(level + 1);
                // Keys are escaped through JsonString.escape, and the colon gets spaces around it
                // only when newlines are on.
                sb_.append(JsonString.escape(e.getKey())).append(newline_ ? " : " : ":");
                write(e.getValue(), level + 1);
            }
            // Only a non-empty object gets the closing newline and indent, so an empty one stays
            // {}. E.g. format 3 at level 0 with one member gives {, a newline, four spaces, the
            // member, a newline, then }.
            if (!members.isEmpty())
                lead(level);
            sb_.append('}');
        }
        else if (value instanceof JsonArray)
        {
            sb_.append('[');
            boolean first = true;
            for (JsonValue v : ((JsonArray) value).items())
            {
                if (!first)
                    sb_.append(',');
                first = false;
                lead(level + 1);
                write(v, level + 1);
            }
            if (!((JsonArray) value).items().isEmpty())
                lead(level);
            sb_.append(']');
        }
        else
        {
            // Any other JsonValue is written by its toString, e.g. JsonBoolean gives true or
            // false.
            sb_.append(value.toString());
        }
    }

    @Override
    public String toString()
    {
        return sb_.toString();
    }
}
