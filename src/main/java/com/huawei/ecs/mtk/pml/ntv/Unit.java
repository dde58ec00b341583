package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.base.Bytes;
import com.huawei.ecs.mtk.base.EnumInterface;
import com.huawei.ecs.mtk.base.StringOutStream;
import com.huawei.ecs.mtk.base.Time;
import com.huawei.ecs.mtk.codec.Codecable;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.pml.CodecException;
import com.huawei.ecs.mtk.pml.PML;
import com.huawei.ecs.mtk.pml.PmlCodecInterface;
import com.huawei.ecs.mtk.pml.PmlInStream;
import com.huawei.ecs.mtk.pml.PmlOutStream;
import com.huawei.ecs.mtk.pml.PmlParser;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.util.Util;
import com.huawei.ecs.mtk.util.Verbose;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A PML unit made of a name, a type and a value.
 */
public class Unit implements Dumpable
{
    /**
     * Public null value.
     */
    public static final Unit NULL = new Unit();

    /**
     * Constructs an empty Unit.
     */
    public Unit()
    {
    }

    /**
     * Constructs a named Unit.
     * @param name  the unit name
     */
    public Unit(String name)
    {
        this(name, (String)null);
    }

    /**
     * Constructs a typed Unit.
     * @param name  the unit name
     * @param type  the type name
     */
    public Unit(String name, String type)
    {
        this(name, type, (ValueBase)null);
    }

    /**
     * Constructs a Unit with name, type and value that shares the value
     * @param name  the unit name
     * @param type  the type name
     * @param shared  the shared value
     */
    public Unit(String name, String type, ValueBase shared)
    {
        name_ = name;
        type_ = type;
        // The value is stored by reference, so units built from the same ValueBase see each
        // other's changes.
        value_ = shared;
    }

    /**
     * Creates a boolean {@link Unit}.
     *
     * @param name  the unit name
     * @param type  the additional type name
     * @param value  the specified value
     */
    public Unit(String name, String type, Boolean value)
    {
        this(name, type);
        write(value);
    }

    /**
     * Creates a char {@link Unit}.
     *
     * @param name  the unit name
     * @param type  the additional type name
     * @param value  the specified value
     */
    public Unit(String name, String type, Character value)
    {
        this(name, type);
        write(value);
    }

    /**
     * Creates a byte {@link Unit}.
     *
     * @param name  the unit name
     * @param type  the additional type name
     * @param value  the specified value
     */
    public Unit(String name, String type, Byte value)
    {
        this(name, type);
        write(value);
    }

    /**
     * Creates a short {@link Unit}.
     *
     * @param name  the unit name
     * @param type  the additional type name
     * @param value  the specified value
     */
    public Unit(String name, String type, Short value)
    {
        this(name, type);
        write(value);
    }

    /**
     * Creates an integer {@link Unit}.
     *
     * @param name  the unit name
     * @param type  the additional type name
     * @param value  the specified value
     */
    public Unit(String name, String type, Integer value)
    {
        this(name, type);
        write(value);
    }

    /**
     * Creates a long {@link Unit}.
     *
     * @param name  the unit name
     * @param type  the additional type name
     * @param value  the specified value
     */
    public Unit(String name, String type, Long value)
    {
        this(name, type);
        write(value);
    }

    /**
     * Creates a float {@link Unit}.
     *
     * @param name  the unit name
     * @param type  the additional type name
     * @param value  the specified value
     */
    public Unit(String name, String type, Float value)
    {
        this(name, type);
        write(value);
    }

    /**
     * Creates a double {@link Unit}.
     *
     * @param name  the unit name
     * @param type  the additional type name
     * @param value  the specified value
     */
    public Unit(String name, String type, Double value)
    {
        this(name, type);
        write(value);
    }

    /**
     * Creates a string {@link Unit}.
     *
     * @param name  the unit name
     * @param type  the additional type name
     * @param value  the specified value
     */
    public Unit(String name, String type, String value)
    {
        this(name, type);
        write(value);
    }

    /**
     * Creates a Bytes {@link Unit}.
     *
     * @param name  the unit name
     * @param type  the additional type name
     * @param value  the specified value
     */
    public Unit(String name, String type, Bytes value)
    {
        this(name, type);
        write(value);
    }

    /**
     * Creates a bytes {@link Unit}.
     *
     * @param name  the unit name
     * @param type  the additional type name
     * @param data  the specified data
     */
    public Unit(String name, String type, byte[] data)
    {
        this(name, type);
        write(data);
    }

    /**
     * Creates a time {@link Unit}.
     *
     * @param name  the unit name
     * @param type  the additional type name
     * @param value  the specified value
     */
    public Unit(String name, String type, Time value)
    {
        this(name, type);
        write(value);
    }

    /**
     * Creates a pml codec {@link Unit}.
     *
     * @param name  the unit name
     * @param type  the additional type name
     * @param codec  the specified codec object
     */
    public Unit(String name, String type, PmlCodecInterface codec)
    {
        this(name, type);
        write(codec);
    }

    /**
     * Creates a codecable {@link Unit}.
     *
     * @param name  the unit name
     * @param type  the additional type name
     * @param codecable  the specified codecable object
     */
    public Unit(String name, String type, Codecable codecable)
    {
        this(name, type);
        write(codecable);
    }

    /**
     * Creates a collection {@link Unit}.
     *
     * @param name  the unit name
     * @param type  the additional type name
     * @param coll  the specified collection
     */
    public <T> Unit(String name, String type, Collection<T> coll)
    {
        this(name, type);
        write(coll);
    }

    /**
     * Creates a map {@link Unit}.
     *
     * @param name  the unit name
     * @param type  the additional type name
     * @param map  the specified map instance
     */
    public <K, V> Unit(String name, String type, Map<K, V> map)
    {
        this(name, type);
        write(map);
    }

    /**
     * Sets the type, marked with "?" when nullable, if types are dumped.
     */
    public Unit type(String type, boolean bNullable)
    {
        // dumpingType() always returns false here, so none of the write methods record a type
        // unless a subclass overrides it. Nullable types get a trailing "?", for example "int?"
        // when a null Integer is written.
        if (!dumpingType())
        {
            return this;
        }
        return type(bNullable ? type + "?" : type);
    }

    ///////////////////////
    // write simple items
    ///////////////////////

    /**
     * Writes a boolean
     *
     * @param value  the specified value
     */
    public Unit write(Boolean value)
    {
        type("boolean", value == null);
        return value(BooleanValue.encode(value));
    }

    /**
     * Writes a character
     *
     * @param value  the specified value
     */
    public Unit write(Character value)
    {
        type("char", value == null);
        return value(CharacterValue.encode(value));
    }

    /**
     * Writes a byte
     *
     * @param value  the specified value
     */
    public Unit write(Byte value)
    {
        type("byte", value == null);
        return value(ByteValue.encode(value));
    }

    /**
     * Writes a short
     *
     * @param value  the specified value
     */
    public Unit write(Short value)
    {
        type("short", value == null);
        return value(ShortValue.encode(value));
    }

    /**
     * Writes an integer
     *
     * @param value  the specified value
     */
    public Unit write(Integer value)
    {
        type("int", value == null);
        return value(IntegerValue.encode(value));
    }

    /**
     * Writes a long
     *
     * @param value  the specified value
     */
    public Unit write(Long value)
    {
        type("long", value == null);
        return value(LongValue.encode(value));
    }

    /**
     * Writes a float
     *
     * @param value  the specified value
     */
    public Unit write(Float value)
    {
        type("float", value == null);
        return value(FloatValue.encode(value));
    }

    /**
     * Writes a double
     *
     * @param value  the specified value
     */
    public Unit write(Double value)
    {
        type("double", value == null);
        return value(DoubleValue.encode(value));
    }

    /**
     * Writes a string
     *
     * @param value  the specified value
     */
    public Unit write(String value)
    {
        type("string", value == null);
        return StringValue.encode(value, this);
    }

    /**
     * Writes a Bytes.
     *
     * @param value  the specified value
     */
    public Unit write(Bytes value)
    {
        type("bytes", value == null);
        return value(BytesValue.encode(value));
    }

    /**
     * Writes a byte[].
     *
     * @param data  the specified data
     */
    public Unit write(byte[] data)
    {
        type("bytes", data == null);
        return value(BytesValue.encode(data));
    }

    /**
     * Writes a Time
     *
     * @param value  the specified value
     */
    public Unit write(Time value)
    {
        // A Time is stored as a long count of milliseconds. The type is set afterwards, so it
        // overrides the "long" type that the inner write applies.
        return write(value == null ? null :
                     value.toMilliseconds()).type("time", value == null);
    }

    /**
     * Writes any enum value.
     *
     * @param value  the specified value
     */
    public <E extends Enum<E> & EnumInterface<E>>
    Unit write(E value)
    {
        return write(value == null ? null : value.value());
    }

    /**
     * Writes any enum value.
     *
     * @param value  the specified value
     * @param cls  the enum class
     */
    public <E extends Enum<E> & EnumInterface<E>>
    Unit write(E value, Class<E> cls)
    {
        // The enum is written through its numeric value(). The type then becomes
        // "enum{ClassName}", replacing the "int" type that the inner write set.
        return write(value)
               .type(StringOutStream.begin().p("enum{")
                                    .p(Util.getClassName(cls))
                                    .p("}").end(), value == null);
    }

    ///////////////////////
    // write complex items
    ///////////////////////

    /**
     * Writes a PmlCodecInterface instance.
     *
     * @param value  the specified value
     */
    public Unit write(PmlCodecInterface value)
    {
        if (value != null)
        {
            PmlOutStream pos = new PmlOutStream(this);
            value.encode(pos);
        }
        return this;
    }

    /**
     * Writes a Codecable instance.
     *
     * @param value  the specified value
     */
    public Unit write(Codecable value)
    {
        if (value != null)
        {
            // enterCodec and leaveCodec bracket the traversal. A DecodeException raised while
            // encoding is swallowed, so leaveCodec still runs and whatever part of the unit was
            // already written stays in place.
            PmlOutStream pos = new PmlOutStream(this);
            pos.enterCodec(value);
            try
            {
                value.traverse(pos);
            }
            catch (DecodeException e)
            {
                // Nothing
            }
            pos.leaveCodec();
        }
        return this;
    }

    /**
     * Writes a Codecable type.
     *
     * @param value  the specified value
     * @param cls  the codec class
     */
    public Unit write(Codecable value, Class<? extends Codecable> cls)
    {
        return write(value).type(Util.getClassName(cls), value == null);
    }

    /**
     * Writes a collection value.
     *
     * @param value  the specified collection
     */
    public <T>
    Unit write(Collection<T> value)
    {
        if (value != null)
        {
            for (T item : value)
            {
                // Each element becomes an unnamed child. write_i skips null elements, so a null
                // element still adds a child, but that child has no value.
                Unit u = new Unit();
                u.write_i(item);
                add(u);
            }
        }
        return this;
    }

    /**
     * Writes a collection value.
     *
     * @param value  the specified collection instance
     * @param eleCls  the declared collection element class
     */
    public <T>
    Unit write(Collection<T> value, Class<? extends T> eleCls)
    {
        return write(value)
                    .type(StringOutStream.begin().p("list{")
                                         .p(Util.getClassName(eleCls))
                                         .p("}").end(), value == null);
    }

    /**
     * Writes a map value.
     *
     * @param value  the specified map instance
     */
    public <K, V>
    Unit write(Map<K, V> value)
    {
        if (value != null)
        {
            for (Map.Entry<K, V> entry : value.entrySet())
            {
                // The map key's toString() becomes the child name, so a null key throws
                // NullPointerException. Keys that give the same string share a single child,
                // because at() reuses the first match.
                at(entry.getKey().toString()).write_i(entry.getValue());
            }
        }
        return this;
    }

    /**
     * Writes a map value.
     *
     * @param value  the specified map instance
     * @param keyCls  the declared map key class
     * @param valueCls  the declared map value class
     */
    public <K, V>
    Unit write(Map<K, V> value, Class<? extends K> keyCls,
                                Class<? extends V> valueCls)
    {
        return write(value)
                  .type(StringOutStream.begin().p("map{")
                                       .p(Util.getClassName(keyCls))
                                       .p(",")
                                       .p(Util.getClassName(valueCls))
                                       .p("}").end(), value == null);
    }

    /**
     * Writes any generic value.
     *
     * @param value  the specified value
     */
    public <T>
    Unit write_i(T value)
    {
        if (value != null)
        {
            // Order matters here. The codec interfaces are checked before the boxed types, so an
            // object that implements both is encoded as a codec. Any type not listed falls back to
            // its toString() string.
            if      (value instanceof PmlCodecInterface) write((PmlCodecInterface)value);
            else if (value instanceof Codecable) write((Codecable)value);
            else if (value instanceof Boolean)   write((Boolean) value);
            else if (value instanceof Character) write((Character) value);
            else if (value instanceof Byte)      write((Byte)      value);
            else if (value instanceof Short)     write((Short)     value);
            else if (value instanceof Integer)   write((Integer)   value);
            else if (value instanceof Long)      write((Long)      value);
            else if (value instanceof Float)     write((Float)     value);
            else if (value instanceof Double)    write((Double)    value);
            else if (value instanceof String)    write((String)    value);
            else if (value instanceof Bytes)     write((Bytes)     value);
            else if (value instanceof byte[])    write((byte[])    value);
            else if (value instanceof Time)      write((Time)      value);
            else                                 write(value.toString());
        }
        return this;
    }

    /**
     * Writes any generic value.
     *
     * @param value  the specified value
     * @param cls  the declared element class
     */
    public <T>
    Unit write_i(T value, Class<? extends T> cls)
    {
        return write_i(value).type(Util.getClassName(cls), value == null);
    }

    ////////////////////
    // adding item
    //////////////////

    /**
     * Adds a boolean.
     *
     * @param name  the unit name
     * @param typ  the unit type
     * @param val  the specified value
     */
    public Unit add(String name, String typ, Boolean val)
    {
        return add(new Unit(name, typ, val));
    }

    /**
     * Adds a character.
     *
     * @param name  the unit name
     * @param typ  the unit type
     * @param val  the specified value
     */
    public Unit add(String name, String typ, Character val)
    {
        return add(new Unit(name, typ, val));
    }

    /**
     * Adds a byte.
     *
     * @param name  the unit name
     * @param typ  the unit type
     * @param val  the specified value
     */
    public Unit add(String name, String typ, Byte val)
    {
        return add(new Unit(name, typ, val));
    }

    /**
     * Adds a short.
     *
     * @param name  the unit name
     * @param typ  the unit type
     * @param val  the specified value
     */
    public Unit add(String name, String typ, Short val)
    {
        return add(new Unit(name, typ, val));
    }

    /**
     * Adds an integer.
     *
     * @param name  the unit name
     * @param typ  the unit type
     * @param val  the specified value
     */
    public Unit add(String name, String typ, Integer val)
    {
        return add(new Unit(name, typ, val));
    }

    /**
     * Adds a long.
     *
     * @param name  the unit name
     * @param typ  the unit type
     * @param val  the specified value
     */
    public Unit add(String name, String typ, Long val)
    {
        return add(new Unit(name, typ, val));
    }

    /**
     * Adds a float.
     *
     * @param name  the unit name
     * @param typ  the unit type
     * @param val  the specified value
     */
    public Unit add(String name, String typ, Float val)
    {
        return add(new Unit(name, typ, val));
    }

    /**
     * Adds a double value.
     *
     * @param name  the unit name
     * @param typ  the unit type
     * @param val  the specified value
     */
    public Unit add(String name, String typ, Double val)
    {
        return add(new Unit(name, typ, val));
    }

    /**
     * Adds a string value.
     *
     * @param name  the unit name
     * @param typ  the unit type
     * @param val  the specified value
     */
    public Unit add(String name, String typ, String val)
    {
        return add(new Unit(name, typ, val));
    }

    /**
     * Adds a Bytes value.
     *
     * @param name  the unit name
     * @param typ  the unit type
     * @param val  the specified value
     */
    public Unit add(String name, String typ, Bytes val)
    {
        return add(new Unit(name, typ, val));
    }

    /**
     * Adds a bytes value.
     *
     * @param name  the unit name
     * @param typ  the unit type
     * @param val  the specified value
     */
    public Unit add(String name, String typ, byte[] val)
    {
        return add(new Unit(name, typ, val));
    }

    /**
     * Adds a time value.
     *
     * @param name  the unit name
     * @param typ  the unit type
     * @param val  the specified value
     */
    public Unit add(String name, String typ, Time val)
    {
        return add(new Unit(name, typ, val));
    }

    /**
     * Adds a shared value.
     *
     * @param name  the unit name
     * @param typ  the unit type
     * @param val  the specified value
     */
    public Unit add(String name, String typ, ValueBase val)
    {
        return add(new Unit(name, typ, val));
    }

    /**
     * Adds a PmlCodecInterface value.
     *
     * @param name  the unit name
     * @param typ  the unit type
     * @param val  the specified value
     */
    public Unit add(String name, String typ, PmlCodecInterface val)
    {
        return add(new Unit(name, typ, val));
    }

    /**
     * Adds a Codecable value.
     *
     * @param name  the unit name
     * @param typ  the unit type
     * @param val  the specified value
     */
    public Unit add(String name, String typ, Codecable val)
    {
        return add(new Unit(name, typ, val));
    }

    /**
     * Adds a collection value.
     *
     * @param name  the unit name
     * @param typ  the unit type
     * @param val  the specified value
     */
    public <T>
    Unit add(String name, String typ, Collection<T> val)
    {
        return add(new Unit(name, typ, val));
    }

    /**
     * Adds a map value.
     *
     * @param name  the unit name
     * @param typ  the unit type
     * @param val  the specified value
     */
    public <K, V>
    Unit add(String name, String typ, Map<K, V> val)
    {
        return add(new Unit(name, typ, val));
    }

    /**
     * Adds a typeless boolean.
     *
     * @param name  the unit name
     * @param val  the specified value
     */
    public Unit add(String name, Boolean val)
    {
        return add(name, (String)null, val);
    }

    /**
     * Adds a typeless character.
     *
     * @param name  the unit name
     * @param val  the specified value
     */
    public Unit add(String name, Character val)
    {
        return add(name, (String)null, val);
    }

    /**
     * Adds a typeless byte.
     *
     * @param name  the unit name
     * @param val  the specified value
     */
    public Unit add(String name, Byte val)
    {
        return add(name, (String)null, val);
    }

    /**
     * Adds a typeless short.
     *
     * @param name  the unit name
     * @param val  the specified value
     */
    public Unit add(String name, Short val)
    {
        return add(name, (String)null, val);
    }

    /**
     * Adds a typeless integer.
     *
     * @param name  the unit name
     * @param val  the specified value
     */
    public Unit add(String name, Integer val)
    {
        return add(name, (String)null, val);
    }

    /**
     * Adds a typeless long.
     *
     * @param name  the unit name
     * @param val  the specified value
     */
    public Unit add(String name, Long val)
    {
        return add(name, (String)null, val);
    }

    /**
     * Adds a typeless float.
     *
     * @param name  the unit name
     * @param val  the specified value
     */
    public Unit add(String name, Float val)
    {
        return add(name, (String)null, val);
    }

    /**
     * Adds a typeless double.
     *
     * @param name  the unit name
     * @param val  the specified value
     */
    public Unit add(String name, Double val)
    {
        return add(name, (String)null, val);
    }

    /**
     * Adds a typeless string.
     *
     * @param name  the unit name
     * @param val  the specified value
     */
    public Unit add(String name, String val)
    {
        return add(name, (String)null, val);
    }

    /**
     * Adds a typeless Bytes.
     *
     * @param name  the unit name
     * @param val  the specified value
     */
    public Unit add(String name, Bytes val)
    {
        return add(name, (String)null, val);
    }

    /**
     * Adds a typeless bytes.
     *
     * @param name  the unit name
     * @param val  the specified value
     */
    public Unit add(String name, byte[] val)
    {
        return add(name, (String)null, val);
    }

    /**
     * Adds a typeless time.
     *
     * @param name  the unit name
     * @param val  the specified value
     */
    public Unit add(String name, Time val)
    {
        return add(name, (String)null, val);
    }

    /**
     * Adds a typeless value.
     *
     * @param name  the unit name
     * @param val  the specified value
     */
    public Unit add(String name, ValueBase val)
    {
        return add(name, (String)null, val);
    }

    /**
     * Adds a typeless PmlCodecInterface.
     *
     * @param name  the unit name
     * @param val  the specified value
     */
    public Unit add(String name, PmlCodecInterface val)
    {
        return add(name, (String)null, val);
    }

    /**
     * Adds a typeless Codecable.
     *
     * @param name  the unit name
     * @param val  the specified value
     */
    public Unit add(String name, Codecable val)
    {
        return add(name, (String)null, val);
    }

    /**
     * Adds a typeless collection.
     *
     * @param name  the unit name
     * @param val  the specified value
     */
    public <T>
    Unit add(String name, Collection<T> val)
    {
        return add(name, (String)null, val);
    }

    /**
     * Adds a typeless map.
     *
     * @param name  the unit name
     * @param val  the specified value
     */
    public <K, V>
    Unit add(String name, Map<K, V> val)
    {
        return add(name, (String)null, val);
    }

    /**
     * Adds an unit.
     *
     * @param u  the unit to add
     */
    public Unit add(Unit u)
    {
        // A unit holding a simple value is promoted to a list on the first add; a non-empty simple
        // value is kept as an unnamed first child, so writing "x" and then adding a child gives
        // the list [(x), child]. An empty simple value is dropped during the promotion rather than
        // kept as an empty child.
        if (value_ == null) value_ = new ValueList();
        if (value_.simple())
        {
            ValueList value = new ValueList();
            if (!valueIsEmpty())
            {
                // The shared value object is moved into the child rather than copied.
                value.add(new Unit(null, null, value_));
            }
            value_ = value;
        }
        ((ValueList)value_).add(u);
        return this;
    }

    /**
     * Sets an unit name.
     *
     * @param name  the unit name
     */
    public Unit name(String name)
    {
        name_ = name;
        return this;
    }

    /**
     * Sets an unit type.
     *
     * @param typ  the unit type
     */
    public Unit type(String typ)
    {
        type_ = typ;
        return this;
    }

    /**
     * Sets an unit value.
     *
     * @param value  the unit value
     */
    public Unit value(ValueBase value)
    {
        value_ = value;
        return this;
    }

    /**
     * Sets an unit value.
     *
     * @param value  the string value
     */
    public Unit value(String value)
    {
        value_ = new ValueString(value);
        return this;
    }

    /**
     * Finds the first sub unit and access it.
     *
     * If the expected sub unit does not exist a new sub unit is added.
     *
     * @param subname  the sub unit name
     */
    public Unit at(String subname)
    {
        // get() returns NULL rather than null when nothing matches, and the null check is kept
        // only as a guard. Either way a new child named subname is appended, so repeated at()
        // calls with the same name reuse the first match instead of adding duplicates. On NULL a
        // detached unit is returned instead, so the shared constant never gets children.
        if (is_null()) return new Unit(subname);
        Unit ret = get(subname);
        if (ret == null || ret == NULL)
        {
            ret = new Unit(subname);
            add(ret);
        }
        return ret;
    }

    /**
     * Finds the first sub unit by name.
     *
     * @param name  the sub unit name
     * @return  the first found sub unit or {@link #NULL}
     */
    public Unit get(String name)
    {
        // NULL is shared by every caller, so lookups on it always return NULL and never allocate a
        // list on it. A simple value has no children, so lookups on it also return NULL.
        if (!is_null() && value_ != null && !value_.simple())
        {
            Unit ret = ((ValueList)value_).get(name);
            if (ret == null) ret = NULL;
            return ret;
        }
        return NULL;
    }

    /**
     * Retrieves a sub unit by index.
     *
     * @param n  the index number
     */
    public Unit get(int n)
    {
        // The index is checked by the returned list, so an out-of-range n throws
        // IndexOutOfBoundsException, including on units that have no children.
        return children().get(n);
    }

    /**
     * Retrieves the short name.
     */
    public String name() { return name_; }

    /**
     * Retrieves the type name.
     */
    public String type() { return type_; }

    /**
     * Retrieves the value.
     */
    public ValueBase value() { return value_; }

    /**
     * Checks if unit has a empty name.
     */
    public boolean nameIsEmpty()
    {
        return name_ == null || name_.length() == 0;
    }

    /**
     * Checks if unit has a empty type.
     */
    public boolean typeIsEmpty()
    {
        return type_ == null || type_.length() == 0;
    }

    /**
     * Checks if unit has a empty value.
     */
    public boolean valueIsEmpty()
    {
        return value_ == null || value_.empty();
    }

    /**
     * Checks if unit has a simple value(string)
     */
    public boolean valueIsSimple()
    {
        return value_ != null && value_.simple();
    }

    /**
     * Checks if unit has children value list.
     */
    public boolean valueIsList()
    {
        return value_ != null && !value_.simple();
    }

    /**
     * Checks if unit has null value.
     */
    public boolean valueIsNull()
    {
        return value_ == null;
    }

    /**
     * Checks if it is the special null const.
     *
     * See also {@link #NULL}.
     */
    public boolean is_null()
    {
        return this == NULL;
    }

    /**
     * Retrieves the string value.
     *
     * @return  the string or empty string value
     */
    public String valueString()
    {
        if (value() instanceof ValueString)
        {
            ValueString sv = ((ValueString)value());
            // The instanceof test already rules out null, so a list or missing value gives "".
            if (sv != null) return sv.data();
        }
        return "";
    }

    /**
     * Retrieves the children list if value contains list. See also {@link #children()}.
     *
     * @return  the children list or an empty list
     */
    public List<Unit> valueList()
    {
        return children();
    }

    /**
     * Retrieves all children in value if value contains list, and these all
     * have same name.
     *
     * @param name  the children name
     * @return  the collection of children, or an empty list
     */
    public Collection<Unit> children(String name)
    {
        if (value() instanceof ValueList)
        {
            return ((ValueList)value()).children(name);
        }
        return new ArrayList<Unit>(0);
    }

    /**
     * Retrieves all children in value if value contains list.
     *
     * @return  the collection of children, or an empty list
     */
    public List<Unit> children()
    {
        if (value() instanceof ValueList)
        {
            ValueList vl = ((ValueList)value());
            // An empty list returns a fresh list rather than the live data. A non-empty list
            // returns the live ValueList data, so changes made through it affect this unit.
            if (vl != null && !vl.empty()) return vl.data();
        }
        return new ArrayList<Unit>(0);
    }

    /**
     * Gets the number of children.
     */
    public int numofChildren()
    {
        if (value() instanceof ValueList)
        {
            ValueList vl = ((ValueList)value());
            return vl != null && !vl.empty() ? vl.size() : 0;
        }
        return 0;
    }

    ////////////////////////
    // read simple items
    ////////////////////////

    /**
     * Reads a boolean value
     *
     * @param defval  the default value
     * @return  the read result
     */
    public boolean read(boolean defval)
                        throws CodecException
    {
        // A missing unit (NULL) yields the default value. A present unit whose decoder returns
        // null raises CodecException instead of being unboxed into a NullPointerException.
        if (is_null()) return defval;

        Boolean rc = read(Boolean.valueOf(defval));
        if (rc == null)
        {
            throw new CodecException("empty boolean value");
        }
        return rc;
    }

    /**
     * Reads a character value
     *
     * @param defval  the default value
     * @return  the read result
     */
    public char read(char defval)
                     throws CodecException
    {
        if (is_null()) return defval;

        Character rc = read(Character.valueOf(defval));
        if (rc == null)
        {
            throw new CodecException("empty char value");
        }
        return rc;
    }

    /**
     * Reads a byte value
     *
     * @param defval  the default value
     * @return  the read result
     */
    public byte read(byte defval)
                     throws CodecException
    {
        if (is_null()) return defval;

        Byte rc = read(Byte.valueOf(defval));
        if (rc == null)
        {
            throw new CodecException("empty byte value");
        }
        return rc;
    }

    /**
     * Reads a short value
     *
     * @param defval  the default value
     * @return  the read result
     */
    public short read(short defval)
                     throws CodecException
    {
        if (is_null()) return defval;

        Short rc = read(Short.valueOf(defval));
        if (rc == null)
        {
            throw new CodecException("empty short value");
        }
        return rc;
    }

    /**
     * Reads an integer value
     *
     * @param defval  the default value
     * @return  the read result
     */
    public int read(int defval)
                    throws CodecException
    {
        if (is_null()) return defval;

        Integer rc = read(Integer.valueOf(defval));
        if (rc == null)
        {
            throw new CodecException("empty int value");
        }
        return rc;
    }

    /**
     * Reads a long value
     *
     * @param defval  the default value
     * @return  the read result
     */
    public long read(long defval)
                     throws CodecException
    {
        if (is_null()) return defval;

        Long rc = read(Long.valueOf(defval));
        if (rc == null)
        {
            throw new CodecException("empty long value");
        }
        return rc;
    }

    /**
     * Reads a float value
     *
     * @param defval  the default value
     * @return  the read result
     */
    public float read(float defval)
                      throws CodecException
    {
        if (is_null()) return defval;

        Float rc = read(Float.valueOf(defval));
        if (rc == null)
        {
            throw new CodecException("empty float value");
        }
        return rc;
    }

    /**
     * Reads a double value
     *
     * @param defval  the default value
     * @return  the read result
     */
    public double read(double defval)
                       throws CodecException
    {
        if (is_null()) return defval;

        Double rc = read(Double.valueOf(defval));
        if (rc == null)
        {
            throw new CodecException("empty double value");
        }
        return rc;
    }

    /**
     * Reads a boolean value and maybe return a null pointer
     *
     * @param defval  the default value
     * @return  the original read result
     */
    public Boolean read(Boolean defval)
                        throws CodecException
    {
        if (is_null()) return defval;

        // valueString() never returns null; it returns "" for a list or a missing value. The null
        // branches below therefore never run, and decoding always sees a string.
        String val = valueString();
        if      (val == null)        return Verbose.fixed(null);
        else                         return BooleanValue.decode(val);
    }

    /**
     * Reads a character value and maybe return a null pointer
     *
     * @param defval  the default value
     * @return  the original read result
     */
    public Character read(Character defval)
                          throws CodecException
    {
        if (is_null()) return defval;

        String val = valueString();
        if      (val == null) return null;
        else                  return CharacterValue.decode(val);
    }

    /**
     * Reads a byte value and maybe return a null pointer
     *
     * @param defval  the default value
     * @return  the original read result
     */
    public Byte read(Byte defval)
                     throws CodecException
    {
        if (is_null()) return defval;

        String val = valueString();
        if      (val == null) return null;
        else                  return ByteValue.decode(val);
    }

    /**
     * Reads a short value and maybe return a null pointer
     *
     * @param defval  the default value
     * @return  the original read result
     */
    public Short read(Short defval)
                      throws CodecException
    {
        if (is_null()) return defval;

        String val = valueString();
        if      (val == null) return null;
        else                  return ShortValue.decode(val);
    }

    /**
     * Reads an integer value and maybe return a null pointer
     *
     * @param defval  the default value
     * @return  the original read result
     */
    public Integer read(Integer defval)
                        throws CodecException
    {
        if (is_null()) return defval;

        String val = valueString();
        if      (val == null) return null;
        else                  return IntegerValue.decode(val);
    }

    /**
     * Reads a long value and maybe return a null pointer
     *
     * @param defval  the default value
     * @return  the original read result
     */
    public Long read(Long defval)
                     throws CodecException
    {
        if (is_null()) return defval;

        String val = valueString();
        if      (val == null) return null;
        else                  return LongValue.decode(val);
    }

    /**
     * Reads a float value and maybe return a null pointer
     *
     * @param defval  the default value
     * @return  the original read result
     */
    public Float read(Float defval)
                      throws CodecException
    {
        if (is_null()) return defval;

        String val = valueString();
        if      (val == null) return null;
        else                  return FloatValue.decode(val);
    }

    /**
     * Reads a double value and maybe return a null pointer
     *
     * @param defval  the default value
     * @return  the original read result
     */
    public Double read(Double defval)
                       throws CodecException
    {
        if (is_null()) return defval;

        String val = valueString();
        if      (val == null) return null;
        else                  return DoubleValue.decode(val);
    }

    /**
     * Reads a string and maybe return a null pointer
     *
     * @param defval  the default value
     * @return  the original read result
     */
    public String read(String defval)
                       throws CodecException
    {
        if (is_null()) return defval;

        String val = valueString();
        if      (val == null) return null;
        else                  return StringValue.decode(this, defval);
    }

    /**
     * Reads a Bytes and maybe return a null pointer
     *
     * @param defval  the default value
     * @return  the original read result
     */
    public Bytes read(Bytes defval)
                      throws CodecException
    {
        if (is_null()) return defval;

        String val = valueString();
        if (val == null) return null;
        return BytesValue.decode(val);
    }

    /**
     * Reads a byte[] and maybe return a null pointer
     *
     * @param defval  the default value
     * @return  the original read result
     */
    public byte[] read(byte[] defval)
                       throws CodecException
    {
        if (is_null()) return defval;

        String val = valueString();
        if      (val == null) return null;
        Bytes bytes = BytesValue.decode(val);
        return  bytes != null ? bytes.getBytes() : null;
    }

    /**
     * Reads a Time and maybe return a null pointer
     *
     * @param defval  the default value
     * @return  the original read result
     */
    public Time read(Time defval)
                     throws CodecException
    {
        // This goes through read(Long), which handles NULL itself, so no is_null check is needed
        // here. A null default stays null instead of becoming 0 milliseconds.
        Long val = read(defval == null ? null : Long.valueOf(defval.toMilliseconds()));
        return val != null ? Time.from(val) : null;
    }

    /**
     * Reads any enum value and maybe return a null pointer
     *
     * @param defval  the default value
     * @param cls  the enum class
     * @return  the original read result
     */
    public <E extends Enum<E> & EnumInterface<E>> E
    read(E defval, Class<E> cls)
        throws CodecException
    {
        String val = valueString();
        // A value that is empty or does not start with a Java identifier character (for example
        // "3") is read as the enum's int value. Otherwise it is looked up by constant name (for
        // example "RED").
        if (Util.empty(val) || !Character.isJavaIdentifierStart(val.charAt(0)))
        {
            Integer iv = read(defval == null ? null : Integer.valueOf(defval.value()));
            return iv != null ? Util.findEnum(cls, iv.intValue()) : null;
        }
        return Util.findEnum(cls, val);
    }

    ////////////////////////
    // read complex items
    ////////////////////////

    /**
     * Reads a PML codec value and maybe return a null pointer
     *
     * @param defval  the default value
     * @return  the original read result
     */
    public <T extends PmlCodecInterface> T
    read(T defval)
         throws CodecException
    {
        if (is_null()) return defval;

        // Decoding fills the caller's instance in place. A null default with no class therefore
        // cannot be decoded and raises CodecException.
        if (defval == null) throw new CodecException("not allocated");
        PmlInStream pis = new PmlInStream(this);
        defval.decode(pis);
        return defval;
    }

    /**
     * Reads a PML codec value and maybe return a null pointer
     *
     * @param defval  the default value
     * @param cls  the codec class
     * @return  the original read result
     */
    public <T extends PmlCodecInterface> T
    read(T defval, Class<? extends T> cls)
         throws CodecException
    {
        return read(create(defval, cls));
    }

    /**
     * Reads a Codecable value and maybe return a null pointer
     *
     * @param defval  the default value
     * @return  the original read result
     */
    public <T extends Codecable> T
    read(T defval)
         throws CodecException
    {
        if (is_null()) return defval;

        if (defval == null) throw new CodecException("not allocated");
        PmlInStream pis = new PmlInStream(this);
        try
        {
            defval.traverse(pis);
        }
        catch (DecodeException e)
        {
            // Unlike write(Codecable), a decode failure here propagates, wrapped in a
            // CodecException.
            throw new CodecException(e);
        }
        return defval;
    }

    /**
     * Reads a Codecable value
     *
     * @param defval  the default value
     * @param cls  the codec class
     * @return  the original read result
     */
    public <T extends Codecable> T
    read(T defval, Class<? extends T> cls)
         throws CodecException
    {
        return read(create(defval, cls));
    }

    /**
     * Searches the sub items and maybe return a null pointer
     *
     * @param coll  the collection instance
     * @param eleCls  the element declared type
     * @return  the original read result
     */
    public <T> Collection<T>
    read(Collection<T> coll, Class<? extends T> eleCls)
         throws CodecException
    {
        if (is_null()) return coll;

        // The passed collection is cleared before it is filled, so earlier contents are lost.
        // Children that decode to null are skipped, so the result can be shorter than the number
        // of children.
        if (coll == null) coll = new ArrayList<T>();
        coll.clear();
        ValueBase value = value();
        if (value != null && !value.empty())
        {
            if (value.simple())
            {
                throw new CodecException("not collection value");
            }
            for (Unit item : ((ValueList)value).data())
            {
                T v = item.read_i((T)null, eleCls);
                if (v != null)
                {
                    coll.add(v);
                }
            }
        }
        return coll;
    }

    /**
     * Searches the sub items and maybe return a null pointer
     *
     * @param list  the collection instance
     * @param eleCls  the element declared type
     * @return  the original read result
     */
    public <T> List<T>
    read(List<T> list, Class<? extends T> eleCls)
         throws CodecException
    {
        if (is_null()) return list;

        if (list == null) list = new ArrayList<T>();
        list.clear();
        ValueBase value = value();
        if (value != null && !value.empty())
        {
            if (value.simple())
            {
                throw new CodecException("not collection value");
            }
            for (Unit item : ((ValueList)value).data())
            {
                T v = item.read_i((T)null, eleCls);
                if (v != null) list.add(v);
            }
        }
        return list;
    }

    /**
     * Searches the sub items and maybe return a null pointer
     *
     * @param map  the map instance
     * @param keyCls  the map key class
     * @param valueCls  the map value class
     * @return  the original read result
     */
    public <K, V> Map<K, V>
    read(Map<K, V> map, Class<? extends K> keyCls, Class<? extends V> valueCls)
         throws CodecException
    {
        if (is_null()) return map;

        // A null map defaults to a TreeMap, so the keys must be mutually Comparable. Children
        // whose decoded key is null are skipped, and a repeated key keeps the last value.
        if (map == null) map = new TreeMap<K, V>();
        map.clear();
        ValueBase value = value();
        if (value != null && !value.empty())
        {
            if (value.simple())
            {
                throw new CodecException("not map value");
            }
            for (Unit item : ((ValueList)value).data())
            {
                K k = null;
                // The child's name is parsed as the key. A non-numeric name for a numeric key type
                // throws NumberFormatException, and an empty name for a Character key throws
                // StringIndexOutOfBoundsException.
                k = readKey(k, item.name(), keyCls);
                V v = null;
                v = item.read_i(v, valueCls);
                if (k != null)
                {
                    map.put(k, v);
                }
            }
        }
        return map;
    }

    /**
     * Searches generic items and maybe return a null pointer
     *
     * @param defval  the default value
     * @param cls  the value class
     * @return  the original read result
     *
     * @see #read(Boolean)
     * @see #read(Character)
     * @see #read(Byte)
     * @see #read(Short)
     * @see #read(Integer)
     * @see #read(Long)
     * @see #read(Float)
     * @see #read(Double)
     * @see #read(String)
     * @see #read(Bytes)
     * @see #read(Time)
     * @see #read(PmlCodecInterface)
     * @see #read(Codecable)
     */
    public <T> T read_i(T defval, Class<? extends T> cls)
                        throws CodecException
    {
        if (is_null()) return defval;

        // create() supplies a zero or empty instance when the default is null, so the runtime type
        // chooses the decoder. A null default with a null class returns null.
        T v = create(defval, cls);
        if (v != null)
        {
            if      (v instanceof PmlCodecInterface)   v = cls.cast(read((PmlCodecInterface)v));
            else if (v instanceof Codecable)    v = cls.cast(read((Codecable)v));
            else if (v instanceof Boolean)   v = cls.cast(read((Boolean)v));
            else if (v instanceof Character) v = cls.cast(read((Character)v));
            else if (v instanceof Byte)      v = cls.cast(read((Byte)v));
            else if (v instanceof Short)     v = cls.cast(read((Short)v));
            else if (v instanceof Integer)   v = cls.cast(read((Integer)v));
            else if (v instanceof Long)      v = cls.cast(read((Long)v));
            else if (v instanceof Float)     v = cls.cast(read((Float)v));
            else if (v instanceof Double)    v = cls.cast(read((Double)v));
            else if (v instanceof String)    v = cls.cast(read((String)v));
            else if (v instanceof Bytes)     v = cls.cast(read((Bytes)v));
            else if (v instanceof byte[])    v = cls.cast(read((byte[])v));
            else if (v instanceof Time)      v = cls.cast(read((Time)v));
            else                             throw new CodecException("decoding unsupported type = " + cls.getName());
        }
        return v;
    }

    /**
     * Decodes a key of map from name
     *
     * @param defval  the default value
     * @param name  the element name string
     * @param keyCls  the specified key type
     * @return  the original read result
     */
    public static <K> K readKey(K defval, String name, Class<? extends K> keyCls)
                                throws CodecException
    {
        K key = null;
        K k = create(defval, keyCls);
        // The key type comes from the runtime class of the created instance. Only String, the
        // boxed numbers and Character are supported as keys.
        if      (k instanceof String)  key = keyCls.cast(name);
        else if (k instanceof Double)  key = keyCls.cast(Double.valueOf(name));
        else if (k instanceof Float)   key = keyCls.cast(Float.valueOf(name));
        else if (k instanceof Long)    key = keyCls.cast(Long.valueOf(name));
        else if (k instanceof Integer) key = keyCls.cast(Integer.valueOf(name));
        else if (k instanceof Short)   key = keyCls.cast(Short.valueOf(name));
        else if (k instanceof Byte)    key = keyCls.cast(Byte.valueOf(name));
        else if (k instanceof Character) key = keyCls.cast(name.charAt(0));
        else                           throw new CodecException("unsupported key type = " + keyCls.getName());
        return key;
    }

    /**
     * Creates a new instance of specified object.
     *
     * @param value  the specific default value or null
     * @param cls  the specific class or null
     * @return  the instance or null
     */
    public static <T> T
    create(T value, Class<? extends T> cls)
           throws CodecException
    {
        // A non-null value is returned unchanged and never copied. Boxed types have no no-arg
        // constructor, so newInstance fails and they fall back to zero, false or '\0'.
        if (value != null) return value;
        if (cls == null) return null;
        try
        {
            return cls.newInstance();
        }
        catch (InstantiationException e0)
        {
            // Boxed primitives have no default constructor
            if      (cls == Boolean.class)   return cls.cast(Boolean.FALSE);
            else if (cls == Character.class) return cls.cast(Character.valueOf((char)0));
            else if (cls == Byte.class)      return cls.cast(Byte.valueOf((byte)0));
            else if (cls == Short.class)     return cls.cast(Short.valueOf((short)0));
            else if (cls == Integer.class)   return cls.cast(Integer.valueOf(0));
            else if (cls == Long.class)      return cls.cast(Long.valueOf((long)0));
            else if (cls == Float.class)     return cls.cast(Float.valueOf((float)0));
            else if (cls == Double.class)    return cls.cast(Double.valueOf((double)0));
            else throw new CodecException("creating unsupported type = " + cls.getName());
        }
        catch (IllegalAccessException e)
        {
            throw new CodecException(e.toString());
        }
    }

    /**
     * Parses the PML string and maybe return a null pointer
     *
     * @param pmltxt  the string data
     * @return  parsed Unit
     */
    public static Unit fromPml(String pmltxt)
                        throws CodecException
    {
        return PmlParser.from(pmltxt);
    }

    /**
     * Parses the PML list string and maybe return a null pointer
     *
     * @param pmltxt  the string data
     * @return  parsed Unit
     */
    public static Unit fromList(String pmltxt)
                             throws CodecException
    {
        return PmlParser.fromList(pmltxt);
    }

    /**
     * Encodes this unit object to the string builder.
     *
     * @param sb  the string builder
     * @param autoIndent  auto wrap and indent enable
     * @param indent  the current indent string
     */
    public void encode(StringBuilder sb, boolean autoIndent, String indent)
    {
        if (!nameIsEmpty()) sb.append(name_);
        if (!typeIsEmpty())
        {
            sb.append(':');
            sb.append(type_);
        }
        sb.append('(');
        if (value_ != null)
        {
            if (value_.simple())
            {
                // A simple value is assumed to be a ValueString; any other simple ValueBase would
                // fail this cast with ClassCastException.
                ValueString strval = (ValueString)value_;
                if (!strval.empty()) sb.append(PML.escape(strval.data()));
            }
            else
            {
                // Each child is preceded by the indent string. With autoIndent, every nesting
                // level adds four spaces to that string, and it is a newline-led prefix only when
                // toFormattedPml passes one.
                String sub_indent = indent;
                if (autoIndent) sub_indent += "    ";
                for (Unit u : ((ValueList)value_).data())
                {
                    sb.append(sub_indent);
                    u.encode(sb, autoIndent, sub_indent);
                }
            }
            // The parent's indent is written before ')' only for a non-empty list, so simple and
            // empty values close on the same line.
            if (!value_.empty() && !value_.simple())
            {
                sb.append(indent);
            }
        }
        sb.append(')');
    }

    /**
     * Retrieves the PML string of the unit object.
     *
     * Workable. But the programmer should avoid using excessive level of units.
     */
    public String toPml()
    {
        StringBuilder sb = new StringBuilder(64);
        // A single space is used as the separator between children and is never grown, so the
        // nesting depth does not show in the output.
        encode(sb, false, " ");

        return sb.toString();
    }

    /**
     * Retrieves the formatted PML string of the unit object.
     *
     * Workable. But the programmer should avoid using excessive level of units.
     */
    public String toFormattedPml()
    {
        StringBuilder sb = new StringBuilder(64);
        // Starting with a newline plus four spaces puts every child on its own line. Each level
        // then adds another four spaces.
        encode(sb, true, "\n    ");

        return sb.toString();
    }

    /**
     * Retrieves the PML string of the unit object.
     *
     * But not recommend a big object
     *
     * @see #toPml().
     */
    public String toString()
    {
        return toPml();
    }

    /**
     * Dumps this object.
     */
    public void dump(Dumper dumper)
    {
        dumper.indent();
        dumper.raw(name_);
        if (!Util.empty(type_))
        {
            dumper.raw(":").raw(type_);
        }

        dumper.p(value_);
    }

    /**
     * Checks whether types are written.
     */
    public boolean dumpingType()
    {
        // Returning true turns on the type labels written by the write methods.
        return false;
    }

    /**
     * Unit name
     */
    private String    name_;

    /**
     * Unit type
     */
    private String    type_;

    /**
     * Unit value
     */
    private ValueBase value_;
}

// end of Unit.java
