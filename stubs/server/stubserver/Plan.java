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
	/** the margin the operator still has to add (a margin call), 0 when none */
	public double additionalMargin;
	public int planDelayDays;
	/** the operator's own margin in the plan; the loss ratios of it that mark the warning and close lines */
	public double margin, warningRatio = 0.5, closeRatio = 0.8;
	/** the day the operator applied for the plan's capital (684004), yyyy-MM-dd; "" for other plans */
	public String applyDate = "";
	public final List<Investment> investments = new ArrayList<Investment>();
	public final List<Subscription> subscriptions = new ArrayList<Subscription>();
	/** the plan's trading account: its capital, positions, orders and deals */
	public final PlanAccount account = new PlanAccount();

	public String planStatusName() {
		return WAITING.equals(planStatus) ? "募集中" : RUNNING.equals(planStatus) ? "运行中" : "已结束";
	}

	/** the most days a running plan may be extended by, in all */
	public static final int MAX_DELAY_DAYS = 30;

	public int marginMultiple() {
		return marginRatioValue > 0 ? (int) Math.round(1 / marginRatioValue) : 0;
	}

	/** the plan's assets below which the operator is warned */
	public double warningAmt() {
		return planScale - margin * warningRatio;
	}

	/** the plan's assets at which its positions are closed */
	public double closeAmt() {
		return planScale - margin * closeRatio;
	}

	/** the days the plan may still be extended by (681016 planTotalLimit) */
	public int remainingDelayDays() {
		return MAX_DELAY_DAYS - planDelayDays;
	}

	/** the interest of one day of extension (681016 planDelayRate): the borrowed capital at the daily rate of the plan's type */
	public double delayRate(PlanRules rules) {
		PlanRules.Cost c = rules.cost(planType, marginMultiple());
		return c == null ? 0 : (planScale - margin) * c.interestRate;
	}

	public double investedAmount() {
		double sum = 0;
		for (Investment i : investments) {
			sum += i.amount;
		}
		return sum;
	}
}
