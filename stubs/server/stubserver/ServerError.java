/*
 * Stand-in server for this app (trading server, middleware and quotation server, which can't be
 * had here). Part of stubs/server: see StubServer.
 */
package stubserver;

/** A request the server refuses: answered as a result pack with this code and message. */
public class ServerError extends Exception {
	public final int code;

	public ServerError(int code, String message) {
		super(message);
		this.code = code;
	}
}
