/*
 * Builds an in-memory tree of Unit nodes from Java values and renders it as PML text. Keyed writes
 * store a value in the Unit that at(key) returns, and unkeyed writes go to the root Unit itself.
 * The CodecStream io methods route through the keyed writes and return each value unchanged, so a
 * Codecable can encode itself through this stream. The root may be a Unit handed in by the caller,
 * so several streams wrapping units of one tree all write into that same tree. toPml,
 * toFormattedPml, encode and toString render whatever the tree holds when they are called.
 */
package com.huawei.ecs.mtk.pml;

import com.huawei.ecs.mtk.base.Bytes;
import com.huawei.ecs.mtk.base.EnumInterface;
import com.huawei.ecs.mtk.base.Time;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.Codecable;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.pml.ntv.Unit;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.util.Util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class PmlOutStream implements Dumpable, CodecStream {

    /**
     * Root of the tree; the Unit constructor stores the caller's reference, so later writes change
     * that caller's Unit.
     */
    private Unit unit_;

    /**
     * Delegates to the (String, String) constructor with two nulls, so the root is a new
     * Unit(null, null) and is not left unset.
     */
    public PmlOutStream() { this(null, null); }

    public PmlOutStream(String name) { this(name, null); }

    /**
     * Takes the Unit as the root by reference; passing null leaves the root unset until unit()
     * first creates one.
     */
    public PmlOutStream(Unit unit) { unit_ = unit; }

    public PmlOutStream(String name, String type) { this(new Unit(name, type)); }

    /**
     * Creates an empty Unit only when the root is still null, which only the Unit constructor
     * given null can cause; later calls return the same instance.
     */
    public Unit unit() {
        if (unit_ == null) { unit_ = new Unit(); }
        return unit_;
    }

    public void name(String s) { unit().name(s);}

    public void type(String s) { unit().type(s); }

    public Unit at(String key) { return unit().at(key); }

    /**
     * Each keyed write drops a null value without touching the tree, because dumpingNull() returns
     * false; otherwise the value goes into the Unit from at(key). For example, write("age",
     * (Integer) null) adds nothing, while write("age", 30) writes 30 under "age".
     */
    public void write(String key, Boolean value) {
        if (value == null && !dumpingNull()) { return;}
        at(key).write(value);
    }

    public void write(String key, Character value) {
        if (value == null && !dumpingNull()) { return;}
        at(key).write(value);
    }

    public void write(String key, Byte value) {
        if (value == null && !dumpingNull()) { return;}
        at(key).write(value);
    }

    public void write(String key, Short value) {
        if (value == null && !dumpingNull()) { return;}
        at(key).write(value);
    }

    public void write(String key, Integer value) {
        if (value == null && !dumpingNull()) { return;}
        at(key).write(value);
    }

    public void write(String key, Long value) {
        if (value == null && !dumpingNull()) { return;}
        at(key).write(value);
    }

    public void write(String key, Float value) {
        if (value == null && !dumpingNull()) { return;}
        at(key).write(value);
    }

    public void write(String key, Double value) {
        if (value == null && !dumpingNull()) { return;}
        at(key).write(value);
    }

    public void write(String key, String value) {
        if (value == null && !dumpingNull()) { return;}
        at(key).write(value);
    }

    public void write(String key, Bytes value) {
        if (value == null && !dumpingNull()) { return;}
        at(key).write(value);
    }

    public void write(String key, byte[] value) {
        if (value == null && !dumpingNull()) { return;}
        at(key).write(value);
    }

    public void write(String key, Time value) {
        if (value == null && !dumpingNull()) { return;}
        at(key).write(value);
    }

    public <E extends Enum<E> & EnumInterface<E> > void write(String key, E value) {
        if (value == null && !dumpingNull()) { return;}
        at(key).write(value);
    }

    /**
     * Unlike the overload above, this passes cls through to Unit.write along with the value.
     */
    public <E extends Enum<E> & EnumInterface<E> > void write(String key, E value, Class<E> cls) {
        if (value == null && !dumpingNull()) { return;}
        at(key).write(value, cls);
    }

    public void write(String key, PmlCodecInterface x) {
        if (x == null && !dumpingNull()) { return;}
        at(key).write(x);
    }

    public void write(String key, Codecable x) {
        if (x == null && !dumpingNull()) { return;}
        at(key).write(x);
    }

    public void write(String key, Codecable x, Class<? extends Codecable> cls) {
        if (x == null && !dumpingNull()) { return;}
        at(key).write(x, cls);
    }

    public <T> void write(String key, Collection<T> list) {
        if (list == null && !dumpingNull()) { return;}
        at(key).write(list);
    }

    public <T> void write(String key, Collection<T> list, Class<? extends T> cls) {
        if (list == null && !dumpingNull()) { return;}
        at(key).write(list, cls);
    }

    public <K, V> void write(String key, Map<K, V> map) {
        if (map == null && !dumpingNull()) { return;}
        at(key).write(map);
    }

    public <K, V> void write(String key, Map<K, V> map, Class<? extends K> keyCls, Class<? extends V> valCls) {
        if (map == null && !dumpingNull()) { return;}
        at(key).write(map, keyCls, valCls);
    }

    public <T> void write_i(String key, T x) {
        if (x == null && !dumpingNull()) { return;}
        at(key).write_i(x);
    }

    /**
     * Unkeyed writes store into the root Unit and skip the dumpingNull check, so null reaches
     * Unit.write as is.
     */
    public void write(Boolean value) { unit().write(value); }

    public void write(Character value) { unit().write(value); }

    public void write(Byte value) { unit().write(value);  }

    public void write(Short value) { unit().write(value); }

    public void write(Integer value) { unit().write(value); }

    public void write(Long value) { unit().write(value); }

    public void write(Float value) { unit().write(value); }

    public void write(Double value) { unit().write(value); }

    public void write(String value) { unit().write(value); }

    public void write(Bytes value) { unit().write(value); }

    public void write(byte[] value) { unit().write(value); }

    public void write(Time value) { unit().write(value); }

    public <E extends Enum<E> & EnumInterface<E> > void write(E value) { unit().write(value); }

    public void write(PmlCodecInterface x) { unit().write(x); }

    public void write(Codecable x) { unit().write(x); }

    public <T> void write(Collection<T> list) { unit().write(list); }

    public <K, V> void write(Map<K, V> map) { unit().write(map); }

    public <T> void write_i(T x) { unit().write_i(x); }

    /**
     * Sets the root's type to the name Util.getClassName gives for the object being encoded;
     * leaveCodec has nothing to undo.
     */
    @Override
    public void enterCodec(Object object) { type(Util.getClassName(object)); }

    @Override
    public void leaveCodec() { }

    /**
     * Every io method ignores version and is_i, writes the value under name through the keyed
     * write (so null is skipped), and returns the argument unchanged.
     */
    @Override
    public Boolean io(int version, String name, Boolean value, boolean is_i) throws DecodeException {
        write(name, value);
        return value;
    }

    @Override
    public Byte io(int version, String name, Byte value, boolean is_i) throws DecodeException {
        write(name, value);
        return value;
    }

    @Override
    public Short io(int version, String name, Short value, boolean is_i) throws DecodeException {
        write(name, value);
        return value;
    }

    @Override
    public Integer io(int version, String name, Integer value, boolean is_i) throws DecodeException {
        write(name, value);
        return value;
    }

    @Override
    public Long io(int version, String name, Long value, boolean is_i) throws DecodeException {
        write(name, value);
        return value;
    }

    @Override
    public Float io(int version, String name, Float value, boolean is_i) throws DecodeException {
        write(name, value);
        return value;
    }

    @Override
    public Double io(int version, String name, Double value, boolean is_i) throws DecodeException {
        write(name, value);
        return value;
    }

    @Override
    public String io(int version, String name, String value, boolean is_i) throws DecodeException {
        write(name, value);
        return value;
    }

    @Override
    public byte[] io(int version, String name, byte[] value, boolean is_i) throws DecodeException {
        write(name, value);
        return value;
    }

    @Override
    public Time io(int version, String name, Time value, boolean is_i) throws DecodeException {
        write(name, value);
        return value;
    }

    @Override
    public <E extends Enum<E> & EnumInterface<E>> E io(int version, String name, E value, boolean is_i,
                                                       Class<E> cls) throws DecodeException {
        write(name, value, cls);
        return value;
    }

    @Override
    public <T extends Codecable> T io(int version, String name, T value, boolean is_i,
                                      Class<? extends T> cls) throws DecodeException {
        write(name, value, cls);
        return value;
    }

    @Override
    public <T> Collection<T> io(int version, String name, Collection<T> value, boolean is_i,
                                Class<? extends T> cls) throws DecodeException {
        write(name, value, cls);
        return value;
    }

    /**
     * Resolves to the Collection write, so a List is encoded like any other collection and the
     * same List is returned.
     */
    @Override
    public <T> List<T> io(int version, String name, List<T> value, boolean is_i,
                          Class<? extends T> cls) throws DecodeException {
        write(name, value, cls);
        return value;
    }

    @Override
    public <K, V> Map<K, V> io(int version, String name, Map<K, V> value, boolean is_i,
                               Class<? extends K> keyCls, Class<? extends V> valCls) throws DecodeException {
        write(name, value, keyCls, valCls);
        return value;
    }

    /**
     * Returns false, which makes every keyed write in this class skip null values.
     */
    public boolean dumpingNull() { return false; }

    /**
     * Writes x as the unkeyed root value of a fresh stream; the text comes from the returned
     * stream's toPml.
     */
    static public PmlOutStream encode(Codecable x) {
        PmlOutStream obs = new PmlOutStream();
        obs.write(x);
        return obs;
    }

    public void encode(StringBuilder sb, boolean formatted, String indentation) {
        unit().encode(sb, formatted, indentation);
    }

    public String toPml() { return unit().toPml(); }

    public String toFormattedPml() { return unit().toFormattedPml(); }

    /**
     * Reads the field instead of calling unit(), so dumping never creates a root; a stream built
     * from a null Unit with nothing written dumps null.
     */
    public void dump(Dumper d) {
        d.p(unit_);
    }

    public String toString() { return toPml(); }
}
