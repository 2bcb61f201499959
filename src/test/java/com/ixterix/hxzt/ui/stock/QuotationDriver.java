package com.ixterix.hxzt.ui.stock;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.OptionalSecurityRole;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the quotation screens: the saved watch list, the way in, what a list row shows. */
class QuotationDriver {

	/**
	 * Saves the watch list (exchange, code, name, ...) as the app keeps it; an empty call clears it.
	 * The app's database helper is a singleton that outlives a test, while some screens open their
	 * own helper on this test's database: the singleton is first let go so that both meet there.
	 */
	static void watch(String... f) {
		try {
			java.lang.reflect.Field instance = DBHelper.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		List<OptionalSecurityRole> list = new ArrayList<OptionalSecurityRole>();
		for (int i = 0; i < f.length; i += 3) {
			OptionalSecurityRole r = new OptionalSecurityRole();
			r.setExchangeCode(f[i]);
			r.setSecurityCode(f[i + 1]);
			r.setSecurityName(f[i + 2]);
			list.add(r);
		}
		DBHelper.getHelper(AppContext.getInstance()).updateOptional(list);
	}

	/** The watch list's codes as saved. */
	static List<String> watched() {
		List<String> codes = new ArrayList<String>();
		for (OptionalSecurityRole r : DBHelper.getHelper(AppContext.getInstance()).getAllOptional()) {
			codes.add(r.getSecurityCode());
		}
		return codes;
	}

	/** Whether the app's connection to the server has subscribed to the security under this function. */
	static boolean subscribed(stubserver.StubServer server, int func, String exch, String code) {
		for (stubserver.QuoteServer.Connection c : server.quoteServer().connections) {
			if (c.subscribed(func).contains(exch + "\u0001" + code)) {
				return true;
			}
		}
		return false;
	}

	/** The detail screen of the first security of the watch list, from the quotation screen. */
	static QuotationDetailActivity detail(MainActivity main) {
		QuotationActivity q = open(main);
		ListView right = q.findViewById(R.id.listview_right);
		AppDriver.idleUntil(() -> right.getCount() > 0);
		right.performItemClick(right, 0, 0);
		return AppDriver.next(q, QuotationDetailActivity.class);
	}

	/** The quotation screen, from its row on the "mine" tab. */
	static QuotationActivity open(MainActivity main) {
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_quotation).performClick();
		return AppDriver.next(main, QuotationActivity.class);
	}

	/** Pauses the activity, as leaving it does (the watch list screens save on pause). */
	static void pause(Activity activity) {
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
	}

	/** Resumes the activity, as coming back to it does. */
	static void resume(Activity activity) {
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
	}

	/** The text a row of the list shows in the given view, as its adapter binds it. */
	static String cell(AbsListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
