package com.ixterix.hxzt.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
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

/** J86: the app follows the network state and says so when there is none. */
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

	private static NetworkInfo network(NetworkInfo.DetailedState state, int type, int subType) {
		boolean connected = state == NetworkInfo.DetailedState.CONNECTED;
		return ShadowNetworkInfo.newInstance(state, type, subType, true,
				connected ? NetworkInfo.State.CONNECTED : state == NetworkInfo.DetailedState.CONNECTING
						? NetworkInfo.State.CONNECTING : NetworkInfo.State.DISCONNECTED);
	}

	private static void connectivity(NetworkInfo info) {
		AppContext app = AppContext.getInstance();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Object appState() throws Exception {
		Field f = AppContext.class.getDeclaredField("netState");
		f.setAccessible(true);
		return f.get(AppContext.getInstance());
	}

	private static List<String> windowTexts() {
		WindowManager wm = (WindowManager) AppContext.getInstance().getSystemService(Context.WINDOW_SERVICE);
		List<String> texts = new ArrayList<String>();
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			collect(v, texts);
		}
		return texts;
	}

	private static void collect(View v, List<String> texts) {
		if (v instanceof TextView) {
			texts.add(((TextView) v).getText().toString());
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), texts);
			}
		}
	}

	@Test
	public void losingTheNetworkIsToldAndTrackedUntilWifiComesBack() throws Exception {
		AppDriver.main();
		List<NetState> heard = new ArrayList<NetState>();
		NetworkChangeReceiver.NetEventHandle handle = heard::add;
		NetworkChangeReceiver.ehList.add(handle);
		try {
			connectivity(null);
			assertEquals(NetState.NET_NO, appState());
			assertTrue(windowTexts().toString(), windowTexts().contains("网络连接不可用,请检查网络设置"));

			connectivity(network(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0));
			assertEquals(NetState.NET_WIFI, appState());
			assertEquals(NetState.NET_WIFI, heard.get(heard.size() - 1));
		} finally {
			NetworkChangeReceiver.ehList.remove(handle);
		}
	}

	@Test
	public void networksAreClassifiedByTypeAndMobileSubtype() {
		Context c = AppContext.getInstance();
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		Object[][] cases = {
				{ network(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE), NetState.NET_4G },
				{ network(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA), NetState.NET_3G },
				{ network(NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE), NetState.NET_2G },
				{ network(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR), NetState.NET_UNKNOWN },
				{ network(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0), NetState.NET_UNKNOWN },
				{ network(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0), NetState.NET_NO },
		};
		for (Object[] k : cases) {
			shadowOf(cm).setActiveNetworkInfo((NetworkInfo) k[0]);
			assertEquals(k[1], NetworkChangeReceiver.isConnected(c));
		}
	}
}
