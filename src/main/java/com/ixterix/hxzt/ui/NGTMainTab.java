/*
 * Defines the bottom tabs of the main screen, each pairing a label string, an icon and the
 * fragment class shown for that tab. Declaration order is the tab order, so reordering the
 * constants moves the tabs and changes their ordinals.
 */
package com.ixterix.hxzt.ui;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.fragment.ApplyMoneyFragmentNative;
import com.ixterix.hxzt.fragment.InvestFragment;
import com.ixterix.hxzt.fragment.MineFragment;
import com.ixterix.hxzt.fragment.OperationFragment;
import com.ixterix.hxzt.fragment.TradeFragment;

/**
 * @ClassName: NGTMainTab
 * @Description: 主界面的标签,按顺序排列:0 申请资金、1 跟投、2 交易、3 操盘、4 我的
 */
public enum NGTMainTab {

	APPLY(R.string.tab_apply, R.drawable.tab_apply, ApplyMoneyFragmentNative.class),
	INVEST(R.string.tab_invest, R.drawable.tab_invest, InvestFragment.class),
	TRADE(R.string.tab_trade, R.drawable.tab_trade, TradeFragment.class),
	OPERATION(R.string.tab_operation, R.drawable.tab_operation, OperationFragment.class),
	MINE(R.string.tab_mine, R.drawable.tab_mine, MineFragment.class);

	private final int resName;
	private final int resIcon;
	/**
	 * The fragment class to instantiate for the tab; because it is typed as Class<?>, nothing here
	 * checks that it really is a Fragment.
	 */
	private final Class<?> clz;

	NGTMainTab(int resName, int resIcon, Class<?> clz) {
		this.resName = resName;
		this.resIcon = resIcon;
		this.clz = clz;
	}

	public int getResName() {
		return resName;
	}

	public int getResIcon() {
		return resIcon;
	}

	public Class<?> getClz() {
		return clz;
	}
}
