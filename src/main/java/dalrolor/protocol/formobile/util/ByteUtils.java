/*
 * Static helpers that write and read fixed-width numbers in byte arrays at a given index, most
 * significant byte first. Doubles go through their IEEE 754 long bits. Bounds are checked only by
 * Java's array access.
 */
package dalrolor.protocol.formobile.util;

/**
 * 
 * @描述:定长字段与字节数组的转换,大端字节序
 */
public class ByteUtils {

	public static void putByte(byte[] bt, byte b, int index) {
		bt[index] = b;
	}

	/**
	 * Copies src into bt from index on, cut at the end of bt.
	 */
	public static void putByte(byte[] bt, byte[] src, int index) {
		// Example: a 4-byte src at index 6 of an 8-byte bt copies only 2 bytes.
		System.arraycopy(src, 0, bt, index, Math.min(src.length, bt.length - index));
	}

	public static byte getByte(byte[] bt, int index) {
		return bt[index];
	}

	public static void putShort(byte[] bt, short s, int index) {
		bt[index] = (byte) (s >> 8);
		bt[index + 1] = (byte) s;
	}

	public static short getShort(byte[] bt, int index) {
		// Masking with 0xff stops sign extension, so bytes 0x12 and 0x80 give 0x1280.
		return (short) (((bt[index] & 0xff) << 8) | (bt[index + 1] & 0xff));
	}

	public static void putInt(byte[] bt, int x, int index) {
		for (int i = 0; i < 4; i++) {
			// Example: x = 0x01020304 writes the bytes 01 02 03 04.
			bt[index + i] = (byte) (x >> (24 - 8 * i));
		}
	}

	public static int getInt(byte[] bt, int index) {
		int x = 0;
		for (int i = 0; i < 4; i++) {
			x = (x << 8) | (bt[index + i] & 0xff);
		}
		return x;
	}

	public static void putLong(byte[] bt, long x, int index) {
		for (int i = 0; i < 8; i++) {
			bt[index + i] = (byte) (x >> (56 - 8 * i));
		}
	}

	public static long getLong(byte[] bt, int index) {
		long x = 0;
		for (int i = 0; i < 8; i++) {
			x = (x << 8) | (bt[index + i] & 0xff);
		}
		return x;
	}

	public static void putDouble(byte[] bt, double x, int index) {
		putLong(bt, Double.doubleToLongBits(x), index);
	}

	public static double getDouble(byte[] bt, int index) {
		return Double.longBitsToDouble(getLong(bt, index));
	}
}
