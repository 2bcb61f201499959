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
