/*
 * setUp puts a fresh user straight into the stub server's state, with its password stored through
 * PasswordUtil.encoder, so a plain-text login matches. openRealName logs that user in and opens
 * the verification screen from the tab at index 4. submit types the name, ID number and card
 * number and presses the button. One test checks that success updates both the server user and the
 * cached login role. The other walks through the local checks and then the refusals that come back
 * from the server.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.click;
import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.util.PasswordUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.User;

/** Real-name verification of a newly registered user, from the "mine" tab. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
	private StubServer server;
	private User user;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
		user = new User();
		// The code and the mobile number are the same string, so this user logs in with the
		// number.
		user.custCode = user.mobileNumber = "13700000005";
		user.custPswd = PasswordUtil.encoder("abc123");
		server.state.users.put(user.custCode, user);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private RealNameActivity openRealName() {
		MainActivity main = AppDriver.main();
		AppDriver.login(main, "13700000005", "abc123");
		AppDriver.tab(main, 4).getView().findViewById(R.id.rl_RealName).performClick();
		return AppDriver.next(main, RealNameActivity.class);
	}

	private void submit(RealNameActivity screen, String name, String id, String card) {
		type(screen, R.id.et_realname_name, name);
		type(screen, R.id.et_realname_idnumber, id);
		type(screen, R.id.et_register_bankacct, card);
		click(screen, R.id.btn_register_reg);
	}

	@Test
	public void userIsVerifiedWithNameIdAndDebitCard() {
		RealNameActivity screen = openRealName();
		// The ID is typed with a lowercase x and is expected back uppercase on the server.
		submit(screen, "张伟", "11010119920303456x", "6222021234567890123");
		idleUntil(screen::isFinishing);
		assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", user.custStatus);
		assertEquals("11010119920303456X", user.cardIDNumber);
		assertEquals("中国工商银行·借记卡", user.bankAcctName);
		assertEquals("1", AppContext.getInstance().getmUserLoginResponseRole().getCustStatus());
		assertEquals("张伟", AppContext.getInstance().getmUserLoginResponseRole().getCustName());
	}

	@Test
	public void missingFieldsCreditCardsAndBadOrTakenIdsAreRefused() {
		RealNameActivity screen = openRealName();
		String[][] cases = { { "", "110101199203034567", "6222021234567890123", "请输入姓名！" },
				{ "张伟", "", "6222021234567890123", "请输入身份证号！" },
				{ "张伟", "110101199203034567", "", "请输入银行卡号！" },
				{ "张伟", "110101199203034567", "4270181234567890", "不支持信用卡，请输入您名下其他银行卡" } };
		// These four are refused before any request is sent, so each toast is already there when
		// checked, with no wait.
		for (String[] c : cases) {
			submit(screen, c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// A short ID and an ID already used by another account are refused only after a round
		// trip, so both cases wait for their toast.
		submit(screen, "张伟", "1101011992", "6222021234567890123");
		idleUntil(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
		submit(screen, "张伟", "110101199001011234", "6222021234567890123");
		idleUntil(() -> "该身份证号已被其他账号认证".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		// After all the refusals, the user's status is still the empty string it was created with.
		assertEquals("", user.custStatus);
	}
}
