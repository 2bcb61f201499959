/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

/** Accounts: log in, and the user's own data. */
class AccountHandlers {

	static void register(StubServer s) {
		// 661002 log in with account and password (the header carries them)
		s.on(661002, (req, resp) -> {
			User u = req.loggedIn();
			req.state.server.log("661002: " + u.custCode + " logged in");
			resp.message = "登录成功";
			writeUser(resp, u, false);
		});
	}

	/** The fields of M661002ResponseRole; with password, those of M661003ResponseRole. */
	static void writeUser(Response resp, User u, boolean withPassword) throws java.io.IOException {
		resp.str(u.custCode);
		if (withPassword) {
			resp.str(u.custPswd);
		}
		resp.str(u.custName).str(u.custNickname).str(u.custHeadImg).vdouble(u.bullValue).vint(u.bullFuns)
				.vdouble(u.cashAvailableAmt).vdouble(u.reflectAmt).vdouble(infoRate(u)).str(u.custStatus)
				.str(u.custStatusName).str(u.fixedNumber).str(u.mobileNumber).str(u.emailText).str(u.qqNumber)
				.str(u.wechatNumber).str(u.postCode).str(u.addressText).str(u.birthDate).str(u.cardIDNumber)
				.str("1");
		if (!withPassword) {
			resp.str(u.custIntroduction);
		}
		resp.str(u.fatherCustCode);
	}

	/** How much of the profile is filled in, 0..1. */
	static double infoRate(User u) {
		String[] fields = { u.custNickname, u.custHeadImg, u.fixedNumber, u.emailText, u.qqNumber, u.wechatNumber,
				u.postCode, u.addressText, u.birthDate, u.custName };
		int filled = 0;
		for (String f : fields) {
			if (f != null && !f.isEmpty()) {
				filled++;
			}
		}
		return filled / (double) fields.length;
	}
}
