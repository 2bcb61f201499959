/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

/** The trading account of one plan. */
public class PlanAccount {
	/** One deal (成交) of the plan. */
	public static class Deal {
		/** yyyy-MM-dd and HHmmss */
		public String date, time;
		public String exchCode, secuCode, secuName;
		/** "B" buy, "S" sell */
		public String buySell;
		public double price;
		public int qty;
	}

	/** cash that can buy */
	public double cashAvailable;
	/** cash frozen by open buy orders */
	public double cashFrozen;
	/** the deals, oldest first */
	public final List<Deal> deals = new ArrayList<Deal>();
}
