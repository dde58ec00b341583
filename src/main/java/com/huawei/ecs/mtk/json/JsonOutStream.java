/*
 * Builds a JSON value tree from Java values and codec objects, acting as the writing side of
 * CodecStream so that an object's traverse or encode calls fill it field by field. The current
 * node is held in value_: named writes put fields into it as an object, and unnamed writes replace
 * it outright. object() and array() swap in a fresh container when the current node is the wrong
 * kind. Nested objects, collections and maps are each written into a child stream with the same
 * format and level, and the child's value is then attached under the name. Bits in format_ turn on
 * sample output, which fills missing fields with placeholder values, and log output, which masks
 * secret fields.
 */
package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.base.EnumInterface;
import com.huawei.ecs.mtk.base.Time;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.Codecable;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.util.Base64;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.util.Util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class JsonOutStream implements Dumpable, CodecStream
{
	/**
	 * Mask text used by protectedString; its length of 8 is the point where short masks switch to
	 * the bracketed form.
	 */
	public static final String PROTECTED_VALUE = "********";

	public JsonOutStream()
	{
		this(0, 0);
	}

	public JsonOutStream(int format, int ln)
	{
		this(new JsonObject(), format, ln);
	}

	public JsonOutStream(JsonValue jv)
	{
		this(jv, 0, 0);
	}

	/**
	 * Every other constructor delegates here; format and level are stored unchanged and handed to
	 * each child stream this one creates.
	 */
	public JsonOutStream(JsonValue jv, int format, int level)
	{
		value_  = jv;
		format_ = format;
		level_  = level;
	}

	public static JsonOutStream forObject(int format, int level)
	{
		return new JsonOutStream(new JsonObject(), format, level);
	}

	public static JsonOutStream forArray(int format, int level)
	{
		return new JsonOutStream(new JsonArray(), format, level);
	}

	public void value(JsonValue value)
	{
		value_ = value;
	}

	public JsonValue value()
	{
		return value_;
	}

	public int format()
	{
		return format_;
	}

	public int level()
	{
		return level_;
	}

	// sample flag: write placeholder values for missing fields
	public boolean dumpingSample()
	{
		// Tests the bit worth 8, so format 15 (binary 1111) counts as sample mode while format 3
		// does not.
		return (format_ & 8) != 0;
	}

	// log flag: mask secret fields
	public boolean dumpingLog()
	{
		// Tests the bit worth 0x10; neither 3 nor 15 includes it, so masking happens only when a
		// caller sets that bit.
		return (format_ & 0x10) != 0;
	}

	public JsonObject object()
	{
		// A null, array or scalar node is thrown away and replaced by an empty object, so calling
		// this after unnamed writes drops what they produced.
		if (!(value_ instanceof JsonObject))
		{
			value_ = new JsonObject();
		}
		return (JsonObject)value_;
	}

	public JsonArray array()
	{
		// Same replacement rule as object(): any node that is not an array, including an object
		// with fields, is discarded.
		if (!(value_ instanceof JsonArray))
		{
			value_ = new JsonArray();
		}
		return (JsonArray)value_;
	}

	/**
	 * All named writes go through here, so a stream that holds an array loses it on the first
	 * named write.
	 */
	public void put(String name, JsonValue jv)
	{
		object().put(name, jv);
	}

	public void add(JsonValue jv)
	{
		array().add(jv);
	}

	public void write(String name, Boolean v)
	{
		// Null handling shared by the named scalar writes: without the sample bit a null field is
		// left out; with it a default (false, space, zero, empty string, empty bytes, epoch time)
		// is written.
		if (dumpingSample() && (v == null))
			v = Boolean.FALSE;
		if (v != null)
			put(name, new JsonBoolean(v));
	}

	public void write(String name, Character v)
	{
		if ((v == null) && dumpingSample())
			v = new Character(' ');
		if (v != null)
			put(name, new JsonString(v));
	}

	public void write(String name, Byte v)
	{
		if ((v == null) && dumpingSample())
			v = new Byte((byte)0);
		if (v != null)
			put(name, new JsonNumber(v));
	}

	public void write(String name, Short v)
	{
		if (dumpingSample() && (v == null))
			v = new Short((short)0);
		if (v != null)
			put(name, new JsonNumber(v));
	}

	public void write(String name, Integer v)
	{
		if (dumpingSample() && (v == null))
			v = new Integer(0);
		if (v != null)
			put(name, new JsonNumber(v));
	}

	public void write(String name, Long v)
	{
		if ((v == null) && dumpingSample())
			v = new Long(0);
		if (v != null)
			put(name, new JsonNumber(v));
	}

	public void write(String name, Float v)
	{
		if ((v == null) && dumpingSample())
			v = new Float(0.0f);
		if (v != null)
			put(name, new JsonNumber(v));
	}

	public void write(String name, Double v)
	{
		if ((v == null) && dumpingSample())
			v = new Double(0.0);
		if (v != null)
			put(name, new JsonNumber(v));
	}

	public void write(String name, String v)
	{
		if ((v == null) && dumpingSample())
			v = "";
		if (v != null)
			put(name, new JsonString(v));
	}

	public void write(String name, String v, boolean secret)
	{
		// Masks only when the field is secret, the log bit is set and the value is non-null, with
		// the mask sized from Util.size(v); otherwise the plain write applies, including sample
		// defaults for null.
		if (secret && dumpingLog() && v != null)
			put(name, new JsonString(protectedString(Util.size(v))));
		else
			write(name, v);
	}

	public void write(String name, byte[] v)
	{
		if ((v == null) && dumpingSample())
			v = new byte[0];
		// Byte arrays are stored as Base64 text inside a JSON string.
		if (v != null)
			put(name, new JsonString(Base64.encode(v)));
	}

	public void write(String name, byte[] v, boolean secret)
	{
		if (secret && dumpingLog() && v != null)
			put(name, new JsonString(protectedString(Util.size(v))));
		else
			write(name, v);
	}

	public void write(String name, Time v)
	{
		if ((v == null) && dumpingSample())
			v = Time.epoch();
		if (v != null)
			put(name, new JsonNumber(v));
	}

	public <E extends Enum<E> & EnumInterface<E>> void write(String name, E v, Class<E> type)
	{
		if ((v == null) && dumpingSample())
			v = Util.findCommonEnum(type);
		if (v != null)
			put(name, new JsonNumber(v.value()));
	}

	public <T extends JsonCodecInterface> void write(String name, T v, Class<? extends T> type)
	{
		// A sample placeholder comes from create, which returns null when construction fails, and
		// then the field is still left out.
		if ((v == null) && dumpingSample())
			v = create((T)null, type);
		if (v != null)
		{
			// The nested object encodes into its own object stream with the same format and level,
			// and that tree is attached under name.
			JsonOutStream jos = forObject(format_, level_);
			jos.write(v);
			put(name, jos.value());
		}
	}

	public <T extends Codecable> void write(String name, T v, Class<? extends T> type)
	{
		if ((v == null) && dumpingSample())
			v = create((T)null, type);
		if (v != null)
		{
			JsonOutStream jos = forObject(format_, level_);
			// write(Codecable) runs traverse on the child, so the nested object's io calls fill
			// jos rather than this stream.
			jos.write(v);
			put(name, jos.value());
		}
	}

	public <T> void write_i(String name, T v)
	{
		// A null v still produces the field: the child starts as an empty object that
		// write_i(null) leaves untouched, so the field becomes {}.
		JsonOutStream jos = new JsonOutStream(format_, level_);
		jos.write_i(v);
		put(name, jos.value());
	}

	public <T> void write(String name, Collection<T> v, Class<? extends T> type)
	{
		// Elements go through write_i into an array; in sample mode a null collection becomes a
		// one-element array holding a sample element built from type.
		if (v != null)
		{
			JsonOutStream jos = forArray(format_, level_);
			jos.write(v);
			put(name, jos.value());
		}
		else if (dumpingSample())
		{
			JsonOutStream jos = new JsonOutStream(format_, level_);
			// If create returns null, write_i does nothing, and the element is the child's initial
			// empty object.
			jos.write_i(create((T)null, type));
			JsonOutStream arr = forArray(format_, level_);
			arr.add(jos.value());

			put(name, arr.value());
		}
	}

	public <K, V> void write(String name, Map<K, V> v, Class<? extends K> ktype, Class<? extends V> vtype)
	{
		if (v != null)
		{
			JsonOutStream jos = forObject(format_, level_);
			jos.write(v);
			put(name, jos.value());
		}
		else if (dumpingSample())
		{
			// A null map in sample mode becomes an object with one placeholder entry named __key__
			// whose value is a sample built from vtype; ktype is never consulted.
			JsonOutStream jos = new JsonOutStream(format_, level_);
			jos.write_i(create((V)null, vtype));
			JsonOutStream obj = forObject(format_, level_);
			obj.put("__key__", jos.value());

			put(name, obj.value());
		}
	}

	public <K, V> void write(String name, Map<K, V> v, Class<? extends K> ktype, Class<? extends V> vtype, boolean secret)
	{
		// The mask size is fixed at 16, so a masked map always reads ********[16], whatever its
		// entry count.
		if (secret && dumpingLog() && v != null)
			put(name, new JsonString(protectedString(16)));
		else
			write(name, v, ktype, vtype);
	}

	public static String protectedString(int size)
	{
		StringBuilder sb = new StringBuilder(PROTECTED_VALUE.length() + 4);
		// Sizes below 8 give that many asterisks (5 gives *****); 8 and above give the full mask
		// plus the size (20 gives ********[20]); zero or a negative size gives an empty string.
		if (size < PROTECTED_VALUE.length())
		{
			for (int i = 0; i < size; ++i)
				sb.append(PROTECTED_VALUE.charAt(0));
		}
		else
		{
			sb.append(PROTECTED_VALUE);
			sb.append('[');
			sb.append(size);
			sb.append(']');
		}
		return sb.toString();
	}

	public void write(Boolean v)
	{
		// The unnamed writes replace the current node with a single scalar; write_i picks one of
		// them by runtime type.
		value(new JsonBoolean(v));
	}

	public void write(Character v)
	{
		value(new JsonString(v));
	}

	public void write(Byte v)
	{
		value(new JsonNumber(v));
	}

	public void write(Short v)
	{
		value(new JsonNumber(v));
	}

	public void write(Integer v)
	{
		value(new JsonNumber(v));
	}

	public void write(Long v)
	{
		value(new JsonNumber(v));
	}

	public void write(Float v)
	{
		value(new JsonNumber(v));
	}

	public void write(Double v)
	{
		value(new JsonNumber(v));
	}

	public void write(String v)
	{
		value(new JsonString(v));
	}

	public void write(byte[] v)
	{
		value(new JsonString(Base64.encode(v)));
	}

	public void write(Time v)
	{
		value(new JsonNumber(v));
	}

	public <E extends Enum<E> & EnumInterface<E>> void write(E v)
	{
		write(v == null ? null : v.value());
	}

	public void write(JsonCodecInterface v)
	{
		// Lets the object drive its own encoding against this stream, so its named writes fill the
		// current object.
		if (v != null)
			v.encode(this);
	}

	public void write(Codecable v)
	{
		if (v != null)
		{
			try { v.traverse(this); }
			catch (DecodeException e) { }
		}
	}

	public <T> void write(Collection<T> v)
	{
		if (v != null)
		{
			// Each element gets a fresh stream so that write_i can either replace its node with a
			// scalar or fill it as an object; add then appends it, converting this node to an
			// array if needed.
			for (T x: v)
			{
				JsonOutStream jos = new JsonOutStream(format_, level_);
				jos.write_i(x);
				add(jos.value());
			}
		}
	}

	public <K, V> void write(Map<K, V> v)
	{
		if (v != null)
		{
			// Keys become field names through toString, so a null key throws NullPointerException,
			// and a null value becomes an empty object through write_i(name, v).
			for (Map.Entry<K, V> entry: v.entrySet())
				write_i(entry.getKey().toString(), entry.getValue());
		}
	}

	public <T> void write_i(T v)
	{
		if (v != null)
		{
			// Codec interfaces are checked first, so a type implementing both JsonCodecInterface
			// and Codecable is encoded through encode; anything not listed, including a nested
			// collection or map, throws.
			if (v instanceof JsonCodecInterface)
				write((JsonCodecInterface)v);
			else if (v instanceof Codecable)
				write((Codecable)v);
			else if (v instanceof byte[])
				write((byte[])v);
			else if (v instanceof String)
				write((String)v);
			else if (v instanceof Time)
				write((Time)v);
			else if (v instanceof Double)
				write((Double)v);
			else if (v instanceof Float)
				write((Float)v);
			else if (v instanceof Long)
				write((Long)v);
			else if (v instanceof Integer)
				write((Integer)v);
			else if (v instanceof Short)
				write((Short)v);
			else if (v instanceof Byte)
				write((Byte)v);
			else if (v instanceof Character)
				write((Character)v);
			else if (v instanceof Boolean)
				write((Boolean)v);
			else
				throw new RuntimeException("encoding unsupported type = " + v.getClass().getName());
		}
	}

	public static <T> T create(T ins, Class<? extends T> type)
	{
		// Turns JsonInStream.create's JsonCodecException into null, which callers treat as having
		// no sample value.
		try { return JsonInStream.create(ins, type); }
		catch (JsonCodecException e) { return null; }
	}

	public void enterCodec(Object v) { enter(v); }
	public void leaveCodec() { leave(); }

	/**
	 * Each io method writes one field and returns v unchanged; index is ignored, and secret
	 * affects only the String, byte[] and Map variants.
	 */
	public Boolean io(final int index, String name, Boolean v, boolean secret) throws DecodeException
	{
		write(name, v);
		return v;
	}

	public Byte io(final int index, String name, Byte v, boolean secret) throws DecodeException
	{
		write(name, v);
		return v;
	}

	public Short io(final int index, String name, Short v, boolean secret) throws DecodeException
	{
		write(name, v);
		return v;
	}

	public Integer io(final int index, String name, Integer v, boolean secret) throws DecodeException
	{
		write(name, v);
		return v;
	}

	public Long io(final int index, String name, Long v, boolean secret) throws DecodeException
	{
		write(name, v);
		return v;
	}

	public Float io(final int index, String name, Float v, boolean secret) throws DecodeException
	{
		write(name, v);
		return v;
	}

	public Double io(final int index, String name, Double v, boolean secret) throws DecodeException
	{
		write(name, v);
		return v;
	}

	public String io(final int index, String name, String v, boolean secret) throws DecodeException
	{
		write(name, v, secret);
		return v;
	}

	public byte[] io(final int index, final String name, byte[] v, boolean secret) throws DecodeException
	{
		write(name, v, secret);
		return v;
	}

	public Time io(final int index, String name, Time v, boolean secret) throws DecodeException
	{
		write(name, v);
		return v;
	}

	public <E extends Enum<E> & EnumInterface<E>> E io(final int index, String name, E v, boolean secret, Class<E> type) throws DecodeException
	{
		write(name, v, type);
		return v;
	}

	public <T extends Codecable> T io(final int index, String name, T v, boolean secret, Class<? extends T> type) throws DecodeException
	{
		write(name, v, type);
		return v;
	}

	public <T> Collection<T> io(final int index, String name, Collection<T> v, boolean secret, Class<? extends T> type) throws DecodeException
	{
		write(name, v, type);
		return v;
	}

	public <T> List<T> io(final int index, String name, List<T> v, boolean secret, Class<? extends T> type) throws DecodeException
	{
		write(name, v, type);
		return v;
	}

	public <K, V> Map<K, V> io(final int index, String name, Map<K, V> v, boolean secret, Class<? extends K> ktype, Class<? extends V> vtype) throws DecodeException
	{
		write(name, v, ktype, vtype, secret);
		return v;
	}

	public static JsonOutStream encode(Codecable v)
	{
		// Starts from an empty object and lets v traverse into it; a null v leaves that object
		// empty.
		JsonOutStream jos = new JsonOutStream();
		jos.write(v);
		return jos;
	}

	public String encode(int format, int level)
	{
		// A null value_ yields the text null instead of delegating.
		return value() == null ? "null" : value().encode(format, level);
	}

	public String toFormmated()
	{
		return value() == null ? "null" : value().toFormatted();
	}

	public String toFormmatedSample()
	{
		return value() == null ? "null" : value().toFormattedSample();
	}

	public String toString()
	{
		return value() == null ? "null" : value().toString();
	}

	public void dump(Dumper dumper)
	{
		dumper.enter(this);

		dumper.write("value_",  value_);
		dumper.write("format_", format_);
		dumper.write("level_",  level_);

		dumper.leave();
	}

	/**
	 * These hooks are empty, so enterCodec and leaveCodec have no effect on the tree.
	 */
	public void enter(Object o) { }
	public void leave() { }

	private JsonValue value_;
	private int format_;
	private int level_;
}
