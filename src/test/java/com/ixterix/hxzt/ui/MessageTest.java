/*
 * Tests the message centre opened from the "mine" tab: list order and unread marks, opening a
 * message, and the edit screen's delete and mark-read actions. openMessages logs in, builds the
 * message screen under a kept ActivityController and waits for three rows. The pause and resume
 * that make the screen reload go through that controller. message looks up the server's record by
 * serial number so read flags and deletions are checked on the server side. row lays the list out
 * before reading child views.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import stubserver.Message;
import stubserver.StubServer;

/** Message list, read one, edit (mark read, delete), from the "mine" tab. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	/**
	 * Recreated for each test, so the seeded messages and their read flags start the same every
	 * time.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Logs in as 李明 and opens 消息中心 from the "mine" tab; waits for the list. */
	private ActivityController<MessageActivity> controller;

	/**
	 * The next started intent is built through Robolectric.buildActivity instead of AppDriver.next
	 * so the controller is kept for later pause and resume calls; it waits until exactly three of
	 * this user's messages are in the adapter.
	 */
	private MessageActivity openMessages() {
		MainActivity main = AppDriver.main();
		AppDriver.login(main, "13800000000", "123456");
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_message).performClick();
		controller = Robolectric.buildActivity(MessageActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		MessageActivity list = controller.get();
		idleUntil(() -> ((ListBaseAdapter<?>) ((ListView) list.findViewById(R.id.lv_msg)).getAdapter()).getDataSize() == 3);
		return list;
	}

	private Message message(int serialNO) {
		for (Message m : server.state.messages) {
			if (m.serialNO == serialNO) {
				return m;
			}
		}
		// Failing here rather than returning null makes a deleted or missing serial number show up
		// as a clear assertion error.
		throw new AssertionError("no message " + serialNO);
	}

	/** The row view at the position, after laying the list out as it is now. */
	private static View row(ListView lv, int position) {
		// Measuring with 0, an unspecified size, and laying out in a 480 by 2000 box creates the
		// child views; child index matches the adapter position only while the list is scrolled to
		// the top.
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 2000);
		return lv.getChildAt(position);
	}

	@Test
	public void theListShowsTheUsersMessagesNewestFirstWithTheUnreadMarked() {
		MessageActivity list = openMessages();
		ListView lv = (ListView) list.findViewById(R.id.lv_msg);
		String text = AppDriver.screenText(list);
		// Newest first means the newer title comes earlier in the screen text; the third title
		// belongs to another user and must not appear.
		assertTrue(text, text.indexOf("体验券即将到期") < text.indexOf("跟投收益到账"));
		assertTrue(text.contains("2026-07-20 09:15:00"));
		assertFalse(text.contains("方案已满额"));
		// Row 0 is unread and shows its mark; row 2 is already read, so its mark is hidden but
		// still takes space.
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.iv_notice_item).getVisibility());
		assertEquals(View.INVISIBLE, row(lv, 2).findViewById(R.id.iv_notice_item).getVisibility());
	}

	@Test
	public void openingAnUnreadMessageShowsItAndMarksItReadInTheServer() {
		MessageActivity list = openMessages();
		ListView lv = (ListView) list.findViewById(R.id.lv_msg);
		// Row 1 holds message 2, which is unread; opening it marks it read on the server while
		// message 3 stays unread.
		lv.performItemClick(row(lv, 1), 1, 1);
		MessageDetailActivity detail = AppDriver.next(list, MessageDetailActivity.class);
		String text = AppDriver.screenText(detail);
		assertTrue(text, text.startsWith("跟投收益到账\n您跟投的方案已结束"));
		idleUntil(() -> "1".equals(message(2).readFlag));
		assertEquals("0", message(3).readFlag);
	}

	@Test
	public void editingDeletesTheSelectedMessagesInTheServerAndMarksTheRestRead() {
		MessageActivity list = openMessages();
		ListView lv = (ListView) list.findViewById(R.id.lv_msg);
		// A long press on any row opens the edit screen.
		lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, 0), 0, 0);
		EditMessageActivity edit = AppDriver.next(list, EditMessageActivity.class);
		ListView elv = (ListView) edit.findViewById(R.id.lv_notice_edit);
		// delete the newest (unread) and the oldest (read): one 661029 each
		row(elv, 0).findViewById(R.id.cb_notice_edit_check).performClick();
		row(elv, 2).findViewById(R.id.cb_notice_edit_check).performClick();
		assertEquals("已选择2条", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
		AppDriver.click(edit, R.id.tv_notice_edit_delete);
		// The edit list drops the two deleted rows at once, before the server's answers arrive.
		assertEquals(1, elv.getAdapter().getCount());
		idleUntil(() -> server.log().stream().filter(l -> l.equals("661029 ok")).count() == 2);
		// One 661029 request per deleted message leaves this user with just message 2, which is
		// still unread.
		assertEquals(1, server.state.messages.stream().filter(m -> m.custCode.equals("13800000000")).count());
		assertEquals("0", message(2).readFlag);
		// select all from the menu, then mark read: one 661028 for the unread one left
		edit.onOptionsItemSelected(new RoboMenuItem(R.id.select_all).setTitle("全选"));
		AppDriver.click(edit, R.id.tv_notice_edit_badge);
		idleUntil(() -> "1".equals(message(2).readFlag));
		// After marking read, the only remaining row's unread mark is hidden.
		assertEquals(View.INVISIBLE, row(elv, 0).findViewById(R.id.iv_notice_edit_item).getVisibility());
		// back on the list, the reloaded rows leave the deleted ones out
		controller.pause().resume();
		AppDriver.idleUntilAnswered();
		row(lv, 0);
		String text = AppDriver.screenText(list);
		assertTrue(text, text.contains("跟投收益到账") && !text.contains("体验券即将到期") && !text.contains("欢迎加入牛跟投"));
	}

	@Test
	public void readFlagsAfterMarking() {
		// a message already read sends nothing; marking needs the user's own message
		MessageActivity list = openMessages();
		ListView lv = (ListView) list.findViewById(R.id.lv_msg);
		// Row 2 is already read, so opening it sends nothing; opening row 0 sends the single
		// 661028 request, which marks message 3 read.
		lv.performItemClick(row(lv, 2), 2, 2);
		AppDriver.next(list, MessageDetailActivity.class);
		lv.performItemClick(row(lv, 0), 0, 0);
		AppDriver.next(list, MessageDetailActivity.class);
		idleUntil(() -> server.log().contains("661028 ok"));
		assertEquals("1", message(3).readFlag);
		assertEquals(1, server.log().stream().filter(l -> l.startsWith("661028")).count());
		// back on the list, the reloaded rows carry the server's flags
		controller.pause().resume();
		idleUntil(() -> row(lv, 0).findViewById(R.id.iv_notice_item).getVisibility() == View.INVISIBLE);
		assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.iv_notice_item).getVisibility());
		// Message 4 is not this user's, and its flag stays unchanged.
		assertEquals("0", message(4).readFlag);
	}

	@Test
	public void theListNeedsALogIn() {
		// No login is done, so the message screen refuses with a toast.
		MainActivity main = AppDriver.main();
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_message).performClick();
		AppDriver.next(main, MessageActivity.class);
		idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
	}
}
