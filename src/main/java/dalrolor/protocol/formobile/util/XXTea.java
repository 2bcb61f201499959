/*
 * Decrypts a byte array with XXTEA. Bytes are read as little-endian 32-bit words, the words are
 * decrypted in place for a number of rounds set by their count, and the result is turned back into
 * bytes of the same length.
 */
package dalrolor.protocol.formobile.util;

/**
 * 
 * @描述:XXTEA 解密包体。数据按小端 32 位整数分组,密钥不足 16 字节时补零。
 */
public class XXTea {
	private static final int DELTA = 0x9E3779B9;

	public static byte[] decrypt(byte[] data, byte[] key) {
		// Input that is null, shorter than two words, or not a multiple of 4 bytes comes back
		// unchanged.
		if (data == null || data.length < 8 || data.length % 4 != 0) {
			return data;
		}
		int[] v = toInts(data);
		byte[] k16 = new byte[16];
		System.arraycopy(key, 0, k16, 0, Math.min(key.length, 16));
		int[] k = toInts(k16);
		int n = v.length;
		// Example: 8 bytes (n=2) give 6 + 26 = 32 rounds, and 16 bytes (n=4) give 19.
		int rounds = 6 + 52 / n;
		int sum = rounds * DELTA;
		int y = v[0];
		int z;
		while (sum != 0) {
			int e = (sum >>> 2) & 3;
			// Words are undone from last to first. z is the word before p, wrapping to the last
			// word, and y is the word after it, already restored.
			for (int p = n - 1; p >= 0; p--) {
				z = v[p > 0 ? p - 1 : n - 1];
				int mx = (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
				y = v[p] -= mx;
			}
			sum -= DELTA;
		}
		byte[] out = new byte[data.length];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < 4; j++) {
				out[i * 4 + j] = (byte) (v[i] >>> (8 * j));
			}
		}
		return out;
	}

	private static int[] toInts(byte[] bt) {
		int[] v = new int[bt.length / 4];
		for (int i = 0; i < v.length; i++) {
			for (int j = 0; j < 4; j++) {
				// Little-endian order: bytes 01 02 03 04 become 0x04030201.
				v[i] |= (bt[i * 4 + j] & 0xff) << (8 * j);
			}
		}
		return v;
	}
}
