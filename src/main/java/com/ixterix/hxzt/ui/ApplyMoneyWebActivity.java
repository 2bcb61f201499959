/*
 * Hosts the web-based fund application fragment in a single container and passes every activity
 * result on to that fragment's bridge object.
 */
package com.ixterix.hxzt.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.fragment.ApplyMoneyFragment;

/**
 * @ClassName: ApplyMoneyWebActivity
 * @Description: 申请资金网页版(ApplyMoneyFragment)所在的界面。主界面第0页是原生申请资金页,网页版从"我的"进入
 */
public class ApplyMoneyWebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_money_web);
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores the existing one, so no second copy is stacked.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_apply_money_web, new ApplyMoneyFragment()).commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 网页(NGTJsBridge)以本界面打开界面，结果转给网页
		((ApplyMoneyFragment) getSupportFragmentManager().findFragmentById(R.id.fl_apply_money_web)).androidToJs
				.onActivityResult(requestCode, resultCode, data);
	}
}
