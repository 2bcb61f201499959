/*
 * Robolectric test for BootReceiver's handling of package broadcasts, run against a stub server
 * that starts before each test and stops after it. It waits until the app's plan types are stored
 * in DBHelper and adds one security to the watch list. A removal broadcast must leave both intact,
 * while a replacement broadcast empties the plan types and keeps the watch list.
 */
package com.ixterix.hxzt.receiver;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.bean.OptionalSecurityRole;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Replacing the app clears the plan master data that the next start fetches again. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** What the system hands the receiver when a package is removed or replaced. */
	private static void broadcast(MainActivity main, String action) {
		// The receiver is called directly with the app's own package URI, so no system broadcast
		// is needed.
		new BootReceiver().onReceive(main.getApplicationContext(), new Intent(action, Uri.parse("package:com.ixterix.hxzt")));
	}

	@Test
	public void replacingTheAppEmptiesThePlanTypesButKeepsTheWatchList() {
		MainActivity main = AppDriver.main();
		DBHelper db = DBHelper.getHelper(main);
		// Waits until the plan types from the server have been stored, three of them here.
		idleUntil(() -> db.getProType().size() == 3);
		OptionalSecurityRole watched = new OptionalSecurityRole();
		watched.setSecurityCode("600036");
		db.addOptional(watched);

		broadcast(main, Intent.ACTION_PACKAGE_REMOVED);
		// A removal broadcast leaves the stored plan types untouched.
		assertEquals(3, db.getProType().size());

		broadcast(main, Intent.ACTION_PACKAGE_REPLACED);
		assertTrue(db.getProType().isEmpty());
		// The security added above must still be on the watch list after the replacement
		// broadcast.
		assertTrue(db.getAllOptional().stream().anyMatch(o -> "600036".equals(o.getSecurityCode())));
	}
}
