/*
 * Manages bank cards through the wallet screens against a test server, checking both what the list
 * shows and the server's card records. openCards opens the card list from a wallet and waits until
 * it holds the expected number of rows, and cardsOf counts a user's cards on the server. The tests
 * unbind a card and see a refused unbind leave the list unchanged. They send an unbind for another
 * user's card straight through the API, bind a new card after its bank is looked up, and try to
 * bind a card already bound.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.click;
import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.AppDriver.type;
import static com.ixterix.hxzt.ui.WalletScreens.dialogClick;
import static com.ixterix.hxzt.ui.WalletScreens.dialogText;
import static com.ixterix.hxzt.ui.WalletScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.common.M661016RequestRole;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import dalrolor.protocol.formobile.client.ResultPackage;
import stubserver.StubServer;

/** The bank cards and unbinding one, binding a card. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static BankCardManageActivity openCards(MyWalletActivity wallet, int count) {
		click(wallet, R.id.rl_wallet_card_manage);
		BankCardManageActivity cards = AppDriver.next(wallet, BankCardManageActivity.class);
		ListView list = (ListView) cards.findViewById(R.id.lv_bank_card);
		// The rows arrive from the server asynchronously, so the count is polled.
		idleUntil(() -> list.getAdapter().getCount() == count);
		return cards;
	}

	private long cardsOf(String custCode) {
		return server.state.bankCards.stream().filter(c -> c.custCode.equals(custCode)).count();
	}

	@Test
	public void unbindingACardRemovesItFromTheListAndTheServer() {
		BankCardManageActivity cards = openCards(WalletScreens.wallet(), 1);
		ListView list = (ListView) cards.findViewById(R.id.lv_bank_card);
		// Builds the first row from the adapter to reach its bank name and delete button.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("中国工商银行·借记卡", ((android.widget.TextView) row.findViewById(R.id.tv_card_bank_name)).getText());
		row.findViewById(R.id.tv_card_delete).performClick();
		assertEquals("确定删除银行卡\n****\t****\t****\t3450\n吗？", dialogText(R.id.tv_message));
		// Confirming sends the unbind; the same dialog view ids then carry the result, which is
		// confirmed again before the list is checked.
		dialogClick(R.id.tv_comfirm);
		idleUntil(() -> "解绑成功".equals(dialogText(R.id.tv_message)));
		dialogClick(R.id.tv_comfirm);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, cardsOf("13800000000"));
	}

	@Test
	public void aCardStaysInTheListWhenTheServerRefusesToUnbindIt() {
		BankCardManageActivity cards = openCards(WalletScreens.wallet(), 1);
		ListView list = (ListView) cards.findViewById(R.id.lv_bank_card);
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_card_delete).performClick();
		// unbound meanwhile elsewhere: the server refuses
		server.state.bankCards.removeIf(c -> c.custCode.equals("13800000000"));
		dialogClick(R.id.tv_comfirm);
		idleUntil(() -> "银行卡不存在".equals(dialogText(R.id.tv_message)));
		dialogClick(R.id.tv_comfirm);
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void aCardOfAnotherUserCannotBeUnbound() {
		WalletScreens.wallet();
		M661016RequestRole request = new M661016RequestRole();
		request.setBankAcct("6217002000567893");
		AtomicReference<Message> reply = new AtomicReference<Message>();
		Api.requestWithRoleForResult(661016, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The Message is copied because the looper recycles the original once
				// handleMessage returns.
				reply.set(Message.obtain(msg));
			}
		}, request);
		idleUntil(() -> reply.get() != null);
		// what is -1 for the refusal, and the other user's card count is still 1.
		assertEquals(-1, reply.get().what);
		assertEquals("银行卡不存在", ((ResultPackage) reply.get().obj).getMessage());
		assertEquals(1, cardsOf("13900000000"));
	}

	@Test
	public void bindingACardLooksUpTheBankAndAddsItToTheList() {
		MyWalletActivity wallet = WalletScreens.wallet();
		BankCardManageActivity cards = openCards(wallet, 1);
		shadowOf(cards).clickMenuItem(R.id.add_card);
		AddCardActivity add = AppDriver.next(cards, AddCardActivity.class);
		assertEquals("李明", text(add, R.id.tv_addcard_name));
		// A partial number is enough to look up the bank, but confirm stays disabled until a full
		// valid number is typed.
		type(add, R.id.et_addcard_card, "6225883000");
		assertEquals("招商银行·借记卡", text(add, R.id.tv_addcard_bank));
		assertFalse(add.findViewById(R.id.btn_addcard_confirm).isEnabled());
		// Changing only the last digit turns an invalid number into a valid one; the invalid one
		// is warned about with a toast.
		type(add, R.id.et_addcard_card, "6225883000111124");
		assertEquals("可能是无效的银行卡号", ShadowToast.getTextOfLatestToast());
		type(add, R.id.et_addcard_card, "6225883000111125");
		assertTrue(add.findViewById(R.id.btn_addcard_confirm).isEnabled());
		click(add, R.id.btn_addcard_confirm);
		idleUntil(add::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, cardsOf("13800000000"));
		openCards(wallet, 2);
	}

	@Test
	public void aCardBoundAlreadyIsRefused() {
		BankCardManageActivity cards = openCards(WalletScreens.wallet(), 1);
		shadowOf(cards).clickMenuItem(R.id.add_card);
		AddCardActivity add = AppDriver.next(cards, AddCardActivity.class);
		// This number is bound already, so binding is refused, the screen stays open and no card
		// is added.
		type(add, R.id.et_addcard_card, "6217002000567893");
		click(add, R.id.btn_addcard_confirm);
		idleUntil(() -> "该银行卡已绑定".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());
		assertEquals(1, cardsOf("13800000000"));
	}
}
