/*
 * Feeds the push receiver the broadcasts the push service would send, after logging in through the
 * main screen against a server started for each test and stopped after it. The test checks several
 * things in order. Login sets the phone number as the push alias and as the only tag. Registration
 * and notification-received broadcasts leave the app's message list empty. A custom message is
 * stored as its raw extra string. Opening its notification starts the main screen in a new task,
 * where a dialog shows the message content.
 */
package com.ixterix.hxzt.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

/** The push service's broadcasts, and the app's own calls to the push SDK. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
	/**
	 * Extra of the custom message; the message list must hold exactly this string, and its
	 * msgContent is what the dialog text is checked for.
	 */
	private static final String MESSAGE = "{\"msgTitle\":\"方案开始运行\",\"msgContent\":\"您跟投的方案已开始运行\","
			+ "\"msgDate\":\"20240105\",\"msgTime\":\"093000\",\"custCode\":\"13800000000\"}";
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** What the push service hands the receiver. */
	private static void push(Context context, String action, String message, String extra) {
		// Calls onReceive directly instead of sending a broadcast, so the receiver runs at once on
		// the test thread; message and extra may be null, as the registration case passes them.
		Intent intent = new Intent(action);
		intent.addCategory("com.ixterix.hxzt");
		intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
		intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
		new JPushReceiver().onReceive(context, intent);
	}

	@Test
	public void aPushedMessageIsKeptAndOpeningTheNotificationShowsItOnTheMainScreen() {
		MainActivity main = AppDriver.main();
		AppDriver.login(main, "13800000000", "123456");
		assertEquals("13800000000", JPushInterface.getLastAlias());
		assertEquals(Collections.singleton("13800000000"), JPushInterface.getLastTags());
		Context app = AppContext.getInstance();

		push(app, JPushInterface.ACTION_REGISTRATION_ID, null, null);
		push(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, "通知", "{}");
		assertTrue(AppContext.getInstance().getMessageList().isEmpty());

		push(app, JPushInterface.ACTION_MESSAGE_RECEIVED, "方案开始运行", MESSAGE);
		assertEquals(Collections.singletonList(MESSAGE), AppContext.getInstance().getMessageList());

		push(app, JPushInterface.ACTION_NOTIFICATION_OPENED, "方案开始运行", MESSAGE);
		Intent opened = shadowOf(AppContext.getInstance()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		Robolectric.buildActivity(MainActivity.class, opened).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("您跟投的方案已开始运行"));
	}
}
