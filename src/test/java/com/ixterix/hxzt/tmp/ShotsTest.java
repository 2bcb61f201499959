package com.ixterix.hxzt.tmp;

import static com.ixterix.hxzt.AppDriver.idleUntil;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.fragment.InvestFragment;
import com.ixterix.hxzt.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShotsTest {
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
	public void invest() {
		MainActivity main = AppDriver.main();
		InvestFragment invest = (InvestFragment) AppDriver.tab(main, 1);
		idleUntil(() -> invest.mAdapter.getDataSize() == 3);
		idleUntil(() -> AppDriver.screenText(main).contains("跟投人累计盈利"));
		Shots.shot(main, "invest");
		invest.getView().findViewById(R.id.rb_invest_running).performClick();
		idleUntil(() -> AppDriver.screenText(main).contains("老王价值成长"));
		Shots.shot(main, "invest-running");
	}
}
