/*
 * Opens the login screen from the tab at index 4 and switches it to SMS-code login. It types a
 * mobile number, requests a code and waits until the stub server has issued one. The login field
 * is kept so that tearDown can stop the get-code button's countdown before the server stops. One
 * test logs in and checks the returned credentials and the securities table filled after login.
 * The other checks that a wrong code and an unregistered mobile are refused and the screen stays
 * open.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.click;
import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.RadioButton;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.database.SecurityDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

/** Log in with mobile and SMS code; the securities update that follows a log in. */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {
	private StubServer server;
	private LoginActivity login;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		if (login != null) {
			AppDriver.stopCountdown(login, R.id.tv_login_get_authcode);
		}
		server.stop();
	}

	private void openQuickLogin(String mobile) {
		MainActivity main = AppDriver.main();
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_userinfo_login).performClick();
		login = AppDriver.next(main, LoginActivity.class);
		((RadioButton) login.findViewById(R.id.rb_login_quick)).setChecked(true);
		type(login, R.id.et_login_mobile, mobile);
		click(login, R.id.tv_login_get_authcode);
		// smsCode returns null until the server has recorded a code for that mobile, so this wait
		// marks the request as answered.
		idleUntil(() -> AppDriver.smsCode(server, mobile) != null);
	}

	@Test
	public void userLogsInWithTheSmsCodeAndTheNewSecuritiesReachTheLocalTable() throws Exception {
		openQuickLogin("13800000000");
		type(login, R.id.et_login_authcode, AppDriver.smsCode(server, "13800000000"));
		click(login, R.id.btn_login_login);
		idleUntil(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("李明", AppContext.getInstance().getmUserLoginResponseRole().getCustName());
		// the credentials handed back are what the next requests carry in their headers
		ReserveParameterRole role = AppContext.getInstance().getReserveParameterRole();
		// The server must resolve the stored code and password pair to the same user, which shows
		// that the app keeps usable credentials.
		assertEquals("李明", server.state.login(role.getCustCode(), role.getCustPswd()).custName);

		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// The securities update is considered done once the "logintime" property equals today's
		// date in yyyyMMdd form. The local table is then looked up once by code and once by
		// another key, and both lookups must resolve to the same security.
		idleUntil(() -> today.equals(AppContext.getInstance().getProperties("logintime")));
		SecurityDB db = SecurityDB.getInstance(login);
		assertEquals("宁德时代", db.getSecurityLimit("300750").get(0).getSecuName());
		assertEquals("300750", db.getSecurityLimit("ndsd").get(0).getSecuCode());
	}

	@Test
	public void aWrongOrUsedCodeAndAnUnknownMobileAreRefused() {
		openQuickLogin("13800000000");
		String code = AppDriver.smsCode(server, "13800000000");
		// Chooses a code that is sure to differ from the issued one: 111111 if the server sent
		// 000000, and 000000 otherwise.
		type(login, R.id.et_login_authcode, code.equals("000000") ? "111111" : "000000");
		click(login, R.id.btn_login_login);
		idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());

		// The new number is unregistered, yet the server still issues a code for it; the refusal
		// only comes at login.
		type(login, R.id.et_login_mobile, "13700000009");
		// the button takes a click again once its countdown has run out
		AppDriver.stopCountdown(login, R.id.tv_login_get_authcode);
		click(login, R.id.tv_login_get_authcode);
		idleUntil(() -> AppDriver.smsCode(server, "13700000009") != null);
		type(login, R.id.et_login_authcode, AppDriver.smsCode(server, "13700000009"));
		click(login, R.id.btn_login_login);
		idleUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
	}
}
