package com.huawei.ecs.mtk.util;

import com.huawei.ecs.mtk.base.EnumInterface;

import java.util.Collection;

/**
 * Small helpers shared by the codec streams, the logger and the messages.
 */
public final class Util
{
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private Util()
    {
    }

    public static boolean empty(String s)
    {
        return s == null || s.length() == 0;
    }

    public static int size(String s)
    {
        return s == null ? 0 : s.length();
    }

    public static int size(byte[] b)
    {
        return b == null ? 0 : b.length;
    }

    public static int size(Collection<?> c)
    {
        return c == null ? 0 : c.size();
    }

    public static boolean objectEquals(Object a, Object b)
    {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The simple name of a class name, an object's class or a class: "a.b.C$D" gives "C$D".
     */
    public static String getClassName(String name)
    {
        if (name == null)
            return null;
        int pos = name.lastIndexOf('.');
        // A name without a dot comes back unchanged: "C" gives "C".
        return pos < 0 ? name : name.substring(pos + 1);
    }

    public static String getClassName(Class<?> cls)
    {
        return cls == null ? null : getClassName(cls.getName());
    }

    public static String getClassName(Object obj)
    {
        // A Class passed as an Object is named for itself, not as "Class".
        if (obj instanceof Class)
            return getClassName((Class<?>) obj);
        return obj == null ? null : getClassName(obj.getClass().getName());
    }

    /**
     * A new instance through the public no-argument constructor, or null when there is none.
     */
    public static <T> T createInstance(Class<T> cls)
    {
        if (cls == null)
            return null;
        try
        {
            java.lang.reflect.Constructor<T> ctor = cls.getDeclaredConstructor();
            // Also reaches a non-public no-argument constructor. Any failure, including an
            // exception thrown by the constructor, gives null.
            ctor.setAccessible(true);
            return ctor.newInstance();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * The constant of cls whose value() is value, or null.
     */
    public static <E extends Enum<E> & EnumInterface<E>> E findEnum(Class<E> cls, int value)
    {
        // cls must not be null. With two constants sharing a value, the first one declared wins.
        for (E e : cls.getEnumConstants())
        {
            if (e.value() == value)
                return e;
        }
        return null;
    }

    /**
     * The constant of cls with the name, or null.
     */
    public static <E extends Enum<E> & EnumInterface<E>> E findEnum(Class<E> cls, String name)
    {
        for (E e : cls.getEnumConstants())
        {
            // A null name matches nothing and gives null.
            if (e.name().equals(name))
                return e;
        }
        return null;
    }

    /**
     * A representative constant for samples: the first one declared.
     */
    public static <E extends Enum<E> & EnumInterface<E>> E findCommonEnum(Class<E> cls)
    {
        E[] all = cls == null ? null : cls.getEnumConstants();
        return all == null || all.length == 0 ? null : all[0];
    }

    /**
     * The low bytes of val as 2*bytes upper-case hex digits: int2hexstr(0x1A2B, 2) gives "1A2B".
     */
    public static String int2hexstr(long val, int bytes)
    {
        char[] out = new char[bytes * 2];
        // Fills from the right, and bits above 8*bytes are dropped. int2hexstr(0x1A2B, 1) gives
        // "2B", int2hexstr(-1, 2) gives "FFFF", and bytes 0 gives "".
        for (int i = out.length - 1; i >= 0; --i)
        {
            out[i] = HEX[(int) (val & 0x0F)];
            val >>>= 4;
        }
        return new String(out);
    }

    public static char int2digitchar(int val)
    {
        // The last decimal digit with the sign dropped: -27 gives '7'. The remainder is taken
        // before abs, so Integer.MIN_VALUE is fine.
        return (char) ('0' + Math.abs(val % 10));
    }

    /**
     * Parses the hex digits of s from begin (inclusive) to end (exclusive).
     */
    public static int hexstr2int(String s, int begin, int end)
    {
        // Throws NumberFormatException on non-hex digits or a value above int range: "80000000"
        // throws. Bad bounds throw IndexOutOfBoundsException.
        return Integer.parseInt(s.substring(begin, end), 16);
    }

    /**
     * The masked form of a secret value, for logs.
     */
    public static String protectedString(String s)
    {
        StringBuilder sb = new StringBuilder();
        // Only the length is shown: "abc" gives "********[3]", and null gives "********[0]".
        sb.append("********[").append(size(s)).append(']');
        return sb.toString();
    }
}
