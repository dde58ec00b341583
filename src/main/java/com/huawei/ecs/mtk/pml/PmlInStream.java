/*
 * Reads PML into objects. The constructor takes a parsed Unit, or parses text with PmlParser. Each
 * read or io call looks up a child by name with get and has that child Unit convert itself to the
 * asked type. Tags and the secret flag are not used, so fields match by name only. Collections,
 * maps and enums check is_null first and return the given default for a null child; scalar reads
 * pass the default to the Unit, which decides when to use it.
 */
package com.huawei.ecs.mtk.pml;

import com.huawei.ecs.mtk.base.EnumInterface;
import com.huawei.ecs.mtk.base.Time;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.Codecable;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.pml.ntv.Unit;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Reads the named children of a PML unit; a child that is missing gives the default value.
 */
public class PmlInStream implements Dumpable, CodecStream
{
    private final Unit unit_;

    public PmlInStream(Unit unit)
    {
        // A null unit becomes Unit.NULL, so every later get and name call has a receiver.
        unit_ = unit == null ? Unit.NULL : unit;
    }

    public PmlInStream(String pml) throws CodecException
    {
        // Throws CodecException on text that does not parse. parse below is the form that returns
        // null instead.
        this(PmlParser.from(pml));
    }

    /**
     * The stream of the PML text, or null (logged) when it does not parse.
     */
    public static PmlInStream parse(String pml)
    {
        // The error is logged with the offending text and turned into null, so callers must check
        // the result.
        try
        {
            return new PmlInStream(pml);
        }
        catch (CodecException e)
        {
            Logger.beginError().p(e).p(" pml = ").p(pml).end();
            return null;
        }
    }

    public Unit unit()
    {
        return unit_;
    }

    public String name()
    {
        return unit_.name();
    }

    public boolean isEmpty()
    {
        return unit_.valueIsEmpty();
    }

    public Unit get(String name)
    {
        // Named child of the wrapped unit; every read and io goes through it.
        return unit_.get(name);
    }

    public boolean read(String name, boolean def) throws CodecException
    {
        // The default is passed down, and Unit.read decides when to return it.
        return get(name).read(def);
    }

    public char read(String name, char def) throws CodecException
    {
        return get(name).read(def);
    }

    public byte read(String name, byte def) throws CodecException
    {
        return get(name).read(def);
    }

    public short read(String name, short def) throws CodecException
    {
        return get(name).read(def);
    }

    public int read(String name, int def) throws CodecException
    {
        return get(name).read(def);
    }

    public long read(String name, long def) throws CodecException
    {
        return get(name).read(def);
    }

    public float read(String name, float def) throws CodecException
    {
        return get(name).read(def);
    }

    public double read(String name, double def) throws CodecException
    {
        return get(name).read(def);
    }

    public String read(String name, String def) throws CodecException
    {
        return get(name).read(def);
    }

    public byte[] read(String name, byte[] def) throws CodecException
    {
        return get(name).read(def);
    }

    public Time read(String name, Time def) throws CodecException
    {
        return get(name).read(def);
    }

    /**
     * A value of any type that Unit.read_i knows: boxed numbers, text, bytes, time and codecs.
     */
    public <T> T read(String name, T def, Class<? extends T> cls) throws CodecException
    {
        // Dispatch on cls happens in Unit.read_i, which also receives the default.
        return get(name).read_i(def, cls);
    }

    public <T> Collection<T> read(String name, Collection<T> def, Class<? extends T> cls) throws CodecException
    {
        Unit u = get(name);
        // A null child keeps def, even a null def, before Unit.read is asked to build the
        // collection.
        return u.is_null() ? def : u.read(def, cls);
    }

    public <T> List<T> read(String name, List<T> def, Class<? extends T> cls) throws CodecException
    {
        Unit u = get(name);
        return u.is_null() ? def : u.read(def, cls);
    }

    public <K, V> Map<K, V> read(String name, Map<K, V> def, Class<? extends K> keyCls, Class<? extends V> valueCls)
        throws CodecException
    {
        Unit u = get(name);
        return u.is_null() ? def : u.read(def, keyCls, valueCls);
    }

    @Override
    public void enterCodec(Object obj)
    {
    }

    @Override
    public void leaveCodec()
    {
    }

    @Override
    public Boolean io(int tag, String name, Boolean value, boolean secret) throws DecodeException
    {
        // tag and secret are ignored here and in every io below; the field is found by name.
        return get(name).read(value);
    }

    @Override
    public Byte io(int tag, String name, Byte value, boolean secret) throws DecodeException
    {
        return get(name).read(value);
    }

    @Override
    public Short io(int tag, String name, Short value, boolean secret) throws DecodeException
    {
        return get(name).read(value);
    }

    @Override
    public Integer io(int tag, String name, Integer value, boolean secret) throws DecodeException
    {
        return get(name).read(value);
    }

    @Override
    public Long io(int tag, String name, Long value, boolean secret) throws DecodeException
    {
        return get(name).read(value);
    }

    @Override
    public Float io(int tag, String name, Float value, boolean secret) throws DecodeException
    {
        return get(name).read(value);
    }

    @Override
    public Double io(int tag, String name, Double value, boolean secret) throws DecodeException
    {
        return get(name).read(value);
    }

    @Override
    public String io(int tag, String name, String value, boolean secret) throws DecodeException
    {
        return get(name).read(value);
    }

    @Override
    public byte[] io(int tag, String name, byte[] value, boolean secret) throws DecodeException
    {
        return get(name).read(value);
    }

    @Override
    public Time io(int tag, String name, Time value, boolean secret) throws DecodeException
    {
        return get(name).read(value);
    }

    @Override
    public <E extends Enum<E> & EnumInterface<E>> E io(int tag, String name, E value, boolean secret, Class<E> cls)
        throws DecodeException
    {
        Unit u = get(name);
        // Enums check is_null here, as collections do, while the scalar io methods pass value
        // straight to Unit.read.
        return u.is_null() ? value : u.read(value, cls);
    }

    @Override
    public <T extends Codecable> T io(int tag, String name, T value, boolean secret, Class<? extends T> cls)
        throws DecodeException
    {
        // Passing value lets read_i work with the caller's object when one is given.
        return get(name).read_i(value, cls);
    }

    @Override
    public <T> Collection<T> io(int tag, String name, Collection<T> value, boolean secret, Class<? extends T> cls)
        throws DecodeException
    {
        // Collection, list and map io reuse the read methods above, so a null child keeps value.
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
        // Dumping hands the unit itself to the dumper, while toString gives PML text through
        // Unit.toPml.
        dumper.p(unit_);
    }

    public String toPml()
    {
        return unit_.toPml();
    }

    @Override
    public String toString()
    {
        return toPml();
    }
}
