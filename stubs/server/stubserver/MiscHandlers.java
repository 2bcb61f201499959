/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

/** The rest: log upload. */
class MiscHandlers {

	static void register(StubServer s) {
		// 672000 a log file's text, kept with the user who sent it
		s.on(672000, (req, resp) -> {
			User u = req.loggedIn();
			u.logs.add(req.str());
			resp.size = 0;
		});
	}
}
