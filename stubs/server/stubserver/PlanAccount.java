/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The trading account of one plan: its cash, positions, orders and deals. A limit order fills at
 * the current price (the close of today's bar) when it crosses it, else it stays open with its money
 * or shares frozen until it fills or is cancelled. Shares bought today can be sold from tomorrow (T+1).
 */
public class PlanAccount {
	public static final String OPEN = "1", FILLED = "2", CANCELLED = "3";
	/** commission rate and its minimum, stamp tax (sells only), transfer fee */
	static final double COMMISSION = 0.0003, MIN_COMMISSION = 5, STAMP_TAX = 0.001, TRANSFER_FEE = 0.00002;

	/** Shares of one security held. */
	public static class Position {
		public Market.Security security;
		public int qty, boughtToday, sellFrozen;
		/** what the shares held cost, fees included */
		public double cost;
		/** profit taken by sells */
		public double realized;

		public int available() {
			return qty - boughtToday - sellFrozen;
		}
	}

	/** One order (委托). */
	public static class Order {
		public int orderNO, qty, matchQty, withdrawQty;
		public String date, time, side, status = OPEN;
		public Market.Security security;
		public double price, matchPrice, frozen;

		public String statusName() {
			return OPEN.equals(status) ? "未成交" : FILLED.equals(status) ? "已成交" : "已撤单";
		}
	}

	/** One deal (成交) and its settlement. */
	public static class Deal {
		public Order order;
		public String date, time, matchID;
		public double price, amount, commission, stampTax, transferFee;
		public int qty;

		public double fees() {
			return commission + stampTax + transferFee;
		}

		/** the cash the deal moves: paid for a buy (negative), received for a sell */
		public double settle() {
			return "B".equals(order.side) ? -(amount + fees()) : amount - fees();
		}
	}

	/** cash that can buy */
	public double cashAvailable;
	/** cash frozen by open buy orders */
	public double cashFrozen;
	public final Map<String, Position> positions = new LinkedHashMap<String, Position>();
	public final List<Order> orders = new ArrayList<Order>();
	public final List<Deal> deals = new ArrayList<Deal>();

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String today() {
		return Market.tradingDates(1)[0];
	}

	static String now() {
		return new SimpleDateFormat("HH:mm:ss").format(new Date());
	}

	/** The day's price limits: ±10% of the previous close. */
	static double upperLimit(Market.Security s) {
		return round(s.prevClose() * 1.1);
	}

	static double lowerLimit(Market.Security s) {
		return round(s.prevClose() * 0.9);
	}

	/** commission, stamp tax and transfer fee of a deal of this amount */
	static double[] fees(String side, double amount) {
		return new double[] { round(Math.max(MIN_COMMISSION, amount * COMMISSION)),
				"S".equals(side) ? round(amount * STAMP_TAX) : 0, round(amount * TRANSFER_FEE) };
	}

	static double buyCost(double price, int qty) {
		double[] f = fees("B", price * qty);
		return round(price * qty + f[0] + f[1] + f[2]);
	}

	/** The most shares, in lots of 100, that the available cash buys at this price. */
	public int canBuy(double price) {
		if (price <= 0) {
			return 0;
		}
		int qty = (int) (cashAvailable / price / 100) * 100;
		while (qty > 0 && buyCost(price, qty) > cashAvailable) {
			qty -= 100;
		}
		return qty;
	}

	public int canSell(Market.Security s) {
		Position p = positions.get(s.key());
		return p == null ? 0 : p.available();
	}

	/** Places a limit order after the checks of the exchange and the account; fills it if it crosses. */
	public Order place(Market.Security s, String side, double price, int qty) throws ServerError {
		if (!"B".equals(side) && !"S".equals(side)) {
			throw new ServerError(3101, "买卖方向有误");
		}
		if (qty <= 0) {
			throw new ServerError(3102, "委托数量须大于0");
		}
		if ("B".equals(side) && qty % 100 != 0) {
			throw new ServerError(3102, "买入数量须为100股的整数倍");
		}
		if (price < lowerLimit(s) || price > upperLimit(s)) {
			throw new ServerError(3103, "委托价格超出涨跌停范围(" + lowerLimit(s) + "-" + upperLimit(s) + ")");
		}
		Order o = new Order();
		o.security = s;
		o.side = side;
		o.price = price;
		o.qty = qty;
		if ("B".equals(side)) {
			double cost = buyCost(price, qty);
			if (cost > cashAvailable) {
				throw new ServerError(3104, "可用资金不足,最多可买" + canBuy(price) + "股");
			}
			o.frozen = cost;
			cashAvailable = round(cashAvailable - cost);
			cashFrozen = round(cashFrozen + cost);
		} else {
			if (qty > canSell(s)) {
				throw new ServerError(3105, "可卖数量不足,最多可卖" + canSell(s) + "股");
			}
			positions.get(s.key()).sellFrozen += qty;
		}
		o.orderNO = orders.size() + 1;
		o.date = today();
		o.time = now();
		orders.add(o);
		match();
		return o;
	}

	/** Fills the open orders that cross the current price. */
	public void match() {
		for (Order o : orders) {
			double last = o.security.lastPrice();
			if (OPEN.equals(o.status) && ("B".equals(o.side) ? o.price >= last : o.price <= last)) {
				if ("B".equals(o.side)) {
					cashAvailable = round(cashAvailable + o.frozen);
					cashFrozen = round(cashFrozen - o.frozen);
				} else {
					positions.get(o.security.key()).sellFrozen -= o.qty;
				}
				fill(o, last, today(), now());
			}
		}
	}

	/** Settles a whole order as one deal at this price. */
	void fill(Order o, double price, String date, String time) {
		Deal d = new Deal();
		d.order = o;
		d.date = date;
		d.time = time;
		d.price = price;
		d.qty = o.qty;
		d.amount = round(price * o.qty);
		double[] f = fees(o.side, d.amount);
		d.commission = f[0];
		d.stampTax = f[1];
		d.transferFee = f[2];
		d.matchID = date.replace("-", "") + String.format("%04d", deals.size() + 1);
		deals.add(d);
		o.status = FILLED;
		o.matchPrice = price;
		o.matchQty = o.qty;
		o.frozen = 0;
		cashAvailable = round(cashAvailable + d.settle());
		Position p = positions.get(o.security.key());
		if ("B".equals(o.side)) {
			if (p == null) {
				p = new Position();
				p.security = o.security;
				positions.put(o.security.key(), p);
			}
			p.qty += o.qty;
			p.boughtToday += today().equals(date) ? o.qty : 0;
			p.cost = round(p.cost - d.settle());
		} else {
			double part = round(p.cost * o.qty / p.qty);
			p.realized = round(p.realized + d.settle() - part);
			p.cost = round(p.cost - part);
			p.qty -= o.qty;
		}
	}

	/** Cancels an open order and gives back what it froze. */
	public void cancel(int orderNO) throws ServerError {
		Order o = orderNO > 0 && orderNO <= orders.size() ? orders.get(orderNO - 1) : null;
		if (o == null) {
			throw new ServerError(3201, "委托不存在");
		}
		if (FILLED.equals(o.status)) {
			throw new ServerError(3202, "委托已成交,不能撤单");
		}
		if (CANCELLED.equals(o.status)) {
			throw new ServerError(3203, "委托已撤单");
		}
		if ("B".equals(o.side)) {
			cashAvailable = round(cashAvailable + o.frozen);
			cashFrozen = round(cashFrozen - o.frozen);
			o.frozen = 0;
		} else {
			positions.get(o.security.key()).sellFrozen -= o.qty;
		}
		o.status = CANCELLED;
		o.withdrawQty = o.qty;
	}

	public double marketValue() {
		double sum = 0;
		for (Position p : positions.values()) {
			sum += p.qty * p.security.lastPrice();
		}
		return round(sum);
	}

	public double floatProfit() {
		double sum = 0;
		for (Position p : positions.values()) {
			sum += p.qty * p.security.lastPrice() - p.cost;
		}
		return round(sum);
	}

	public double assets() {
		return round(cashAvailable + cashFrozen + marketValue());
	}

	/** Replays the deals of data file deals.txt, filled on the working day that many days ago. */
	static void load(State state) throws IOException {
		String[] dates = Market.tradingDates(40);
		for (String[] f : State.rows("deals.txt")) {
			PlanAccount a = state.plans.get(f[0]).account;
			Order o = new Order();
			o.security = state.market.find(f[3], f[4]);
			o.side = f[5];
			o.price = Double.parseDouble(f[6]);
			o.qty = Integer.parseInt(f[7]);
			o.orderNO = a.orders.size() + 1;
			o.date = dates[dates.length - 1 - Integer.parseInt(f[1])];
			o.time = f[2];
			a.orders.add(o);
			a.fill(o, o.price, o.date, o.time);
		}
	}
}
