/*
 * Opens the contact screen from the mine tab and checks what its rows do once the server's contact
 * details have loaded. The phone row asks for confirmation and then dials. The QQ and WeChat rows
 * first check that their apps are installed, which install fakes through the package manager
 * shadow. Each picture shows a teacher's WeChat id in a dialog. dialog returns the latest dialog
 * cast to DialogPromptEx1, so it refers to whichever prompt was opened last.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.widget.DialogPromptEx1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Contact us: the service's WeChat, QQ and phone, and the teachers' WeChat ids. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private ContactUsActivity openContactUs() {
		MainActivity main = AppDriver.main();
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_contact_us).performClick();
		ContactUsActivity contact = AppDriver.next(main, ContactUsActivity.class);
		// Waits for the phone number from the server before any row is used.
		idleUntil(() -> "400-800-1234".equals(text(contact, R.id.tv_contact_tel_first)));
		return contact;
	}

	private static String text(ContactUsActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Registers the package with the shadow package manager, so the app's installed-app check
		// finds it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	private static DialogPromptEx1 dialog() {
		return (DialogPromptEx1) ShadowDialog.getLatestDialog();
	}

	@Test
	public void theServiceNumbersShowAndEachRowReachesTheService() {
		ContactUsActivity contact = openContactUs();
		assertEquals("niugentou_kf", text(contact, R.id.tv_contact_wechat_first));
		assertEquals("800012345", text(contact, R.id.tv_contact_qq_first));
		// phone: confirm, then the call goes out
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		AppDriver.click(contact, R.id.tv_contact_tel_first);
		assertEquals("点击确定拨打电话\n400-800-1234", dialog().getTvMessage().getText().toString());
		dialog().getTvComfirm().performClick();
		Intent call = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-800-1234", call.getDataString());
		// QQ and WeChat need their apps
		AppDriver.click(contact, R.id.tv_contact_qq_first);
		assertEquals("没装QQ", ShadowToast.getTextOfLatestToast());
		install("com.tencent.mobileqq");
		AppDriver.click(contact, R.id.tv_contact_qq_first);
		dialog().getTvComfirm().performClick();
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345&version=1",
				shadowOf(contact).getNextStartedActivity().getDataString());
		AppDriver.click(contact, R.id.tv_contact_wechat_first);
		assertEquals("没装微信", ShadowToast.getTextOfLatestToast());
		install("com.tencent.mm");
		AppDriver.click(contact, R.id.tv_contact_wechat_first);
		assertEquals("niugentou_kf", dialog().getTvMessage().getText().toString());
		// A long press on the WeChat id copies it to the clipboard, checked as the first item of
		// the primary clip.
		dialog().getTvMessage().performLongClick();
		assertEquals("微信号已复制", ShadowToast.getTextOfLatestToast());
		ClipboardManager clip = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("niugentou_kf", clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void eachPictureShowsItsTeachersWeChatIdFromTheServer() {
		ContactUsActivity contact = openContactUs();
		int[] pictures = { R.id.iv_sharesShare, R.id.iv_sharesGet, R.id.iv_sharesMethod };
		String[] ids = { "niugentou_share", "niugentou_gift", "niugentou_teacher" };
		for (int i = 0; i < pictures.length; i++) {
			AppDriver.click(contact, pictures[i]);
			String id = ids[i];
			// Each id comes from the server, so the loop waits for the latest dialog to show it
			// rather than asserting at once.
			idleUntil(() -> dialog() != null && id.equals(dialog().getTvMessage().getText().toString()));
		}
	}
}
