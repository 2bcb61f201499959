package com.ixterix.hxzt;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.app.AppContext;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Drives the app under Robolectric as a user would, against the replacement server. */
public class AppDriver {

	/** Starts the replacement server on free loopback ports and points the app's settings at it. */
	public static StubServer startServer() throws Exception {
		StubServer server = new StubServer() {
			@Override
			public void stop() {
				super.stop();
				idleUntilAnswered();
				stopBanners();
			}
		}.start(0, 0, 0);
		AppContext app = AppContext.getInstance();
		app.saveConnectConfigIp("127.0.0.1");
		app.saveConnectConfigProt(String.valueOf(server.tradePort()));
		app.saveConnectConfigQuotationIp("127.0.0.1");
		app.saveConnectConfigQuotationProt(String.valueOf(server.quotePort()));
		app.saveConnectMiddleware("127.0.0.1:" + server.middlewarePort());
		// the quotation client is a singleton: let the next request open a connection to this server
		com.ixterix.hxzt.client.netty.NettyClient.getInstance().NettyClose();
		// Api's shared trading client outlives a test: it would still talk to the last test's server
		java.lang.reflect.Field client = com.ixterix.hxzt.api.Api.class.getDeclaredField("client");
		client.setAccessible(true);
		client.set(null, com.ixterix.hxzt.client.SocketClient.Init());
		return server;
	}

	/**
	 * Runs the main looper until no request is in flight and the answers have been handled. On
	 * stopping the server, this keeps a late answer from running while Robolectric sets up the
	 * next test, before it has an application.
	 */
	public static void idleUntilAnswered() {
		// quiet twice in a row: an answer handled here may have started another request
		int[] quiet = { 0 };
		idleUntil(() -> (quiet[0] = requestsInFlight() ? 0 : quiet[0] + 1) >= 2);
	}

	/**
	 * Whether a request task runs on a worker. One that runs a Looper of its own is not counted: it
	 * posts nothing to the main looper.
	 */
	private static boolean requestsInFlight() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			boolean task = false;
			boolean looping = false;
			for (StackTraceElement frame : stack) {
				task |= frame.getClassName().startsWith(com.ixterix.hxzt.client.NGTTask.class.getName());
				looping |= frame.getClassName().equals(Looper.class.getName());
			}
			if (task && !looping) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Stops the banner timer of every main screen's "mine" tab: it would go on posting to the main
	 * looper in the next tests.
	 */
	private static void stopBanners() {
		try {
			java.lang.reflect.Field stack = com.ixterix.hxzt.app.AppManager.class.getDeclaredField("activityStack");
			stack.setAccessible(true);
			java.lang.reflect.Field view = com.ixterix.hxzt.fragment.MineFragment.class.getDeclaredField("mView");
			view.setAccessible(true);
			java.util.List<?> activities = (java.util.List<?>) stack.get(null);
			if (activities == null) {
				// no screen has been made in this JVM yet (a test class run on its own)
				return;
			}
			for (Object a : activities) {
				if (a instanceof com.ixterix.hxzt.ui.MainActivity) {
					Object mine = ((com.ixterix.hxzt.ui.MainActivity) a).getTabHost().getTabInfo(4).getFragment();
					if (mine != null && view.get(mine) != null) {
						((com.ixterix.hxzt.widget.GalleryView) ((View) view.get(mine)).findViewById(R.id.gv_mine_banner)).stop();
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper until the condition holds (requests answer on worker threads). */
	public static void idleUntil(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** A finger tap in the middle of the view. */
	public static void tap(View v) {
		long t = android.os.SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The main screen as it comes up after the start (AppStart is tested on its own). */
	public static com.ixterix.hxzt.ui.MainActivity main() {
		com.ixterix.hxzt.ui.MainActivity main = Robolectric.buildActivity(com.ixterix.hxzt.ui.MainActivity.class).setup().get();
		idleUntil(() -> main.getTabHost().getTabInfo(1).getFragment() != null);
		return main;
	}

	/** Selects a tab of the main screen and returns its fragment. */
	public static android.support.v4.app.Fragment tab(com.ixterix.hxzt.ui.MainActivity main, int index) {
		main.getTabHost().setCurrentTab(index);
		idleUntil(() -> main.getTabHost().getTabInfo(index).getFragment() != null);
		return main.getTabHost().getTabInfo(index).getFragment();
	}

	/** Taps a banner of the "mine" tab: the server's 688003 banners, in order. */
	public static void tapBanner(com.ixterix.hxzt.ui.MainActivity main, int index) {
		android.support.v4.view.ViewPager banners = (android.support.v4.view.ViewPager) tab(main, 4).getView()
				.findViewById(R.id.vp_gallery);
		idleUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() > index);
		((View) banners.getAdapter().instantiateItem(banners, index)).performClick();
	}

	/** Logs in through the "mine" tab and the login screen, as a user does; returns to the main screen. */
	public static void login(com.ixterix.hxzt.ui.MainActivity main, String account, String password) {
		tab(main, 4).getView().findViewById(R.id.tv_userinfo_login).performClick();
		com.ixterix.hxzt.ui.LoginActivity login = next(main, com.ixterix.hxzt.ui.LoginActivity.class);
		type(login, R.id.et_login_account, account);
		type(login, R.id.et_login_psw, password);
		click(login, R.id.btn_login_login);
		idleUntil(() -> AppContext.getInstance().getReserveParameterRole() != null && login.isFinishing());
	}

	/** The SMS code the server made last for the mobile (it logs "sms <mobile> <code>"), or null. */
	public static String smsCode(StubServer server, String mobile) {
		String code = null;
		for (String line : server.log()) {
			if (line.startsWith("sms " + mobile + " ")) {
				code = line.substring(line.lastIndexOf(' ') + 1);
			}
		}
		return code;
	}

	/**
	 * Stops the countdown of a get-code button (AuthCodeTextView): its timer thread runs for a
	 * minute and would post into the next test's main looper.
	 */
	public static void stopCountdown(Activity activity, int id) {
		try {
			java.lang.reflect.Field timer = com.ixterix.hxzt.widget.AuthCodeTextView.class.getDeclaredField("timer");
			timer.setAccessible(true);
			java.util.Timer t = (java.util.Timer) timer.get(activity.findViewById(id));
			if (t != null) {
				t.cancel();
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Types into an EditText of the activity. */
	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Clicks a view of the activity by id. */
	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Builds and shows the activity that the given one started last. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The texts of the visible text views, in layout order. */
	public static String screenText(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) {
				sb.append(t).append('\n');
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}
}
