/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

/** A plan (方案): an operator's funded trading plan that others follow-invest in. */
public class Plan {
	public static final String WAITING = "0";
	public static final String RUNNING = "1";
	public static final String ENDED = "2";

	/** One follow-investment. */
	public static class Investment {
		public String custCode;
		public double amount;
		public String time;
	}

	/** One paid subscription to the plan's positions. */
	public static class Subscription {
		public String custCode;
		public double fee;
		public String time;
	}

	public String planCode, planName, planType, planTypeName;
	/** the operator */
	public String custCode;
	public double planTargetYieldRate, planCurrYieldRate;
	/** days */
	public int planLimit;
	public double planScale, marginRatioValue;
	public String planBeginDate = "", planEndDate = "";
	public String planStatus = WAITING;
	public double additionalMargin;
	public int planDelayDays;
	public final List<Investment> investments = new ArrayList<Investment>();
	public final List<Subscription> subscriptions = new ArrayList<Subscription>();
	/** the plan's trading account: its capital, positions, orders and deals */
	public final PlanAccount account = new PlanAccount();

	public String planStatusName() {
		return WAITING.equals(planStatus) ? "募集中" : RUNNING.equals(planStatus) ? "运行中" : "已结束";
	}

	public double investedAmount() {
		double sum = 0;
		for (Investment i : investments) {
			sum += i.amount;
		}
		return sum;
	}
}
