/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Experts and plans, part 1: the plan market, experts, follows, plan details, follow-invest and
 * subscriptions to a plan's positions.
 */
class PlanHandlers {

	static void register(StubServer s) {
		// 681009 plans by status, scope ("" all, "1" those I invested in, "0" those I operate), type
		// and limit, sorted and paged
		s.on(681009, (req, resp) -> {
			Request.Page p = req.page();
			String status = req.str(), scope = req.str(), type = req.str();
			int limit = req.vint();
			User me = "".equals(scope) ? viewer(req) : req.user();
			List<Plan> all = new ArrayList<Plan>();
			for (Plan plan : req.state.plans.values()) {
				if (plan.planStatus.equals(status) && (type.isEmpty() || plan.planType.equals(type))
						&& (limit == 0 || plan.planLimit == limit)
						&& ("".equals(scope) || "1".equals(scope) && plan.investedBy(me.custCode) > 0
								|| "0".equals(scope) && plan.custCode.equals(me.custCode))) {
					all.add(plan);
				}
			}
			sort(all, p.orderBy, planOrders(req.state));
			for (Plan plan : resp.page(p, all)) {
				User op = req.state.users.get(plan.custCode);
				resp.str(op.custCode).str(op.custNickname).str(op.custHeadImg).vdouble(bestYield(req.state, op))
						.vdouble(op.bullValue).str(plan.planCode).str(plan.planName).str(plan.planType)
						.str(plan.planTypeName).vdouble(plan.planCurrYieldRate).vdouble(plan.profit())
						.vint(plan.planLimit).str(limitName(plan)).vint(plan.planDelayDays).vdouble(plan.planScale)
						.vint(plan.marginMultiple()).str(compact(plan.planBeginDate)).str(compact(plan.planEndDate))
						.str(plan.planStatus).str(plan.planStatusName()).vint(plan.investors())
						.vdouble(plan.investedAmount()).vint(plan.runDays()).vdouble(plan.additionalMargin)
						.vdouble(plan.planTargetYieldRate)
						.vdouble(plan.planScale - plan.investedAmount()).vdouble(winRate(req.state, op))
						.vdouble(plan.warningAmt()).vdouble(plan.closeAmt()).str(flag(plan.subscriptionFee > 0))
						.vint(plan.subscriptions.size()).str(flag(me != null && me.attents.contains(op.custCode)))
						.str(riskType(plan)).str(plan.reviewSign);
			}
		});
		// 671005 the platform's totals: operators' profit, investors' profit, commission, yield
		s.on(671005, (req, resp) -> {
			req.header();
			double planProfit = 0, investProfit = 0, invested = 0;
			for (Plan plan : req.state.plans.values()) {
				if (!plan.waiting()) {
					planProfit += plan.profit();
					investProfit += plan.investedAmount() * plan.planCurrYieldRate;
					invested += plan.investedAmount();
				}
			}
			double commission = 0;
			for (Commission c : req.state.commissions) {
				commission += c.income;
			}
			double yield = invested == 0 ? 0 : investProfit / invested * 100;
			resp.vdouble(round(planProfit)).vdouble(round(investProfit)).vdouble(round(commission))
					.str(String.format("%.2f%%", yield));
		});
		// 681006 experts (users who run plans), or the one named, sorted and paged
		s.on(681006, (req, resp) -> {
			Request.Page p = req.page();
			String code = req.str();
			User me = viewer(req);
			List<User> all = new ArrayList<User>();
			for (User u : req.state.users.values()) {
				if (code.isEmpty() ? !plansOf(req.state, u).isEmpty() : u.custCode.equals(code)) {
					all.add(u);
				}
			}
			Map<String, Comparator<User>> orders = new HashMap<String, Comparator<User>>();
			orders.put("bullValue", Comparator.comparingDouble(u -> u.bullValue));
			orders.put("planWinPer", Comparator.comparingDouble(u -> winRate(req.state, u)));
			sort(all, p.orderBy, orders);
			for (User u : resp.page(p, all)) {
				boolean open = false, subscribed = false;
				for (Plan plan : plansOf(req.state, u)) {
					open |= plan.subscriptionFee > 0 && !plan.ended();
					subscribed |= me != null && plan.subscribedBy(me.custCode);
				}
				resp.str(u.custCode).str(u.custNickname).str(u.custHeadImg).vdouble(bestYield(req.state, u))
						.vdouble(u.bullValue).vint(u.bullFuns).vdouble(winRate(req.state, u)).str(u.custIntroduction)
						.str(flag(subscribed)).str(flag(open)).str(flag(me != null && me.attents.contains(u.custCode)));
			}
		});
		// 683001 an expert's statistics (the header carries the expert's code, not a login)
		s.on(683001, (req, resp) -> {
			req.header();
			User u = expert(req.state, req.str());
			List<Double> yields = new ArrayList<Double>();
			double cycles = 0;
			int run = 0;
			String start = "";
			boolean open = false;
			for (Plan plan : plansOf(req.state, u)) {
				open |= plan.subscriptionFee > 0 && !plan.ended();
				if (plan.waiting()) {
					continue;
				}
				run++;
				if (start.isEmpty() || plan.planBeginDate.compareTo(start) < 0) {
					start = plan.planBeginDate;
				}
				if (plan.ended()) {
					yields.add(plan.planCurrYieldRate);
					cycles += plan.runDays();
				}
			}
			double sum = 0;
			for (double y : yields) {
				sum += y;
			}
			resp.vdouble(winRate(req.state, u)).vdouble(yields.isEmpty() ? 0 : Collections.max(yields))
					.vdouble(yields.isEmpty() ? 0 : sum / yields.size()).str(flag(open))
					.vdouble(yields.isEmpty() ? 0 : Collections.min(yields))
					.vdouble(yields.isEmpty() ? 0 : round(cycles / yields.size())).vint(run).str(start);
		});
		// 683002 the yields of an expert's ended plans by end date, paged
		s.on(683002, (req, resp) -> {
			Request.Page p = req.page();
			List<Plan> ended = new ArrayList<Plan>();
			for (Plan plan : plansOf(req.state, expert(req.state, req.str()))) {
				if (plan.ended()) {
					ended.add(plan);
				}
			}
			ended.sort(Comparator.comparing(plan -> plan.planEndDate));
			for (Plan plan : resp.page(p, ended)) {
				resp.vdouble(plan.planCurrYieldRate).str(compact(plan.planEndDate));
			}
		});
		// 680003 an expert's plans, of one status or all, paged
		s.on(680003, (req, resp) -> {
			Request.Page p = req.page();
			User u = expert(req.state, req.str());
			String status = req.str();
			User me = viewer(req);
			List<Plan> all = new ArrayList<Plan>();
			for (Plan plan : plansOf(req.state, u)) {
				if (status.isEmpty() || plan.planStatus.equals(status)) {
					all.add(plan);
				}
			}
			for (Plan plan : resp.page(p, all)) {
				resp.str(plan.planCode).str(plan.planName).str(plan.planType).str(plan.planTypeName)
						.vdouble(plan.planTargetYieldRate).vdouble(plan.planCurrYieldRate).vint(plan.planLimit)
						.str(limitName(plan)).vdouble(plan.planScale).vint(plan.marginMultiple())
						.str(compact(plan.planBeginDate)).str(compact(plan.planEndDate)).str(plan.planStatus)
						.str(plan.planStatusName()).vint(plan.investors()).vdouble(plan.planScale - plan.investedAmount())
						.vdouble(plan.investedAmount()).str(flag(plan.subscriptionFee > 0))
						.str(flag(canSee(plan, me))).vint(plan.subscriptions.size()).vint(plan.runDays());
			}
		});
		// 661020 follow a user
		s.on(661020, (req, resp) -> {
			User me = req.loggedIn();
			User u = expert(req.state, req.str());
			if (u == me) {
				throw new ServerError(3101, "您不能关注您自己");
			}
			if (!me.attents.add(u.custCode)) {
				throw new ServerError(3102, "您已关注该用户");
			}
			u.bullFuns++;
			resp.message = "关注成功";
		});
		// 661021 stop following a user
		s.on(661021, (req, resp) -> {
			User me = req.loggedIn();
			User u = expert(req.state, req.str());
			if (!me.attents.remove(u.custCode)) {
				throw new ServerError(3103, "您尚未关注该用户");
			}
			u.bullFuns--;
			resp.message = "已取消关注";
		});
		// 661019 the users I follow, paged
		s.on(661019, (req, resp) -> {
			Request.Page p = req.page();
			User me = req.user();
			List<User> all = new ArrayList<User>();
			for (String code : me.attents) {
				all.add(req.state.users.get(code));
			}
			for (User u : resp.page(p, all)) {
				resp.str(u.custCode).str(u.custName).str(u.custNickname).vdouble(u.bullValue).vdouble(u.bullFuns)
						.str(u.custStatus).str(u.custStatusName).vdouble(bestYield(req.state, u)).str(u.custHeadImg);
			}
		});
		// 685006 the users who follow me, paged
		s.on(685006, (req, resp) -> {
			Request.Page p = req.page();
			User me = req.user();
			List<User> all = new ArrayList<User>();
			for (User u : req.state.users.values()) {
				if (u.attents.contains(me.custCode)) {
					all.add(u);
				}
			}
			for (User u : resp.page(p, all)) {
				resp.str(u.custCode).str(u.custName).str(u.custNickname).vdouble(u.bullValue).vdouble(u.bullFuns)
						.str(flag(me.attents.contains(u.custCode))).str(u.custHeadImg);
			}
		});
		// 684003 a plan's detail, with what the asking user has invested in it
		s.on(684003, (req, resp) -> {
			req.header();
			User me = viewer(req);
			Plan plan = plan(req.state, req.str());
			User op = req.state.users.get(plan.custCode);
			double mine = me == null ? 0 : plan.investedBy(me.custCode);
			resp.str(op.custCode).str(op.custNickname).vdouble(bestYield(req.state, op)).vdouble(op.bullValue)
					.vint(op.bullFuns).str(plan.planCode).str(plan.planName).str(plan.planType).str(plan.planTypeName)
					.vdouble(plan.planTargetYieldRate).vdouble(plan.planCurrYieldRate).vint(plan.planLimit)
					.str(limitName(plan)).vdouble(plan.planScale).vint(plan.marginMultiple())
					.str(compact(plan.planBeginDate)).str(compact(plan.planEndDate)).str(plan.planStatus)
					.str(plan.planStatusName()).vdouble(mine).vdouble(round(mine * plan.planCurrYieldRate))
					.vint(plan.investors()).vdouble(plan.investedAmount()).vint(plan.runDays())
					.vdouble(round(plan.planScale + plan.profit())).vdouble(plan.account.cashAvailable)
					.vdouble(plan.account.cashFrozen).vdouble(plan.additionalMargin).vdouble(round(plan.profit()))
					.vint(plan.planDelayDays).vdouble(plan.planCurrYieldRate)
					.vdouble(plan.planTargetYieldRate)
					.vdouble(winRate(req.state, op)).str(flag(plan.subscriptionFee > 0))
					.vint(plan.subscriptions.size()).vint(plan.remainingDelayDays()).str(flag(canSee(plan, me)));
		});
		// 664002 a plan's follow-investments, newest first, paged
		s.on(664002, (req, resp) -> {
			Request.Page p = req.page();
			List<Plan.Investment> all = new ArrayList<Plan.Investment>(plan(req.state, req.str()).investments);
			Collections.reverse(all);
			for (Plan.Investment i : resp.page(p, all)) {
				resp.str(i.custCode).str(req.state.users.get(i.custCode).custNickname).vdouble(i.amount).str(i.time);
			}
		});
		// 664003 a plan's deals, newest first, paged
		s.on(664003, (req, resp) -> {
			Request.Page p = req.page();
			List<PlanAccount.Deal> all = new ArrayList<PlanAccount.Deal>(plan(req.state, req.str()).account.deals);
			Collections.reverse(all);
			for (PlanAccount.Deal d : resp.page(p, all)) {
				resp.str(d.order.security.code).str(d.order.security.name).str("B".equals(d.order.side) ? "买入" : "卖出")
						.vdouble(d.qty).vdouble(d.price).str(compact(d.date) + " " + d.time.replace(":", ""));
			}
		});
		// 687004 a plan's subscribers, newest first, paged
		s.on(687004, (req, resp) -> {
			Request.Page p = req.page();
			List<Plan.Subscription> all = new ArrayList<Plan.Subscription>(plan(req.state, req.str()).subscriptions);
			Collections.reverse(all);
			for (Plan.Subscription sub : resp.page(p, all)) {
				resp.str(sub.custCode).str(req.state.users.get(sub.custCode).custNickname).vdouble(sub.fee)
						.str(sub.time);
			}
		});
		// 664018 the operator starts a waiting plan now
		s.on(664018, (req, resp) -> {
			User me = req.loggedIn();
			Plan plan = plan(req.state, req.str());
			if (!plan.custCode.equals(me.custCode)) {
				throw new ServerError(3201, "只有操盘手本人可以执行该计划");
			}
			if (!plan.waiting()) {
				throw new ServerError(3202, "该计划已在运行或已结束");
			}
			plan.planStatus = Plan.RUNNING;
			plan.planBeginDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			resp.message = "计划已开始执行";
		});
		// 681016 how long a plan may still be extended and the interest of one day
		s.on(681016, (req, resp) -> {
			req.header();
			Plan plan = plan(req.state, req.str());
			resp.vint(plan.remainingDelayDays()).vdouble(round(plan.delayRate(req.state.rules)));
		});
		// 671012 the income rate of one day of follow-investment (the target yield is annual)
		s.on(671012, (req, resp) -> {
			req.header();
			resp.vdouble(plan(req.state, req.str()).planTargetYieldRate / 365);
		});
		// 671011 follow-invest: the money (less an experience voucher used) leaves the balance and the user
		// joins the plan's investors
		s.on(671011, (req, resp) -> {
			User me = req.loggedIn();
			Plan plan = plan(req.state, req.str());
			req.vdouble(); // grossInvestAmt, the same as custInvestAmt without angel help
			req.vdouble(); // angelHelpRate
			double amount = req.vdouble();
			Voucher voucher = null;
			if ("1".equals(req.str())) {
				for (Voucher v : req.state.vouchers) {
					if (voucher == null && v.custCode.equals(me.custCode) && Voucher.INVEST.equals(v.freeCouponType)
							&& "1".equals(v.activeFlag)) {
						voucher = v;
					}
				}
				if (voucher == null) {
					throw new ServerError(3301, "没有可用的体验券");
				}
			}
			if (!plan.waiting()) {
				throw new ServerError(3302, "该计划已停止跟投");
			}
			if (amount < 100) {
				throw new ServerError(3303, "跟投金额不能少于100元");
			}
			if (amount > plan.planScale - plan.investedAmount()) {
				throw new ServerError(3304, "跟投金额超出计划剩余额度"
						+ String.format("%.2f", plan.planScale - plan.investedAmount()) + "元");
			}
			// an experience voucher pays its value of the amount
			double pay = voucher == null ? amount : Math.max(0, amount - voucher.freeCouponValue);
			if (pay > me.cashAvailableAmt) {
				throw new ServerError(3305, "账户余额不足");
			}
			me.cashAvailableAmt -= pay;
			req.state.vouchers.remove(voucher);
			JournalEntry.add(req.state, me, "跟投", plan, -pay);
			Plan.Investment i = new Plan.Investment();
			i.custCode = me.custCode;
			i.amount = amount;
			i.time = now();
			plan.investments.add(i);
			resp.message = "跟投成功";
		});
		// 687001 the fee to subscribe to a plan's positions
		s.on(687001, (req, resp) -> {
			req.header();
			Plan plan = subscribable(req.state, req.str());
			resp.vdouble(plan.subscriptionFee).str("订阅后可随时查看该计划的持仓和操作记录,订阅费" + (int) plan.subscriptionFee
					+ "元从账户余额中扣除,订阅后不退还。");
		});
		// 687002 subscribe: the fee leaves the balance and goes to the operator
		s.on(687002, (req, resp) -> {
			User me = req.loggedIn();
			Plan plan = subscribable(req.state, req.str());
			double fee = req.vdouble();
			if (fee != plan.subscriptionFee) {
				throw new ServerError(3402, "订阅费用有误,请刷新后重试");
			}
			if (canSee(plan, me)) {
				throw new ServerError(3403, "您已订阅该计划");
			}
			if (fee > me.cashAvailableAmt) {
				throw new ServerError(3404, "账户余额不足,请先充值");
			}
			me.cashAvailableAmt -= fee;
			JournalEntry.add(req.state, me, "订阅持仓", plan, -fee);
			User op = req.state.users.get(plan.custCode);
			WalletHandlers.credit(op, fee);
			JournalEntry.add(req.state, op, "订阅收入", plan, fee);
			Plan.Subscription sub = new Plan.Subscription();
			sub.custCode = me.custCode;
			sub.fee = fee;
			sub.time = now();
			plan.subscriptions.add(sub);
			resp.message = "订阅成功";
		});
		// 687003 my subscriptions: "0" of plans not yet ended, "1" of ended ones, paged
		s.on(687003, (req, resp) -> {
			Request.Page p = req.page();
			User me = req.user();
			boolean ended = "1".equals(req.str());
			List<Plan> all = new ArrayList<Plan>();
			for (Plan plan : req.state.plans.values()) {
				if (plan.subscribedBy(me.custCode) && plan.ended() == ended) {
					all.add(plan);
				}
			}
			for (Plan plan : resp.page(p, all)) {
				resp.str(plan.planName).vint(plan.planLimit).str(plan.planStatusName()).vdouble(plan.planCurrYieldRate)
						.str(plan.planCode).vdouble(plan.planScale);
			}
		});
		// 681025 the operator of a plan
		s.on(681025, (req, resp) -> {
			req.header();
			User me = viewer(req);
			User op = req.state.users.get(plan(req.state, req.str()).custCode);
			resp.str(op.custCode).str(op.custNickname).str(op.custHeadImg).vdouble(bestYield(req.state, op))
					.vdouble(op.bullValue).vdouble(winRate(req.state, op))
					.str(flag(me != null && me.attents.contains(op.custCode)));
		});
	}

	/** The user of the header read last, or null when nobody (or somebody else) is logged in. */
	static User viewer(Request req) {
		try {
			return req.user();
		} catch (ServerError e) {
			return null;
		}
	}

	static Plan plan(State state, String code) throws ServerError {
		Plan plan = state.plans.get(code);
		if (plan == null) {
			throw new ServerError(3001, "计划不存在");
		}
		return plan;
	}

	static Plan subscribable(State state, String code) throws ServerError {
		Plan plan = plan(state, code);
		if (plan.subscriptionFee <= 0) {
			throw new ServerError(3401, "该计划未开放订阅");
		}
		return plan;
	}

	static User expert(State state, String code) throws ServerError {
		User u = state.users.get(code);
		if (u == null) {
			throw new ServerError(3002, "用户不存在");
		}
		return u;
	}

	static List<Plan> plansOf(State state, User u) {
		List<Plan> list = new ArrayList<Plan>();
		for (Plan plan : state.plans.values()) {
			if (plan.custCode.equals(u.custCode)) {
				list.add(plan);
			}
		}
		return list;
	}

	/** The share of an operator's ended plans that made money. */
	static double winRate(State state, User u) {
		int ended = 0, won = 0;
		for (Plan plan : plansOf(state, u)) {
			if (plan.ended()) {
				ended++;
				won += plan.planCurrYieldRate > 0 ? 1 : 0;
			}
		}
		return ended == 0 ? 0 : won / (double) ended;
	}

	/** The best yield of an operator's ended plans. */
	static double bestYield(State state, User u) {
		double best = 0;
		for (Plan plan : plansOf(state, u)) {
			if (plan.ended()) {
				best = Math.max(best, plan.planCurrYieldRate);
			}
		}
		return best;
	}

	/** Whether the user sees the plan's positions: its subscribers and its operator do. */
	static boolean canSee(Plan plan, User me) {
		return me != null && (plan.subscribedBy(me.custCode) || plan.custCode.equals(me.custCode));
	}

	static Map<String, Comparator<Plan>> planOrders(State state) {
		Map<String, Comparator<Plan>> orders = new HashMap<String, Comparator<Plan>>();
		orders.put("planTargetYieldRate", Comparator.comparingDouble(p -> p.planTargetYieldRate));
		orders.put("planCurrYieldRate", Comparator.comparingDouble(p -> p.planCurrYieldRate));
		orders.put("bullValue", Comparator.comparingDouble(p -> state.users.get(p.custCode).bullValue));
		return orders;
	}

	/** Sorts by "field [asc|desc]"; a bare field ranks from the top (desc); "" keeps the order. */
	static <T> void sort(List<T> list, String orderBy, Map<String, Comparator<T>> orders) throws ServerError {
		String[] f = orderBy.trim().split("\\s+");
		if (f[0].isEmpty()) {
			return;
		}
		Comparator<T> c = orders.get(f[0]);
		if (c == null || f.length > 2 || f.length == 2 && !f[1].equalsIgnoreCase("asc") && !f[1].equalsIgnoreCase("desc")) {
			throw new ServerError(3003, "不支持的排序:" + orderBy);
		}
		list.sort(f.length == 2 && f[1].equalsIgnoreCase("asc") ? c : c.reversed());
	}

	static String flag(boolean b) {
		return b ? "1" : "0";
	}

	static String limitName(Plan plan) {
		return plan.planLimit + "天";
	}

	/** Plans whose loss the investors share; the app keeps types "0" and "1" capital-protected. */
	static String riskType(Plan plan) {
		return "0".equals(plan.planType) || "1".equals(plan.planType) ? "保本保息" : "风险共担";
	}

	/** yyyy-MM-dd as the app parses dates: yyyyMMdd. */
	static String compact(String date) {
		return date.replace("-", "");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}
}
