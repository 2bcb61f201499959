/*
 * Inflates a zlib stream in memory through a 1 KB buffer and returns all of the output.
 */
package dalrolor.protocol.formobile.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * 
 * @描述:zlib 解压包体
 */
public class ZipUtils {

	public static byte[] unjzlib(byte[] data) {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buf);
				// Stops when nothing comes out and more input or a dictionary is needed, so
				// truncated data returns what was inflated instead of looping.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				out.write(buf, 0, n);
			}
		} catch (DataFormatException e) {
			// Corrupt data comes out as an unchecked IllegalArgumentException.
			throw new IllegalArgumentException(e);
		} finally {
			// Releases the inflater's native resources on every path.
			inflater.end();
		}
		return out.toByteArray();
	}
}
