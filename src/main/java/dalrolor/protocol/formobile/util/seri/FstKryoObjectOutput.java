/*
 * Encoder counterpart of FstKryoObjectInput that writes each field straight to the wrapped stream.
 * Shorts, floats and doubles use fixed big-endian widths through ByteUtils, ints and longs use the
 * variable-length form, and strings are a length prefix followed by UTF-8 bytes.
 */
package dalrolor.protocol.formobile.util.seri;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import dalrolor.protocol.formobile.util.ByteUtils;

/**
 * 
 * @描述:字段编码输出。VInt/VLong 为变长整数(每字节低 7 位,高位表示后续),
 * VDouble/VFloat 为 IEEE 754 大端,StringUTF 为 VInt 长度加 UTF-8 字节(null 写作空串)。
 */
public class FstKryoObjectOutput extends OutputStream {
	private final OutputStream out;

	public FstKryoObjectOutput(OutputStream out) {
		this.out = out;
	}

	@Override
	public void write(int b) throws IOException {
		out.write(b);
	}

	/**
	 * A null array writes nothing.
	 */
	@Override
	public void write(byte[] b) throws IOException {
		if (b != null) {
			out.write(b, 0, b.length);
		}
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
	}

	public void writeByte(int b) throws IOException {
		out.write(b);
	}

	public void writeShort(int s) throws IOException {
		final byte[] bt = new byte[2];
		// Only the low 16 bits of s are kept.
		ByteUtils.putShort(bt, (short) s, 0);
		write(bt);
	}

	public void writeVInt(int value) throws IOException {
		// The mask widens the int as unsigned, so negative values take five bytes: -1 becomes FF
		// FF FF FF 0F.
		writeVLong(value & 0xFFFFFFFFL);
	}

	public void writeVLong(long value) throws IOException {
		// Example: 300 writes AC (low seven bits 0x2C plus the continuation bit), then 02. The
		// unsigned shift lets a negative long end after ten bytes.
		while ((value & ~0x7FL) != 0) {
			out.write((int) ((value & 0x7F) | 0x80));
			value >>>= 7;
		}
		out.write((int) value);
	}

	public void writeVFloat(float value) throws IOException {
		final byte[] bt = new byte[4];
		ByteUtils.putInt(bt, Float.floatToIntBits(value), 0);
		write(bt);
	}

	public void writeVDouble(double value) throws IOException {
		final byte[] bt = new byte[8];
		ByteUtils.putDouble(bt, value, 0);
		write(bt);
	}

	public void writeStringUTF(String s) throws IOException {
		// null and "" both write a single zero length byte, and both read back as "".
		final byte[] bt = s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
		writeVInt(bt.length);
		write(bt);
	}

	@Override
	public void flush() throws IOException {
		out.flush();
	}

	@Override
	public void close() throws IOException {
		// Flushes but leaves the wrapped stream open; its owner closes it.
		out.flush();
	}
}
