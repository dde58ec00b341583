/*
 * Each typed write turns a value into the node's text through write_i, and each typed read parses
 * that text back, with def passed along. Scalars go through XML.write_i and XML.read_i.
 * EnumInterface constants are stored as the decimal of value() and found again by scanning the
 * constants. Objects that encode themselves are nested as XML text and parsed again with
 * Node.parse. Subclasses only decide where the text lives, through getValue, setValue and
 * clearValue.
 */
package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.base.EnumInterface;
import com.huawei.ecs.mtk.base.Time;
import com.huawei.ecs.mtk.codec.Codecable;
import com.huawei.ecs.mtk.util.Util;

/**
 * What elements, attributes and element text share: a text value that scalars are written to and
 * read from (see XML for the text forms), and a dumping mode (0 plain, 1 samples, 3 log).
 * An object held by an attribute or text is kept as its XML text.
 */
public abstract class NodeBase
{
    /**
     * Eight stars; this length also sets where protectedString switches from plain stars to stars
     * followed by the size.
     */
    private static final String PROTECTED_VALUE = "********";

    private int dumping_;

    public int dumping()
    {
        return dumping_;
    }

    public void dumping(int dumping)
    {
        dumping_ = dumping;
    }

    public abstract String getValue();

    public abstract void setValue(String value);

    public abstract void clearValue();

    /**
     * A masked secret of the given length, as the log shows it.
     */
    public static String protectedString(int size)
    {
        StringBuilder sb = new StringBuilder(PROTECTED_VALUE.length() + 4);
        // A short secret becomes that many stars, so size 3 gives "***" and size 12 gives
        // "********[12]". Size 8 already takes the second form, and a size of zero or less gives
        // "".
        if (size < PROTECTED_VALUE.length())
        {
            for (int i = 0; i < size; ++i)
                sb.append('*');
        }
        else
        {
            sb.append(PROTECTED_VALUE).append('[').append(size).append(']');
        }
        return sb.toString();
    }

    /**
     * def itself, or a new instance of cls when def is null.
     */
    public static <T> T createObject(T def, Class<? extends T> cls)
    {
        // An instance is made only when def is null and cls is given. Util.createInstance returns
        // null when cls has no usable no-argument constructor or that constructor throws.
        if (def != null || cls == null)
            return def;
        return Util.createInstance(cls);
    }

    /**
     * Each overload passes the boxed value to write_i, so the runtime type, not the overload,
     * picks the text form.
     */
    public void write(Boolean value) { write_i(value); }
    public void write(Character value) { write_i(value); }
    public void write(Byte value) { write_i(value); }
    public void write(Short value) { write_i(value); }
    public void write(Integer value) { write_i(value); }
    public void write(Long value) { write_i(value); }
    public void write(Float value) { write_i(value); }
    public void write(Double value) { write_i(value); }
    public void write(Time value) { write_i(value); }
    public void write(String value) { write_i(value); }
    public void write(byte[] value) { write_i(value); }

    public <E extends Enum<E> & EnumInterface<E>> void write(E value)
    {
        // The number is stored, not the name: a constant whose value() is 4 becomes "4".
        setValue(value == null ? null : String.valueOf(value.value()));
    }

    public void write(XmlCodecInterface codec)
    {
        // A null object clears the value rather than storing any text.
        if (codec == null)
        {
            clearValue();
            return;
        }
        XmlOutputStream xos = new XmlOutputStream();
        xos.write(codec);
        setValue(xos.toXml());
    }

    public void write(Codecable codec)
    {
        if (codec == null)
        {
            clearValue();
            return;
        }
        setValue(XmlOutputStream.encode(codec).toXml());
    }

    /**
     * Writes any value by its runtime type.
     */
    public void write_i(Object value)
    {
        // The order matters: an object that is both an XmlCodecInterface and a Codecable is
        // written the first way, and EnumInterface values are caught before XML.write_i so they
        // are stored as numbers.
        if (value instanceof XmlCodecInterface)
            write((XmlCodecInterface) value);
        else if (value instanceof Codecable)
            write((Codecable) value);
        else if (value instanceof EnumInterface)
            setValue(String.valueOf(((EnumInterface<?>) value).value()));
        else
            setValue(XML.write_i(value));
    }

    /**
     * Each scalar read passes the current text, def and the target class to XML.read_i, which does
     * the parsing.
     */
    public Boolean read(Boolean def) throws XmlCodecException { return XML.read_i(getValue(), def, Boolean.class); }
    public Character read(Character def) throws XmlCodecException { return XML.read_i(getValue(), def, Character.class); }
    public Byte read(Byte def) throws XmlCodecException { return XML.read_i(getValue(), def, Byte.class); }
    public Short read(Short def) throws XmlCodecException { return XML.read_i(getValue(), def, Short.class); }
    public Integer read(Integer def) throws XmlCodecException { return XML.read_i(getValue(), def, Integer.class); }
    public Long read(Long def) throws XmlCodecException { return XML.read_i(getValue(), def, Long.class); }
    public Float read(Float def) throws XmlCodecException { return XML.read_i(getValue(), def, Float.class); }
    public Double read(Double def) throws XmlCodecException { return XML.read_i(getValue(), def, Double.class); }
    public Time read(Time def) throws XmlCodecException { return XML.read_i(getValue(), def, Time.class); }
    public String read(String def) throws XmlCodecException { return XML.read_i(getValue(), def, String.class); }
    public byte[] read(byte[] def) throws XmlCodecException { return XML.read_i(getValue(), def, byte[].class); }

    /**
     * Reads the constant whose value() the text holds; an unknown value raises XmlCodecException.
     */
    public <E extends Enum<E> & EnumInterface<E>> E read(E def, Class<E> type) throws XmlCodecException
    {
        // The text is read as an Integer with no default, so a null result means there is nothing
        // to look up and def is returned.
        Integer v = read((Integer) null);
        if (v == null)
            return def;
        E e = Util.findEnum(type, v.intValue());
        if (e == null)
            throw new XmlCodecException(v + " is no " + type.getSimpleName());
        return e;
    }

    public XmlCodecInterface read(XmlCodecInterface codec, Class<? extends XmlCodecInterface> cls)
        throws XmlCodecException
    {
        String text = getValue();
        // Null or empty text returns the given codec unchanged; otherwise the text is parsed as an
        // XML node and read through it with codec and cls.
        return text == null || text.length() == 0 ? codec : Node.parse(text).read(codec, cls);
    }

    public Codecable read(Codecable codec, Class<? extends Codecable> cls) throws XmlCodecException
    {
        String text = getValue();
        return text == null || text.length() == 0 ? codec : Node.parse(text).read(codec, cls);
    }

    /**
     * Reads a value of any supported type.
     */
    @SuppressWarnings("unchecked")
    public <T> T read_i(T def, Class<? extends T> cls) throws XmlCodecException
    {
        // The checks run in the same order as in write_i, so a value is read back the way it was
        // written.
        if (XmlCodecInterface.class.isAssignableFrom(cls))
            return (T) read((XmlCodecInterface) def, (Class<? extends XmlCodecInterface>) cls);
        if (Codecable.class.isAssignableFrom(cls))
            return (T) read((Codecable) def, (Class<? extends Codecable>) cls);
        if (cls.isEnum() && EnumInterface.class.isAssignableFrom(cls))
        {
            Integer v = read((Integer) null);
            if (v == null)
                return def;
            // This is the same lookup as read(E, Class), done by scanning the constants of cls
            // because cls carries no Enum bound here.
            for (T e : cls.getEnumConstants())
            {
                if (((EnumInterface<?>) e).value() == v.intValue())
                    return e;
            }
            throw new XmlCodecException(v + " is no " + cls.getSimpleName());
        }
        return XML.read_i(getValue(), def, cls);
    }
}
