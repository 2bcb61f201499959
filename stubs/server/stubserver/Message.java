/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

/** One message of the message centre, sent to one user. */
public class Message {
	public int serialNO;
	public String custCode;
	public String msgDate, msgTime, msgTitle, msgContent;
	/** "0" unread, "1" read */
	public String readFlag;
}
