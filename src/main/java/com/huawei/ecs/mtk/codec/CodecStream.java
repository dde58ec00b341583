/*
 * Declares the single contract that Codecable types use for both encoding and decoding. A type's
 * traverse calls io once per field: an encoder writes the value passed in, and a decoder returns
 * what it read, which the caller stores back. Overloads cover boxed primitives, strings, byte
 * arrays, Time, int-valued enums, nested Codecable objects, collections, lists and maps. The
 * generic overloads take Class objects so the stream knows which element, key or value types to
 * build.
 */
package com.huawei.ecs.mtk.codec;

import com.huawei.ecs.mtk.base.EnumInterface;
import com.huawei.ecs.mtk.base.Time;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A stream that a Codecable traverses. Every io call takes the field's tag, its name, its current
 * value and whether it is secret, and returns the value after the stream has written or read it.
 */
public interface CodecStream
{
    /**
     * Takes the object being traversed rather than a field value, and has no tag or name, unlike
     * every io call.
     */
    void enterCodec(Object obj);

    void leaveCodec();

    /**
     * Boxed types let a field be null. The returned value is the one to keep, whether it was
     * written or read.
     */
    Boolean io(int tag, String name, Boolean value, boolean secret) throws DecodeException;

    Byte io(int tag, String name, Byte value, boolean secret) throws DecodeException;

    Short io(int tag, String name, Short value, boolean secret) throws DecodeException;

    Integer io(int tag, String name, Integer value, boolean secret) throws DecodeException;

    Long io(int tag, String name, Long value, boolean secret) throws DecodeException;

    Float io(int tag, String name, Float value, boolean secret) throws DecodeException;

    Double io(int tag, String name, Double value, boolean secret) throws DecodeException;

    String io(int tag, String name, String value, boolean secret) throws DecodeException;

    byte[] io(int tag, String name, byte[] value, boolean secret) throws DecodeException;

    Time io(int tag, String name, Time value, boolean secret) throws DecodeException;

    <E extends Enum<E> & EnumInterface<E>> E io(int tag, String name, E value, boolean secret, Class<E> cls)
        throws DecodeException;

    <T extends Codecable> T io(int tag, String name, T value, boolean secret, Class<? extends T> cls)
        throws DecodeException;

    <T> Collection<T> io(int tag, String name, Collection<T> value, boolean secret, Class<? extends T> cls)
        throws DecodeException;

    <T> List<T> io(int tag, String name, List<T> value, boolean secret, Class<? extends T> cls)
        throws DecodeException;

    <K, V> Map<K, V> io(int tag, String name, Map<K, V> value, boolean secret, Class<? extends K> keyCls,
        Class<? extends V> valueCls) throws DecodeException;
}
