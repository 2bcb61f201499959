/*
 * Presents a menu of rule topics, one clickable row each, and opens the matching page when a row
 * is tapped. The guide row opens NoviceGuideActivity. The other rows open RulesActivity with an
 * int "type" extra that selects the page there.
 */
package com.ixterix.hxzt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixterix.hxzt.R;

/**
 * 规则页
 *
 */
public class RulesChoiceActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rules_choice);
		mAct = this;
		this.initView();
	}
	
	/**
	 * Each row registers this activity as its click listener, so onClick routes every tap by view
	 * id.
	 */
	private RelativeLayout mRlNovice,mRlReginster,mRlOperation,mRlInvest,mRlRiskOperation,mRlRiskInvest;

	@Override
	public void initView() {
		super.initView();
		mRlNovice = (RelativeLayout)findViewById(R.id.rl_choice_novice);
		mRlNovice.setOnClickListener(this);
		
		mRlReginster = (RelativeLayout)findViewById(R.id.rl_choice_reginster);
		mRlReginster.setOnClickListener(this);
		
		mRlOperation = (RelativeLayout)findViewById(R.id.rl_choice_operation);
		mRlOperation.setOnClickListener(this);
		
		mRlInvest = (RelativeLayout)findViewById(R.id.rl_choice_invest);
		mRlInvest.setOnClickListener(this);
		
		mRlRiskOperation = (RelativeLayout)findViewById(R.id.rl_choice_risk_operation);
		mRlRiskOperation.setOnClickListener(this);
		
		mRlRiskInvest = (RelativeLayout)findViewById(R.id.rl_choice_risk_invest);
		mRlRiskInvest.setOnClickListener(this);
	}
	/**
	 * Builds the RulesActivity intent up front. Only the novice case replaces it with an intent
	 * for another screen.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mAct, RulesActivity.class);
		switch (v.getId()) {
		case R.id.rl_choice_novice://新手指南
			intent = new Intent(mAct, NoviceGuideActivity.class);
			startActivity(intent);
		break;
		case R.id.rl_choice_reginster://牛跟投会员及注册
			// For example, the registration row sends type 4, and RulesActivity uses that value to
			// choose the title and page.
			intent.putExtra("type", 4);
			startActivity(intent);
		break;
		case R.id.rl_choice_operation://操作流程
			intent.putExtra("type", 5);
			startActivity(intent);
		break;
		case R.id.rl_choice_risk_operation://牛跟投操盘风险协议
			intent.putExtra("type", 3);
			startActivity(intent);
		break;
		case R.id.rl_choice_risk_invest://刀锋跟投风险协议
			intent.putExtra("type", 2);
			startActivity(intent);
		break;
		case R.id.rl_choice_invest://牛跟投风险协议
			intent.putExtra("type", 1);
			startActivity(intent);
		break;
		// Taps from any view without a matching id start nothing.
		default:
		break;
		}

	}

}
