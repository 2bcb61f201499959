/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

/** A bank card bound by a user (661006), the fields of M661017ResponseRole. */
public class BankCard {
	/** the owner */
	public String custCode;
	/** card type as the app sends it ("" from the bind screen) */
	public String bankCode = "";
	public String bankBranchName = "";
	/** the card number */
	public String bankAcct;
	/** the bank's name, as the app looked it up from the card number */
	public String bankAcctName = "";
	/** the number the server gave the binding; the app sends it back as bankId when withdrawing */
	public String bankNumber;

	/**
	 * Binds a card to the user (661006, and the card of the real-name verification 667010): a card
	 * number not bound yet.
	 */
	public static BankCard bind(State state, User u, String bankAcct, String bankAcctName) throws ServerError {
		for (BankCard c : state.bankCards) {
			if (c.bankAcct.equals(bankAcct)) {
				throw new ServerError(3004, "该银行卡已绑定");
			}
		}
		BankCard c = new BankCard();
		c.custCode = u.custCode;
		c.bankAcct = bankAcct;
		c.bankAcctName = bankAcctName;
		c.bankNumber = state.nextSerial("B");
		state.bankCards.add(c);
		state.server.log("bank card " + bankAcct + " bound to " + u.custCode);
		return c;
	}
}
