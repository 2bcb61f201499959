/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

/** An experience voucher of a user (671010): "0" for following a plan, "1" for running one. */
public class Voucher {
	public static final String INVEST = "0";
	public static final String TRADE = "1";

	public String custCode;
	public String freeCouponType;
	public double freeCouponValue;
	/** trading days a trading voucher's plan runs */
	public String planLimitText = "";
	/** the plan a trading voucher executes */
	public String planCode = "";
	/** "1" active (can be used), "0" waiting for customer service to activate it */
	public String activeFlag = "0";

	public String activeFlagName() {
		return "1".equals(activeFlag) ? "已激活" : "未激活";
	}
}
