/*
 * Tests password handling against a stub server: resetting a forgotten login password with an SMS
 * code, changing it while logged in, and setting the operation and withdrawal passwords on a
 * number keyboard. Each reset test goes through openFindPassword, which requests a code and waits
 * until the server has recorded it; settings tests go through openSettings. Local checks are read
 * straight from the latest toast, while server refusals are awaited with idleUntil. Stored
 * passwords are compared with PasswordUtil.encoder output, so the server keeps the encoded form.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.click;
import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.util.PasswordUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.User;

/** Find the login password, modify it, the operation and withdrawal passwords. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
	private StubServer server;
	private User user;
	/**
	 * Kept so tearDown can stop the code button's countdown, which runs only once the screen has
	 * been opened.
	 */
	private FindPasswordActivity find;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
		user = server.state.users.get("13800000000");
	}

	@After
	public void tearDown() {
		if (find != null) {
			// Stops the auth-code countdown before the server goes down.
			AppDriver.stopCountdown(find, R.id.tv_register_get_authcode);
		}
		server.stop();
	}

	private void openFindPassword() {
		MainActivity main = AppDriver.main();
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_userinfo_login).performClick();
		LoginActivity login = AppDriver.next(main, LoginActivity.class);
		click(login, R.id.tv_login_forget_psw);
		find = AppDriver.next(login, FindPasswordActivity.class);
		type(find, R.id.et_register_mobile, "13800000000");
		click(find, R.id.tv_register_get_authcode);
		// The code is sent by the server, so the test waits until AppDriver can read it from the
		// server.
		idleUntil(() -> AppDriver.smsCode(server, "13800000000") != null);
	}

	/** Logs in, then opens the settings screen from the "mine" tab. */
	private SettingActivity openSettings() {
		MainActivity main = AppDriver.main();
		AppDriver.login(main, "13800000000", "123456");
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_setting).performClick();
		return AppDriver.next(main, SettingActivity.class);
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() {
		openFindPassword();
		type(find, R.id.et_register_authcode, AppDriver.smsCode(server, "13800000000"));
		type(find, R.id.et_register_password, "new123");
		type(find, R.id.et_register_psw_confirm, "new123");
		click(find, R.id.btn_register_reg);
		idleUntil(find::isFinishing);
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
		// The server holds the encoded password, not the plain text.
		assertEquals(PasswordUtil.encoder("new123"), user.custPswd);
	}

	@Test
	public void resetRefusesAnEmptyOrWrongCodeAndABadPassword() {
		openFindPassword();
		type(find, R.id.et_register_password, "new123");
		type(find, R.id.et_register_psw_confirm, "new123");
		click(find, R.id.btn_register_reg);
		assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
		// "1" passes the empty-code check but is wrong; the password rules are still checked
		// first, so "new12" (five characters) fails the 6-10 rule.
		type(find, R.id.et_register_authcode, "1");
		type(find, R.id.et_register_password, "new12");
		click(find, R.id.btn_register_reg);
		assertEquals("请输入6-10位的密码", ShadowToast.getTextOfLatestToast());
		type(find, R.id.et_register_password, "new123");
		type(find, R.id.et_register_psw_confirm, "new124");
		click(find, R.id.btn_register_reg);
		assertEquals("请确认两次输入的密码相同！", ShadowToast.getTextOfLatestToast());
		type(find, R.id.et_register_psw_confirm, "new123");
		click(find, R.id.btn_register_reg);
		// Only the server can reject the code, so this toast is awaited, and the password stays
		// unchanged.
		idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(find.isFinishing());
		assertEquals(PasswordUtil.encoder("123456"), user.custPswd);
	}

	@Test
	public void loggedInUserChangesThePasswordAndKeepsWorkingWithIt() {
		SettingActivity setting = openSettings();
		click(setting, R.id.rl_setting_modify_password);
		ModifyPasswordActivity modify = AppDriver.next(setting, ModifyPasswordActivity.class);
		type(modify, R.id.et_modify_password_old, "123456");
		type(modify, R.id.et_modify_password_new, "abc789");
		type(modify, R.id.et_modify_password_confirm, "abc789");
		click(modify, R.id.btn_modify_password_submit);
		idleUntil(modify::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(PasswordUtil.encoder("abc789"), user.custPswd);
		// The app's saved login must carry the new encoded password, or its later requests would
		// be refused.
		assertEquals(user.custPswd, AppContext.getInstance().getReserveParameterRole().getCustPswd());
	}

	@Test
	public void modifyRefusesAWrongOldPasswordAndBreachesOfTheRule() {
		SettingActivity setting = openSettings();
		click(setting, R.id.rl_setting_modify_password);
		ModifyPasswordActivity modify = AppDriver.next(setting, ModifyPasswordActivity.class);
		// Each row holds the old, new and confirm entries and the toast that is expected; these
		// are refused locally, so no waiting is needed.
		String[][] cases = { { "123456", "123456", "123456", "新密码与旧密码不能相同！" },
				{ "123456", "abc789", "abc788", "新密码与密码确认必须相同！" },
				{ "123456", "abc78", "abc78", "请输入有效位数（6-10位）的密码" } };
		for (String[] c : cases) {
			type(modify, R.id.et_modify_password_old, c[0]);
			type(modify, R.id.et_modify_password_new, c[1]);
			type(modify, R.id.et_modify_password_confirm, c[2]);
			click(modify, R.id.btn_modify_password_submit);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// 654321 is not this user's password, so only the server can refuse it.
		type(modify, R.id.et_modify_password_old, "654321");
		type(modify, R.id.et_modify_password_new, "abc789");
		type(modify, R.id.et_modify_password_confirm, "abc789");
		click(modify, R.id.btn_modify_password_submit);
		idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(modify.isFinishing());
		assertEquals(PasswordUtil.encoder("123456"), user.custPswd);
	}

	/** Taps the keys of the number keyboard that the password cells open. */
	private void enterPin(SettingTradePasswordActivity screen, String digits) {
		click(screen, R.id.et_setting_password);
		Dialog keyboard = ShadowDialog.getLatestDialog();
		assertTrue(keyboard.isShowing());
		int[] keys = { R.id.tv_zero, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five,
				R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine };
		for (char d : digits.toCharArray()) {
			keyboard.findViewById(keys[d - '0']).performClick();
		}
	}

	@Test
	public void operationAndWithdrawalPasswordsAreSetWithTheNumberKeyboard() {
		SettingActivity setting = openSettings();
		click(setting, R.id.rl_setting_trade_password);
		SettingTradePasswordActivity trade = AppDriver.next(setting, SettingTradePasswordActivity.class);
		// Five digits are refused; the cells keep them, so typing "13" next adds only the 1, and
		// 246801 is what gets stored.
		enterPin(trade, "24680");
		click(trade, R.id.btn_setting_password_submit);
		idleUntil(() -> "请输入6位数字密码".equals(ShadowToast.getTextOfLatestToast()));
		enterPin(trade, "13");
		click(trade, R.id.btn_setting_password_submit);
		idleUntil(() -> "操作密码设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(PasswordUtil.encoder("246801"), user.tradePswd);

		// The withdrawal screen opens from the same settings screen and uses the same activity
		// class, as the title text shows.
		click(setting, R.id.rl_setting_extract_password);
		SettingTradePasswordActivity extract = AppDriver.next(setting, SettingTradePasswordActivity.class);
		assertTrue(AppDriver.screenText(extract).startsWith("提现密码设置"));
		enterPin(extract, "135790");
		click(extract, R.id.btn_setting_password_submit);
		idleUntil(() -> "提现密码设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(PasswordUtil.encoder("135790"), user.extractPswd);
	}
}
