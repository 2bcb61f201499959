/*
 * Two custom push messages are broadcast before MainActivity exists. Building the activity then
 * shows them as alert dialogs titled "系统消息", each giving the title, content and send time.
 * Confirming a dialog removes its message from the app context's list. A pause and resume shows
 * only the remaining one again, and confirming that one leaves the app context reporting no
 * pending message.
 */
package com.ixterix.hxzt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

/** Pushed messages show as dialogs on the main screen, each until it is confirmed. */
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

	/** A custom message as the push service broadcasts it to the app's receiver. */
	private static void push(String title, String content) {
		Application app = RuntimeEnvironment.getApplication();
		String json = "{\"serialNO\":\"7\",\"custCode\":\"13800000000\",\"msgTitle\":\"" + title + "\",\"msgContent\":\""
				+ content + "\",\"msgDate\":\"2026-07-29\",\"msgTime\":\"10:00:00\"}";
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
				.setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, json));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void eachMessageShowsUntilItIsConfirmed() {
		push("方案开始运行", "您跟投的方案已开始运行。");
		push("体验券到账", "您获得一张跟投体验券。");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		List<android.app.Dialog> shown = ShadowAlertDialog.getShownDialogs();
		// Takes the last two shown dialogs, on the basis that they appear in push order after any
		// earlier dialogs.
		AlertDialog first = (AlertDialog) shown.get(shown.size() - 2);
		AlertDialog second = (AlertDialog) shown.get(shown.size() - 1);
		assertEquals("系统消息", shadowOf(first).getTitle().toString());
		assertEquals("消息标题：方案开始运行\n消息内容：您跟投的方案已开始运行。\n发送时间：2026-07-29 10:00:00", text(first));
		assertEquals("消息标题：体验券到账\n消息内容：您获得一张跟投体验券。\n发送时间：2026-07-29 10:00:00", text(second));
		first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(first.isShowing());
		// back on the main screen later: only the unconfirmed one shows again
		main.pause().resume();
		assertEquals(text(second), text(ShadowAlertDialog.getLatestAlertDialog()));
		// After one confirmation, exactly one message is left pending in the app context.
		assertEquals(1, AppContext.getInstance().getMessageList().size());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(AppContext.getInstance().getMessage());
	}
}
