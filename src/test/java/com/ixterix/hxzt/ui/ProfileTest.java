/*
 * Logs in, opens the profile form from the tab at index 4, and fills the nickname and email. It
 * confirms the birthday picker without changing it and supplies an avatar by answering the gallery
 * and cropper requests by hand. Then it submits through the menu and checks both the stub server's
 * user record and the app's cached login role. NATIVE graphics mode lets the test draw and
 * compress a real Bitmap, so the cropped file holds actual PNG data.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.click;
import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.app.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;
import stubserver.User;

/** Perfect the profile: fields, birthday picker and a new avatar, from the "mine" tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The view of that id in the popup shown last. */
	private static View inPopup(int id) {
		// Reads the application's latest popup window, so it is only meaningful right after a
		// click that opened a popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	@Test
	public void userFillsTheProfileAndPicksAnAvatar() throws Exception {
		MainActivity main = AppDriver.main();
		AppDriver.login(main, "13800000000", "123456");
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_userinfo_gocomp_info).performClick();
		PerfectInformationActivity screen = AppDriver.next(main, PerfectInformationActivity.class);
		assertEquals("13800000000", ((EditText) screen.findViewById(R.id.et_information_telphone)).getText().toString());

		type(screen, R.id.et_information_nick_name, "明 哥哥");
		// The typed "明 哥哥" comes back as "明哥哥", so the nickname field drops spaces.
		assertEquals("明哥哥", ((EditText) screen.findViewById(R.id.et_information_nick_name)).getText().toString());
		type(screen, R.id.et_information_email, "liming@example.com");
		click(screen, R.id.tv_information_birthday);
		// Confirming without moving the picker keeps the default date, which the server must store
		// as today's date in yyyyMMdd form.
		inPopup(R.id.btn_select_determine).performClick();
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

		// avatar: the gallery gives a picture, the cropper writes its square into the output file
		click(screen, R.id.avatar_icon);
		inPopup(R.id.btn_modify_personal_photo).performClick();
		// Results are fed in the order the screen asks for them: first the gallery pick gets a
		// content Uri, then the crop request appears.
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The cropper's output goes to the file named by EXTRA_OUTPUT, so writing a 300x300 red
		// PNG there before returning RESULT_OK gives the screen a real image to upload.
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap square = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		square.eraseColor(Color.RED);
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			square.compress(Bitmap.CompressFormat.PNG, 100, f);
		}
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());

		shadowOf(screen).clickMenuItem(R.id.submit);
		// Submission is asynchronous; the screen finishes only after the server has accepted the
		// save.
		idleUntil(screen::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		User u = server.state.users.get("13800000000");
		assertEquals("明哥哥", u.custNickname);
		assertEquals("liming@example.com", u.emailText);
		assertEquals(today, u.birthDate);
		assertTrue(u.custHeadImg.length() > 0);
		// The new head image must reach both the server record and the cached login role, so later
		// screens show it without logging in again.
		assertEquals(u.custHeadImg, AppContext.getInstance().getmUserLoginResponseRole().getCustHeadImg());
		// The cached completeness rate must be exactly 0.5; the 1e-9 tolerance only absorbs
		// floating-point comparison.
		assertEquals(0.5, AppContext.getInstance().getmUserLoginResponseRole().getCustInfoRate(), 1e-9);
	}
}
