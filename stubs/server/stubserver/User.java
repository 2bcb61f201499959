/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

/** One registered user as the server keeps it. */
public class User {
	public String custCode;
	/** The password as the app sends it in request headers (PasswordUtil.encoder of the typed one). */
	public String custPswd;
	public String mobileNumber;
	public String custName = "";
	public String custNickname = "";
	public String custHeadImg = "";
	public String custStatus = "";
	public String custStatusName = "";
	public String cardIDNumber = "";
	public String fixedNumber = "";
	public String emailText = "";
	public String qqNumber = "";
	public String wechatNumber = "";
	public String postCode = "";
	public String addressText = "";
	public String birthDate = "";
	public String custIntroduction = "";
	public String fatherCustCode = "";
	public double bullValue;
	public int bullFuns;
	public double cashAvailableAmt;
	public double reflectAmt;
	/** yyyyMMdd */
	public String registerDate = "";
	/** Operation (trade) and withdrawal passwords, as the app sends them (encoded); "" until set. */
	public String tradePswd = "", extractPswd = "";
	/** The bank card given at real-name verification. */
	public String bankAcct = "", bankAcctName = "";
	/** Settings of 681024: positions public, SMS subscribed ("1"/"0"). */
	public String isOpenPosition = "0", isSubscribeSMS = "0";
	/** The log texts the app uploaded (672000), oldest first. */
	public final java.util.List<String> logs = new java.util.ArrayList<String>();
	/** auto-invest (681001-681004): switched on, the total amount to invest, "1" effective the same day */
	public boolean autoInvestOpen;
	public double autoInvestAmount;
	public String autoInvestImmediate = "0";
}
