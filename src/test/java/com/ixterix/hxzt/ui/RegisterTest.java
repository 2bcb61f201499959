/*
 * Opens the register screen from the tab at index 4. fill requests an SMS code, waits for the stub
 * server to issue it, then types the code, a nickname and both passwords and ticks the agreement.
 * The reg field is kept so that tearDown can stop the countdown on the get-code button. One test
 * checks a full registration: the server user, the automatic login, and the prompt that leads on
 * to RealNameActivity. Another checks that the form's local rules refuse before any request with
 * code 671001 is logged. The last checks that a wrong code and a taken mobile are refused by the
 * server.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.click;
import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.util.PasswordUtil;
import com.ixterix.hxzt.widget.DialogPromptEx1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.User;

/** Register with mobile and SMS code, from the "mine" tab. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private StubServer server;
	private RegisterActivity reg;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		if (reg != null) {
			AppDriver.stopCountdown(reg, R.id.tv_register_get_authcode);
		}
		server.stop();
	}

	private void openRegister() {
		MainActivity main = AppDriver.main();
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_userinfo_register).performClick();
		reg = AppDriver.next(main, RegisterActivity.class);
	}

	/** Fills the form with a fresh SMS code for the mobile. */
	private void fill(RegisterActivity reg, String mobile, String psw, String psw2) {
		type(reg, R.id.et_register_mobile, mobile);
		click(reg, R.id.tv_register_get_authcode);
		idleUntil(() -> AppDriver.smsCode(server, mobile) != null);
		type(reg, R.id.et_register_authcode, AppDriver.smsCode(server, mobile));
		type(reg, R.id.et_register_nickname, "新股民");
		type(reg, R.id.et_register_password, psw);
		type(reg, R.id.et_register_psw_confirm, psw2);
		((CheckBox) reg.findViewById(R.id.cb_register_agree_rules)).setChecked(true);
	}

	@Test
	public void newUserRegistersIsLoggedInAndIsSentToRealName() {
		openRegister();
		fill(reg, "13700000001", "abc123", "abc123");
		click(reg, R.id.btn_register_reg);
		// The DialogPromptEx1 appearing marks the registration as answered, so the server user can
		// be read next.
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogPromptEx1);
		User u = server.state.users.get("13700000001");
		assertEquals("新股民", u.custNickname);
		// The server must store the password only in PasswordUtil.encoder form, never as typed.
		assertEquals(PasswordUtil.encoder("abc123"), u.custPswd);
		// The login after registration is a separate asynchronous step, so the cached role is
		// waited for on its own.
		idleUntil(() -> AppContext.getInstance().getmUserLoginResponseRole() != null);
		assertEquals("新股民", AppContext.getInstance().getmUserLoginResponseRole().getCustNickname());
		// Confirming the prompt finishes the register screen and starts RealNameActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
		assertTrue(reg.isFinishing());
		AppDriver.next(reg, RealNameActivity.class);
	}

	@Test
	public void theFormsRulesAreCheckedBeforeSending() {
		openRegister();
		// Filling with a five-character password means the form already matches the first case
		// before the loop.
		fill(reg, "13700000002", "abc12", "abc12");
		// "abc_123" is seven characters, inside 6-10, yet gets the same length message, so that
		// rule also refuses the underscore.
		String[][] cases = { { "abc12", "abc12", "请输入有效位数（6-10位）的密码" },
				{ "abc_123", "abc_123", "请输入有效位数（6-10位）的密码" },
				{ "abcdefghijk", "abcdefghijk", "请输入有效位数（6-10位）的密码" },
				{ "abc123", "abc124", "请确认两次输入的密码相同！" } };
		for (String[] c : cases) {
			type(reg, R.id.et_register_password, c[0]);
			type(reg, R.id.et_register_psw_confirm, c[1]);
			click(reg, R.id.btn_register_reg);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		type(reg, R.id.et_register_psw_confirm, "abc123");
		((CheckBox) reg.findViewById(R.id.cb_register_agree_rules)).setChecked(false);
		click(reg, R.id.btn_register_reg);
		assertEquals("请先同意注册规则协议！", ShadowToast.getTextOfLatestToast());
		// The agreement box is still unticked here, yet the toast is about the code, so the
		// empty-code check runs before the agreement check.
		type(reg, R.id.et_register_authcode, "");
		click(reg, R.id.btn_register_reg);
		assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
		assertTrue(server.log().stream().noneMatch(l -> l.startsWith("671001")));
	}

	@Test
	public void wrongCodeAndTakenMobileAreRefused() {
		openRegister();
		fill(reg, "13700000003", "abc123", "abc123");
		String code = AppDriver.smsCode(server, "13700000003");
		// Chooses a code that is sure to differ from the issued one: 111111 if the server sent
		// 000000, and 000000 otherwise.
		type(reg, R.id.et_register_authcode, code.equals("000000") ? "111111" : "000000");
		click(reg, R.id.btn_register_reg);
		idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.state.users.get("13700000003"));

		// Refilling with an already registered mobile requests a new code; the server then refuses
		// the registration and the stored password for "123456" is left unchanged.
		fill(reg, "13800000000", "abc123", "abc123");
		click(reg, R.id.btn_register_reg);
		idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(PasswordUtil.encoder("123456"), server.state.users.get("13800000000").custPswd);
		assertFalse(reg.isFinishing());
	}
}
