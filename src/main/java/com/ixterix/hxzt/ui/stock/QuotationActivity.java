/*
 * Shows the quotation section as a ViewPager of two fragments, the watchlist page first and the
 * stock index page second, with a tab strip bound to the pager. The options menu opens security
 * search.
 */
package com.ixterix.hxzt.ui.stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.QuotationFragmentAdapter;
import com.ixterix.hxzt.fragment.OptionalFragment;
import com.ixterix.hxzt.fragment.StockIndexFragment;
import com.ixterix.hxzt.ui.BaseActivity;
import com.ixterix.hxzt.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现行情板块功能
 */
@SuppressWarnings("deprecation")
public class QuotationActivity extends BaseActivity {
	
	private final static String TAG = QuotationActivity.class.getName();
	private QuotationFragmentAdapter mAdapter;
	private List<Fragment> mFragments;
	private ViewPager mViewPager;
	private PagerSlidingTabStrip mTabStrip;
	private final static int ORDER_REQUESTCODE = 7;//定义委托界面请求码
	private Activity mAct;
	/**
	 * Both fragments are created once with the activity and kept in mFragments, so the pager
	 * adapter always serves these same instances.
	 */
	private StockIndexFragment mStockIndexFragment = new StockIndexFragment();
	private OptionalFragment mOptionalFragment = new OptionalFragment();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_quotation);
		mAct = this;
		initView();
		requestData();
	}

	@Override
	public void initView() {
		super.initView();
		mViewPager = (ViewPager) findViewById(R.id.viewPager_quotation);
		// With a limit of 2 and only two pages, the page that is not on screen is still kept, so
		// neither fragment is torn down on a swipe.
		mViewPager.setOffscreenPageLimit(2);
		mFragments = new ArrayList<Fragment>();
		// Insertion order fixes tab order: index 0 is the watchlist and index 1 is the index page.
		mFragments.add(mOptionalFragment);
		mFragments.add(mStockIndexFragment);
		mAdapter = new QuotationFragmentAdapter(getSupportFragmentManager(), mFragments);
		mViewPager.setAdapter(mAdapter);
		mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerTabStrip_quotation);
		// The strip is bound only after the pager has its adapter, because it builds its tabs from
		// the pager.
		mTabStrip.setViewPager(mViewPager);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.quotation_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.quotation_search:
			startActivity(new Intent(this, SecuritySearchActivity.class));
			break;
		default:
			break;
		}
		// Other menu items fall through to the base class, and after a search starts the base
		// result is still returned.
		return super.onOptionsItemSelected(item);
	}

	
}
