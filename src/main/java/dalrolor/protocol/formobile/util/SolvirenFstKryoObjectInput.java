/*
 * Reads fixed-width fields from a stream. Each method fills a byte array of exactly the field's
 * size and converts it through ByteUtils. Strings are fixed-size fields whose trailing zero bytes
 * are dropped.
 */
package dalrolor.protocol.formobile.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 
 * @描述:读取数据逻辑类
 */
public class SolvirenFstKryoObjectInput extends FstKryoObjectInput {
	public SolvirenFstKryoObjectInput(InputStream in) throws IOException {
		super(in);
	}

	public short readMShort() throws IOException {
		final byte[] bt = new byte[2];
		this.read(bt);
		return ByteUtils.getShort(bt, 0);
	}

	public int readMInt() throws IOException {
		final byte[] bt = new byte[4];
		this.read(bt);
		return ByteUtils.getInt(bt, 0);
	}

	public long readMLong() throws IOException {
		final byte[] bt = new byte[8];
		this.read(bt);
		return ByteUtils.getLong(bt, 0);
	}

	public double readMDouble() throws IOException {
		final byte[] bt = new byte[8];
		this.read(bt);
		return ByteUtils.getDouble(bt, 0);
	}

	public byte readMByte() throws IOException {
		return this.readByte();
	}

	public byte[] readMByte(final int size) throws IOException {
		final byte[] bt = new byte[size];
		this.read(bt);
		return bt;
	}

	public String readMString(final int size) throws IOException {
		final byte[] bt = new byte[size];
		this.read(bt);
		// strip trailing zero padding
		int lastIndex = 0;
		// The loop scans from the end. For {'a','b',0,0}, lastIndex becomes 3 and then 2, and 'b'
		// stops the scan, giving "ab". With no trailing zero, lastIndex is still 0 when the first
		// byte is checked and is set to the full length. An all-zero field leaves 0, so the result
		// is an empty string.
		for (int i = bt.length - 1; i >= 0; i--) {
			if (bt[i] == 0) {
				lastIndex = i;
			} else {
				lastIndex = lastIndex == 0 ? bt.length : lastIndex;
				break;
			}
		}
		// new String decodes with the platform default charset.
		return new String(Arrays.copyOf(bt, lastIndex));
	}

}
