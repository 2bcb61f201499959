/*
 * Hosts five trade pages in a ViewPager with a sliding tab strip: positions, buy, sell, withdraw
 * and operation notes, opening on positions. The plan code from the launching intent is stored in
 * AppContext before the fragments are created. The soft keyboard is hidden whenever the pager
 * scrolls or changes page. mPosiRole is held here for other code to set and read, and getTabHost
 * exposes the pager itself.
 */
package com.ixterix.hxzt.ui.stock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.StockTradeFragmentAdapter;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.common.M664011ResponseRole;
import com.ixterix.hxzt.fragment.BuyFragment;
import com.ixterix.hxzt.fragment.SellFragment;
import com.ixterix.hxzt.fragment.StockOperationNoteFragment;
import com.ixterix.hxzt.fragment.StockPositionsFragment;
import com.ixterix.hxzt.fragment.StockWithdrawFragment;
import com.ixterix.hxzt.ui.BaseActivity;
import com.ixterix.hxzt.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class StockTradeActivity extends BaseActivity {
	private Activity mAct;
	private String mPlanCode;// 计划单编号
	private List<Fragment> mFragments;
	private FragmentStatePagerAdapter mAdapter;
	private ViewPager mViewPager;// 滑动页面
	private PagerSlidingTabStrip mTabStrip;
	/**
	 * Stays null until setPosiRole is called, and is returned as it is by getPosiRole.
	 */
	private M664011ResponseRole mPosiRole;
	private BuyFragment buy;	//买入
	private SellFragment sell;	//卖出
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_trade);
		mAct=this;
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		mViewPager = (ViewPager) findViewById(R.id.viewPager_trade);
		mFragments = new ArrayList<Fragment>();
		
		mPlanCode = getIntent().getStringExtra("planCode");
		// Stored app-wide before any fragment is created, so the pages can read it from
		// AppContext.
		AppContext.getInstance().setmPlanCode(mPlanCode);
		
		buy = new BuyFragment();
		sell = new SellFragment();
		StockWithdrawFragment withdraw= new StockWithdrawFragment();
		StockOperationNoteFragment opeNote = new StockOperationNoteFragment();
		StockPositionsFragment sPosi=new StockPositionsFragment();

		// The order of adds fixes the page indexes: 0 positions, 1 buy, 2 sell, 3 withdraw, 4
		// notes. setCurrentItem(0) and the tab strip rely on this order.
		mFragments.add(sPosi);
		mFragments.add(buy);
		mFragments.add(sell);
		mFragments.add(withdraw);
		mFragments.add(opeNote);
		mAdapter = new StockTradeFragmentAdapter(getSupportFragmentManager(), mFragments);
		mViewPager.setDrawingCacheEnabled(false);	//关闭绘图缓存
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(0);	//默认持仓
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// This fires on each scroll frame, so the keyboard is hidden as soon as a swipe
				// starts.
				hideIputKeyboard(mAct);
			}

			@Override
			public void onPageSelected(int arg0) {
				hideIputKeyboard(mAct);
			}
		});
		mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerTabStrip_trade);
		// The strip is bound after the adapter is set, so it can read the pages from the pager.
		mTabStrip.setViewPager(mViewPager);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void setPosiRole(M664011ResponseRole posiRole) {
		mPosiRole = posiRole;
	}

	public ViewPager getTabHost() {
		return mViewPager;
	}

	public M664011ResponseRole getPosiRole() {
		return mPosiRole;
	}

	/**
	 * 隐藏输入键盘
	 */
	public void hideIputKeyboard(final Context context) {
		// context must be an Activity, or this cast throws.
		final Activity activity = (Activity) context;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				InputMethodManager mInputKeyBoard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The window token comes from the focused view, so nothing is hidden when no view
				// has focus. The soft input mode is also set so the keyboard does not reopen on
				// its own.
				if (activity.getCurrentFocus() != null) {
					mInputKeyBoard.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);// 隐藏键盘
					activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 不自动弹出键盘
				}
			}
		});
	}
}
