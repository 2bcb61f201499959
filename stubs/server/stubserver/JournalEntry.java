/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;

/** One change of a user's cash (661011): what happened, to which plan, and by how much. */
public class JournalEntry {
	public String custCode;
	/** yyyyMMdd */
	public String tradeDate;
	/** HH:mm:ss */
	public String tradeTime;
	public String bizTypeName;
	public String planCode = "";
	public String planName = "";
	/** positive in, negative out */
	public double cashChgAmt;

	/** Books a change of the user's cash now; plan may be null. */
	public static JournalEntry add(State state, User u, String bizTypeName, Plan plan, double amount) {
		JournalEntry e = new JournalEntry();
		Date now = new Date();
		e.custCode = u.custCode;
		e.tradeDate = new SimpleDateFormat("yyyyMMdd").format(now);
		e.tradeTime = new SimpleDateFormat("HH:mm:ss").format(now);
		e.bizTypeName = bizTypeName;
		if (plan != null) {
			e.planCode = plan.planCode;
			e.planName = plan.planName;
		}
		e.cashChgAmt = amount;
		state.journal.add(e);
		return e;
	}
}
