/*
 * After logging in through the UI, the securities the server reports as changed are expected in
 * SecurityDB, where getSecurityLimit finds a row both by exact code and by name initials.
 */
package com.ixterix.hxzt.database;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.bean.SecuBasicInfoResponseRole;
import com.ixterix.hxzt.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/**
 * The securities that changed since the last log in (665008) reach the local table that search, buy and
 * sell read. (Plan types of 665002 reaching DBHelper: StartTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class MasterDataTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void changedSecuritiesCanBeLookedUpByCodeAndInitialsAfterLogIn() {
		MainActivity main = AppDriver.main();
		AppDriver.login(main, "13800000000", "123456");
		SecurityDB db = SecurityDB.getInstance(main);
		// The lookup table fills some time after login, so the test polls until the code lookup
		// returns a row instead of reading at once.
		idleUntil(() -> !db.getSecurityLimit("600030").isEmpty());
		SecuBasicInfoResponseRole citic = db.getSecurityLimit("600030").get(0);
		assertEquals("中信证券", citic.getSecuName());
		assertEquals("XSHG", citic.getExchangeCode());
		// "ndsd" are the pinyin initials of 宁德时代, so this lookup matches on the name's initials
		// rather than on the code.
		List<SecuBasicInfoResponseRole> byInitials = db.getSecurityLimit("ndsd");
		assertEquals("宁德时代", byInitials.get(0).getSecuName());
		assertEquals("300750", byInitials.get(0).getSecuCode());
	}
}
