/*
 * Decodes a parsed JSON tree into Java values by member name, as the decode side of CodecStream.
 * Each read looks a member up in the current object through get and converts it in read_i, which
 * chooses by the requested class. Codec objects get a new JsonInStream over their own value and
 * decode themselves, while text, bytes, booleans, characters, enums and numbers are converted
 * directly. Collections and maps refill the caller's default container after clearing it.
 * createObject, when used, must run before the reads, because it replaces the root with the value
 * of the member that names the class.
 */
package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.base.EnumInterface;
import com.huawei.ecs.mtk.base.Time;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.Codecable;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Base64;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the members of a JSON object by name. A missing or null member gives the default value;
 * a member of the wrong kind raises JsonCodecException. The read rules mirror JsonOutStream:
 * bytes are Base64 text, times are milliseconds, enums are their value().
 */
public class JsonInStream implements Dumpable, CodecStream
{
    /** Packages searched for the class that createObject names. */
    private static final String[] CLASS_PACKAGES = {"com.huawei.ecs.mip.msg.", "com.huawei.ecs.mip.common."};

    /**
     * The value whose members are read. Null makes every read return its default, and createObject
     * replaces it with a member's value.
     */
    private JsonValue value_;

    public JsonInStream(JsonValue value)
    {
        value_ = value;
    }

    /**
     * Parses the text; text that ends before its value does (which the parser meets as an index
     * beyond the end) is reported as JsonCodecException too.
     */
    public JsonInStream(String json) throws JsonCodecException
    {
        this(parseValue(json));
    }

    private static JsonValue parseValue(String json) throws JsonCodecException
    {
        try
        {
            return JsonParser.from(json);
        }
        catch (IndexOutOfBoundsException e)
        {
            throw new JsonCodecException("json ends too early: " + json);
        }
    }

    /**
     * The stream of the JSON text, or null (logged) when it does not parse.
     */
    public static JsonInStream parse(String json)
    {
        try
        {
            return new JsonInStream(json);
        }
        catch (JsonCodecException e)
        {
            // Logged here because the caller only sees null.
            Logger.beginError().p(e).end();
            return null;
        }
    }

    public JsonValue value()
    {
        return value_;
    }

    /**
     * With no value at all this gives null, so each read falls back to its default. A missing
     * member also gives null, but a value that is not an object has no members and raises.
     */
    private JsonValue get(String name) throws JsonCodecException
    {
        if (value_ == null)
            return null;
        if (!(value_ instanceof JsonObject))
            throw new JsonCodecException("not an object, reading " + name);
        return ((JsonObject) value_).get(name);
    }

    /**
     * Creates the object that the text names: its first member's name is a class (its simple
     * name, "Outer$Inner" for a nested one). The stream then reads that member's value. Null
     * (logged) when no such class is found.
     */
    public Object createObject()
    {
        if (!(value_ instanceof JsonObject) || ((JsonObject) value_).members().isEmpty())
        {
            Logger.beginError().p("no class member in ").p(value_).end();
            return null;
        }
        // The member put first in the object names the class. For example, {"Foo":{"a":1}} tries
        // com.huawei.ecs.mip.msg.Foo and then com.huawei.ecs.mip.common.Foo, and on success the
        // stream reads {"a":1}.
        Map.Entry<String, JsonValue> first = ((JsonObject) value_).members().entrySet().iterator().next();
        for (String pkg : CLASS_PACKAGES)
        {
            try
            {
                Object obj = Util.createInstance(Class.forName(pkg + first.getKey()));
                // A class that is found but yields no instance falls through to the next package.
                if (obj != null)
                {
                    // From here on, reads look up members of the class member's value, not of the
                    // wrapper object.
                    value_ = first.getValue();
                    return obj;
                }
            }
            catch (ClassNotFoundException e)
            {
                Logger.beginVerbose().p(pkg).p(first.getKey()).p(" not found").end();
            }
        }
        Logger.beginError().p("unknown class ").p(first.getKey()).end();
        return null;
    }

    /**
     * def itself, or a new instance of type when def is null.
     */
    public static <T> T create(T def, Class<? extends T> type) throws JsonCodecException
    {
        // A given default is decoded into in place, so nested objects fill the caller's instance.
        // With a null type there is nothing to create, and the null default comes back.
        if (def != null || type == null)
            return def;
        T obj = Util.createInstance(type);
        if (obj == null)
            throw new JsonCodecException("cannot create " + type.getName());
        return obj;
    }

    /**
     * Each typed read hands the named member to read_i with the matching class. A missing member,
     * or a stream with no value, returns def unchanged.
     */
    public Boolean read(String name, Boolean def) throws JsonCodecException { return read_i(get(name), def, Boolean.class); }
    public Character read(String name, Character def) throws JsonCodecException { return read_i(get(name), def, Character.class); }
    public Byte read(String name, Byte def) throws JsonCodecException { return read_i(get(name), def, Byte.class); }
    public Short read(String name, Short def) throws JsonCodecException { return read_i(get(name), def, Short.class); }
    public Integer read(String name, Integer def) throws JsonCodecException { return read_i(get(name), def, Integer.class); }
    public Long read(String name, Long def) throws JsonCodecException { return read_i(get(name), def, Long.class); }
    public Float read(String name, Float def) throws JsonCodecException { return read_i(get(name), def, Float.class); }
    public Double read(String name, Double def) throws JsonCodecException { return read_i(get(name), def, Double.class); }
    public String read(String name, String def) throws JsonCodecException { return read_i(get(name), def, String.class); }
    public byte[] read(String name, byte[] def) throws JsonCodecException { return read_i(get(name), def, byte[].class); }
    public Time read(String name, Time def) throws JsonCodecException { return read_i(get(name), def, Time.class); }

    public <E extends Enum<E> & EnumInterface<E>> E read(String name, E def, Class<E> type) throws JsonCodecException
    {
        return read_i(get(name), def, type);
    }

    public <T extends JsonCodecInterface> T read(String name, T def, Class<? extends T> type) throws JsonCodecException
    {
        return read_i(get(name), def, type);
    }

    public <T extends Codecable> T read(String name, T def, Class<? extends T> type) throws JsonCodecException
    {
        return read_i(get(name), def, type);
    }

    public <T> Collection<T> read(String name, Collection<T> def, Class<? extends T> type) throws JsonCodecException
    {
        // A missing member leaves def untouched, old contents included.
        JsonValue v = get(name);
        if (v == null)
            return def;
        // A given container is cleared and refilled, not replaced, so the caller's reference sees
        // the decoded items. Each item is read with a null default, so every codec item is newly
        // created.
        Collection<T> out = def == null ? new ArrayList<T>() : def;
        out.clear();
        for (JsonValue item : array(v, name).items())
            out.add(read_i(item, null, type));
        return out;
    }

    public <T> List<T> read(String name, List<T> def, Class<? extends T> type) throws JsonCodecException
    {
        JsonValue v = get(name);
        if (v == null)
            return def;
        List<T> out = def == null ? new ArrayList<T>() : def;
        out.clear();
        for (JsonValue item : array(v, name).items())
            out.add(read_i(item, null, type));
        return out;
    }

    public <K, V> Map<K, V> read(String name, Map<K, V> def, Class<? extends K> ktype, Class<? extends V> vtype)
        throws JsonCodecException
    {
        JsonValue v = get(name);
        if (v == null)
            return def;
        if (!(v instanceof JsonObject))
            throw new JsonCodecException(name + " is not an object");
        Map<K, V> out = def == null ? new HashMap<K, V>() : def;
        out.clear();
        // Names are wrapped as JSON strings so that read_i converts them like any text: with ktype
        // Integer the name "5" gives key 5. Names that convert to the same key, such as "5" and
        // "05", collapse, and the later one replaces the earlier.
        for (Map.Entry<String, JsonValue> e : ((JsonObject) v).members().entrySet())
            out.put(read_i(new JsonString(e.getKey()), null, ktype), read_i(e.getValue(), null, vtype));
        return out;
    }

    private static JsonArray array(JsonValue v, String name) throws JsonCodecException
    {
        if (!(v instanceof JsonArray))
            throw new JsonCodecException(name + " is not an array");
        return (JsonArray) v;
    }

    /**
     * Reads one value as type; a null value gives def.
     */
    @SuppressWarnings("unchecked")
    public static <T> T read_i(JsonValue v, T def, Class<? extends T> type) throws JsonCodecException
    {
        // The checks run in a fixed order, with the codec interfaces tested before the plain
        // types.
        if (v == null)
            return def;
        if (JsonCodecInterface.class.isAssignableFrom(type))
        {
            // The nested value decodes through its own stream, so its member names are looked up
            // inside v.
            T obj = create(def, type);
            ((JsonCodecInterface) obj).decode(new JsonInStream(v));
            return obj;
        }
        if (Codecable.class.isAssignableFrom(type))
        {
            T obj = create(def, type);
            try
            {
                ((Codecable) obj).traverse(new JsonInStream(v));
            }
            catch (JsonCodecException e)
            {
                // A JsonCodecException passes through unchanged, and any other DecodeException
                // from traverse is turned into one, so read_i reports decode failures as
                // JsonCodecException.
                throw e;
            }
            catch (DecodeException e)
            {
                throw new JsonCodecException(e.toString());
            }
            return obj;
        }
        if (type == String.class)
            return (T) text(v);
        if (type == byte[].class)
            return (T) Base64.decode(text(v));
        if (type == Boolean.class)
        {
            if (v instanceof JsonBoolean)
                return (T) Boolean.valueOf(((JsonBoolean) v).getValue());
            // A non-boolean counts as a number and is true when its integer part is non-zero. So 2
            // and "1" read as true, and 0.5 reads as false because intValue drops the fraction. A
            // string such as "true" is no number and raises.
            return (T) Boolean.valueOf(number(v).intValue() != 0);
        }
        if (type == Character.class)
        {
            String s = text(v);
            // Only the first character is kept, and an empty string yields def. A number counts as
            // its text, so 65 reads as '6'.
            return s == null || s.isEmpty() ? def : (T) Character.valueOf(s.charAt(0));
        }
        if (type.isEnum() && EnumInterface.class.isAssignableFrom(type))
        {
            // Enums are matched by value(), not by name or ordinal, and a number with no matching
            // constant raises.
            int value = number(v).intValue();
            for (T e : type.getEnumConstants())
            {
                if (((EnumInterface<?>) e).value() == value)
                    return e;
            }
            throw new JsonCodecException(value + " is no " + type.getSimpleName());
        }
        // Narrowing truncates the fraction and, for the integer types, keeps only the low bits:
        // 3.9 reads as Integer 3, and 300 reads as Byte 44.
        java.math.BigDecimal n = number(v);
        if (type == Integer.class) return (T) Integer.valueOf(n.intValue());
        if (type == Long.class) return (T) Long.valueOf(n.longValue());
        if (type == Short.class) return (T) Short.valueOf(n.shortValue());
        if (type == Byte.class) return (T) Byte.valueOf(n.byteValue());
        if (type == Double.class) return (T) Double.valueOf(n.doubleValue());
        if (type == Float.class) return (T) Float.valueOf(n.floatValue());
        if (type == Time.class) return (T) Time.from(n.longValue());
        // Any other class, such as one that implements neither codec interface, cannot be read.
        throw new JsonCodecException("unsupported type " + type.getName());
    }

    private static String text(JsonValue v) throws JsonCodecException
    {
        if (v instanceof JsonString)
            return ((JsonString) v).getValue();
        // Numbers and booleans are also taken as text, in their toString form, so a String member
        // holding 12 reads as "12".
        if (v instanceof JsonNumber || v instanceof JsonBoolean)
            return v.toString();
        throw new JsonCodecException("not a text: " + v);
    }

    private static java.math.BigDecimal number(JsonValue v) throws JsonCodecException
    {
        if (v instanceof JsonNumber)
            return ((JsonNumber) v).decimal();
        // A string holding a number is parsed after trimming, so " 12 " gives 12. Any other text
        // raises.
        if (v instanceof JsonString)
            return new JsonNumber(((JsonString) v).getValue()).decimal();
        throw new JsonCodecException("not a number: " + v);
    }

    /**
     * There is nothing to track on entering or leaving a nested object, because read_i gives each
     * nested value its own JsonInStream.
     */
    @Override
    public void enterCodec(Object obj)
    {
    }

    @Override
    public void leaveCodec()
    {
    }

    /**
     * Tags and the secret flag play no part in decoding, since members are found by name only.
     */
    @Override
    public Boolean io(int tag, String name, Boolean value, boolean secret) throws DecodeException { return read(name, value); }

    @Override
    public Byte io(int tag, String name, Byte value, boolean secret) throws DecodeException { return read(name, value); }

    @Override
    public Short io(int tag, String name, Short value, boolean secret) throws DecodeException { return read(name, value); }

    @Override
    public Integer io(int tag, String name, Integer value, boolean secret) throws DecodeException { return read(name, value); }

    @Override
    public Long io(int tag, String name, Long value, boolean secret) throws DecodeException { return read(name, value); }

    @Override
    public Float io(int tag, String name, Float value, boolean secret) throws DecodeException { return read(name, value); }

    @Override
    public Double io(int tag, String name, Double value, boolean secret) throws DecodeException { return read(name, value); }

    @Override
    public String io(int tag, String name, String value, boolean secret) throws DecodeException { return read(name, value); }

    @Override
    public byte[] io(int tag, String name, byte[] value, boolean secret) throws DecodeException { return read(name, value); }

    @Override
    public Time io(int tag, String name, Time value, boolean secret) throws DecodeException { return read(name, value); }

    @Override
    public <E extends Enum<E> & EnumInterface<E>> E io(int tag, String name, E value, boolean secret, Class<E> cls)
        throws DecodeException
    {
        return read(name, value, cls);
    }

    @Override
    public <T extends Codecable> T io(int tag, String name, T value, boolean secret, Class<? extends T> cls)
        throws DecodeException
    {
        return read_i(get(name), value, cls);
    }

    @Override
    public <T> Collection<T> io(int tag, String name, Collection<T> value, boolean secret, Class<? extends T> cls)
        throws DecodeException
    {
        return read(name, value, cls);
    }

    @Override
    public <T> List<T> io(int tag, String name, List<T> value, boolean secret, Class<? extends T> cls)
        throws DecodeException
    {
        return read(name, value, cls);
    }

    @Override
    public <K, V> Map<K, V> io(int tag, String name, Map<K, V> value, boolean secret, Class<? extends K> keyCls,
        Class<? extends V> valueCls) throws DecodeException
    {
        return read(name, value, keyCls, valueCls);
    }

    @Override
    public void dump(Dumper dumper)
    {
        dumper.p(value_);
    }

    @Override
    public String toString()
    {
        return value_ == null ? "null" : value_.toFormatted();
    }
}
