/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

/** Passwords as the app sends them (PasswordUtil.encoder): the server reads them back to check their form. */
class Passwords {
	/** Login passwords: 6 to 10 letters or digits. */
	static final String LOGIN_RULE = "^[a-zA-Z0-9]{6,10}$";
	/** Operation and withdrawal passwords: 6 digits. */
	static final String PIN_RULE = "^[0-9]{6}$";

	/**
	 * The typed password of an encoded one. Each of the ten characters is written as two digits in
	 * base (position + 11); the high bits of the ten values are the ten bits of the sum key.
	 */
	static String plain(String encoded) {
		if (encoded == null || encoded.length() != 20) {
			return "";
		}
		int[] v = new int[10];
		int key = 0;
		for (int i = 0; i < 10; i++) {
			v[i] = digit(encoded.charAt(2 * i)) * (i + 11) + digit(encoded.charAt(2 * i + 1));
			key |= ((v[i] >> 7) & 1) << i;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			sb.append((char) ((v[i] & 0x7F) ^ 'X' ^ (key % 128)));
		}
		return sb.toString().trim();
	}

	private static int digit(char c) {
		return c >= 'a' ? c - 'a' + 10 : c - '0';
	}

	/** Refuses a password that breaks the rule. */
	static void check(String encoded, String rule, String message) throws ServerError {
		if (!plain(encoded).matches(rule)) {
			throw new ServerError(1021, message);
		}
	}
}
