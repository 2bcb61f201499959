package com.ixterix.hxzt.ui;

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
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_apply_money_web, new ApplyMoneyFragment()).commit();
		}
	}
}
