package com.ixterix.hxzt.fragment;

import static com.ixterix.hxzt.AppDriver.idleUntil;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.ui.MainActivity;

import org.robolectric.shadows.ShadowDialog;

/** Drives the trade tab for the operator of the seeded running plan P20260004. */
class TradeDriver {
	static final String PLAN = "P20260004";

	/** Logs in as 13800000000 and opens the trade tab on the plan, as "立即交易" on the plan's page does. */
	static TradeFragment open(MainActivity main) {
		AppDriver.login(main, "13800000000", "123456");
		AppContext.getInstance().setmPlanCode(PLAN);
		AppContext.getInstance().setmPlanName("明哥试水计划");
		TradeFragment trade = (TradeFragment) AppDriver.tab(main, 2);
		idleUntil(() -> rows(trade.getPositions().getView(), R.id.lv_stock_positions) > 0);
		return trade;
	}

	/** Selects a page of the trade tab (0 持仓, 1 买入, 2 卖出, 3 撤单, 4 查询) and returns its view. */
	static View page(TradeFragment trade, int index) {
		trade.getTabHost().setCurrentItem(index, false);
		BaseFragment page = (BaseFragment) ((android.support.v4.app.FragmentStatePagerAdapter) trade.getTabHost()
				.getAdapter()).getItem(index);
		idleUntil(() -> page.getView() != null);
		return page.getView();
	}

	/** Data rows of a list (the load-more footer left out). */
	static int rows(View root, int listId) {
		ListView lv = (ListView) root.findViewById(listId);
		return lv.getAdapter() == null ? 0 : ((com.ixterix.hxzt.adapter.ListBaseAdapter<?>) lv.getAdapter()).getDataSize();
	}

	/** Taps a row of a list. */
	static void tapRow(View root, int listId, int row) {
		ListView lv = (ListView) root.findViewById(listId);
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
	}

	/** The text a row of a list shows in one of its views. */
	static String rowText(View root, int listId, int row, int viewId) {
		ListView lv = (ListView) root.findViewById(listId);
		return text(lv.getAdapter().getView(row, null, lv), viewId);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	/** Taps the order button, confirms, and returns the server's answer that the wait dialog shows. */
	static String order(View page) {
		page.findViewById(R.id.btn_submit_order).performClick();
		return confirm();
	}

	/** Confirms the order dialog and returns the server's answer that the wait dialog shows. */
	static String confirm() {
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.tv_order_dialog_confirm).performClick();
		Dialog wait = ShadowDialog.getLatestDialog();
		View ok = wait.findViewById(R.id.btn_submit_singleorder_dialog);
		idleUntil(ok::isEnabled);
		String message = text(wait.getWindow().getDecorView(), R.id.tv_submit_text_dialog);
		ok.performClick();
		return message;
	}
}
