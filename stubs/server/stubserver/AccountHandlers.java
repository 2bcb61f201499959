/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

/** Accounts: register, log in and out, passwords, real name, profile and settings. */
class AccountHandlers {

	static void register(StubServer s) {
		// 661002 log in with account and password (the header carries them)
		s.on(661002, (req, resp) -> {
			User u = req.loggedIn();
			req.state.server.log("661002: " + u.custCode + " logged in");
			resp.message = "登录成功";
			writeUser(resp, u, false);
		});
		// 661027 an SMS code for a mobile: kept for the checks below and written to the log (no SMS is sent)
		s.on(661027, (req, resp) -> {
			req.header();
			String mobile = req.str();
			checkMobile(mobile);
			SmsCode sms = SmsCode.make();
			req.state.smsCodes.put(mobile, sms);
			req.state.server.log("sms " + mobile + " " + sms.code);
			resp.message = "验证码已发送";
		});
		// 671001 register: the mobile becomes the account's code
		s.on(671001, (req, resp) -> {
			req.header();
			String mobile = req.str(), code = req.str(), nickname = req.str(), pswd = req.str(), confirm = req.str(),
					father = req.str();
			checkMobile(mobile);
			if (req.state.byMobile(mobile) != null || req.state.users.containsKey(mobile)) {
				throw new ServerError(1013, "该手机号已注册");
			}
			if (!father.isEmpty() && req.state.users.get(father) == null && req.state.byMobile(father) == null) {
				throw new ServerError(1014, "邀请码不存在");
			}
			checkNewPassword(pswd, confirm);
			SmsCode.use(req.state, mobile, code);
			User u = new User();
			u.custCode = mobile;
			u.custPswd = pswd;
			u.mobileNumber = mobile;
			u.custNickname = nickname;
			u.fatherCustCode = father;
			u.registerDate = State.daysAgo(0);
			req.state.users.put(u.custCode, u);
			req.state.server.log("671001: " + u.custCode + " registered");
			resp.message = "注册成功";
		});
		// 661003 log in with mobile and SMS code; the answer carries the password for later headers
		s.on(661003, (req, resp) -> {
			req.header();
			String mobile = req.str(), code = req.str();
			User u = registered(req.state, mobile);
			SmsCode.use(req.state, mobile, code);
			req.state.server.log("661003: " + u.custCode + " logged in");
			resp.message = "登录成功";
			writeUser(resp, u, true);
		});
		// 661004 reset the login password with mobile and SMS code
		s.on(661004, (req, resp) -> {
			req.header();
			String mobile = req.str(), code = req.str(), pswd = req.str(), confirm = req.str();
			User u = registered(req.state, mobile);
			checkNewPassword(pswd, confirm);
			SmsCode.use(req.state, mobile, code);
			u.custPswd = pswd;
			resp.message = "密码重置成功";
		});
		// 661024 change the login password
		s.on(661024, (req, resp) -> {
			User u = req.loggedIn();
			String old = req.str(), pswd = req.str(), confirm = req.str();
			if (!u.custPswd.equals(old)) {
				throw new ServerError(1016, "原密码错误");
			}
			checkNewPassword(pswd, confirm);
			u.custPswd = pswd;
			resp.message = "密码修改成功";
		});
		// 661025 set the operation (trade) password
		s.on(661025, (req, resp) -> {
			User u = req.loggedIn();
			u.tradePswd = pin(req.str());
			resp.message = "操作密码设置成功";
		});
		// 661026 set the withdrawal password
		s.on(661026, (req, resp) -> {
			User u = req.loggedIn();
			u.extractPswd = pin(req.str());
			resp.message = "提现密码设置成功";
		});
		// 667010 real-name verification with ID number and a bank card in the same name
		s.on(667010, (req, resp) -> {
			User u = req.loggedIn();
			String name = req.str().trim(), id = req.str().trim().toUpperCase(), acct = req.str().trim(),
					acctName = req.str();
			if ("1".equals(u.custStatus)) {
				throw new ServerError(1031, "您已完成实名认证");
			}
			if (name.isEmpty()) {
				throw new ServerError(1032, "请输入姓名");
			}
			if (!id.matches("^[0-9]{17}[0-9X]$")) {
				throw new ServerError(1033, "身份证号格式不正确");
			}
			for (User other : req.state.users.values()) {
				if (other != u && id.equals(other.cardIDNumber)) {
					throw new ServerError(1034, "该身份证号已被其他账号认证");
				}
			}
			if (!acct.matches("^[0-9]{12,19}$")) {
				throw new ServerError(1035, "银行卡号格式不正确");
			}
			BankCard.bind(req.state, u, acct, acctName);
			u.custName = name;
			u.cardIDNumber = id;
			u.bankAcct = acct;
			u.bankAcctName = acctName;
			u.custStatus = "1";
			u.custStatusName = "已认证";
			resp.message = "实名认证成功";
		});
		// 681023 save the profile; answers how complete it now is
		s.on(681023, (req, resp) -> {
			User u = req.loggedIn();
			String head = req.str(), nickname = req.str(), fixed = req.str(), mobile = req.str();
			if (!mobile.isEmpty() && !mobile.equals(u.mobileNumber)) {
				checkMobile(mobile);
				if (req.state.byMobile(mobile) != null) {
					throw new ServerError(1041, "该手机号已被使用");
				}
				u.mobileNumber = mobile;
			}
			u.custHeadImg = head;
			u.custNickname = nickname;
			u.fixedNumber = fixed;
			u.emailText = req.str();
			u.qqNumber = req.str();
			u.wechatNumber = req.str();
			u.postCode = req.str();
			u.addressText = req.str();
			u.birthDate = req.str();
			u.custIntroduction = req.str();
			resp.message = "保存成功";
			resp.vdouble(infoRate(u));
		});
		// 681024 the user's settings; the last flag says whether the user runs plans (has positions to show)
		s.on(681024, (req, resp) -> {
			User u = req.loggedIn();
			boolean operator = false;
			for (Plan p : req.state.plans.values()) {
				operator |= u.custCode.equals(p.custCode);
			}
			resp.str(u.isOpenPosition).str(u.isSubscribeSMS).str(operator ? "1" : "0");
		});
		// 682001 positions public or not
		s.on(682001, (req, resp) -> {
			User u = req.loggedIn();
			u.isOpenPosition = flag(req.str());
			resp.message = "设置成功";
		});
		// 682003 SMS subscription on or off
		s.on(682003, (req, resp) -> {
			User u = req.loggedIn();
			u.isSubscribeSMS = flag(req.str());
			resp.message = "设置成功";
		});
		// 666001 log out
		s.on(666001, (req, resp) -> {
			User u = req.loggedIn();
			req.state.server.log("666001: " + u.custCode + " logged out");
			resp.message = "退出成功";
		});
	}

	static void checkMobile(String mobile) throws ServerError {
		if (!mobile.matches("^1[0-9]{10}$")) {
			throw new ServerError(1010, "请输入正确的手机号");
		}
	}

	static User registered(State state, String mobile) throws ServerError {
		User u = state.byMobile(mobile);
		if (u == null) {
			throw new ServerError(1001, "该手机号未注册");
		}
		return u;
	}

	/** A new login password (encoded) and its confirmation. */
	static void checkNewPassword(String pswd, String confirm) throws ServerError {
		Passwords.check(pswd, Passwords.LOGIN_RULE, "请输入6-10位字母或数字的密码");
		if (!pswd.equals(confirm)) {
			throw new ServerError(1015, "两次输入的密码不一致");
		}
	}

	static String pin(String encoded) throws ServerError {
		Passwords.check(encoded, Passwords.PIN_RULE, "请输入6位数字密码");
		return encoded;
	}

	static String flag(String value) throws ServerError {
		if (!"1".equals(value) && !"0".equals(value)) {
			throw new ServerError(1051, "参数错误");
		}
		return value;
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
