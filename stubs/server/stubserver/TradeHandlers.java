/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stock trading within a plan: capital, positions, orders, cancels, deals and delivery records. */
class TradeHandlers {

	static void register(StubServer s) {
		// 664010 the plan's capital: its profit counts the margin added since it began as capital put in
		s.on(664010, (req, resp) -> {
			User u = req.loggedIn();
			Plan p = plan(req, req.str(), u, false);
			PlanAccount a = p.account;
			double added = p.margin - p.planScale * p.marginRatioValue;
			resp.vdouble(a.assets()).vdouble(a.cashAvailable).vdouble(a.cashFrozen).vdouble(a.marketValue())
					.vdouble(PlanAccount.round(a.assets() - p.planScale - added)).vdouble(PlanAccount.round(p.warningAmt()))
					.vdouble(PlanAccount.round(p.closeAmt()))
					.vdouble(PlanAccount.round(Math.max(p.additionalMargin, Math.max(0, p.warningAmt() - a.assets()))))
					.vdouble(a.floatProfit());
		});
		// 664011 the plan's positions, paged
		s.on(664011, (req, resp) -> {
			Request.Page pg = req.page();
			Plan p = plan(req, req.str(), req.user(), false);
			List<PlanAccount.Position> all = new ArrayList<PlanAccount.Position>();
			for (PlanAccount.Position pos : p.account.positions.values()) {
				if (pos.qty > 0) {
					all.add(pos);
				}
			}
			for (PlanAccount.Position pos : resp.page(pg, all)) {
				double market = PlanAccount.round(pos.qty * pos.security.lastPrice());
				double floating = PlanAccount.round(market - pos.cost);
				double gross = PlanAccount.round(floating + pos.realized);
				security(resp, pos.security).vint(pos.available()).vint(pos.boughtToday).vint(pos.sellFrozen)
						.vint(pos.qty).vdouble(pos.security.lastPrice()).vdouble(PlanAccount.round(pos.cost / pos.qty))
						.vdouble(market).vdouble(floating).vdouble(percent(floating, pos.cost)).vdouble(gross)
						.vdouble(percent(gross, pos.cost));
			}
		});
		// 664012 how many shares the capital buys, or the position sells, at a price
		s.on(664012, (req, resp) -> {
			User u = req.loggedIn();
			Plan p = plan(req, req.str(), u, true);
			Market.Security sec = security(req, req.str(), req.str());
			double price = req.vdouble();
			String side = req.str();
			resp.vint("B".equals(side) ? p.account.canBuy(price > 0 ? price : sec.lastPrice()) : p.account.canSell(sec));
		});
		// 664013 an order
		s.on(664013, (req, resp) -> {
			User u = req.loggedIn();
			Plan p = plan(req, req.str(), u, true);
			Market.Security sec = security(req, req.str(), req.str());
			String side = req.str();
			double price = req.vdouble();
			int qty = req.vint();
			PlanAccount.Order o = p.account.place(sec, side, price, qty);
			req.state.server.log("664013: " + p.planCode + " order " + o.orderNO + " " + side + " " + sec.code + " "
					+ qty + "@" + price + " " + o.statusName());
			resp.message = "委托成功,委托编号" + o.orderNO + (PlanAccount.FILLED.equals(o.status) ? ",已成交" : ",等待成交");
			resp.vint(o.orderNO);
		});
		// 664014 cancel an open order
		s.on(664014, (req, resp) -> {
			User u = req.loggedIn();
			Plan p = plan(req, req.str(), u, true);
			p.account.cancel(req.vint());
			resp.message = "撤单成功";
		});
		// 664015 orders, paged: status "1" the open ones, "0" all; dates yyyyMMdd, empty for no bound
		s.on(664015, (req, resp) -> {
			Request.Page pg = req.page();
			Plan p = plan(req, req.str(), req.user(), false);
			String begin = req.str(), end = req.str(), status = req.str();
			List<PlanAccount.Order> all = new ArrayList<PlanAccount.Order>();
			for (PlanAccount.Order o : p.account.orders) {
				if (within(o.date, begin, end) && (!"1".equals(status) || PlanAccount.OPEN.equals(o.status))) {
					all.add(o);
				}
			}
			Collections.reverse(all);
			for (PlanAccount.Order o : resp.page(pg, all)) {
				resp.str(o.date).str(o.time).vint(o.orderNO);
				security(resp, o.security).str(o.side).str(side(o.side)).str(o.statusName()).vint(o.qty)
						.vdouble(o.price).vdouble(PlanAccount.round(o.price * o.qty)).vdouble(o.matchPrice)
						.vint(o.matchQty).vdouble(PlanAccount.round(o.matchPrice * o.matchQty)).vint(o.withdrawQty);
			}
		});
		// 664016 deals, paged, within the dates
		s.on(664016, (req, resp) -> {
			Request.Page pg = req.page();
			Plan p = plan(req, req.str(), req.user(), false);
			for (PlanAccount.Deal d : resp.page(pg, deals(p, req.str(), req.str()))) {
				resp.str(d.date).str(d.time).vint(d.order.orderNO);
				security(resp, d.order.security).str(d.order.side).str(side(d.order.side)).vdouble(d.price).vint(d.qty)
						.vdouble(d.amount).vint(d.order.withdrawQty);
			}
		});
		// 664017 the delivery statement: each deal with its settlement and fees, paged, within the dates
		s.on(664017, (req, resp) -> {
			Request.Page pg = req.page();
			Plan p = plan(req, req.str(), req.user(), false);
			for (PlanAccount.Deal d : resp.page(pg, deals(p, req.str(), req.str()))) {
				resp.str(d.date);
				security(resp, d.order.security).str("证券" + side(d.order.side)).vdouble(d.price).vint(d.qty)
						.vdouble(d.amount).vdouble(PlanAccount.round(d.settle())).vdouble(d.stampTax)
						.vdouble(d.transferFee).vdouble(d.commission).str(d.matchID);
			}
		});
	}

	/**
	 * The plan named, after matching its open orders against the current prices. Trading is for its
	 * operator while it runs; its figures are for the operator, its subscribers and its investors.
	 */
	static Plan plan(Request req, String planCode, User u, boolean trade) throws ServerError {
		Plan p = req.state.plans.get(planCode);
		if (p == null) {
			throw new ServerError(3001, "方案不存在");
		}
		boolean viewer = u.custCode.equals(p.custCode);
		for (Plan.Subscription sub : p.subscriptions) {
			viewer |= u.custCode.equals(sub.custCode);
		}
		for (Plan.Investment inv : p.investments) {
			viewer |= u.custCode.equals(inv.custCode);
		}
		if (trade ? !u.custCode.equals(p.custCode) : !viewer) {
			throw new ServerError(3002, "无权操作该方案");
		}
		if (trade && !Plan.RUNNING.equals(p.planStatus)) {
			throw new ServerError(3003, "方案未在运行中,不能交易");
		}
		p.account.match();
		return p;
	}

	static Market.Security security(Request req, String exch, String code) throws ServerError {
		Market.Security s = req.state.market.securities.get(exch + "\u0001" + code);
		if (s == null) {
			throw new ServerError(3004, "证券代码不存在");
		}
		return s;
	}

	/** exchCode, exchName, secuCode, secuName */
	static Response security(Response resp, Market.Security s) throws IOException {
		return resp.str(s.exch).str("XSHG".equals(s.exch) ? "上海" : "深圳").str(s.code).str(s.name);
	}

	static String side(String side) {
		return "B".equals(side) ? "买入" : "卖出";
	}

	static double percent(double part, double whole) {
		return whole == 0 ? 0 : PlanAccount.round(part * 100 / whole);
	}

	/** Whether a yyyy-MM-dd date lies within yyyyMMdd bounds (an empty bound is open). */
	static boolean within(String date, String begin, String end) {
		String d = date.replace("-", "");
		return (begin.isEmpty() || d.compareTo(begin) >= 0) && (end.isEmpty() || d.compareTo(end) <= 0);
	}

	/** The plan's deals within the dates, the latest first. */
	static List<PlanAccount.Deal> deals(Plan p, String begin, String end) {
		List<PlanAccount.Deal> all = new ArrayList<PlanAccount.Deal>();
		for (PlanAccount.Deal d : p.account.deals) {
			if (within(d.date, begin, end)) {
				all.add(0, d);
			}
		}
		return all;
	}
}
