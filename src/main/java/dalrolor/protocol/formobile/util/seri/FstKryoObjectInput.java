/*
 * Decodes fields written by FstKryoObjectOutput from a wrapped stream: fixed big-endian shorts,
 * floats and doubles, 7-bit varints, and length-prefixed UTF-8 strings. The typed readers take
 * exactly the bytes they need through readByte or read(byte[]), and both throw EOFException when
 * the stream ends, so a short stream never yields a partial value.
 */
package dalrolor.protocol.formobile.util.seri;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import dalrolor.protocol.formobile.util.ByteUtils;

/**
 * 
 * @描述:字段解码输入,与 FstKryoObjectOutput 的编码对应。只读取所需字节,到流尾抛 EOFException。
 */
public class FstKryoObjectInput extends InputStream {
	private final InputStream in;

	public FstKryoObjectInput(InputStream in) throws IOException {
		this.in = in;
	}

	@Override
	public int read() throws IOException {
		return in.read();
	}

	/**
	 * Fills the whole array.
	 */
	@Override
	public int read(byte[] b) throws IOException {
		int n = 0;
		while (n < b.length) {
			// in.read may return fewer bytes than asked for, so the loop runs until the array is
			// full.
			int count = in.read(b, n, b.length - n);
			if (count < 0) {
				throw new EOFException();
			}
			n += count;
		}
		return n;
	}

	public byte readByte() throws IOException {
		int b = in.read();
		if (b < 0) {
			throw new EOFException();
		}
		return (byte) b;
	}

	public short readShort() throws IOException {
		final byte[] bt = new byte[2];
		read(bt);
		return ByteUtils.getShort(bt, 0);
	}

	public int readVInt() throws IOException {
		// Keeps the low 32 bits, which undoes writeVInt's unsigned widening: FF FF FF FF 0F reads
		// as 0xFFFFFFFF, which becomes -1.
		return (int) readVLong();
	}

	public long readVLong() throws IOException {
		long value = 0;
		// Low groups come first: AC 02 gives 0x2C | (0x02 << 7) = 300. At most ten bytes are read;
		// if the tenth still has its high bit set, an error is thrown.
		for (int shift = 0; shift < 64; shift += 7) {
			byte b = readByte();
			value |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				return value;
			}
		}
		throw new IOException("malformed varint");
	}

	public float readVFloat() throws IOException {
		final byte[] bt = new byte[4];
		read(bt);
		return Float.intBitsToFloat(ByteUtils.getInt(bt, 0));
	}

	public double readVDouble() throws IOException {
		final byte[] bt = new byte[8];
		read(bt);
		return ByteUtils.getDouble(bt, 0);
	}

	public String readStringUTF() throws IOException {
		int length = readVInt();
		// A length whose low 32 bits have the top bit set comes back negative from readVInt and is
		// rejected here.
		if (length < 0) {
			throw new IOException("invalid string length: " + length);
		}
		final byte[] bt = new byte[length];
		read(bt);
		return new String(bt, StandardCharsets.UTF_8);
	}

	@Override
	public void close() throws IOException {
		in.close();
	}
}
