/*
 * Covers account-and-password login reached from the "mine" tab's login link, including what the
 * app stores afterwards. A successful login saves the user and customer code in AppContext, and
 * the app then fetches the trade and quote server addresses and saves them. Refusals keep the
 * login screen open: a wrong password clears the password field and leaves no user stored, an
 * unknown account gets the server's message, and empty fields are refused before any request is
 * sent.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.click;
import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.app.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Log in with account and password, from the "mine" tab; server addresses after it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Recreated for each test; its ports are compared with the addresses the app saves after
	 * login.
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

	/**
	 * Tab 4 is the "mine" tab; its login link starts the login screen, which is then built and
	 * returned.
	 */
	private LoginActivity openLogin() {
		MainActivity main = AppDriver.main();
		Fragment mine = AppDriver.tab(main, 4);
		mine.getView().findViewById(R.id.tv_userinfo_login).performClick();
		return AppDriver.next(main, LoginActivity.class);
	}

	@Test
	public void registeredUserLogsInAndTheAppAsksTheMiddlewareForItsServers() {
		// Seeds the quote port with "1", so the later wait passes only once the app has saved the
		// port reported by the server.
		AppContext.getInstance().saveConnectConfigQuotationProt("1");
		LoginActivity login = openLogin();
		type(login, R.id.et_login_account, "13800000000");
		type(login, R.id.et_login_psw, "123456");
		click(login, R.id.btn_login_login);
		idleUntil(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("李明", AppContext.getInstance().getmUserLoginResponseRole().getCustName());
		assertEquals("13800000000", AppContext.getInstance().getReserveParameterRole().getCustCode());
		idleUntil(() -> String.valueOf(server.quotePort()).equals(AppContext.getInstance().getConnectConfigQuotatinProt()));
		// The trade address and port saved after login have to match the local server's, so later
		// trading requests reach it.
		assertEquals("127.0.0.1", AppContext.getInstance().getCusNetwork().getTradeIP());
		assertEquals(String.valueOf(server.tradePort()), AppContext.getInstance().getCusNetwork().getTradePort());
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndClearsThePassword() {
		LoginActivity login = openLogin();
		type(login, R.id.et_login_account, "13800000000");
		type(login, R.id.et_login_psw, "000000");
		click(login, R.id.btn_login_login);
		idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", ((EditText) login.findViewById(R.id.et_login_psw)).getText().toString());
		assertFalse(login.isFinishing());
		// No customer code stored means the failed attempt left the app logged out.
		assertNull(AppContext.getInstance().getReserveParameterRole());
	}

	@Test
	public void unknownAccountIsRefused() {
		LoginActivity login = openLogin();
		type(login, R.id.et_login_account, "13700000000");
		type(login, R.id.et_login_psw, "123456");
		click(login, R.id.btn_login_login);
		idleUntil(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void emptyFieldsAreRefusedWithoutARequest() {
		LoginActivity login = openLogin();
		type(login, R.id.et_login_account, "13800000000");
		click(login, R.id.btn_login_login);
		assertEquals("账号、密码不能为空", ShadowToast.getTextOfLatestToast());
		// Only the account is typed; the absence of any 661002 entry in the server log shows the
		// login request was never sent.
		assertTrue(server.log().stream().noneMatch(l -> l.startsWith("661002")));
	}
}
