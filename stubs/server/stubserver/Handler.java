/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

/** Answers one trading request number: reads the request, writes the record body or throws ServerError. */
public interface Handler {
	void handle(Request req, Response resp) throws Exception;
}
