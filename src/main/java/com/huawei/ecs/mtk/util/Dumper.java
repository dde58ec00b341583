package com.huawei.ecs.mtk.util;

import java.util.Collection;
import java.util.Map;

/**
 * Writes an indented, human readable picture of objects: one "name = value" line a field, nested
 * Dumpable objects, collections and maps inside braces.
 */
public class Dumper
{
    private static final String INDENT = "    ";

    private final StringBuilder sb_ = new StringBuilder(256);
    /**
     * Nesting level; each level indents four spaces.
     */
    private int deep_;

    public Dumper()
    {
    }

    /**
     * The picture of any object.
     */
    public static String dump(Object obj)
    {
        Dumper d = new Dumper();
        d.p(obj);
        return d.toString();
    }

    /**
     * The same as dump.
     */
    public static String print(Object obj)
    {
        return dump(obj);
    }

    public int deep()
    {
        return deep_;
    }

    /**
     * Starts a nested block named by the object's class (or the given text).
     */
    public Dumper enter(Object obj)
    {
        // Must be paired with leave, which lowers the depth and closes the brace.
        raw(obj instanceof String ? (String) obj : Util.getClassName(obj)).raw(" {");
        ++deep_;
        return this;
    }

    public Dumper leave()
    {
        --deep_;
        indent();
        return raw("}");
    }

    /**
     * A new line at the current depth.
     */
    public Dumper indent()
    {
        // No newline before the first line, so the output never starts blank.
        if (sb_.length() > 0)
            sb_.append('\n');
        for (int i = 0; i < deep_; ++i)
            sb_.append(INDENT);
        return this;
    }

    public Dumper raw(String text)
    {
        sb_.append(text);
        return this;
    }

    public Dumper write(Object value)
    {
        indent();
        return p(value);
    }

    public Dumper write(String name, Object value)
    {
        indent();
        raw(name).raw(" = ");
        return p(value);
    }

    /**
     * A secret value shows only its size.
     */
    public Dumper write(String name, Object value, boolean secret)
    {
        // A null secret is written as plain null.
        if (secret && value != null)
        {
            indent();
            return raw(name).raw(" = ").raw(Util.protectedString(String.valueOf(value)));
        }
        return write(name, value);
    }

    /**
     * The value itself, at the current position.
     */
    public Dumper p(Object value)
    {
        if (value == null)
            return raw("null");
        // Checked first, so a Dumpable collection or map uses its own dump.
        if (value instanceof Dumpable)
        {
            ((Dumpable) value).dump(this);
            return this;
        }
        if (value instanceof byte[])
            return raw(DataDumper.print((byte[]) value, 64));
        if (value instanceof String)
            return raw("\"").raw((String) value).raw("\"");
        if (value instanceof Collection)
        {
            Collection<?> c = (Collection<?>) value;
            // A list of two gives "[2] {", each element on its own deeper line, then "}".
            raw("[").raw(String.valueOf(c.size())).raw("] {");
            ++deep_;
            for (Object o : c)
                write(o);
            return leave();
        }
        if (value instanceof Map)
        {
            Map<?, ?> m = (Map<?, ?>) value;
            raw("[").raw(String.valueOf(m.size())).raw("] {");
            ++deep_;
            for (Map.Entry<?, ?> e : m.entrySet())
                write(String.valueOf(e.getKey()), e.getValue());
            return leave();
        }
        return raw(String.valueOf(value));
    }

    @Override
    public String toString()
    {
        return sb_.toString();
    }
}
