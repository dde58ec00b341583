package com.huawei.ecs.mtk.nbr;

import com.huawei.ecs.mtk.base.Bytes;
import com.huawei.ecs.mtk.base.EnumInterface;
import com.huawei.ecs.mtk.base.Time;
import com.huawei.ecs.mtk.base.istr;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.Codecable;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binary output stream, used to encode object.
 */
public class BinaryOutStream implements Dumpable, CodecStream {
	/**
	 * Constructor.
	 */
	public BinaryOutStream() {
	}

	/**
	 * Get as binary data.
	 * 
	 * @return Binary data.
	 */
	public byte[] getBytes() {
		return str().getBytes();
	}

	/**
	 * Get as string.
	 * 
	 * @return String data.
	 */
	public istr str() {
		return bs_.str();
	}

	/**
	 * Reset to empty stream.
	 */
	public void reset() {
		bs_.reset();
	}

	/**
	 * Write an 8-bit unsigned integer.
	 * 
	 * @param value Integer to be written.
	 */
	public void writeRaw(int value) {
		bs_.writeRaw(value);
	}

	/**
	 * Write a 8-bit unsigned integer array.
	 * 
	 * @param data Data array.
	 */
	public void writeRaw(byte[] data) {
		bs_.writeRaw(data);
	}

	/**
	 * Begin nest field, usually start to encode Codecable or
	 * collection/map.
	 */
	public void nestBegin() {
		writeRaw(BinaryStream.NEST_BEGIN);
	}

	/**
	 * End nest field, usually finish encoding Codecable or collection/map.
	 */
	public void nestEnd() {
		writeRaw(BinaryStream.NEST_END);
	}

	/**
	 * @param tag Field TAG.
	 * @param value Boolean value.
	 */
	public void write(int tag, boolean value) {
		// Tagged primitive fields are always written, even at zero or false; only the boxed,
		// reference and container overloads drop a null field entirely.
		writeRaw(tag);
		write(value);
	}

	/**
	 * @param tag Field TAG.
	 * @param value Character value.
	 */
	public void write(int tag, char value) {
		writeRaw(tag);
		write(value);

	}

	/**
	 * @param tag Field TAG.
	 * @param value Byte value.
	 */
	public void write(int tag, byte value) {
		writeRaw(tag);
		write(value);

	}

	/**
	 * @param tag Field TAG.
	 * @param value Short value.
	 */
	public void write(int tag, short value) {
		writeRaw(tag);
		write(value);
	}

	/**
	 * @param tag Field TAG.
	 * @param value Integer value.
	 */
	public void write(int tag, int value) {
		writeRaw(tag);
		write(value);
	}

	/**
	 * @param tag Field TAG.
	 * @param value Long value.
	 */
	public void write(int tag, long value) {
		writeRaw(tag);
		write(value);
	}

	/**
	 * @param tag Field TAG.
	 * @param value Float value.
	 */
	public void write(int tag, float value) {
		writeRaw(tag);
		write(value);
	}

	/**
	 * @param tag Field TAG.
	 * @param value Double value.
	 */
	public void write(int tag, double value) {
		writeRaw(tag);
		write(value);
	}

	/**
	 * If value is null, field is omitted.
	 * @param tag Field TAG.
	 * @param value Boolean value.
	 */
	public void write(int tag, Boolean value) {
		// A null boxed value writes nothing at all, not even the tag, so a reader meets the next
		// field's tag and keeps its default.
		if (value != null) {
			writeRaw(tag);
			write(value);
		}
	}

	/**
	 * If value is null, field is omitted.
	 * @param tag Field TAG.
	 * @param value Character value.
	 */
	public void write(int tag, Character value) {
		if (value != null) {
			writeRaw(tag);
			write(value);
		}
	}

	/**
	 * If value is null, field is omitted.
	 * @param tag Field TAG.
	 * @param value Byte value.
	 */
	public void write(int tag, Byte value) {
		if (value != null) {
			writeRaw(tag);
			write(value);
		}
	}

	/**
	 * If value is null, field is omitted.
	 * @param tag Field TAG.
	 * @param value Short value.
	 */
	public void write(int tag, Short value) {
		if (value != null) {
			writeRaw(tag);
			write(value);
		}
	}

	/**
	 * If value is null, field is omitted.
	 * @param tag Field TAG.
	 * @param value Integer value.
	 */
	public void write(int tag, Integer value) {
		if (value != null) {
			writeRaw(tag);
			write(value);
		}
	}

	/**
	 * If value is null, field is omitted.
	 * @param tag Field TAG.
	 * @param value Long value.
	 */
	public void write(int tag, Long value) {
		if (value != null) {
			writeRaw(tag);
			write(value);
		}
	}

	/**
	 * If value is null, field is omitted.
	 * @param tag Field TAG.
	 * @param value Float value.
	 */
	public void write(int tag, Float value) {
		if (value != null) {
			writeRaw(tag);
			write(value);
		}
	}

	/**
	 * If value is null, field is omitted.
	 * @param tag Field TAG.
	 * @param value Double value.
	 */
	public void write(int tag, Double value) {
		if (value != null) {
			writeRaw(tag);
			write(value);
		}
	}

	/**
	 * If value is null, field is omitted.
	 * @param tag Field TAG.
	 * @param value Time value.
	 */
	public void write(int tag, Time value) {
		if (value != null) {
			writeRaw(tag);
			write(value);
		}
	}

	/**
	 * If value is null, field is omitted.
	 * @param tag Field TAG.
	 * @param value String value.
	 */
	public void write(int tag, String value) {
		if (value != null) {
			writeRaw(tag);
			write(value);
		}
	}

	/**
	 * If value is null, field is omitted.
	 * @param tag Field TAG.
	 * @param value Bytes value.
	 */
	public void write(int tag, Bytes value) {
		if (value != null) {
			writeRaw(tag);
			write(value);
		}
	}

	/**
	 * If value is null, field is omitted.
	 * @param tag Field TAG.
	 * @param value String value.
	 */
	public void write(int tag, istr value) {
		if (value != null) {
			writeRaw(tag);
			write(value);
		}
	}

	/**
	 * If data is null, field is omitted.
	 * @param tag Field TAG.
	 * @param data Binary value.
	 */
	public void write(int tag, byte[] data) {
		if (data != null) {
			writeRaw(tag);
			write(data);
		}
	}

	/**
	 * If data is null, field is omitted.
	 * @param tag Field TAG.
	 * @param data Binary value.
	 * @param len Length.
	 */
	public void write(int tag, byte[] data, int len) {
		if (data != null) {
			writeRaw(tag);
			write(data, len);
		}
	}

	/**
	 * If data is null, field is omitted.
	 * @param tag Field TAG.
	 * @param data Binary value.
	 * @param offset Offset.
	 * @param len Length.
	 */
	public void write(int tag, byte[] data, int offset, int len) {
		if (data != null) {
			writeRaw(tag);
			write(data, offset, len);
		}
	}

	/**
	 * If value is null, field is omitted.
	 * @param tag Field TAG.
	 * @param value Enum value.
	 */
	public <E extends Enum<E> & EnumInterface<E>> void write(int tag, E value) {
		if (value != null) {
			writeRaw(tag);
			write(value);
		}
	}

	/**
	 * If value is null, field is omitted.
	 * @param tag Field TAG.
	 * @param value BinaryCodecInterface value.
	 */
	public void write(int tag, BinaryCodecInterface value) {
		if (value != null) {
			writeRaw(tag);
			write(value);
		}
	}

	/**
	 * If value is null, field is omitted.
	 * @param tag Field TAG.
	 * @param value Codecable value.
	 */
	public void write(int tag, Codecable value) {
		if (value != null) {
			writeRaw(tag);
			write(value);
		}
	}

	/**
	 * If value is null, field is omitted.
	 * @param tag Field TAG.
	 * @param value Collection value.
	 */
	public <T> void write(int tag, Collection<T> value) {
		if (value != null) {
			writeRaw(tag);
			write(value);
		}
	}

	/**
	 * If value is null, field is omitted.
	 * @param tag Field TAG.
	 * @param value Map value.
	 */
	public <K, V> void write(int tag, Map<K, V> value) {
		if (value != null) {
			writeRaw(tag);
			write(value);
		}
	}

	/**
	 * Write map entry, if entry is null, field is omitted.
	 * @param tag Field TAG.
	 * @param entry Map entiry value.
	 */
	private <K, V> void write_i(int tag, Map.Entry<K, V> entry) {
		// Used for map entries inside a map, where the tag is TAG_DUMMY; a null entry leaves no
		// bytes, so the entry count can shrink.
		if (entry != null) {
			writeRaw(tag);
			write_i(entry);
		}
	}

	/**
	 * Write object value, if value is null, field is omitted.
	 * @param tag Field TAG.
	 * @param value Object value.
	 */
	@SuppressWarnings("unchecked")
	private <T> void write_i(int tag, T value) {
		// Collection elements pass through here with TAG_DUMMY. A null element is skipped
		// entirely, so a list [a, null, b] encodes as two elements and positions shift on decode.
		if (value != null) {
			writeRaw(tag);
			write_i(value);
		}
	}

	/**
	 * Write boolean value in binary form.
	 * @param value Boolean value.
	 */
	private void write(boolean value) {
		bs_.write(value);
	}

	/**
	 * Write character value in binary form.
	 * @param value Character value.
	 */
	private void write(char value) {
		bs_.write(value);
	}

	/**
	 * Write 8-bit byte value in binary form.
	 * @param value Byte value.
	 */
	private void write(byte value) {
		bs_.write(value);
	}

	/**
	 * Write 16-bit short value in binary form.
	 * @param value Short value.
	 */
	private void write(short value) {
		bs_.write(value);
	}

	/**
	 * Write 32-bit integer value in binary form.
	 * @param value Integer value.
	 */
	private void write(int value) {
		bs_.write(value);
	}

	/**
	 * Write 64-bit long value in binary form.
	 * @param value Long value.
	 */
	private void write(long value) {
		bs_.write(value);
	}

	/**
	 * Write float value in binary form.
	 * @param value Float value.
	 */
	private void write(float value) {
		bs_.write(value);
	}

	/**
	 * Write double value in binary form.
	 * @param value Double value.
	 */
	private void write(double value) {
		bs_.write(value);
	}

	/**
	 * Write Boolean value in binary form.
	 * @param value Boolean value.
	 */
	private void write(Boolean value) {
		bs_.write(value);
	}

	/**
	 * Write Character value in binary form.
	 * @param value Character value.
	 */
	private void write(Character value) {
		bs_.write(value);
	}

	/**
	 * Write Byte value in binary form.
	 * @param value Byte value.
	 */
	private void write(Byte value) {
		bs_.write(value);
	}

	/**
	 * Write Short value in binary form.
	 * @param value Short value.
	 */
	private void write(Short value) {
		bs_.write(value);
	}

	/**
	 * Write Integer value in binary form.
	 * @param value Integer value.
	 */
	private void write(Integer value) {
		bs_.write(value);
	}

	/**
	 * Write Long value in binary form.
	 * @param value Long value.
	 */
	private void write(Long value) {
		bs_.write(value);
	}

	/**
	 * Write Float value in binary form.
	 * @param value Float value.
	 */
	private void write(Float value) {
		bs_.write(value);
	}

	/**
	 * Write Double value in binary form.
	 * @param value Double value.
	 */
	private void write(Double value) {
		bs_.write(value);
	}

	/**
	 * Write Time value in binary form.
	 * @param value Time value.
	 */
	private void write(Time value) {
		bs_.write(value);
	}

	/**
	 * Write String value in binary form.
	 * @param value String value.
	 */
	private void write(String value) {
		bs_.write(value);
	}

	/**
	 * Write Bytes value in binary form.
	 * @param value Bytes value.
	 */
	private void write(Bytes value) {
		bs_.write(value);
	}

	/**
	 * Write istr value in binary form.
	 * @param value istr value.
	 */
	private void write(istr value) {
		bs_.write(value);
	}

	/**
	 * Write 8-bit byte array in binary form.
	 * @param data Byte array.
	 */
	private void write(byte[] data) {
		bs_.write(data);
	}

	/**
	 * Write 8-bit byte array in binary form.
	 * @param data Byte array.
	 * @param len Length.
	 */
	private void write(byte[] data, int len) {
		bs_.write(data, len);
	}

	/**
	 * Write 8-bit byte array in binary form.
	 * @param data Byte array.
	 * @param offset Offset.
	 * @param len Length.
	 */
	private void write(byte[] data, int offset, int len) {
		bs_.write(data, offset, len);
	}

	/**
	 * Write enum value in binary form.
	 * @param value Enum value.
	 */
	public <E extends Enum<E> & EnumInterface<E>> void write(E value) {
		// The nested write(E) call below does not reach this null branch, because the tagged
		// overload has already filtered null. A direct call with null writes a lone TAG_DUMMY byte
		// and no type byte.
		if (value == null) {
			writeRaw(BinaryStream.TAG_DUMMY);
		}
		else {
			// The enum travels as whatever value() returns, written through the int-style overload
			// in BinaryStream. Changing value() for an existing constant changes the wire format.
			write(value.value());
		}
	}

	/**
	 * Output BinaryCodecInterface object value.
	 * @param obj BinaryCodecInterface value.
	 */
	public void write(BinaryCodecInterface obj) {
		// A null object becomes a single TAG_DUMMY byte, not an empty nest, so readers must tell
		// the two apart.
		if (obj == null) {
			writeRaw(BinaryStream.TAG_DUMMY);
		}
		else {
			// The object's own fields sit between NEST_BEGIN and NEST_END. encode must not write
			// its own nest markers, or the nesting depth will not match.
			nestBegin();
			obj.encode(this);
			nestEnd();
		}
	}

	/**
	 * Output Codecable object value.
	 * @param codecable Codecable value.
	 */
	public void write(Codecable codecable) {
		if (codecable == null) {
			writeRaw(BinaryStream.TAG_DUMMY);
		}
		else {
			// enterCodec and leaveCodec emit the nest markers around traverse. A DecodeException
			// from traverse is swallowed, but leaveCodec still runs, so the nest stays balanced
			// even when the body is partial.
			enterCodec(codecable);
			try {
				codecable.traverse(this);
			} catch (DecodeException e) {
			}
			leaveCodec();
		}
	}

	/**
	 * Output Collection object value.
	 * @param collection Collection value.
	 */
	private <T> void write(Collection<T> collection) {
		// For the private overload, a null collection still writes an empty nest. The tagged
		// public overload never reaches this case with null.
		nestBegin();
		if (collection != null) {
			for (T obj : collection) {
				// Elements carry no tag of their own. Order in the stream follows the collection's
				// iteration order, so an unordered Set encodes in whatever order it iterates.
				write_i(BinaryStream.TAG_DUMMY, obj);
			}
		}
		nestEnd();
	}

	/**
	 * Output Map object value.
	 * @param map Map value.
	 */
	private <K, V> void write(Map<K, V> map) {
		nestBegin();
		if (map != null) {
			// Entry order follows the map's entrySet iteration. A HashMap can encode the same
			// contents in a different byte order.
			Set<Map.Entry<K, V>> set = map.entrySet();
			for (Map.Entry<K, V> entry : set) {
				write_i(BinaryStream.TAG_DUMMY, entry);
			}
		}
		nestEnd();
	}

	/**
	 * Output Map.Entry object value, key with tag 1 and value with tag 2.
	 * @param entry Map.Entry object value.
	 */
	private <K, V> void write_i(Map.Entry<K, V> entry) {
		// Each entry is its own nest, with the key under tag 1 and the value under tag 2. A null
		// key or value omits that tag, so the reader must accept an entry missing either field.
		nestBegin();
		if (entry != null) {
			write_i(1, entry.getKey());
			write_i(2, entry.getValue());
		}
		nestEnd();
	}

	/**
	 * Output object value.
	 * @param obj Object value.
	 */
	@SuppressWarnings("unchecked")
	private <T> void write_i(T obj) {
		// The order of checks matters. BinaryCodecInterface comes before Codecable, so an object
		// implementing both is encoded the BinaryCodecInterface way. Any type not listed, such as
		// a nested List or Map used as an element, throws.
		if (obj == null) {
			writeRaw(BinaryStream.TAG_DUMMY);
		}
		else if (obj instanceof BinaryCodecInterface) {
			write((BinaryCodecInterface)obj);
		}
		else if (obj instanceof Codecable) {
			write((Codecable)obj);
		}
		else if (obj instanceof Time) {
			// Time is written as its millisecond count, through the long encoding.
			write((Time)obj);
		}
		else if (obj instanceof Bytes) {
			write((Bytes)obj);
		}
		else if (obj instanceof byte[]) {
			write((byte[])obj);
		}
		else if (obj instanceof String) {
			write((String)obj);
		}
		else if (obj instanceof Double) {
			write((Double)obj);
		}
		else if (obj instanceof Float) {
			write((Float)obj);
		}
		else if (obj instanceof Long) {
			write((Long)obj);
		}
		else if (obj instanceof Integer) {
			write((Integer)obj);
		}
		else if (obj instanceof Short) {
			write((Short)obj);
		}
		else if (obj instanceof Byte) {
			write((Byte)obj);
		}
		else if (obj instanceof Character) {
			write((Character)obj);
		}
		else if (obj instanceof Boolean) {
			write((Boolean)obj);
		}
		else {
			throw new RuntimeException("encoding unsupported type = " + obj.getClass().getName());
		}
	}

	/* (non-Javadoc)
	 * @see com.huawei.ecs.mtk.codec.CodecStream#enterCodec(java.lang.Object)
	 */
	public void enterCodec(Object obj) {
		// obj is ignored; every nested codec gets the same NEST_BEGIN marker regardless of its
		// type.
		nestBegin();
	}

	/* (non-Javadoc)
	 * @see com.huawei.ecs.mtk.codec.CodecStream#leaveCodec()
	 */
	public void leaveCodec() {
		nestEnd();
	}

	/* (non-Javadoc)
	 * @see com.huawei.ecs.mtk.codec.CodecStream#io(int, java.lang.String, java.lang.Boolean, boolean)
	 */
	public Boolean io(int tag, String name, Boolean value, boolean required)
			throws DecodeException {
		// name and required take no part in encoding. A null value simply omits the field, even
		// when required is true.
		write(tag, value);
		return value;
	}

	/* (non-Javadoc)
	 * @see com.huawei.ecs.mtk.codec.CodecStream#io(int, java.lang.String, java.lang.Byte, boolean)
	 */
	public Byte io(int tag, String name, Byte value, boolean required)
			throws DecodeException {
		write(tag, value);
		return value;
	}

	/* (non-Javadoc)
	 * @see com.huawei.ecs.mtk.codec.CodecStream#io(int, java.lang.String, java.lang.Short, boolean)
	 */
	public Short io(int tag, String name, Short value, boolean required)
			throws DecodeException {
		write(tag, value);
		return value;
	}

	/* (non-Javadoc)
	 * @see com.huawei.ecs.mtk.codec.CodecStream#io(int, java.lang.String, java.lang.Integer, boolean)
	 */
	public Integer io(int tag, String name, Integer value, boolean required)
			throws DecodeException {
		write(tag, value);
		return value;
	}

	/* (non-Javadoc)
	 * @see com.huawei.ecs.mtk.codec.CodecStream#io(int, java.lang.String, java.lang.Long, boolean)
	 */
	public Long io(int tag, String name, Long value, boolean required)
			throws DecodeException {
		write(tag, value);
		return value;
	}

	/* (non-Javadoc)
	 * @see com.huawei.ecs.mtk.codec.CodecStream#io(int, java.lang.String, java.lang.Float, boolean)
	 */
	public Float io(int tag, String name, Float value, boolean required)
			throws DecodeException {
		write(tag, value);
		return value;
	}

	/* (non-Javadoc)
	 * @see com.huawei.ecs.mtk.codec.CodecStream#io(int, java.lang.String, java.lang.Double, boolean)
	 */
	public Double io(int tag, String name, Double value, boolean required)
			throws DecodeException {
		write(tag, value);
		return value;
	}

	/* (non-Javadoc)
	 * @see com.huawei.ecs.mtk.codec.CodecStream#io(int, java.lang.String, java.lang.String, boolean)
	 */
	public String io(int tag, String name, String value, boolean required)
			throws DecodeException {
		write(tag, value);
		return value;
	}

	/* (non-Javadoc)
	 * @see com.huawei.ecs.mtk.codec.CodecStream#io(int, java.lang.String, byte[], boolean)
	 */
	public byte[] io(int tag, String name, byte[] value, boolean required)
			throws DecodeException {
		write(tag, value);
		return value;
	}

	/* (non-Javadoc)
	 * @see com.huawei.ecs.mtk.codec.CodecStream#io(int, java.lang.String, com.huawei.ecs.mtk.base.Time, boolean)
	 */
	public Time io(int tag, String name, Time value, boolean required)
			throws DecodeException {
		write(tag, value);
		return value;
	}

	/* (non-Javadoc)
	 * @see com.huawei.ecs.mtk.codec.CodecStream#io(int, java.lang.String, E, boolean, java.lang.Class)
	 */
	public <E extends Enum<E> & EnumInterface<E>> E io(int tag, String name,
			E value, boolean required, Class<E> elementType)
			throws DecodeException {
		write(tag, value);
		return value;
	}

	/* (non-Javadoc)
	 * @see com.huawei.ecs.mtk.codec.CodecStream#io(int, java.lang.String, T, boolean, java.lang.Class)
	 */
	public <T extends Codecable> T io(int tag, String name, T value,
			boolean required, Class<? extends T> elementType)
			throws DecodeException {
		write(tag, value);
		return value;
	}

	/* (non-Javadoc)
	 * @see com.huawei.ecs.mtk.codec.CodecStream#io(int, java.lang.String, java.util.Collection, boolean, java.lang.Class)
	 */
	public <T> Collection<T> io(int tag, String name,
			Collection<T> collection, boolean required,
			Class<? extends T> elementType) throws DecodeException {
		write(tag, collection);
		return collection;
	}

	/* (non-Javadoc)
	 * @see com.huawei.ecs.mtk.codec.CodecStream#io(int, java.lang.String, java.util.List, boolean, java.lang.Class)
	 */
	public <T> List<T> io(int tag, String name, List<T> list,
			boolean required, Class<? extends T> elementType)
			throws DecodeException {
		write(tag, list);
		return list;
	}

	/* (non-Javadoc)
	 * @see com.huawei.ecs.mtk.codec.CodecStream#io(int, java.lang.String, java.util.Map, boolean, java.lang.Class, java.lang.Class)
	 */
	public <K, V> Map<K, V> io(int tag, String name, Map<K, V> map,
			boolean required, Class<? extends K> keyType,
			Class<? extends V> valueType) throws DecodeException {
		write(tag, map);
		return map;
	}

	/**
	 * Encode a Codecable object into a new stream.
	 * @param codecable Object to be encoded.
	 * @return Stream holding the encoded data.
	 */
	public static BinaryOutStream encode(Codecable codecable) {
		// The top-level object is itself wrapped in a nest, so the output starts with NEST_BEGIN,
		// or is a single TAG_DUMMY byte for null.
		BinaryOutStream s = new BinaryOutStream();
		s.write(codecable);
		return s;
	}

	/* (non-Javadoc)
	 * @see com.huawei.ecs.mtk.util.Dumpable#dump(com.huawei.ecs.mtk.util.Dumper)
	 */
	public void dump(Dumper dumper) {
		dumper.p(bs_);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		try {
			// Renders the bytes by decoding them again with BinaryInStream. Decoding failures are
			// logged and yield an empty string instead of propagating.
			return new BinaryInStream(str()).toString();
		}
		catch (CodecException e) {
			Logger.error(e + Dumper.dump(this));
		}
		return "";
	}

	private BinaryStream bs_ = new BinaryStream();
}
