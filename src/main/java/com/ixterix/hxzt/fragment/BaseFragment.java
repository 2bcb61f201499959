/*
 * Base for the app's fragments. It finds the layout's toolbar once the root view exists and
 * installs it as the host activity's action bar, then does so again on every resume. requestData,
 * onClick and the initDone flag are empty hooks that subclasses override or set.
 */
package com.ixterix.hxzt.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixterix.hxzt.R;

/**
 * @ClassName: BaseFragment
 * @Description: Fragment 基类
 */
public class BaseFragment extends Fragment implements OnClickListener {

	protected Activity mAct;
	protected Toolbar mToolbar;
	/** 界面是否已初始化完成 */
	private boolean initDone;

	/**
	 * 子类在得到根视图后调用
	 */
	public void initView(View view) {
		mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
		showToolbar();
	}

	@Override
	public void onResume() {
		super.onResume();
		showToolbar();
	}

	/**
	 * 标题栏作为所在界面的 ActionBar,显示界面标题和本页的菜单
	 */
	private void showToolbar() {
		// Does nothing before initView has found a toolbar, when the layout has no toolbar, or
		// when the host is not an AppCompatActivity.
		if (mToolbar != null && getActivity() instanceof AppCompatActivity) {
			((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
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

	public boolean isInitDone() {
		return initDone;
	}

	public void setInitDone(boolean initDone) {
		this.initDone = initDone;
	}
}
