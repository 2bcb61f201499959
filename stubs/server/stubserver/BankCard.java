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
}
