/*
 * Computes an Adler-32 checksum. s1 sums the bytes and s2 sums each running s1, both modulo 65521,
 * and getValue puts s2 in the high 16 bits. update delays the modulo for up to NMAX bytes so the
 * sums stay bounded. combine merges two checksums given the second block's length.
 */
package dalrolor.protocol.formobile.util.jzlib;

public final class Adler32 implements Checksum {

    private static final int BASE = 65521;
    /**
     * This is the largest number of byte additions that can be done before s1 and s2 must be
     * reduced.
     */
    private static final int NMAX = 5552;

    private long s1 = 1L;
    private long s2 = 0L;

    public void reset(long init) {
	// Splits a previous checksum back into its low and high halves, so summing can continue from
	// it.
	s1 = (init & 0xffff);
	s2 = (init >> 16) & 0xffff;
    }

    public void reset() {
	s1 = 1L;
	s2 = 0L;
    }

    public long getValue() {
	return (s2 << 16) | s1;
    }

    public void update(final byte[] buf, int index, int len) {
	// A single byte is added and both sums are reduced at once.
	if (len == 1) {
	    s1 += buf[index++] & 0xff;
	    s2 += s1;
	    s1 %= BASE;
	    s2 %= BASE;
	    return;
	}

	// For len 12000, this gives two full 5552-byte blocks and then 896 bytes, with a reduction
	// after each part.
	int len1 = len / NMAX;
	int len2 = len % NMAX;
	while (len1-- > 0) {
	    int k = NMAX;
	    len -= k;
	    while (k-- > 0) {
		s1 += buf[index++] & 0xff;
		s2 += s1;
	    }
	    s1 %= BASE;
	    s2 %= BASE;
	}

	int k = len2;
	len -= k;
	while (k-- > 0) {
	    s1 += buf[index++] & 0xff;
	    s2 += s1;
	}
	s1 %= BASE;
	s2 %= BASE;
    }

    /**
     * Returns an independent checksum with the same running sums, which can be updated without
     * affecting this one.
     */
    public Adler32 copy() {
	Adler32 foo = new Adler32();
	foo.s1 = s1;
	foo.s2 = s2;
	return foo;
    }

    // Combines two Adler-32 checksums; len2 is the length of the second block.
    static long combine(long adler1, long adler2, long len2) {
	long BASEL = (long) BASE;

	// Reduces the length first. Both sums are then adjusted by modular arithmetic, and the
	// conditional subtractions below bring them back into range.
	len2 %= BASEL; /* assumes len2 >= 0 */
	long sum1 = adler1 & 0xffffL;
	long sum2 = len2 * sum1;
	sum2 %= BASEL;
	sum1 += (adler2 & 0xffffL) + BASEL - 1;
	sum2 += ((adler1 >> 16) & 0xffffL) + ((adler2 >> 16) & 0xffffL) + BASEL
		- len2;
	if (sum1 >= BASEL)
	    sum1 -= BASEL;
	if (sum1 >= BASEL)
	    sum1 -= BASEL;
	if (sum2 >= (BASEL << 1))
	    sum2 -= (BASEL << 1);
	if (sum2 >= BASEL)
	    sum2 -= BASEL;
	return sum1 | (sum2 << 16);
    }
}
