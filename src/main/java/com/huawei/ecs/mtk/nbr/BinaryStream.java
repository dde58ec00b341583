package com.huawei.ecs.mtk.nbr;

import com.huawei.ecs.mtk.base.ByteStream;
import com.huawei.ecs.mtk.base.Bytes;
import com.huawei.ecs.mtk.base.Time;
import com.huawei.ecs.mtk.base.istr;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.util.Verbose;

import java.io.UnsupportedEncodingException;

/**
 * Basic binary stream, provided binary data access for BinaryInStream/BinaryOutStream.
 */
public class BinaryStream implements Dumpable {
	/**
	 * Contructor.
	 */
	public BinaryStream() {
		bs_ = new ByteStream();
	}

	/**
	 * Constructor.
	 * @param data Binary data.
	 */
	public BinaryStream(byte[] data) {
		bs_ = new ByteStream(new istr(data));
	}

	/**
	 * Constuctor.
	 * @param str Binary data.
	 */
	public BinaryStream(istr str) {
		bs_ = new ByteStream(str);
	}

	/**
	 * Get as binary data.
	 * @return Binary data.
	 */
	public byte[] getBytes() {
		return str().getBytes();
	}

	/**
	 * Get as string.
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
	 * Whenther is eof.
	 * @return true if is eof. otherwise false.
	 */
	public boolean eof() {
		return bs_.eof();
	}

	/**
	 * Write an 8-bit unsigned integer.
	 * @param value Integer to be written.
	 */
	public void writeRaw(int value) {
		// Only the low 8 bits are kept, so tags above 255 wrap around. For example, tag 257 is
		// written as 1.
		bs_.write((byte)(value & 0xff));
	}

	/**
	 * Write a 8-bit unsigned integer array.
	 * @param data Data array.
	 */
	public void writeRaw(istr data) {
		bs_.write(data);
	}

	/**
	 * Write a 8-bit unsigned integer array.
	 * @param data Data array.
	 */
	public void writeRaw(byte[] data) {
		bs_.write(data);
	}

	/**
	 * Write a 8-bit unsigned integer array.
	 * @param data Data array.
	 * @param len Length.
	 */
	public void writeRaw(byte[] data, int len) {
		bs_.write(data, len);
	}

	/**
	 * Write a 8-bit unsigned integer array.
	 * @param data Data array.
	 * @param offset Offset to be written.
	 * @param len Length.
	 */
	public void writeRaw(byte[] data, int offset, int len) {
		bs_.write(data, offset, len);
	}

	/**
	 * Read a data byte.
	 * @return data byte.
	 * @throws CodecException
	 */
	public byte readByte() throws CodecException {
		return bs_.readByte();
	}

	/**
	 * Read data bytes.
	 * @param len Length to be read.
	 * @return data bytes.
	 * @throws CodecException
	 */
	public istr readBytes(int len) throws CodecException {
		return bs_.readBytes(len);
	}

	/**
	 * Write boolean value in binary form.
	 * @param value Boolean value.
	 */
	public void write(boolean value) {
		// real type.
		writeRaw(1);
		// byte count.
		writeRaw(1);
		// value.
		writeRaw(value ? 0x01 : 0x00);
	}

	/**
	 * Write character value in binary form.
	 * @param value Character value.
	 */
	public void write(char value) {
		// A char is sent as an unsigned int, so a reader cannot tell it apart from an int on the
		// wire.
		write(0xffff & (int)value);
	}

	/**
	 * Write 8-bit byte value in binary form.
	 * @param value Byte value.
	 */
	public void write(byte value) {
		// A byte widens to short with its sign kept. For example, (byte)-1 becomes 0xffff and
		// writeInt stores two bytes, FF FF.
		write((short)value);
	}

	/**
	 * Write 16-bit short value in binary form.
	 * @param value Short value.
	 */
	public void write(short value) {
		// Layout is a type byte of 1, then the count of value bytes, then those bytes with the low
		// byte first. For example, 300 is written as 01 02 2C 01.
		writeRaw(1);
		byte[] bytes = new byte[2];
		byte count = writeInt(bytes, value);
		writeRaw(count);
		writeRaw(bytes, count);
	}

	/**
	 * Write 32-bit integer value in binary form.
	 * @param value Integer value.
	 */
	public void write(int value) {
		writeRaw(1);
		byte[] bytes = new byte[4];
		byte count = writeInt(bytes, value);
		writeRaw(count);
		writeRaw(bytes, count);
	}

	/**
	 * Write 64-bit long value in binary form.
	 * @param value Long value.
	 */
	public void write(long value) {
		writeRaw(1);
		byte[] bytes = new byte[8];
		byte count = writeInt(bytes, value);
		writeRaw(count);
		writeRaw(bytes, count);
	}

	/**
	 * Write float value in binary form.
	 * From low byte to high byte, IEEE float format.
	 * @param value Float value.
	 */
	public void write(float value) {
		writeRaw(1);
		byte[] bytes = new byte[4];
		// writeIntBytes always stores every byte with no trimming, so a float takes 4 value bytes
		// and a double 8. The reader still decodes them through the plain int and long readers.
		byte count = writeIntBytes(bytes, Float.floatToIntBits(value));
		writeRaw(count);
		writeRaw(bytes, count);
	}

	/**
	 * Write double value in binary form.
	 * From low byte to high byte, IEEE double format.
	 * @param value Double value.
	 */
	public void write(double value) {
		writeRaw(1);
		byte[] bytes = new byte[8];
		byte count = writeIntBytes(bytes, Double.doubleToLongBits(value));
		writeRaw(count);
		writeRaw(bytes, count);
	}

	/**
	 * Write null.
	 */
	public void writeNull() {
		// real type: null.
		writeRaw(0);
	}

	/**
	 * Write Boolean value in binary form.
	 * Can be empty.
	 * @param value Boolean value.
	 */
	public void write(Boolean value) {
		if (value == null) {
			writeNull();
		}
		else {
			write(value.booleanValue());
		}
	}

	/**
	 * Write Character value in binary form.
	 * Can be empty.
	 * @param value Character value.
	 */
	public void write(Character value) {
		if (value == null) {
			writeNull();
		}
		else {
			write(value.charValue());
		}
	}

	/**
	 * Write Byte value in binary form.
	 * Can be empty.
	 * @param value Byte value.
	 */
	public void write(Byte value) {
		if (value == null) {
			writeNull();
		}
		else {
			write(value.byteValue());
		}
	}

	/**
	 * Write Short value in binary form.
	 * Can be empty.
	 * @param value Short value.
	 */
	public void write(Short value) {
		if (value == null) {
			writeNull();
		}
		else {
			write(value.shortValue());
		}
	}

	/**
	 * Write Integer value in binary form.
	 * Can be empty.
	 * @param value Integer value.
	 */
	public void write(Integer value) {
		if (value == null) {
			writeNull();
		}
		else {
			write(value.intValue());
		}
	}

	/**
	 * Write Long value in binary form.
	 * Can be empty.
	 * @param value Long value.
	 */
	public void write(Long value) {
		if (value == null) {
			writeNull();
		}
		else {
			write(value.longValue());
		}
	}

	/**
	 * Write Float value in binary form.
	 * Can be empty.
	 * @param value Float value.
	 */
	public void write(Float value) {
		if (value == null) {
			writeNull();
		}
		else {
			write(value.floatValue());
		}
	}

	/**
	 * Write Double value in binary form.
	 * Can be empty.
	 * @param value Double value.
	 */
	public void write(Double value) {
		if (value == null) {
			writeNull();
		}
		else {
			write(value.doubleValue());
		}
	}

	/**
	 * Write Time value in binary form.
	 * Can be empty.
	 * @param value Time value.
	 */
	public void write(Time value) {
		if (value == null) {
			writeNull();
		}
		else {
			write(value.toMilliseconds());
		}
	}

	/**
	 * Write String value in binary form.
	 * Can be empty.
	 * String is written as UTF-8 encoding string.
	 * @param value String value.
	 */
	public void write(String value) {
		if (value == null) {
			writeNull();
		}
		else {
			byte[] bytes = null;
			try {
				// If the charset lookup fails, bytes stays null and the string is written as a
				// null marker, not as an error.
				bytes = value.getBytes(BinaryStream.DEFAULT_CHARSET);
			}
			catch (UnsupportedEncodingException e) {
				Logger.beginError().p(e).end();
			}
			writeText(bytes);
		}
	}

	/**
	 * Write Bytes value in binary form.
	 * Can be empty.
	 * @param value Bytes value.
	 */
	public void write(Bytes value) {
		if (value == null) {
			writeNull();
		}
		else {
			write(value.str());
		}
	}

	/**
	 * Write istr value in binary form.
	 * Can be empty.
	 * @param value istr value.
	 */
	public void write(istr value) {
		if (value == null) {
			writeNull();
		}
		else {
			// Writes only the istr's window from pos() for len() bytes, never the whole backing
			// buffer.
			write(value.buf(), value.pos(), value.len());
		}
	}

	/**
	 * Write 8-bit byte array in binary form.
	 * Can be empty.
	 * @param data Byte array.
	 */
	public void write(byte[] data) {
		if (data == null) {
			writeNull();
		}
		else {
			write(data, data.length);
		}
	}

	/**
	 * Write 8-bit byte array, which is text/UTF-8 bytes in binary form.
	 * Can be empty.
	 * @param data Text byte array.
	 */
	public void writeText(byte[] data) {
		if (data == null) {
			writeNull();
		}
		else {
			writeText(data, data.length);
		}
	}

	/**
	 * Write 8-bit byte array in binary form.
	 * Can be empty.
	 * @param data Byte array.
	 * @param len Length to be written.
	 */
	public void write(byte[] data, int len) {
		write(data, 0, len);
	}

	/**
	 * Write 8-bit byte array, which is text/UTF-8 bytes in binary form.
	 * Can be empty.
	 * @param data Text byte array.
	 * @param len Length to be written.
	 */
	public void writeText(byte[] data, int len) {
		writeText(data, 0, len);
	}

	/**
	 * Write 8-bit byte array in binary form.
	 * Can be empty.
	 * @param data Byte array.
	 * @param offset Offset to be written.
	 * @param len Length to be written.
	 */
	public void write(byte[] data, int offset, int len) {
		writeBuf(data, offset, len, false);
	}

	/**
	 * Write 8-bit byte array, which is text/UTF-8 bytes in binary form.
	 * Can be empty.
	 * @param data Text byte array.
	 * @param offset Offset to be written.
	 * @param len Length to be written.
	 */
	public void writeText(byte[] data, int offset, int len) {
		writeBuf(data, offset, len, true);
	}

	/**
	 * Write buf data.
	 * @param data Data array.
	 * @param offset Offset.
	 * @param len Length to be written.
	 * @param text Whether is text/UTF-8 bytes format.
	 */
	public void writeBuf(byte[] data, int offset, int len, boolean text) {
		if (data == null) {
			writeNull();
		}
		else if (len == 0) {
			// An empty buffer is written as type 1 followed by a length of 0, which is not the
			// same as null (type 0). Note this header carries no text flag, even for an empty
			// string.
			writeRaw(1);
			writeRaw(0);
		}
		else {
			// high 4 bits mark text, low 4 bits hold the byte count of the length.
			byte[] bytes = new byte[4];
			// The length itself is trimmed by writeInt. For example, a text of length 200 gives
			// count 2, because 0xC8 has its top bit set, so the header is F2 C8 00.
			byte count = writeInt(bytes, len);
			int realType = text ? 0xf0 : 0;
			writeRaw(realType | count);
			writeRaw(bytes, count);

			// value.
			writeRaw(data, offset, len);
		}
	}

	/**
	 * Read los from ByteStream.
	 * If it is eof, 0 is returned.
	 * @return Los field, the low 4 bits of the flag byte.
	 * @throws CodecException
	 */
	private byte readLos() throws CodecException {
		if (eof()) {
			return 0;
		}
		else {
			byte flag = readByte();
			// The high 4 bits, the text flag, are dropped here, so readers never check whether the
			// data was text. A los of 0 means null.
			byte los = (byte)(0x0f & flag);
			return los;
		}
	}

	/**
	 * Read the length field of a buffer from ByteStream.
	 * @param count Byte count of the length field.
	 * @return Length value.
	 * @throws CodecException. If the length is out of range.
	 */
	private int readLength(int count) throws CodecException {
		istr bs = readBytes(count);
		long len = BinaryStream.readInt(bs);
		// Lengths are read as unsigned from up to 15 bytes. Anything beyond int range, including
		// wrap-around to a negative long, is rejected before readBytes.
		if (len < 0 || len > Integer.MAX_VALUE) {
			throw new CodecException("invalid length: " + len);
		}
		return (int)len;
	}

	/**
	 * Read boolean from ByteStream.
	 * @return Boolean value.
	 * @throws CodecException. If it is not well-formed.
	 */
	public boolean read(boolean defaultValue) throws CodecException {
		if (eof()) {
			return defaultValue;
		}
		else {
			// The los byte is read only to move past it. Here a null marker is not detected, so a
			// null Boolean on the wire is misread.
			byte flag = readLos();
			flag = readByte();
			byte value = readByte();
			return value != 0;
		}
	}

	/**
	 * Read character from ByteStream.
	 * @return Character value.
	 * @throws CodecException. If it is not well-formed.
	 */
	public char read(char defaultValue) throws CodecException {
		if (eof()) {
			return defaultValue;
		}
		else {
			return (char)read((int)defaultValue);
		}
	}

	/**
	 * Read 8-bit byte from ByteStream.
	 * @return Byte value.
	 * @throws CodecException. If it is not well-formed.
	 */
	public byte read(byte defaultValue) throws CodecException {
		if (eof()) {
			return defaultValue;
		}
		else {
			return (byte)read((short)defaultValue);
		}
	}

	/**
	 * Read 16-bit short from ByteStream, from new format.
	 * @return Short value.
	 * @throws CodecException. If it is not well-formed.
	 */
	public short read(short defaultValue) throws CodecException {
		if (eof()) {
			return defaultValue;
		}
		else {
			byte flag = readLos();
			byte lo = readByte();
			// lo is a signed byte. A count byte of 0x80 or above would give a negative length to
			// readBytes.
			istr bs = readBytes(lo);
			long uint = BinaryStream.readInt(bs);
			// Readers do not sign-extend. Because writeInt appends an extra zero byte when the top
			// bit of a value is set, narrowing casts like this restore negative values. For
			// example, FF FF becomes 65535, which casts to (short)-1.
			return (short)uint;
		}
	}

	/**
	 * Read integer from ByteStream, from new format.
	 * @return Integer value.
	 * @throws CodecException. If it is not well-formed.
	 */
	public int read(int defaultValue) throws CodecException {
		if (eof()) {
			return defaultValue;
		}
		else {
			byte flag = readLos();
			byte lo = readByte();
			istr bs = readBytes(lo);
			long uint = BinaryStream.readInt(bs);
			return (int)uint;
		}
	}

	/**
	 * Read long from ByteStream, from new format.
	 * @return Long value.
	 * @throws CodecException. If it is not well-formed.
	 */
	public long read(long defaultValue) throws CodecException {
		if (eof()) {
			return defaultValue;
		}
		else {
			byte flag = readLos();
			byte lo = readByte();
			istr bs = readBytes(lo);
			long uint = BinaryStream.readInt(bs);
			return uint;
		}
	}

	/**
	 * Read float value from ByteStream, from new format.
	 * @return Float value.
	 * @throws CodecException. If it is not well-formed.
	 */
	public float read(float value) throws CodecException {
		// Reads the IEEE bits with the int reader. The default is turned into bits only so that it
		// comes back unchanged at end of stream.
		return Float.intBitsToFloat(read(Float.floatToIntBits(value)));
	}

	/**
	 * Read double value from ByteStream, from new format.
	 * @return Double value.
	 * @throws CodecException. If it is not well-formed.
	 */
	public double read(double value) throws CodecException {
		return Double.longBitsToDouble(read(Double.doubleToLongBits(value)));
	}

	/**
	 * Read Boolean from ByteStream.
	 * @return Boolean value.
	 * @throws CodecException. If it is not well-formed.
	 */
	public Boolean read(Boolean defaultValue) throws CodecException {
		if (eof()) {
			return defaultValue;
		}
		else {
			byte flag = readLos();
			if (flag == 0) {
				// A los of 0 is the writeNull marker, and it yields a null result.
				return Verbose.fixed(null);
			}
			flag = readByte();
			byte value = readByte();
			return value != 0;
		}
	}

	/**
	 * Read Character from ByteStream.
	 * @return Character value.
	 * @throws CodecException. If it is not well-formed.
	 */
	public Character read(Character defaultValue) throws CodecException {
		if (eof()) {
			return defaultValue;
		}
		else {
			byte flag = readLos();
			if (flag == 0) {
				return null;
			}
			byte lo = readByte();
			istr bs = readBytes(lo);
			long uint = BinaryStream.readInt(bs);
			return (char)uint;
		}
	}

	/**
	 * Read Byte from ByteStream.
	 * @return Byte value.
	 * @throws CodecException. If it is not well-formed.
	 */
	public Byte read(Byte defaultValue) throws CodecException {
		if (eof()) {
			return defaultValue;
		}
		else {
			byte flag = readLos();
			if (flag == 0) {
				return null;
			}
			byte lo = readByte();
			istr bs = readBytes(lo);
			long uint = BinaryStream.readInt(bs);
			return (byte)uint;
		}
	}

	/**
	 * Read Short from ByteStream, from new format.
	 * @return Short value.
	 * @throws CodecException. If it is not well-formed.
	 */
	public Short read(Short defaultValue) throws CodecException {
		if (eof()) {
			return defaultValue;
		}
		else {
			byte flag = readLos();
			if (flag == 0) {
				return null;
			}
			byte lo = readByte();
			istr bs = readBytes(lo);
			long uint = BinaryStream.readInt(bs);
			return (short)uint;
		}
	}

	/**
	 * Read Integer from ByteStream.
	 * @return Integer value.
	 * @throws CodecException. If it is not well-formed.
	 */
	public Integer read(Integer defaultValue) throws CodecException {
		if (eof()) {
			return defaultValue;
		}
		else {
			byte flag = readLos();
			if (flag == 0) {
				return null;
			}
			byte lo = readByte();
			istr bs = readBytes(lo);
			long uint = BinaryStream.readInt(bs);
			return (int)uint;
		}
	}

	/**
	 * Read Long from ByteStream.
	 * @return Long value.
	 * @throws CodecException. If it is not well-formed.
	 */
	public Long read(Long defaultValue) throws CodecException {
		if (eof()) {
			return defaultValue;
		}
		else {
			byte flag = readLos();
			if (flag == 0) {
				return null;
			}
			byte lo = readByte();
			istr bs = readBytes(lo);
			long uint = BinaryStream.readInt(bs);
			return uint;
		}
	}

	/**
	 * Read Float from ByteStream.
	 * @return Float value.
	 * @throws CodecException. If it is not well-formed.
	 */
	public Float read(Float value) throws CodecException {
		// A null default must stay null rather than be unboxed. The Integer reader then returns
		// null both at end of stream and on a null marker.
		Integer i = read(value == null ? null : Float.floatToIntBits(value));
		if (i == null) {
			return null;
		}
		else {
			return Float.intBitsToFloat(i);
		}
	}

	/**
	 * Read Double from ByteStream.
	 * @return Double value.
	 * @throws CodecException. If it is not well-formed.
	 */
	public Double read(Double value) throws CodecException {
		Long i = read(value == null ? null : Double.doubleToLongBits(value));
		if (i == null) {
			return null;
		}
		else {
			return Double.longBitsToDouble(i);
		}
	}

	/**
	 * Read Time from ByteStream.
	 * @return Time value.
	 * @throws CodecException. If it is not well-formed.
	 */
	public Time read(Time value) throws CodecException {
		Long i = read(value == null ? null : value.toMilliseconds());
		return i == null ? null : Time.from(i);
	}

	/**
	 * Read String from ByteStream.
	 * @return String value.
	 * @throws CodecException. If it is not well-formed.
	 */
	public String read(String defaultValue) throws CodecException {
		if (eof()) {
			return defaultValue;
		}
		else {
			byte flag = readLos();
			if (flag == 0) {
				return null;
			}
			// For strings and byte buffers, los is the byte count of the length field, not of the
			// data itself.
			int len = readLength(flag);
			istr bs = readBytes(len);
			try {
				return new String(bs.buf(), bs.pos(), bs.len(), BinaryStream.DEFAULT_CHARSET);
			} catch (UnsupportedEncodingException e) {
				Logger.beginError().p(e).end();
				throw new CodecException(e.toString());
			}
		}
	}

	/**
	 * Read Bytes from ByteStream.
	 * @return Binary value.
	 * @throws CodecException. If it is not well-formed.
	 */
	public Bytes read(Bytes defaultValue) throws CodecException {
		if (eof()) {
			return defaultValue;
		}
		else {
			byte flag = readLos();
			if (flag == 0) {
				return null;
			}
			int len = readLength(flag);
			istr bs = readBytes(len);
			return new Bytes(bs);
		}
	}

	/**
	 * Read byte array from ByteStream.
	 * @return Binary array.
	 * @throws CodecException. If it is not well-formed.
	 */
	public byte[] read(byte[] defaultValue) throws CodecException {
		if (eof()) {
			return defaultValue;
		}
		else {
			byte flag = readLos();
			if (flag == 0) {
				return null;
			}
			int len = readLength(flag);
			istr bs = readBytes(len);
			return bs.getBytes();
		}
	}

	/**
	 * Read unsigned int from low byte to high byte.
	 * @param buf Data buffer array.
	 * @return Int value.
	 */
	public static long readInt(istr buf) {
		return readInt(buf.buf(), buf.pos(), buf.len());
	}

	/**
	 * Read unsigned int from low byte to high byte.
	 * @param buf Data buffer array.
	 * @return Int value.
	 */
	public static long readInt(byte[] buf) {
		return readInt(buf, buf == null ? 0 : buf.length);
	}

	/**
	 * Read unsigned int from low byte to high byte.
	 * @param buf Data buffer array.
	 * @param count Total bytes.
	 * @return Int value.
	 */
	public static long readInt(byte[] buf, int count) {
		return readInt(buf, 0, count);
	}

	/**
	 * Read unsigned int from low byte to high byte.
	 * @param buf Data buffer array.
	 * @param offset Offset.
	 * @param count Total bytes.
	 * @return Int value.
	 */
	public static long readInt(byte[] buf, int offset, int count) {
		long uint64 = 0;
		if (count <= 0) {
			return uint64;
		}
		for (; count > 0; --count) {
			// Bytes are combined starting from the last one, so buf[offset] becomes the low byte.
			// This matches writeInt's little-endian order. Counts above 8 push the early bytes out
			// of the 64 bits.
			uint64 = (uint64 << 8) | (0xff & buf[offset + count - 1]);
		}
		return uint64;
	}

	/**
	 * Write unsigned int value to buf array.
	 * @param buf Buffer array.
	 * @param value Int value.
	 * @return Bytes count, saved in the buf array. The rest part is in fact empty.
	 */
	public static byte writeInt(byte[] buf, long value) {
		byte offset = 0;
		while (true) {
			buf[offset++] = (byte)(value & 0xff);
			value >>>= 8;
			// Stops once the remaining value is 0 and the last byte stored is non-negative as a
			// signed byte. This keeps a zero pad byte after a set top bit, for example 0x80
			// becomes 80 00. It also always writes at least one byte, and caps at buf.length, so
			// negative values fill the whole buffer, for example -1 as an int takes 4 bytes.
			if (value == 0 && buf[offset - 1] >= 0 || offset >= buf.length) {
				break;
			}
		}
		return offset;
	}

	/**
	 * Write unsigned int value to buf array.
	 * @param buf Buffer array.
	 * @param value Int value.
	 * @return Bytes count, saved in the buf array. The rest part is in fact empty.
	 */
	public static byte writeIntBytes(byte[] buf, long value) {
		byte offset = 0;
		while (true) {
			buf[offset++] = (byte)(value & 0xff);
			value >>>= 8;
			if (offset >= buf.length) {
				break;
			}
		}
		return offset;
	}

	/* (non-Javadoc)
	 * @see com.huawei.ecs.mtk.util.Dumpable#dump(com.huawei.ecs.mtk.util.Dumper)
	 */
	public void dump(Dumper dumper) {
		dumper.p(bs_);
	}

	/**
	 * Binary buffer.
	 */
	private ByteStream bs_;

	/**
	 * Encoding charset name.
	 */
	public static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * Dummy tag, means no tag, just for variable array.
	 */
	public static final byte TAG_DUMMY = 0;

	/**
	 * Invalid tag.
	 */
	public static final byte TAG_INVALID = -1;

	/**
	 * Begin flags of a nested sub-block, which might be object, map, list of other structures.
	 */
	static final byte[] NEST_BEGIN = new byte[] { (byte)-1, (byte)1, (byte)'(' };

	/**
	 * End flags of a nested sub-block, which might be object, map, list of other structures.
	 */
	static final byte[] NEST_END = new byte[] { (byte)-1, (byte)1, (byte)')' };
};
