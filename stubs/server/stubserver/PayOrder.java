/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

/**
 * A recharge order (667001, 667004, 667007, 667008, 688888). Payment is a billing service that is
 * not rebuilt: no order is ever paid, so it stays unpaid and the balance does not grow.
 */
public class PayOrder {
	public String orderNo;
	public String custCode;
	/** 网银, 支付宝, 微信, QQ钱包, 快捷 */
	public String channel;
	public double amount;
	/** the card of a bank or quick recharge */
	public String bankAcct = "";
	/** the transaction number a quick recharge (667001) is confirmed with */
	public String tn = "";
	public boolean paid;
}
