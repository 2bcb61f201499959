/*
 * Tests the invite-and-commission screen opened from the "mine" tab: commission totals, the
 * commission and invitee lists, moving commission into the cash balance, and sharing the invite
 * link. openInvite waits until the total leaves its placeholder, which means the server's figures
 * are in. The share test checks each share target through the last request the QQ and Weibo share
 * SDK classes kept, and checks the QR-code popup's image.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.click;
import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.ui.WalletScreens.dialogClick;
import static com.ixterix.hxzt.ui.WalletScreens.dialogText;
import static com.ixterix.hxzt.ui.WalletScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Invitations and commission, sharing the invite link. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
	/**
	 * The invite link carries the logged-in account as fatherCustCode, so it is fixed for the
	 * 13800000000 user in the share test.
	 */
	private static final String LINK = "http://app.example/apply/register.html?fatherCustCode=13800000000";
	/**
	 * Recreated for each test so the commission balances and cash balances start from their seeded
	 * values.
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

	private static InviteCommissionActivity openInvite(String account, String password) {
		InviteCommissionActivity invite = WalletScreens.fromMine(account, password, R.id.tv_mine_invite,
				InviteCommissionActivity.class);
		// "--" is the total's placeholder until the server's answer fills it in.
		idleUntil(() -> !"--".equals(text(invite, R.id.tv_commission_total)));
		return invite;
	}

	private static String rowText(ListView list, int position, int id) {
		// Builds the row through the adapter with no recycled view, so its text can be read
		// without laying the list out.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void commissionsAndInviteesAreListedAndTheCommissionMovesToTheCash() {
		InviteCommissionActivity invite = openInvite("13800000000", "123456");
		assertEquals("700.00", text(invite, R.id.tv_commission_total));
		assertEquals("80.00", text(invite, R.id.tv_commission_today));
		// Of the 700.00 total, 380.00 is still available to move into the cash balance.
		assertEquals("380.00", text(invite, R.id.tv_commission_available));
		ListView list = (ListView) invite.findViewById(R.id.lv_commission_list);
		idleUntil(() -> ((ListBaseAdapter<?>) list.getAdapter()).getDataSize() == 4);
		assertEquals("139****0000  跟投佣金", rowText(list, 0, R.id.tv_commission_detail_detail));

		// The invitee tab reuses the same list view, so the wait is on its adapter changing from
		// four commission rows to one invitee row.
		click(invite, R.id.rb_invitor_detail);
		idleUntil(() -> ((ListBaseAdapter<?>) list.getAdapter()).getDataSize() == 1);
		assertEquals("139****0000", rowText(list, 0, R.id.tv_invitor_account));
		assertEquals("700.00", rowText(list, 0, R.id.tv_invitor_commission));

		click(invite, R.id.ll_commission_available);
		assertEquals("提现至我的账户余额", dialogText(R.id.tv_message));
		dialogClick(R.id.tv_comfirm);
		idleUntil(() -> "0.00".equals(text(invite, R.id.tv_commission_available)));
		assertEquals("佣金已转入账户余额", ShadowToast.getTextOfLatestToast());
		// The 380.00 available commission added to the seeded balance of 100000 gives 100380.
		assertEquals(100380, server.state.users.get("13800000000").cashAvailableAmt, 0);

		// With nothing left to move, a second request is refused with a toast and the balance
		// stays at 100380.
		click(invite, R.id.ll_commission_available);
		dialogClick(R.id.tv_comfirm);
		idleUntil(() -> "暂无可提取佣金".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(100380, server.state.users.get("13800000000").cashAvailableAmt, 0);
	}

	@Test
	public void aUserWithoutInviteesSeesEmptyLists() {
		InviteCommissionActivity invite = openInvite("13900000000", "654321");
		assertEquals("0.00", text(invite, R.id.tv_commission_total));
		idleUntil(() -> "暂无佣金记录".equals(text(invite, R.id.tv_no_commission)));
		click(invite, R.id.rb_invitor_detail);
		idleUntil(() -> "暂无邀请记录".equals(text(invite, R.id.tv_no_commission)));
	}

	@Test
	public void theInviteLinkIsSharedThroughQqWeiboAndAQrCode() {
		InviteCommissionActivity invite = openInvite("13800000000", "123456");
		// The share sheet is opened only after the server has logged its 660000 answer.
		idleUntil(() -> server.log().contains("660000 ok"));
		click(invite, R.id.btn_go_invite);
		PopupWindow share = shadowOf(invite.getApplication()).getLatestPopupWindow();
		View sheet = share.getContentView();

		sheet.findViewById(R.id.ll_share_wechat).performClick();
		// With no WeChat client in the test environment, the WeChat option only shows a toast.
		assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
		sheet.findViewById(R.id.ll_share_qq).performClick();
		assertEquals(LINK, Tencent.getLastShareParams().getString("targetUrl"));
		sheet.findViewById(R.id.ll_share_weibo).performClick();
		assertEquals(LINK, WeiboShareSDK.getLastRequest().message.mediaObject.actionUrl);

		sheet.findViewById(R.id.ll_share_qcode).performClick();
		ViewGroup code = (ViewGroup) shadowOf(invite.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.ll_outer);
		assertNotNull(((ImageView) code.getChildAt(0)).getDrawable());
	}
}
