/*
 * Renders values as readable text in a StringBuilder and, as a CodecStream, lets a Codecable's
 * traverse pass print each field as name(value) rather than encode it. Every append goes through
 * p(T), which does nothing once the buffer is null, so end() returns the text and turns later
 * writes into no-ops. A nested Codecable is printed by a second stream sharing the same builder,
 * so the whole object tree lands in one string in traversal order. The io methods return the value
 * they print, so traversal leaves the object as it was unless deep_ fills in a missing child.
 */
package com.huawei.ecs.mtk.base;

import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.Codecable;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.util.Util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 字符出流。
 */
public class StringOutStream implements CodecStream
{
    private static final String NULL = "null";
    /**
     * When true, a null Codecable field met in io is replaced by a new instance of its declared
     * type, so its fields print instead of null.
     */
    private boolean deep_ = false;
    private StringBuilder sb_;
    
    /**
     * 构造函数。
     */
    public StringOutStream()
    {
        sb_ = new StringBuilder(64);
    }
    
    /**
     * 构造函数。
     * @param sb 外部缓存
     */
    public StringOutStream(StringBuilder sb)
    {
        // The builder is shared, not copied; p(Codecable) depends on this so nested output lands
        // in the parent buffer. A null builder makes every append a no-op.
        sb_ = sb;
    }
    
    // 参数不被使用
    public StringOutStream(Object obj) {this();}
    
    /**
     * 构造函数。
     * @param deep 为空的复合字段是否创建实例输出
     */
    public StringOutStream(boolean deep)
    {
        this();
        deep_ = deep;
    }
    
    /**
     * 结果缓存是否为空。
     */
    public boolean isEmpty()
    {
        return sb_.length() == 0;
    }
    
    /**
     * 创建实例。
     * @return 返回对象
     */
    public static StringOutStream begin()
    {
        return new StringOutStream();
    }

    /**
     * 附加内容
     * @param <T> - 输出对象类型
     * @param obj - 输出对象
     * @return - 返回本身
     */
    public <T> StringOutStream p(T obj)
    {
        // Null after end() or when built over a null builder; the append is then dropped.
        if (sb_ != null)
            sb_.append(obj);
        return this;
    }
    
    /**
     * Chooses the overload by runtime type, since inside a generic loop every element would
     * otherwise bind to p(T) and print via toString.
     */
    private <T> StringOutStream appendValue(T value)
    {
        if (value instanceof Codecable)
        {
            p((Codecable)value);
        }
        else if (value instanceof byte[])
        {
            p((byte[])value);
        }
        else p(value);

        return this;
    }
    
    /**
     * 格式化二进制缓存。
     * @param defData - 外部数组
     * @return - 返回对象本身
     */
    public StringOutStream p(byte[] defData)
    {
        // Writes the count in brackets, then each byte in hex with a space before every group of
        // four after the first, so six bytes give [6], four hex bytes, a space and two more.
        p("[").p(Util.size(defData)).p("]");
        if (defData != null)
        {
            for (int i = 0; i < defData.length; ++i)
            {
                if (i != 0 && ((i & 3) == 0))
                    p(' ');
                pHex(defData[i], 1);
            }
        }
        return this;
    }
    
    /**
     * 输出枚举名称
     */
    public <E extends Enum<E> & EnumInterface<E>> StringOutStream p(E val)
    {
        if (val == null) return p(NULL);
        return p(val.name());
    }

    /**
     * 输出复合数据类型。
     */
    public <E extends Codecable> StringOutStream p(E codecable)
    {
        if (codecable == null) return p(NULL);
        // The nested stream writes into this buffer so the fields appear inline; it starts with
        // deep_ false, so deep expansion does not reach nested levels.
        StringOutStream sos = new StringOutStream(buf());
        sos.enterCodec(codecable);
        try
        {
            // A DecodeException from traverse is dropped, so text already appended stays and
            // leaveCodec still runs.
            codecable.traverse(sos);
        }
        catch(DecodeException ex)
        {}
        sos.leaveCodec();
        return this;
    }

    /**
     * 输出集合中的元素。
     */
    public <T> StringOutStream p(Collection<T> set)
    {
        if (set == null) return p(NULL);
        for (T obj : set)
        {
            appendValue(obj);
        }
        return this;
    }
    
    /**
     * 输出字符串值。
     */
    public StringOutStream pString(String name)
    {
        // Null appends nothing, not even quotes.
        if (name == null) return p("");
        return p('\"').p(name).p('\"');
    }
    
    public StringOutStream pEnum(String name, int val, int digits)
    {
        p(name).p('.');
        // Positive digits print name.0x plus the Util.int2hexstr text; otherwise decimal, so name
        // Mode, value 3, digits 0 gives Mode.3.
        if (digits > 0)
        {
            return p("0x").pHex(val, digits);
        }
        else return p(val);
    }
    
    public StringOutStream pHex(int val, int digits)
    {
        return p(Util.int2hexstr(val, digits));
    }
    
    public StringOutStream pHex(String name, int val, int digits)
    {
        return p(name).p('(').p(Util.int2hexstr(val, digits)).p(')');
    }
    
    // 括号输出
    public StringOutStream p(String name, Object val)
    {
        return p(name).p('(').p(val).p(')');
    }
    
    public StringOutStream p(String name, Object val, boolean ignore)
    {
        // With ignore set, the String.valueOf text of the value, "null" for null, passes through
        // Util.protectedString instead of being printed as is.
        if (!ignore)
        {
            return p(name, val);
        }
        else return p(name).p('(').p(Util.protectedString(String.valueOf(val))).p(')');
    }
 
    public StringOutStream p(String name, byte[] bytes)
    {
        return p(name).p('(').p(bytes).p(')');
    }

    public StringOutStream p(String name, byte[] bytes, boolean selector)
    {
        // With selector set only the length shows, as name([n]), and the bytes themselves are left
        // out.
        if (!selector)
        {
            return p(name, bytes);
        }
        else return p(name).p('(').p("[").p(Util.size(bytes)).p("]").p(')');
    }

    public <E extends Enum<E> & EnumInterface<E>> StringOutStream p(String name, E val)
    {
        return p(name).p('(').p(val).p(')');
    }
    
    public <E extends Codecable> StringOutStream p(String name, E val)
    {
        return p(name).p('(').p(val).p(')');
    }

    /**
     * 输出集合中的元素。
     */
    public <T> StringOutStream p(String name, Collection<T> set)
    {
        return p(name).p('(').p(set).p(')');
    }
    
    /**
     * 换行符。
     */
    public StringOutStream nl()
    {
        return p('\n');
    }

    public String endl()
    {
        return nl().end();
    }
    
    /**
     * 返回缓存内容并释放缓存。
     */
    public String end()
    {
        // The buffer is released after the first call, so later calls return an empty string.
        if (sb_ == null) return "";
        String str = sb_.toString();
        sb_ = null;
        return str;
    }
    
    /**
     * 获取当前缓存实例。
     */
    public StringBuilder buf()
    {
        return sb_;
    }
    
    @Override
    public String toString()
    {
        // Unlike end(), keeps the buffer so appending can go on.
        return (sb_ == null) ? "" : sb_.toString();
    }

    /** {@inheritDoc} */
    @Override
    public Boolean io(int width, String name, Boolean val, boolean ignore) throws DecodeException
    {
        // Boolean, numeric, String and Time values all bind to p(String, Object, boolean) and
        // print as name(value) via toString; width plays no part.
        p(name, val, ignore);
        return val;
    }

    /** {@inheritDoc} */
    @Override
    public Byte io(int width, String name, Byte val, boolean ignore) throws DecodeException
    {
        p(name, val, ignore);
        return val;
    }

    /** {@inheritDoc} */
    @Override
    public Short io(int width, String name, Short val, boolean ignore) throws DecodeException
    {
        p(name, val, ignore);
        return val;
    }

    /** {@inheritDoc} */
    @Override
    public Integer io(int width, String name, Integer val, boolean ignore) throws DecodeException
    {
        p(name, val, ignore);
        return val;
    }

    /** {@inheritDoc} */
    @Override
    public Long io(int width, String name, Long val, boolean ignore) throws DecodeException
    {
        p(name, val, ignore);
        return val;
    }

    /** {@inheritDoc} */
    @Override
    public Float io(int width, String name, Float val, boolean ignore) throws DecodeException
    {
        p(name, val, ignore);
        return val;
    }

    /** {@inheritDoc} */
    @Override
    public Double io(int width, String name, Double val, boolean ignore) throws DecodeException
    {
        p(name, val, ignore);
        return val;
    }

    /** {@inheritDoc} */
    @Override
    public String io(int width, String name, String val, boolean ignore) throws DecodeException
    {
        p(name, val, ignore);
        return val;
    }

    /** {@inheritDoc} */
    @Override
    public byte[] io(int width, String name, byte[] val, boolean selector) throws DecodeException
    {
        p(name, val, selector);
        return val;
    }

    /** {@inheritDoc} */
    @Override
    public Time io(int width, String name, Time val, boolean ignore) throws DecodeException
    {
        p(name, val, ignore);
        return val;
    }

    /** {@inheritDoc} */
    @Override
    public <E extends Enum<E> & EnumInterface<E>> E io(int width, String name, E val, boolean ignore, Class<E> type) throws DecodeException
    {
        p(name, val);
        return val;
    }

    /** {@inheritDoc} */
    @Override
    public <T extends Codecable> T io(int width, String name, T val, boolean ignore,
        Class<? extends T> type) throws DecodeException
    {
        // The created instance is printed and returned, so the caller gets it in place of null.
        if (val == null && deep_)
        {
            val = (T) Util.createInstance(type);
        }
        p(name, val);
        return val;
    }
    
    /** {@inheritDoc} */
    @Override
    public <T> Collection<T> io(int width, String name, Collection<T> val,
        boolean ignore, Class<? extends T> type) throws DecodeException
    {
        p(name, val);
        return val;
    }

    /** {@inheritDoc} */
    @Override
    public <T> List<T> io(int width, String name, List<T> val, boolean ignore, Class<? extends T> type) throws DecodeException
    {
        p(name, val);
        return val;
    }

    /** {@inheritDoc} */
    @Override
    public <K, V> Map<K, V> io(int width, String name, Map<K, V> val,
        boolean ignore, Class<? extends K> type1, Class<? extends V> type2) throws DecodeException
    {
        // A Map is not a Collection, so this binds to p(String, Object) and prints the map's own
        // toString inside name(...).
        p(name, val);
        return val;
    }
    
    /**
     * Text output needs no per-object bookkeeping, so both hooks are empty; p(Codecable) still
     * calls them around traverse.
     */
    @Override public void enterCodec(Object val)
    {}
    
    @Override public void leaveCodec()
    {}
}
