/*
 * Shows the card recharge layout through BaseActivity's initView, with no extra logic of its own.
 */
package com.ixterix.hxzt.ui;

import android.os.Bundle;

import com.ixterix.hxzt.R;

public class RechargeByGatewayActivity extends BaseActivity {
/*
 * 网关充值	
 * Recharge by Gateway
 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_by_card);
		initView();
	}

}
