/*
 * Supplies the tab titles for the stock-trade pager, whose fragments come from the list given to
 * BaseFragmentAdapter.
 */
package com.ixterix.hxzt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class StockTradeFragmentAdapter extends BaseFragmentAdapter {

	public StockTradeFragmentAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm, list);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String title = "";
		// Pages 0 to 4 are titled positions, buy, sell, cancel order and query, and any other
		// position gets an empty title.
		switch (position) {
		case 0:
			title = "持仓";
			break;
		case 1:
			title = "买入";
			break;
		case 2:
			title = "卖出";
			break;
		case 3:
			title = "撤单";
			break;
		case 4:
			title = "查询";
			break;
		default:
			break;
		}
		return title;
	}

}
