/*
 * Decodes a base64 character stream into bytes on demand. read() hands out bytes from a small int
 * buffer. When the buffer is used up, acquire() reads the next four-character group, checks its
 * padding and decodes it into one to three bytes. CR and LF are skipped, and any other character
 * outside the alphabet throws. A padded group ends the data.
 */
package dalrolor.protocol.formobile.util.base64;

import java.io.IOException;
import java.io.InputStream;

public class Base64InputStream  extends InputStream {
	
	private InputStream inputStream;
	private int[] buffer;
	private int bufferCounter = 0;
	private boolean eof = false;
	
	public Base64InputStream(InputStream in) {
		inputStream = in;
	}
	
	public int read() throws IOException {
		int result = -1;
		// The next group is only fetched once the current buffer is used up, or before the first
		// read.
		if (buffer == null || bufferCounter == buffer.length) {
			if (eof) return result;
			acquire();
			// acquire signals a clean end with an empty buffer. Setting buffer to null and relying
			// on eof makes later calls return -1.
			if (buffer.length == 0) {
				buffer = null;
				return result;
			}
			bufferCounter = 0;
		}
		result = buffer[bufferCounter++];
		return result;
	}
	
	private void acquire() throws IOException {
		char[] quad = new char[4];
		int count = 0;
		while (true) {
			int b = inputStream.read();
			if (b == -1) break;
			char c = (char) b;
			if (Shared.chars.indexOf(c) != -1 || c == Shared.pad)
				quad[count++] = c;
			else if (c != '\r' && c != '\n') throw new IOException("Bad base64 stream");
			if (count >= 4) {
				boolean padSeen = false;
				// Padding may only be followed by more padding, so a group like "A=B=" is
				// rejected.
				for (int i = 0; i < 4; i++) {
					if (quad[i] != Shared.pad) {
						if (padSeen) throw new IOException("Bad base64 stream");
					} else if (!padSeen) {
						padSeen = true;
					}
				}
				int size;
				if (quad[3] == Shared.pad) {
					// A padded group must be the last data, so any byte after it is an error.
					if (inputStream.read() != -1) throw new IOException("Bad base64 stream");
					eof = true;
					// "xx==" decodes to one byte and "xxx=" to two.
					if (quad[2] == Shared.pad) {
						size = 1;
					} else {
						size = 2;
					}
				} else {
					size = 3;
				}
				int bits = 0;
				for(int i = 0; i < 4; i++) {
					if (quad[i] == Shared.pad) continue;
					// Each character adds six bits. For "TWFu", the indices 19, 22, 5 and 46 give
					// 5071214, and the loop below splits that into 77, 97 and 110, which is "Man".
					bits |= (Shared.chars.indexOf(quad[i])) << (6 * (3 - i));
				}
				buffer = new int[size];
				for(int i = 0; i < size; i++) {
					buffer[i] = (bits >>> (8 * (2 - i))) & 0xFF;
				}
				return;
			}
		}
		// Leftover characters at end of stream mean the last group was cut short.
		if (count != 0) throw new IOException("Bad base64 stream");
		buffer = new int[0];
		eof = true;
	}
	
	public void close() throws IOException {
		inputStream.close();
	}
	
}
