/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.util.Random;

/** An SMS code made for a mobile: good for five minutes and for one use. */
public class SmsCode {
	static final long FRESH_MS = 5 * 60 * 1000L;
	private static final Random RANDOM = new Random();

	public final String code;
	public final long made;

	SmsCode(String code, long made) {
		this.code = code;
		this.made = made;
	}

	/** A new six-digit code. */
	static SmsCode make() {
		return new SmsCode(String.format("%06d", RANDOM.nextInt(1000000)), System.currentTimeMillis());
	}

	/** Refuses unless the last code made for the mobile is this one and still fresh; then uses it up. */
	static void use(State state, String mobile, String code) throws ServerError {
		SmsCode sms = state.smsCodes.get(mobile);
		if (sms == null || !sms.code.equals(code)) {
			throw new ServerError(1011, "验证码错误");
		}
		if (System.currentTimeMillis() - sms.made > FRESH_MS) {
			throw new ServerError(1012, "验证码已过期，请重新获取");
		}
		state.smsCodes.remove(mobile);
	}
}
