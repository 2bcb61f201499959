/*
 * Base for the app's screens. Subclasses call initView after setting their layout; when a toolbar
 * exists, initView makes it the action bar, shows the activity title in a centred text view
 * instead of the built-in title, and makes the navigation icon close the screen. mAct is set from
 * onCreate onwards.
 */
package com.ixterix.hxzt.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ixterix.hxzt.R;

/**
 * @ClassName: BaseActivity
 * @Description: 界面基类。布局带标题栏(toolbar)时,它作为 ActionBar,标题取自界面的 label,返回键关闭界面。
 */
public class BaseActivity extends AppCompatActivity implements OnClickListener {

	protected Activity mAct;
	protected Toolbar mToolbar;
	protected TextView mTvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAct = this;
	}

	/**
	 * 子类在 setContentView 之后调用
	 */
	public void initView() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		// Layouts without a toolbar are left untouched, and mTvTitle then stays null.
		if (mToolbar != null) {
			// 标题栏作为 ActionBar,菜单显示在其上;标题显示在居中的 tv_title 中
			setSupportActionBar(mToolbar);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			// A layout with a toolbar must also contain tv_title, because its text is set without
			// a null check.
			mTvTitle = (TextView) mToolbar.findViewById(R.id.tv_title);
			mTvTitle.setText(getTitle());
			mToolbar.setNavigationIcon(R.drawable.icon_back);
			mToolbar.setNavigationOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// finish is called directly, so the navigation icon always closes this screen.
					finish();
				}
			});
		}
	}

	/**
	 * 请求界面数据,由子类实现
	 */
	public void requestData() {
	}

	@Override
	public void onClick(View v) {
	}
}
