/*
 * Checks that the test row of the main screen's tab at index 4 opens TestActivity showing a layout
 * that holds lv_invest_detail.
 */
package com.ixterix.hxzt.widget;

import static org.junit.Assert.assertNotNull;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The "测试" row of the "mine" tab opens the test screen, which shows the ended-plan layout. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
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
	public void theMineTabsTestRowOpensTheTestScreen() {
		MainActivity main = AppDriver.main();
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_test).performClick();
		TestActivity test = AppDriver.next(main, TestActivity.class);
		// Only the presence of lv_invest_detail is checked, as proof of which layout was inflated.
		assertNotNull(test.findViewById(R.id.lv_invest_detail));
	}
}
