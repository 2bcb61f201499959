/*
 * Supplies page titles for a two-page quotation pager whose fragments are managed by
 * BaseFragmentAdapter.
 */
package com.ixterix.hxzt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class QuotationFragmentAdapter extends BaseFragmentAdapter {

	public QuotationFragmentAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm, list);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions other than 0 and 1 get an empty title.
		String title = "";
		switch (position) {
		case 0:
			title = "自选";
			break;
		case 1:
			title = "股指";
			break;
		}
		return title;
	}

}
