/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ixterix.hxzt.util.PasswordUtil;

/** What the server knows, in memory: seeded from the data files, changed by the requests. */
public class State {
	public final StubServer server;
	public final Map<String, User> users = new LinkedHashMap<String, User>();
	/** Settings the server answers 665010 with: parameter type to its value. */
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	/** Plan types of 665002: planType, planTypeName, planTypeStatus, planTypePrompt. */
	public final List<String[]> planTypes = new ArrayList<String[]>();
	public final Market market = new Market();
	public final Map<String, Plan> plans = new LinkedHashMap<String, Plan>();
	/** Wallet: bound bank cards, cash journal, vouchers, commissions and recharge orders. */
	public final List<BankCard> bankCards = new ArrayList<BankCard>();
	public final List<JournalEntry> journal = new ArrayList<JournalEntry>();
	public final List<Voucher> vouchers = new ArrayList<Voucher>();
	public final List<Commission> commissions = new ArrayList<Commission>();
	public final Map<String, PayOrder> orders = new LinkedHashMap<String, PayOrder>();
	private int serial;
	/** The last SMS code made for each mobile (661027). */
	public final Map<String, SmsCode> smsCodes = new LinkedHashMap<String, SmsCode>();
	public final PlanRules rules = new PlanRules();
	/** The message centre: every user's messages with their read flags. */
	public final List<Message> messages = new ArrayList<Message>();
	/** 688001 customer service: wechatNumber, qqNumber, phoneNumber. */
	public String[] contact;
	/** 688005 novice guide courses: courseTitle, courseUrl, coursePosition. */
	public final List<String[]> courses = new ArrayList<String[]>();
	/** 688003 images: serialNO, isShow, imgName, masterURL, standbyURL, activityType, imgType, activityTypeName. */
	public final List<String[]> banners = new ArrayList<String[]>();

	public State(StubServer server) {
		this.server = server;
	}

	/** Reads one data file of stubs/server/data: lines of tab-separated fields, # starts a comment. */
	public static List<String[]> rows(String name) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		InputStream in = State.class.getResourceAsStream("/stubserver/" + name);
		if (in == null) {
			throw new IOException("missing data file " + name);
		}
		BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		String line;
		while ((line = r.readLine()) != null) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			rows.add(line.split("\t", -1));
		}
		r.close();
		return rows;
	}

	void load() throws IOException {
		for (String[] f : rows("users.txt")) {
			User u = new User();
			u.custCode = f[0];
			u.custPswd = PasswordUtil.encoder(f[1]);
			u.mobileNumber = f[2];
			u.custName = f[3];
			u.custNickname = f[4];
			u.custStatus = f[5];
			u.cardIDNumber = f[6];
			u.cashAvailableAmt = Double.parseDouble(f[7]);
			u.bullValue = Double.parseDouble(f[8]);
			u.bullFuns = Integer.parseInt(f[9]);
			users.put(u.custCode, u);
		}
		for (String[] f : rows("params.txt")) {
			params.put(f[0], f[1]);
		}
		planTypes.addAll(rows("plantypes.txt"));
		market.load();
		rules.load();
		String[] dates = Market.tradingDates(40);
		for (String[] f : rows("plans.txt")) {
			Plan p = new Plan();
			p.planCode = f[0];
			p.planName = f[1];
			p.planType = f[2];
			p.custCode = f[3];
			p.planTargetYieldRate = Double.parseDouble(f[4]);
			p.planLimit = Integer.parseInt(f[5]);
			p.planScale = Double.parseDouble(f[6]);
			p.marginRatioValue = Double.parseDouble(f[7]);
			p.planStatus = f[8];
			for (String[] t : planTypes) {
				if (t[0].equals(p.planType)) {
					p.planTypeName = t[1];
				}
			}
			if (!Plan.WAITING.equals(p.planStatus)) {
				int began = Integer.parseInt(f[9]);
				p.planBeginDate = dates[dates.length - 1 - began];
				p.planEndDate = Plan.ENDED.equals(p.planStatus) ? dates[dates.length - 1] : "";
				p.planCurrYieldRate = Double.parseDouble(f[10]);
			}
			p.account.cashAvailable = p.planScale;
			p.margin = p.planScale * p.marginRatioValue;
			plans.put(p.planCode, p);
		}
		PlanAccount.load(this);
		for (String[] f : rows("messages.txt")) {
			Message m = new Message();
			m.serialNO = Integer.parseInt(f[0]);
			m.custCode = f[1];
			m.msgDate = f[2];
			m.msgTime = f[3];
			m.msgTitle = f[4];
			m.msgContent = f[5];
			m.readFlag = f[6];
			messages.add(m);
		}
		contact = rows("contact.txt").get(0);
		courses.addAll(rows("courses.txt"));
		banners.addAll(rows("banners.txt"));
		loadWallet();
	}

	/** Seeds the wallet; dates in the files are days before today. */
	private void loadWallet() throws IOException {
		for (User u : users.values()) {
			// 种子用户的资金都已到账,可全部提现
			u.reflectAmt = u.cashAvailableAmt;
		}
		for (String[] f : rows("invitations.txt")) {
			User u = users.get(f[0]);
			u.fatherCustCode = f[1];
			u.registerDate = daysAgo(Integer.parseInt(f[2]));
		}
		for (String[] f : rows("bankcards.txt")) {
			BankCard c = new BankCard();
			c.custCode = f[0];
			c.bankAcct = f[1];
			c.bankAcctName = f[2];
			c.bankNumber = nextSerial("B");
			bankCards.add(c);
		}
		for (String[] f : rows("journal.txt")) {
			JournalEntry e = new JournalEntry();
			e.custCode = f[0];
			e.tradeDate = daysAgo(Integer.parseInt(f[1]));
			e.tradeTime = f[2];
			e.bizTypeName = f[3];
			e.planCode = f[4];
			e.planName = plans.containsKey(f[4]) ? plans.get(f[4]).planName : "";
			e.cashChgAmt = Double.parseDouble(f[5]);
			journal.add(e);
		}
		for (String[] f : rows("vouchers.txt")) {
			Voucher v = new Voucher();
			v.custCode = f[0];
			v.freeCouponType = f[1];
			v.freeCouponValue = Double.parseDouble(f[2]);
			v.planLimitText = f[3];
			v.planCode = f[4];
			v.activeFlag = f[5];
			vouchers.add(v);
		}
		for (String[] f : rows("commissions.txt")) {
			Commission c = new Commission();
			c.custCode = f[0];
			c.tradeDate = daysAgo(Integer.parseInt(f[1]));
			c.income = Double.parseDouble(f[2]);
			c.invitedPerson = f[3];
			c.commissionType = f[4];
			commissions.add(c);
		}
	}

	/** yyyyMMdd of the given number of days before today. */
	public static String daysAgo(int days) {
		return java.time.LocalDate.now().minusDays(days).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
	}

	/** A new number for a card binding, an order, ...: the prefix, today and a serial. */
	public synchronized String nextSerial(String prefix) {
		return prefix + daysAgo(0) + String.format("%04d", ++serial);
	}

	public synchronized User byMobile(String mobile) {
		for (User u : users.values()) {
			if (u.mobileNumber.equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	/** The user whose code (or mobile) and password match, as the app sends them in its headers. */
	public synchronized User login(String custCode, String custPswd) throws ServerError {
		User u = users.get(custCode);
		if (u == null) {
			u = byMobile(custCode);
		}
		if (u == null) {
			throw new ServerError(1001, "账号不存在");
		}
		if (!u.custPswd.equals(custPswd)) {
			throw new ServerError(1002, "密码错误");
		}
		return u;
	}
}
