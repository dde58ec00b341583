/*
 * Decodes a binary stream into Codecable objects and plain values. The constructor parses the
 * whole input into a tree of Item nodes and fails on leftover bytes. After that, each io call
 * looks up its tag in nest_, the children of the nest being read, and converts the match with
 * value. Reading a nested Codecable or a map entry points nest_ at the child list and restores it
 * afterwards, so the inner io calls see only the inner fields. An absent tag gives back the
 * caller's value unchanged.
 */
package com.huawei.ecs.mtk.nbr;

import com.huawei.ecs.mtk.base.EnumInterface;
import com.huawei.ecs.mtk.base.Time;
import com.huawei.ecs.mtk.base.istr;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.Codecable;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.util.Util;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads what BinaryOutStream wrote. The bytes are parsed at once into nests of tagged values: a
 * value is a nest (NEST_BEGIN, tag and value pairs, NEST_END) or a scalar (a flag byte whose low
 * four bits count the length bytes that follow, 0 for null, then that many data bytes). Fields
 * are then looked up by tag, so their order does not matter and unknown tags are skipped.
 */
public class BinaryInStream implements Dumpable, CodecStream
{
    /**
     * First byte of both nest marks. A flag byte equal to it starts a nest, so no scalar flag can
     * be 0xFF.
     */
    private static final int MARK = 0xFF;
    /**
     * Scalar flags whose high four bits are all set carry text. Since 0xFF is MARK and a count of
     * zero means null, text flags run from 0xF1 to 0xF4.
     */
    private static final int TEXT_FLAG = 0xF0;

    /** A tagged value: a nest (items) or a scalar (data, null for a null value). */
    private static final class Item
    {
        /**
         * Byte read just before this value inside its parent nest; the root keeps 0.
         */
        int tag_;
        /**
         * Children in stream order for a nest, null for a scalar.
         */
        List<Item> items_;
        istr data_;
        /**
         * Only print uses it, to show the data as quoted text instead of a number.
         */
        boolean text_;
    }

    private final Item root_;
    /**
     * Searched by find. It is null when the root is a scalar, and then every tag is absent and
     * each io returns its given value.
     */
    private List<Item> nest_;

    public BinaryInStream(byte[] data) throws CodecException
    {
        this(new istr(data));
    }

    public BinaryInStream(istr str) throws CodecException
    {
        // A one-element array, so the recursive parseValue calls share and advance one cursor.
        int[] pos = {str.pos()};
        int end = str.pos() + str.len();
        root_ = parseValue(str.buf(), pos, end);
        // The input must hold exactly one value; the offset is reported from the start of str.
        if (pos[0] != end)
            throw new CodecException("extra bytes at " + (pos[0] - str.pos()));
        nest_ = root_.items_;
    }

    /**
     * Bounds-checked unsigned read, so a truncated input ends in a CodecException instead of an
     * index error or a negative byte.
     */
    private static int byteAt(byte[] buf, int pos, int end) throws CodecException
    {
        if (pos >= end)
            throw new CodecException("unexpected end of data");
        return buf[pos] & 0xFF;
    }

    /**
     * Parses one value at pos[0] and leaves pos[0] just past it. For example, bytes 0xF1 0x03 'a'
     * 'b' 'c' give a one-byte length field holding 3, then the text "abc", and pos moves by 5.
     */
    private static Item parseValue(byte[] buf, int[] pos, int end) throws CodecException
    {
        Item item = new Item();
        int flag = byteAt(buf, pos[0], end);
        if (flag == MARK)
        {
            expectMark(buf, pos, end, '(');
            item.items_ = new ArrayList<Item>();
            // Children continue until a byte equal to MARK. A tag byte of 0xFF would therefore end
            // the nest, so tags stay below 255.
            while (byteAt(buf, pos[0], end) != MARK)
            {
                int tag = buf[pos[0]++] & 0xFF;
                Item child = parseValue(buf, pos, end);
                // The parent sets the tag, since parseValue reads only from the child's flag
                // onward.
                child.tag_ = tag;
                item.items_.add(child);
            }
            expectMark(buf, pos, end, ')');
            return item;
        }
        ++pos[0];
        // The low nibble is the width of the length field, not the data length.
        int count = flag & 0x0F;
        // Zero width stands for a null value: data_ and items_ both stay null.
        if (count == 0)
            return item;
        // Widths above 4 are rejected, and the length bytes themselves must lie before end.
        if (count > 4 || pos[0] + count > end)
            throw new CodecException("bad length field at " + pos[0]);
        long len = BinaryStream.readInt(buf, pos[0], count);
        pos[0] += count;
        // A negative or too-large length is rejected before the slice is made or pos moves.
        if (len < 0 || pos[0] + len > end)
            throw new CodecException("length " + len + " beyond end of data");
        item.data_ = new istr(buf, pos[0], (int) len);
        item.text_ = (flag & TEXT_FLAG) == TEXT_FLAG;
        pos[0] += (int) len;
        return item;
    }

    /**
     * A mark is three bytes: MARK, 1 and the given bracket. pos moves past them only when all
     * three match.
     */
    private static void expectMark(byte[] buf, int[] pos, int end, char c) throws CodecException
    {
        if (byteAt(buf, pos[0], end) != MARK || byteAt(buf, pos[0] + 1, end) != 1 || byteAt(buf, pos[0] + 2, end) != c)
            throw new CodecException("no nest mark '" + c + "' at " + pos[0]);
        pos[0] += 3;
    }

    /**
     * Linear scan of the current nest. The first child with the tag wins; a later child with the
     * same tag is never read.
     */
    private Item find(int tag)
    {
        if (nest_ != null)
        {
            for (Item item : nest_)
            {
                if (item.tag_ == tag)
                    return item;
            }
        }
        return null;
    }

    /**
     * Reached only for a non-null item, so data_ is set whenever items_ is null.
     */
    private static long integer(Item item) throws CodecException
    {
        if (item.items_ != null)
            throw new CodecException("nest where a number is expected");
        return BinaryStream.readInt(item.data_);
    }

    /**
     * Converts a scalar or nest to type.
     */
    @SuppressWarnings("unchecked")
    private <T> T value(Item item, T def, Class<? extends T> type) throws DecodeException
    {
        // A missing tag keeps the caller's value. An explicit null in the stream overrides it with
        // null.
        if (item == null)
            return def;
        if (item.items_ == null && item.data_ == null)
            return null;
        // Codecable is tested first. A nest then fills the caller's object when one is given, or
        // else a new instance of type.
        if (Codecable.class.isAssignableFrom(type))
        {
            if (item.items_ == null)
                throw new CodecException("scalar where " + type.getName() + " is expected");
            T obj = def != null ? def : Util.createInstance(type);
            if (obj == null)
                throw new CodecException("cannot create " + type.getName());
            // nest_ is swapped so the find calls made by traverse see the child's fields. The
            // finally restores it even when traverse throws.
            List<Item> saved = nest_;
            nest_ = item.items_;
            try
            {
                ((Codecable) obj).traverse(this);
            }
            finally
            {
                nest_ = saved;
            }
            return obj;
        }
        if (type == String.class)
            return (T) new String(bytes(item), StandardCharsets.UTF_8);
        if (type == byte[].class)
            return (T) bytes(item);
        // Constants are matched by their value(), not their ordinal; an unmatched number is an
        // error.
        if (type.isEnum() && EnumInterface.class.isAssignableFrom(type))
        {
            int v = (int) integer(item);
            for (T e : type.getEnumConstants())
            {
                if (((EnumInterface<?>) e).value() == v)
                    return e;
            }
            throw new CodecException(v + " is no " + type.getSimpleName());
        }
        // The remaining types are integers. Narrowing casts keep the low bits, so 300 read as Byte
        // gives 44.
        long v = integer(item);
        if (type == Integer.class) return (T) Integer.valueOf((int) v);
        if (type == Long.class) return (T) Long.valueOf(v);
        if (type == Short.class) return (T) Short.valueOf((short) v);
        if (type == Byte.class) return (T) Byte.valueOf((byte) v);
        if (type == Character.class) return (T) Character.valueOf((char) v);
        if (type == Boolean.class) return (T) Boolean.valueOf(v != 0);
        // Float and Double are rebuilt from their raw IEEE bits, not converted numerically.
        if (type == Float.class) return (T) Float.valueOf(Float.intBitsToFloat((int) v));
        if (type == Double.class) return (T) Double.valueOf(Double.longBitsToDouble(v));
        if (type == Time.class) return (T) Time.from(v);
        throw new CodecException("unsupported type " + type.getName());
    }

    private static byte[] bytes(Item item) throws CodecException
    {
        if (item.items_ != null)
            throw new CodecException("nest where bytes are expected");
        return item.data_.getBytes();
    }

    /**
     * Clears out and fills it with every child in stream order. The children's tags are not looked
     * at, and a null child adds null.
     */
    private <C extends Collection<T>, T> C elements(Item item, C out, Class<? extends T> type) throws DecodeException
    {
        if (item.items_ == null)
            throw new CodecException("scalar where a list is expected");
        out.clear();
        for (Item e : item.items_)
            out.add(value(e, null, type));
        return out;
    }

    /**
     * Left empty because nesting is tracked by swapping nest_ inside value.
     */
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
        // The name and secret arguments play no part here or in the io methods below; only the tag
        // picks the field.
        return value(find(tag), value, Boolean.class);
    }

    @Override
    public Byte io(int tag, String name, Byte value, boolean secret) throws DecodeException
    {
        return value(find(tag), value, Byte.class);
    }

    @Override
    public Short io(int tag, String name, Short value, boolean secret) throws DecodeException
    {
        return value(find(tag), value, Short.class);
    }

    @Override
    public Integer io(int tag, String name, Integer value, boolean secret) throws DecodeException
    {
        return value(find(tag), value, Integer.class);
    }

    @Override
    public Long io(int tag, String name, Long value, boolean secret) throws DecodeException
    {
        return value(find(tag), value, Long.class);
    }

    @Override
    public Float io(int tag, String name, Float value, boolean secret) throws DecodeException
    {
        return value(find(tag), value, Float.class);
    }

    @Override
    public Double io(int tag, String name, Double value, boolean secret) throws DecodeException
    {
        return value(find(tag), value, Double.class);
    }

    @Override
    public String io(int tag, String name, String value, boolean secret) throws DecodeException
    {
        return value(find(tag), value, String.class);
    }

    @Override
    public byte[] io(int tag, String name, byte[] value, boolean secret) throws DecodeException
    {
        return value(find(tag), value, byte[].class);
    }

    @Override
    public Time io(int tag, String name, Time value, boolean secret) throws DecodeException
    {
        return value(find(tag), value, Time.class);
    }

    @Override
    public <E extends Enum<E> & EnumInterface<E>> E io(int tag, String name, E value, boolean secret, Class<E> cls)
        throws DecodeException
    {
        return value(find(tag), value, cls);
    }

    @Override
    public <T extends Codecable> T io(int tag, String name, T value, boolean secret, Class<? extends T> cls)
        throws DecodeException
    {
        return value(find(tag), value, cls);
    }

    @Override
    public <T> Collection<T> io(int tag, String name, Collection<T> value, boolean secret, Class<? extends T> cls)
        throws DecodeException
    {
        // An absent tag keeps value, even null. Otherwise the given collection is cleared and
        // refilled, or a new ArrayList is made.
        Item item = find(tag);
        return item == null ? value : elements(item, value == null ? new ArrayList<T>() : value, cls);
    }

    @Override
    public <T> List<T> io(int tag, String name, List<T> value, boolean secret, Class<? extends T> cls)
        throws DecodeException
    {
        Item item = find(tag);
        return item == null ? value : elements(item, value == null ? new ArrayList<T>() : value, cls);
    }

    @Override
    public <K, V> Map<K, V> io(int tag, String name, Map<K, V> value, boolean secret, Class<? extends K> keyCls,
        Class<? extends V> valueCls) throws DecodeException
    {
        // Each child is an entry nest with the key under tag 1 and the value under tag 2. A
        // missing tag gives null for that side, and a repeated key keeps the last entry.
        Item item = find(tag);
        if (item == null)
            return value;
        if (item.items_ == null)
            throw new CodecException("scalar where a map is expected");
        Map<K, V> out = value == null ? new HashMap<K, V>() : value;
        out.clear();
        List<Item> saved = nest_;
        try
        {
            for (Item entry : item.items_)
            {
                if (entry.items_ == null)
                    throw new CodecException("scalar where a map entry is expected");
                nest_ = entry.items_;
                out.put(value(find(1), null, keyCls), value(find(2), null, valueCls));
            }
        }
        finally
        {
            nest_ = saved;
        }
        return out;
    }

    /**
     * Prints nests as "( tag:value ... )", nulls as null, text in quotes and other scalars as a
     * number from up to their first 8 bytes. For example, a nest holding a one-byte 5 under tag 1
     * prints "( 1:5 )".
     */
    private static void print(StringBuilder sb, Item item)
    {
        if (item.items_ != null)
        {
            sb.append('(');
            for (Item child : item.items_)
            {
                sb.append(' ').append(child.tag_).append(':');
                print(sb, child);
            }
            sb.append(" )");
        }
        else if (item.data_ == null)
            sb.append("null");
        else if (item.text_)
            sb.append('"').append(new String(item.data_.getBytes(), StandardCharsets.UTF_8)).append('"');
        else
            sb.append(BinaryStream.readInt(item.data_.buf(), item.data_.pos(), Math.min(8, item.data_.len())));
    }

    @Override
    public void dump(Dumper dumper)
    {
        dumper.raw(toString());
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(64);
        print(sb, root_);
        return sb.toString();
    }
}
