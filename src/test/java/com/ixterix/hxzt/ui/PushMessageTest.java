package com.ixterix.hxzt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.app.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

/** J75 a pushed message reaches the push receiver and shows as a dialog on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** What the push service broadcasts to the app's receiver. */
	private static void push(String action, String extra) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_MESSAGE, "系统消息").putExtra(JPushInterface.EXTRA_EXTRA, extra);
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aPushedMessageShowsOnTheMainScreenUntilConfirmed() {
		String json = "{\"serialNO\":\"7\",\"custCode\":\"13800000000\",\"mobileNumber\":\"13800000000\","
				+ "\"msgTitle\":\"方案开始运行\",\"msgContent\":\"您跟投的方案已开始运行。\",\"msgDate\":\"2026-07-29\",\"msgTime\":\"10:00:00\"}";
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, json);
		assertTrue(AppContext.getInstance().getMessage());
		// the user taps the notification: the main screen opens and shows the message
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{}");
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		Robolectric.buildActivity(MainActivity.class, opened).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog shown = shadowOf(dialog);
		assertEquals("系统消息", shown.getTitle().toString());
		assertEquals("消息标题：方案开始运行\n消息内容：您跟投的方案已开始运行。\n发送时间：2026-07-29 10:00:00",
				shown.getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(AppContext.getInstance().getMessage());
	}
}
