/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Plans, part 2: my invest and operation lists, margin, extension, auto-invest, publishing a plan
 * and applying for trading capital.
 */
class PlanHandlers2 {

	static void register(StubServer s) {
		// 671009 my plans by status: queryScope "1" those I follow-invested in, "0" those I operate
		s.on(671009, (req, resp) -> {
			Request.Page p = req.page();
			User u = req.user();
			String status = req.str(), scope = req.str(), type = req.str();
			int limit = req.vint();
			List<Plan> mine = new ArrayList<Plan>();
			for (Plan plan : req.state.plans.values()) {
				boolean in = "1".equals(scope) ? invested(plan, u) : u.custCode.equals(plan.custCode);
				if (in && plan.planStatus.equals(status) && (type.isEmpty() || type.equals(plan.planType))
						&& (limit == 0 || limit == plan.planLimit)) {
					mine.add(plan);
				}
			}
			for (Plan plan : resp.page(p, mine)) {
				writeRow(resp, req.state, plan);
			}
		});
		// 664005 add margin to a running plan: taken from the operator's balance into the plan's capital
		s.on(664005, (req, resp) -> {
			User u = req.loggedIn();
			Plan plan = operated(req, u, req.str());
			double margin = req.vdouble();
			if (!Plan.RUNNING.equals(plan.planStatus)) {
				throw new ServerError(3101, "只有运行中的计划可以追加保证金");
			}
			if (margin <= 0) {
				throw new ServerError(3102, "追加保证金须大于0");
			}
			if (margin < plan.additionalMargin) {
				throw new ServerError(3103, "追加保证金不能低于" + money(plan.additionalMargin) + "元");
			}
			if (margin > u.cashAvailableAmt) {
				throw new ServerError(3104, "账户余额不足");
			}
			u.cashAvailableAmt -= margin;
			plan.margin += margin;
			plan.account.cashAvailable += margin;
			plan.additionalMargin = Math.max(0, plan.additionalMargin - margin);
			resp.message = "追加保证金" + money(margin) + "元成功";
		});
		// 671007 extend a running plan by some days; the interest of the days is taken from the balance
		s.on(671007, (req, resp) -> {
			User u = req.loggedIn();
			Plan plan = operated(req, u, req.str());
			int days = req.vint();
			if (!Plan.RUNNING.equals(plan.planStatus)) {
				throw new ServerError(3201, "只有运行中的计划可以延期");
			}
			if (days <= 0 || days > plan.remainingDelayDays()) {
				throw new ServerError(3202, "延期天数须在1至" + plan.remainingDelayDays() + "天之间");
			}
			double interest = days * plan.delayRate(req.state.rules);
			if (interest > u.cashAvailableAmt) {
				throw new ServerError(-101, "账户余额不足以支付延期利息" + money(interest) + "元");
			}
			u.cashAvailableAmt -= interest;
			plan.planDelayDays += days;
			plan.planLimit += days;
			resp.message = "延期" + days + "天成功,支付利息" + money(interest) + "元";
		});
		// 681002 my auto-invest setting and what my follow-investments brought
		s.on(681002, (req, resp) -> {
			User u = req.loggedIn();
			double invested = 0, open = 0, profit = 0;
			for (Plan plan : req.state.plans.values()) {
				for (Plan.Investment i : plan.investments) {
					if (i.custCode.equals(u.custCode)) {
						invested += i.amount;
						profit += i.amount * plan.planCurrYieldRate;
						open += Plan.ENDED.equals(plan.planStatus) ? 0 : i.amount;
					}
				}
			}
			resp.vdouble(profit).vdouble(u.autoInvestAmount).str(u.autoInvestImmediate)
					.str(u.autoInvestOpen ? "100" : "200").vdouble(open).vdouble(invested);
		});
		// 681003 switch auto-invest on ("1") or off
		s.on(681003, (req, resp) -> {
			User u = req.loggedIn();
			boolean on = "1".equals(req.str());
			if (on && !"1".equals(u.custStatus)) {
				throw new ServerError(3301, "请先实名认证");
			}
			u.autoInvestOpen = on;
			resp.message = on ? "自动跟投已开通" : "自动跟投已关闭";
		});
		// 681004 whether auto-invest takes effect the same day ("1")
		s.on(681004, (req, resp) -> {
			User u = autoInvestor(req);
			u.autoInvestImmediate = "1".equals(req.str()) ? "1" : "0";
		});
		// 681001 the total amount auto-invest may put in
		s.on(681001, (req, resp) -> {
			User u = autoInvestor(req);
			double amount = req.vdouble();
			if (amount < 100) {
				throw new ServerError(3303, "自动跟投金额不能低于100元");
			}
			if (amount > u.cashAvailableAmt) {
				throw new ServerError(3304, "自动跟投金额不能超过账户余额");
			}
			u.autoInvestAmount = amount;
			resp.message = "自动跟投金额已设为" + money(amount) + "元";
		});
		// 665003 the plan limits an operator may choose
		s.on(665003, (req, resp) -> {
			req.header();
			for (String[] l : req.state.rules.limits) {
				resp.vint(Integer.parseInt(l[0])).str(l[1]);
			}
			resp.size = req.state.rules.limits.size();
		});
		// 671014 the margin ratios an operator may choose
		s.on(671014, (req, resp) -> {
			req.loggedIn();
			for (PlanRules.MarginRatio m : req.state.rules.marginRatios) {
				resp.vdouble(m.value).str(m.name);
			}
			resp.size = req.state.rules.marginRatios.size();
		});
		// 664006 the name of the operator's next plan of a type
		s.on(664006, (req, resp) -> {
			User u = req.loggedIn();
			resp.str(nextPlanName(req.state, u, planType(req.state, req.str())[1]));
		});
		// 665005 close and warning ratios of a type at a margin ratio (0: none chosen yet), amounts per 10,000 of margin
		s.on(665005, (req, resp) -> {
			req.loggedIn();
			planType(req.state, req.str());
			PlanRules.MarginRatio m = req.state.rules.marginRatio(req.vdouble());
			if (m == null) {
				m = req.state.rules.marginRatios.get(0);
			}
			resp.vdouble(m.closeRatio).vdouble(m.closeRatio * 10000).vdouble(m.warningRatio)
					.vdouble(m.warningRatio * 10000);
		});
		// 664004 publish a plan: it waits for follow-investments; the operator's margin is taken from the balance
		s.on(664004, (req, resp) -> {
			User u = req.loggedIn();
			String[] type = planType(req.state, req.str());
			String name = req.str();
			double scale = req.vdouble(), target = req.vdouble();
			int limit = req.vint();
			double ratio = req.vdouble(), close = req.vdouble();
			if (!name.equals(nextPlanName(req.state, u, type[1]))) {
				throw new ServerError(3401, "计划名称有误,请重新选择计划类型");
			}
			if (scale <= 0 || scale > 2000000) {
				throw new ServerError(3402, "计划规模须大于0,最大为2,000,000");
			}
			if (target <= 0 || target > 1) {
				throw new ServerError(3403, "预期收益须在0至100%之间");
			}
			boolean limitOk = false;
			for (String[] l : req.state.rules.limits) {
				limitOk |= Integer.parseInt(l[0]) == limit;
			}
			if (!limitOk) {
				throw new ServerError(3404, "计划期限有误");
			}
			PlanRules.MarginRatio m = req.state.rules.marginRatio(ratio);
			if (m == null) {
				throw new ServerError(3405, "保证金比例有误");
			}
			double margin = scale * ratio;
			if (margin > u.cashAvailableAmt) {
				throw new ServerError(3406, "账户余额不足以支付保证金" + money(margin) + "元");
			}
			u.cashAvailableAmt -= margin;
			Plan plan = newPlan(req.state, u, type, name, scale, limit, ratio, margin);
			plan.planTargetYieldRate = target;
			plan.closeRatio = close;
			plan.warningRatio = m.warningRatio;
			resp.message = "发布成功";
		});
		// 681014 margin multiples (activity type "1" or a type with none of its own: all of them)
		s.on(681014, (req, resp) -> {
			Request.Page p = req.page();
			Set<Integer> multiples = new LinkedHashSet<Integer>();
			for (PlanRules.Cost c : req.state.rules.costs(req.str())) {
				multiples.add(c.multiple);
			}
			Integer[] all = multiples.toArray(new Integer[0]);
			Arrays.sort(all);
			for (Integer m : resp.page(p, Arrays.asList(all))) {
				resp.vint(m).str(m + "倍").str("1");
			}
		});
		// 685001 the costs of each type and multiple, paged (all of them when a page sends no paging)
		s.on(685001, (req, resp) -> {
			Request.Page p = pageOrAll(req);
			PlanRules.Cost first = req.state.rules.costs.get(0);
			for (PlanRules.Cost c : resp.page(p, req.state.rules.costs)) {
				resp.str(c.planType).str(planType(req.state, c.planType)[1]).vint(c.multiple).vdouble(c.interestRate)
						.vdouble(c.managementRate).vdouble(c.closeRatio).vint(c.maxDays).vint(c.minDays)
						.vdouble(c.warningRatio).str(first.planType).vint(first.multiple);
			}
		});
		// 686001 what applying for a type takes (any other code: the ranges of all types)
		s.on(686001, (req, resp) -> {
			req.header();
			String planType = req.str();
			PlanRules rules = req.state.rules;
			PlanRules.ApplyType t = rules.applyType(planType);
			double lower = Double.MAX_VALUE, upper = 0, close = 0, warning = 1, fee = 0;
			int minDays = Integer.MAX_VALUE, maxDays = 0;
			for (PlanRules.ApplyType a : rules.applyTypes) {
				if (t == null || a == t) {
					lower = Math.min(lower, a.marginLower);
					upper = Math.max(upper, a.marginUpper);
				}
			}
			for (PlanRules.Cost c : rules.costs(planType)) {
				minDays = Math.min(minDays, c.minDays);
				maxDays = Math.max(maxDays, c.maxDays);
				close = Math.max(close, c.closeRatio);
				warning = Math.min(warning, c.warningRatio);
				fee = Math.max(fee, c.managementRate);
			}
			boolean fixed = minDays == maxDays;
			resp.str("保证金" + (long) lower + "-" + (long) upper + "元,且为100的整数倍").vint(fixed ? minDays : 0).str("1")
					.str(fixed ? "1" : "0").str("最低" + minDays + "天,最高" + maxDays + "天")
					.str("账户亏损保证金的" + Math.round(close * 100) + "%平仓").str("账户亏损保证金的" + Math.round(warning * 100) + "%预警")
					.str("计划规模*使用交易日*万" + Math.round(fee * 10000)).str(t == null ? "选择计划类型和保证金倍数后申请资金" : t.prompt)
					.str("").vdouble(upper).vdouble(lower).vint(maxDays).vint(minDays);
		});
		// 684001 whether capital can still be applied for today
		s.on(684001, (req, resp) -> {
			req.loggedIn();
			req.optStr(); // planType
			double left = quotaLeft(req.state);
			resp.str(left > 0 ? "1" : "0").str(left > 0 ? "今日剩余可申请资金" + money(left) + "元"
					: "今日可申请资金已满额,请下一交易日再申请");
		});
		// 684004 apply for trading capital: margin, management fee and interest come from the
		// balance, and the plan runs at once (types named "隔日" start the next trading day)
		s.on(684004, (req, resp) -> {
			User u = req.loggedIn();
			String[] type = planType(req.state, req.str());
			double scale = req.vdouble(), margin = req.vdouble();
			int days = req.vint(), multiple = req.vint();
			PlanRules.ApplyType t = req.state.rules.applyType(type[0]);
			PlanRules.Cost c = req.state.rules.cost(type[0], multiple);
			if (!"1".equals(type[2]) || t == null) {
				throw new ServerError(3501, type[1] + "暂不可申请");
			}
			if (c == null) {
				throw new ServerError(3502, type[1] + "没有" + multiple + "倍的保证金倍数");
			}
			if (!"1".equals(u.custStatus)) {
				throw new ServerError(3503, "请先实名认证");
			}
			if (margin < t.marginLower || margin > t.marginUpper || margin % 100 != 0) {
				throw new ServerError(3504, "保证金" + (long) t.marginLower + "-" + (long) t.marginUpper + "元,且为100的整数倍");
			}
			if (Math.abs(scale - margin * multiple) > 0.005) {
				throw new ServerError(3505, "计划规模须为保证金的" + multiple + "倍");
			}
			if (days < c.minDays || days > c.maxDays) {
				throw new ServerError(3506, "计划使用时间最低" + c.minDays + "天,最高" + c.maxDays + "天");
			}
			if (scale > quotaLeft(req.state)) {
				throw new ServerError(3507, "今日可申请资金额度不足,剩余" + money(quotaLeft(req.state)) + "元");
			}
			double pay = applyCost(margin, multiple, days, c.interestRate, c.managementRate);
			if (pay > u.cashAvailableAmt) {
				throw new ServerError(3508, "账户余额不足,需支付" + money(pay) + "元");
			}
			u.cashAvailableAmt -= pay;
			Plan plan = newPlan(req.state, u, type, type[1] + Market.tradingDates(1)[0].replace("-", ""), scale, days,
					1.0 / multiple, margin);
			plan.closeRatio = c.closeRatio;
			plan.warningRatio = c.warningRatio;
			plan.applyDate = Market.tradingDates(1)[0];
			if (!type[1].contains("隔日")) {
				plan.planStatus = Plan.RUNNING;
				plan.planBeginDate = Market.tradingDates(1)[0];
			}
			resp.message = "申请成功,共支付" + money(pay) + "元";
		});
	}

	/**
	 * What applying costs: the margin, the management fee (scale x days x rate) and the interest
	 * on the borrowed part (margin x (multiple - 1) x daily rate x days), as the app adds them up.
	 */
	static double applyCost(double margin, int multiple, int days, double interestRate, double managementRate) {
		return Math.round((margin + margin * multiple * days * managementRate
				+ margin * (multiple - 1) * interestRate * days) * 100) / 100.0;
	}

	/** The paging of a list request, or one page of everything when a page sends the header alone. */
	static Request.Page pageOrAll(Request req) throws IOException {
		if (req.payload().length > 0) {
			Request.Header h = req.header();
			if (req.hasMore()) {
				Request.Page p = new Request.Page();
				p.header = h;
				p.pageNO = Math.max(1, req.vint());
				p.pageRecordSize = req.vint();
				p.orderBy = req.str();
				if (p.pageRecordSize < 1) {
					p.pageRecordSize = 10;
				}
				return p;
			}
		}
		Request.Page p = new Request.Page();
		p.pageNO = 1;
		p.pageRecordSize = Integer.MAX_VALUE / 2;
		return p;
	}

	/** The capital still to be had today under the daily quota (system parameter 12). */
	static double quotaLeft(State state) {
		double used = 0;
		String today = Market.tradingDates(1)[0];
		for (Plan p : state.plans.values()) {
			if (today.equals(p.applyDate)) {
				used += p.planScale;
			}
		}
		return Double.parseDouble(state.params.get("12")) - used;
	}

	static Plan newPlan(State state, User u, String[] type, String name, double scale, int limit, double ratio,
			double margin) {
		Plan p = new Plan();
		p.planCode = "P" + Market.tradingDates(1)[0].substring(0, 4) + String.format("%04d", state.plans.size() + 1);
		p.planName = name;
		p.planType = type[0];
		p.planTypeName = type[1];
		p.custCode = u.custCode;
		p.planScale = scale;
		p.planLimit = limit;
		p.marginRatioValue = ratio;
		p.margin = margin;
		p.account.cashAvailable = scale;
		state.plans.put(p.planCode, p);
		state.server.log("plan " + p.planCode + " " + name + " by " + u.custCode);
		return p;
	}

	/** The operator's next plan of a type is named after them, the type and its number. */
	static String nextPlanName(State state, User u, String typeName) {
		int n = 1;
		for (Plan p : state.plans.values()) {
			if (u.custCode.equals(p.custCode) && typeName.equals(p.planTypeName)) {
				n++;
			}
		}
		return u.custNickname + typeName + n + "号";
	}

	/** A plan type of 665002: planType, planTypeName, planTypeStatus, planTypePrompt. */
	static String[] planType(State state, String code) throws ServerError {
		for (String[] t : state.planTypes) {
			if (t[0].equals(code)) {
				return t;
			}
		}
		throw new ServerError(3001, "计划类型不存在");
	}

	static Plan operated(Request req, User u, String planCode) throws ServerError {
		Plan p = req.state.plans.get(planCode);
		if (p == null) {
			throw new ServerError(3002, "计划不存在");
		}
		if (!u.custCode.equals(p.custCode)) {
			throw new ServerError(3003, "只有操盘人可以操作该计划");
		}
		return p;
	}

	static User autoInvestor(Request req) throws Exception {
		User u = req.loggedIn();
		if (!u.autoInvestOpen) {
			throw new ServerError(3302, "请先开通自动跟投");
		}
		return u;
	}

	static boolean invested(Plan p, User u) {
		for (Plan.Investment i : p.investments) {
			if (i.custCode.equals(u.custCode)) {
				return true;
			}
		}
		return false;
	}

	/** Working days from the plan's first day to today. */
	static int runDays(Plan p) {
		if (p.planBeginDate.isEmpty()) {
			return 0;
		}
		String[] dates = Market.tradingDates(400);
		int i = Arrays.asList(dates).indexOf(p.planBeginDate);
		return i < 0 ? 0 : dates.length - 1 - i;
	}

	/** One row of M681009ResponseRole. */
	static void writeRow(Response resp, State state, Plan p) throws IOException {
		User op = state.users.get(p.custCode);
		resp.str(p.custCode).str(op == null ? "" : op.custNickname).str(op == null ? "" : op.custHeadImg)
				.vdouble(p.planCurrYieldRate).vdouble(op == null ? 0 : op.bullValue).str(p.planCode).str(p.planName)
				.str(p.planType).str(p.planTypeName).vdouble(p.planCurrYieldRate).vdouble(p.planScale * p.planCurrYieldRate)
				.vint(p.planLimit).str(p.planLimit + "天").vint(p.planDelayDays).vdouble(p.planScale).vint(p.marginMultiple())
				.str(p.planBeginDate).str(p.planEndDate).str(p.planStatus).str(p.planStatusName())
				.vint(p.investments.size()).vdouble(p.investedAmount()).vint(runDays(p)).vdouble(p.additionalMargin)
				.vdouble(p.planTargetYieldRate).vdouble(p.planScale - p.investedAmount()).vdouble(0)
				.vdouble(p.warningAmt()).vdouble(p.closeAmt()).str(p.subscriptions.isEmpty() ? "0" : "1")
				.vint(p.subscriptions.size()).str("0").str("").str("1");
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}
}
