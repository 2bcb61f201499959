package com.ixterix.hxzt.ui.stock;

import android.view.View;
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

	/** Saves the watch list (exchange, code, name, ...) as the app keeps it; an empty call clears it. */
	static void watch(String... f) {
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

	/** The quotation screen, from its row on the "mine" tab. */
	static QuotationActivity open(MainActivity main) {
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_quotation).performClick();
		return AppDriver.next(main, QuotationActivity.class);
	}

	/** The text a row of the list shows in the given view, as its adapter binds it. */
	static String cell(AbsListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
