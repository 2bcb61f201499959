/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * The wallet: balance, bank cards, recharge orders, withdrawals, the cash journal, experience
 * vouchers, commissions and invitations, the share link. Recharges create an unpaid order: the
 * billing service is not rebuilt, so no order is ever paid and the balance does not grow.
 */
class WalletHandlers {

	static void register(StubServer s) {
		// 661018 the cash and the part of it that can be withdrawn
		s.on(661018, (req, resp) -> {
			User u = req.loggedIn();
			resp.vdouble(u.cashAvailableAmt).vdouble(withdrawable(u));
		});
		// 661017 the user's bank cards
		s.on(661017, (req, resp) -> {
			User u = req.loggedIn();
			List<BankCard> cards = cards(req.state, u);
			for (BankCard c : cards) {
				resp.str(c.bankCode).str(c.bankBranchName).str(c.bankAcct).str(c.bankAcctName).str(c.bankNumber);
			}
			resp.size = cards.size();
		});
		// 661006 bind a card: in the user's own name, a card number, not bound yet
		s.on(661006, (req, resp) -> {
			User u = req.loggedIn();
			String custName = req.str(), bankCode = req.str(), branch = req.str(), acct = req.str(), bankName = req.str(),
					idNumber = req.str();
			if (!"1".equals(u.custStatus)) {
				throw new ServerError(3001, "请先实名认证");
			}
			if (!u.custName.equals(custName) || !u.cardIDNumber.equals(idNumber)) {
				throw new ServerError(3002, "持卡人须为本人");
			}
			if (!acct.matches("\\d{16,19}")) {
				throw new ServerError(3003, "银行卡号有误");
			}
			BankCard c = BankCard.bind(req.state, u, acct, bankName);
			c.bankCode = bankCode;
			c.bankBranchName = branch;
			resp.message = "绑定成功";
		});
		// 661016 unbind one of the user's cards
		s.on(661016, (req, resp) -> {
			User u = req.loggedIn();
			BankCard c = card(req.state, u, req.str());
			req.state.bankCards.remove(c);
			req.state.server.log("661016: " + u.custCode + " unbound " + c.bankAcct);
			resp.message = "解绑成功";
		});
		// 661011 the cash journal, newest first, paged; dates (yyyyMMdd) limit it when given
		s.on(661011, (req, resp) -> {
			Request.Page p = req.page();
			User u = req.user();
			String begin = req.str().replace("-", ""), end = req.str().replace("-", "");
			List<JournalEntry> rows = new ArrayList<JournalEntry>();
			for (JournalEntry e : req.state.journal) {
				if (e.custCode.equals(u.custCode) && (begin.isEmpty() || e.tradeDate.compareTo(begin) >= 0)
						&& (end.isEmpty() || e.tradeDate.compareTo(end) <= 0)) {
					rows.add(e);
				}
			}
			rows.sort((a, b) -> (b.tradeDate + b.tradeTime).compareTo(a.tradeDate + a.tradeTime));
			for (JournalEntry e : resp.page(p, rows)) {
				resp.str(e.tradeDate).str(e.tradeTime).str(e.bizTypeName).str(e.planCode).str(e.planName)
						.vdouble(e.cashChgAmt);
			}
		});
		// 688888 e-bank recharge with one of the user's cards: an order and the bank's pay page
		s.on(688888, (req, resp) -> {
			User u = req.loggedIn();
			String acct = req.str();
			String body = req.str();
			double fee = amount(req.vdouble(), "充值金额必须大于0");
			card(req.state, u, acct);
			PayOrder o = order(req.state, u, "网银", fee);
			o.bankAcct = acct;
			resp.str("1").str("网银支付").str(o.orderNo).vdouble(o.amount).str(payPage(o, body));
		});
		// 667004 Alipay, 667007 QQ wallet: an order and the page that pays it
		s.on(667004, (req, resp) -> {
			User u = req.loggedIn();
			String body = req.str();
			PayOrder o = order(req.state, u, "支付宝", amount(req.vdouble(), "充值金额必须大于0"));
			resp.str(o.orderNo).str(payPage(o, body)).vdouble(o.amount);
		});
		s.on(667007, (req, resp) -> {
			User u = req.loggedIn();
			String body = req.str();
			PayOrder o = order(req.state, u, "QQ钱包", amount(req.vdouble(), "充值金额必须大于0"));
			resp.str(o.orderNo).str(payPage(o, body)).vdouble(o.amount);
		});
		// 667008 WeChat: an order, its pay link and that link as a QR code image
		s.on(667008, (req, resp) -> {
			User u = req.loggedIn();
			req.str(); // body
			PayOrder o = order(req.state, u, "微信", amount(req.vdouble(), "充值金额必须大于0"));
			String codeUrl = "weixin://wxpay/bizpayurl?pr=" + o.orderNo;
			resp.str(o.orderNo).str(qrImage(codeUrl)).str(codeUrl).vdouble(o.amount);
		});
		// 667001 quick recharge with a card and the SMS code: an order to confirm by its tn
		s.on(667001, (req, resp) -> {
			User u = req.loggedIn();
			String acct = req.str();
			req.str(); // issInsProvince
			req.str(); // issInsCity
			req.str(); // iss_ins_name
			req.str(); // certifTp
			String idNumber = req.str(), name = req.str(), phone = req.str(), sms = req.str();
			req.str(); // expired
			req.str(); // cvv2
			double amt = amount(req.vdouble(), "充值金额必须大于0");
			card(req.state, u, acct);
			checkOwner(u, idNumber, name);
			if (!u.mobileNumber.equals(phone)) {
				throw new ServerError(3012, "手机号与账户不符");
			}
			if (!sms.matches("\\d{6}")) {
				throw new ServerError(3013, "验证码有误");
			}
			PayOrder o = order(req.state, u, "快捷", amt);
			o.bankAcct = acct;
			o.tn = "TN" + o.orderNo;
			resp.str(o.orderNo).str(o.tn);
		});
		// 667002 confirm a quick recharge: the stand-in payment answers that it is not paid
		s.on(667002, (req, resp) -> {
			User u = req.loggedIn();
			String tn = req.str();
			req.str(); // mobileValidCode
			PayOrder found = null;
			for (PayOrder o : req.state.orders.values()) {
				if (o.custCode.equals(u.custCode) && o.tn.equals(tn)) {
					found = o;
				}
			}
			if (found == null) {
				throw new ServerError(3014, "订单不存在");
			}
			req.state.server.log("667002: order " + found.orderNo + " unpaid");
			throw new ServerError(3015, "订单未支付");
		});
		// 667003 withdraw to one of the user's cards: at most what can be withdrawn
		s.on(667003, (req, resp) -> {
			User u = req.loggedIn();
			String acct = req.str();
			req.str(); // bankAcctType
			req.str(); // issInsProvince
			req.str(); // issInsCity
			req.str(); // iss_ins_name
			req.str(); // certifTp
			String idNumber = req.str(), name = req.str();
			req.str(); // mobileNumber
			req.str(); // expired
			req.str(); // cvv2
			double amt = amount(req.vdouble(), "提现金额必须大于0");
			String bankId = req.str();
			BankCard c = card(req.state, u, acct);
			if (!c.bankNumber.equals(bankId)) {
				throw new ServerError(3011, "银行卡不存在");
			}
			checkOwner(u, idNumber, name);
			if (amt > withdrawable(u) + 0.001) {
				throw new ServerError(3021, "可提现余额不足");
			}
			u.cashAvailableAmt = round(u.cashAvailableAmt - amt);
			u.reflectAmt = round(u.reflectAmt - amt);
			JournalEntry.add(req.state, u, "提现", null, -amt);
			req.state.server.log("667003: " + u.custCode + " withdrew " + amt + " to " + acct);
			resp.message = "提现申请已提交,预计1-2个工作日到账";
			resp.vdouble(amt).str(c.bankAcctName);
		});
		// 687005 the profit of a running plan its operator can take out
		s.on(687005, (req, resp) -> {
			User u = req.loggedIn();
			resp.vdouble(extractableProfit(req.state, operatedPlan(req.state, u, req.str())));
		});
		// 687006 take profit out of a running plan into the operator's cash
		s.on(687006, (req, resp) -> {
			User u = req.loggedIn();
			Plan p = operatedPlan(req.state, u, req.str());
			double amt = amount(req.vdouble(), "提取金额必须大于0");
			if (amt > extractableProfit(req.state, p) + 0.001) {
				throw new ServerError(3032, "提取金额超过可提取盈利");
			}
			p.account.cashAvailable = round(p.account.cashAvailable - amt);
			credit(u, amt);
			JournalEntry.add(req.state, u, "提取盈利", p, amt);
			resp.message = "提取成功";
		});
		// 671010 the user's vouchers of one type, paged
		s.on(671010, (req, resp) -> {
			Request.Page p = req.page();
			User u = req.user();
			String type = req.str();
			List<Voucher> rows = new ArrayList<Voucher>();
			for (Voucher v : req.state.vouchers) {
				if (v.custCode.equals(u.custCode) && v.freeCouponType.equals(type)) {
					rows.add(v);
				}
			}
			for (Voucher v : resp.page(p, rows)) {
				resp.vdouble(v.freeCouponValue).str(v.planLimitText).str(v.planCode).str(v.activeFlag)
						.str(v.activeFlagName());
			}
		});
		// 681015 ask to activate vouchers: customer service does it, the answer is their WeChat
		s.on(681015, (req, resp) -> {
			User u = req.loggedIn();
			req.state.server.log("681015: " + u.custCode + " asks to activate vouchers");
			resp.str(req.state.params.get("05"));
		});
		// 671002 commission earned, what can still be moved to the cash, and today's
		s.on(671002, (req, resp) -> {
			User u = req.loggedIn();
			double total = 0, today = 0;
			for (Commission c : req.state.commissions) {
				if (c.custCode.equals(u.custCode)) {
					total += c.income;
					today += c.tradeDate.equals(State.daysAgo(0)) ? c.income : 0;
				}
			}
			resp.vdouble(round(total)).vdouble(availableCommission(req.state, u)).vdouble(round(today));
		});
		// 671003 the commissions, newest first, paged
		s.on(671003, (req, resp) -> {
			Request.Page p = req.page();
			User u = req.user();
			List<Commission> rows = new ArrayList<Commission>();
			for (Commission c : req.state.commissions) {
				if (c.custCode.equals(u.custCode)) {
					rows.add(c);
				}
			}
			rows.sort((a, b) -> b.tradeDate.compareTo(a.tradeDate));
			for (Commission c : resp.page(p, rows)) {
				resp.str(c.tradeDate).vdouble(c.income).str(c.invitedPerson).str(c.commissionType);
			}
		});
		// 671004 the users this user invited, with the commission each brought, paged
		s.on(671004, (req, resp) -> {
			Request.Page p = req.page();
			User u = req.user();
			List<User> rows = new ArrayList<User>();
			for (User i : req.state.users.values()) {
				if (u.custCode.equals(i.fatherCustCode)) {
					rows.add(i);
				}
			}
			for (User i : resp.page(p, rows)) {
				double sum = 0;
				for (Commission c : req.state.commissions) {
					sum += c.custCode.equals(u.custCode) && c.invitedPerson.equals(i.custCode) ? c.income : 0;
				}
				resp.str(i.custCode).vdouble(round(sum)).str(i.registerDate);
			}
		});
		// 671013 move commission to the cash
		s.on(671013, (req, resp) -> {
			User u = req.loggedIn();
			double amt = amount(req.vdouble(), "暂无可提取佣金");
			if (amt > availableCommission(req.state, u) + 0.001) {
				throw new ServerError(3041, "提取金额超过可提取佣金");
			}
			credit(u, amt);
			JournalEntry.add(req.state, u, "佣金转入", null, amt);
			resp.message = "佣金已转入账户余额";
		});
		// 660000 the link to share: the register page, with the user as inviter when logged in
		s.on(660000, (req, resp) -> {
			Request.Header h = req.header();
			String url = "http://app.example/apply/register.html";
			if (!h.custCode.isEmpty()) {
				url += "?fatherCustCode=" + req.user().custCode;
			}
			resp.str(url);
		});
	}

	/** Cash that can be withdrawn: what has settled, never more than the cash. */
	static double withdrawable(User u) {
		return round(Math.max(0, Math.min(u.reflectAmt, u.cashAvailableAmt)));
	}

	static void credit(User u, double amt) {
		u.cashAvailableAmt = round(u.cashAvailableAmt + amt);
		u.reflectAmt = round(u.reflectAmt + amt);
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** The amount, rounded to cents, or ServerError with the message when it is not above zero. */
	static double amount(double v, String message) throws ServerError {
		if (!(v > 0)) {
			throw new ServerError(3000, message);
		}
		return round(v);
	}

	static List<BankCard> cards(State state, User u) {
		List<BankCard> cards = new ArrayList<BankCard>();
		for (BankCard c : state.bankCards) {
			if (c.custCode.equals(u.custCode)) {
				cards.add(c);
			}
		}
		return cards;
	}

	/** The user's card with this number, or ServerError. */
	static BankCard card(State state, User u, String acct) throws ServerError {
		for (BankCard c : cards(state, u)) {
			if (c.bankAcct.equals(acct)) {
				return c;
			}
		}
		throw new ServerError(3011, "银行卡不存在");
	}

	static void checkOwner(User u, String idNumber, String name) throws ServerError {
		if (!u.cardIDNumber.equals(idNumber) || !u.custName.equals(name)) {
			throw new ServerError(3010, "身份信息与账户不符");
		}
	}

	/** A new unpaid recharge order. */
	static PayOrder order(State state, User u, String channel, double amount) {
		PayOrder o = new PayOrder();
		o.orderNo = state.nextSerial("R");
		o.custCode = u.custCode;
		o.channel = channel;
		o.amount = amount;
		state.orders.put(o.orderNo, o);
		state.server.log("order " + o.orderNo + " " + channel + " " + amount + " for " + u.custCode);
		return o;
	}

	/** The page of the billing service for the order: it is not rebuilt, so the page says so. */
	static String payPage(PayOrder o, String body) throws IOException {
		String html = "<html><body><h3>" + body + "</h3><p>订单号:" + o.orderNo + "</p><p>支付方式:" + o.channel
				+ "</p><p>金额:" + String.format("%.2f", o.amount) + "元</p><p>支付服务未接入,订单未支付</p></body></html>";
		return "data:text/html;charset=utf-8," + URLEncoder.encode(html, "UTF-8").replace("+", "%20");
	}

	/** The text as a QR code PNG, in a data URL. */
	static String qrImage(String text) throws IOException {
		BitMatrix m;
		try {
			m = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		} catch (WriterException e) {
			throw new IOException(e);
		}
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(),
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < m.getHeight(); y++) {
			for (int x = 0; x < m.getWidth(); x++) {
				img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
	}

	/** The running plan the user operates, or ServerError. */
	static Plan operatedPlan(State state, User u, String planCode) throws ServerError {
		Plan p = state.plans.get(planCode);
		if (p == null) {
			throw new ServerError(3030, "方案不存在");
		}
		if (!p.custCode.equals(u.custCode)) {
			throw new ServerError(3031, "只有方案的操盘人可以提取盈利");
		}
		if (!Plan.RUNNING.equals(p.planStatus)) {
			throw new ServerError(3033, "方案不在运行中");
		}
		return p;
	}

	/** The plan's profit so far less what was taken out, never more than the plan's free cash. */
	static double extractableProfit(State state, Plan p) {
		double taken = 0;
		for (JournalEntry e : state.journal) {
			taken += "提取盈利".equals(e.bizTypeName) && p.planCode.equals(e.planCode) ? e.cashChgAmt : 0;
		}
		return round(Math.max(0, Math.min(p.planScale * p.planCurrYieldRate - taken, p.account.cashAvailable)));
	}

	/** Commission earned less what was moved to the cash. */
	static double availableCommission(State state, User u) {
		double sum = 0;
		for (Commission c : state.commissions) {
			sum += c.custCode.equals(u.custCode) ? c.income : 0;
		}
		for (JournalEntry e : state.journal) {
			sum -= e.custCode.equals(u.custCode) && "佣金转入".equals(e.bizTypeName) ? e.cashChgAmt : 0;
		}
		return round(sum);
	}
}
