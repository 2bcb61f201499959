/*
 * An activity that only sets activity_invest_details_to_end as its content on top of BaseActivity.
 */
package com.ixterix.hxzt.widget;

import android.os.Bundle;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.ui.BaseActivity;

public class TestActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_details_to_end);
	}
}
