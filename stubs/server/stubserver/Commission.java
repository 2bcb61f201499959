/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

/** A commission a user earned from a user they invited (671003). */
public class Commission {
	/** who earned it */
	public String custCode;
	/** yyyyMMdd */
	public String tradeDate;
	public double income;
	/** the invited user it came from */
	public String invitedPerson;
	public String commissionType;
}
