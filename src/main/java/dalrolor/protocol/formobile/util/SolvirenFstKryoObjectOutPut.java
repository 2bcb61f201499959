/*
 * Writes fixed-width fields. Each value is converted into a new byte array of the field's size
 * through ByteUtils and written in one call. The widths match the readM methods of the input
 * class.
 */
package dalrolor.protocol.formobile.util;

import java.io.IOException;
import java.io.OutputStream;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 
 * @描述:操作数据输出及生成
 */
public class SolvirenFstKryoObjectOutPut extends FstKryoObjectOutput {
	public SolvirenFstKryoObjectOutPut(final OutputStream out) {
		super(out);
	}

	public void writeMShort(final short s) throws IOException {
		final byte[] bt = new byte[2];
		ByteUtils.putShort(bt, s, 0);
		this.write(bt);
	}

	public void writeMInt(final int x) throws IOException {
		final byte[] bt = new byte[4];
		ByteUtils.putInt(bt, x, 0);
		this.write(bt);
	}

	public void writeMLong(final long x) throws IOException {
		final byte[] bt = new byte[8];
		ByteUtils.putLong(bt, x, 0);
		this.write(bt);
	}

	public void writeMDouble(final double x) throws IOException {
		final byte[] bt = new byte[8];
		ByteUtils.putDouble(bt, x, 0);
		this.write(bt);
	}

	public void writeMString(final String s, final int size) throws IOException {
		// The array starts zeroed and only the string's bytes are copied in. Any unused tail stays
		// zero, and readMString strips that padding.
		final byte[] bt = new byte[size];
		ByteUtils.putByte(bt, s.getBytes(), 0);
		this.write(bt);
	}

	public void writeMByte(final byte bt) throws IOException {
		this.writeByte(bt);
	}

	public void writeMByte(final byte[] bts) throws IOException {
		// A null or empty array writes nothing, with no exception.
		if (bts != null && bts.length != 0) {
			this.write(bts);
		}
	}
}
