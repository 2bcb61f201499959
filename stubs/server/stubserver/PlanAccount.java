/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

/** The trading account of one plan. */
public class PlanAccount {
	/** cash that can buy */
	public double cashAvailable;
	/** cash frozen by open buy orders */
	public double cashFrozen;
}
