/*
 * Checks under Robolectric how the app follows the active network. change() sets the shadow
 * ConnectivityManager's network, then broadcasts the connectivity action. The assertions read
 * AppContext's private netState by reflection, the handlers in the static
 * NetworkChangeReceiver.ehList, and the toast windows. Each test starts the stub server before it
 * runs and stops it after, so requests still in flight are drained before the next test.
 */
package com.ixterix.hxzt.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.constants.NGTConstants.NetState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The app follows the network state and says so when there is none. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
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
	 * Builds an available NetworkInfo through the Robolectric shadow whose coarse State follows
	 * the detailed one: CONNECTED and CONNECTING map to their namesakes, and any other detailed
	 * state maps to DISCONNECTED. For example, DetailedState.DISCONNECTED on Wi-Fi gives
	 * State.DISCONNECTED.
	 */
	private static NetworkInfo network(DetailedState state, int type, int subType) {
		return ShadowNetworkInfo.newInstance(state, type, subType, true,
				state == DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED
						: state == DetailedState.CONNECTING ? NetworkInfo.State.CONNECTING : NetworkInfo.State.DISCONNECTED);
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** The network changes: the system tells the app. */
	private static void change(NetworkInfo info) {
		// The shadow must hold the new network before the broadcast goes out, so whatever handles
		// the broadcast finds it; idle() then runs the delivery on the main looper so the
		// assertions see the outcome.
		shadowOf(connectivity()).setActiveNetworkInfo(info);
		AppContext.getInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * netState is private to AppContext, so it is read by reflection; renaming that field makes
	 * this throw NoSuchFieldException.
	 */
	private static Object appNetState() throws Exception {
		Field f = AppContext.class.getDeclaredField("netState");
		f.setAccessible(true);
		return f.get(AppContext.getInstance());
	}

	/**
	 * The warning is looked for among the views the shadow window manager holds, not through
	 * ShadowToast. Each view is searched for the SuperToasts message text view, and its text must
	 * match exactly.
	 */
	private static boolean superToastShows(String text) {
		Object wm = AppContext.getInstance().getSystemService(Context.WINDOW_SERVICE);
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			TextView t = (TextView) v.findViewById(com.github.johnpersano.supertoasts.R.id.message_textview);
			if (t != null && text.equals(t.getText().toString())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void losingTheNetworkIsToldAndTrackedUntilWifiComesBack() throws Exception {
		AppDriver.main();
		List<NetState> heard = new ArrayList<NetState>();
		// The handler records every state it is told; removing it in finally keeps the static list
		// from carrying it into later tests.
		NetworkChangeReceiver.NetEventHandle handle = heard::add;
		NetworkChangeReceiver.ehList.add(handle);
		try {
			// A null active network stands for no network at all: the state must become NET_NO and
			// the warning toast must show.
			change(null);
			assertEquals(NetState.NET_NO, appNetState());
			assertTrue(superToastShows("网络连接不可用,请检查网络设置"));

			change(network(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0));
			assertEquals(NetState.NET_WIFI, appNetState());
			// Only the last state heard is checked, because the list also holds what the earlier
			// change reported.
			assertEquals(NetState.NET_WIFI, heard.get(heard.size() - 1));
		} finally {
			NetworkChangeReceiver.ehList.remove(handle);
		}
	}

	@Test
	public void networksAreClassifiedByTypeAndMobileSubtype() {
		// Each row is detailed state, network type, mobile subtype and expected NetState. LTE
		// gives NET_4G, HSPA NET_3G, and a still-connecting EDGE NET_2G. NR and Ethernet fall to
		// NET_UNKNOWN, and a disconnected Wi-Fi gives NET_NO.
		Object[][] cases = {
				{ DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, NetState.NET_4G },
				{ DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, NetState.NET_3G },
				{ DetailedState.CONNECTING, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, NetState.NET_2G },
				{ DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, NetState.NET_UNKNOWN },
				{ DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, NetState.NET_UNKNOWN },
				{ DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, NetState.NET_NO },
		};
		for (Object[] k : cases) {
			// isConnected is called directly, with no broadcast, so only the shadow's active
			// network needs setting.
			shadowOf(connectivity()).setActiveNetworkInfo(network((DetailedState) k[0], (Integer) k[1], (Integer) k[2]));
			assertEquals(k[3], NetworkChangeReceiver.isConnected(AppContext.getInstance()));
		}
	}
}
