/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Experts and plans: the plan market, experts, follows, plan details, follow-invest, subscriptions
 * to a plan's positions, my invest and operation lists, margin, extension, auto-invest, publishing
 * a plan and applying for trading capital.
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

	static void registerMyPlans(StubServer s) {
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
