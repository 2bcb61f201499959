/*
 * Shows one plan, passed in as the "project" extra, and lets the user subscribe to it. onCreate
 * fills the plan fields, then getTotalFee requests 687001 and stores the returned fee. That fee
 * sets the price and hint text and is later sent back by subscribe. The submit button is enabled
 * only while the agree box is checked. subscribe sends 687002 and, depending on the result code,
 * offers a jump to the plan's positions or to recharging, or toasts the server message.
 */
package com.ixterix.hxzt.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M680003ResponseRole;
import com.ixterix.hxzt.bean.common.M687001RequestRole;
import com.ixterix.hxzt.bean.common.M687001ResponseRole;
import com.ixterix.hxzt.bean.common.M687002RequestRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.DialogPromptEx1;

import dalrolor.protocol.formobile.client.ResultPackage;

public class SubscribeActivity extends BaseActivity {
	private DialogPromptEx1 dialogPromptEx1;
	private PopupWindow popupWindow;
	private TextView tvPlanName, tvPlanScale, tvPlanState, tvPlanType, tvPlanCycle, tvSubscribeHint;
	private TextView tvRuleDetail, tvSubscribePay;
	private CheckBox cbAgree;
	private Button btnSubmit;
	/**
	 * Plan read from the intent; every later step uses its code, name or status.
	 */
	private M680003ResponseRole role;
	/**
	 * Fee returned by 687001; subscribe reads its subscriptionFee, so this is set only once that
	 * reply succeeds.
	 */
	private M687001ResponseRole fee;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscribe);
		initView();
		getTotalFee();
	}

	@Override
	public void initView() {
		super.initView();

		// The extra must hold an M680003ResponseRole, since the fields below read from it
		// directly.
		role = (M680003ResponseRole) getIntent().getSerializableExtra("project");
		tvPlanName = (TextView) findViewById(R.id.tv_subscribe_name);
		tvPlanName.setText(role.getPlanName());

		tvPlanState = (TextView) findViewById(R.id.tv_planState);
		tvPlanState.setText(role.getPlanStatusName());

		tvPlanCycle = (TextView) findViewById(R.id.tv_planCycle);
		// The cycle label is fixed text, not taken from the plan.
		tvPlanCycle.setText("T+X");

		tvPlanType = (TextView) findViewById(R.id.tv_planType);
		tvPlanType.setText(role.getPlanTypeName());

		tvPlanScale = (TextView) findViewById(R.id.tv_planScale);
		tvPlanScale.setText(NGTUtils.getSimpleAmt(role.getPlanScale(), 2));

		tvSubscribeHint = (TextView) findViewById(R.id.tv_subscribe_hint);

		tvSubscribePay = (TextView) findViewById(R.id.tv_subscribePay);

		cbAgree = (CheckBox) findViewById(R.id.cb_agree);
		tvRuleDetail = (TextView) findViewById(R.id.tv_ruleDetail);
		tvRuleDetail.setOnClickListener(this);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		// Checking the box enables submit with a red background; unchecking disables it with a
		// gray one.
		cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					btnSubmit.setEnabled(true);
					btnSubmit.setBackgroundResource(R.drawable.corner_red_bg);
				} else {
					btnSubmit.setEnabled(false);
					btnSubmit.setBackgroundResource(R.drawable.corner_gray_bg);
				}
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				subscribe();
			}
		});

	}

	public void onClick(View v) {
		// Lets BaseActivity handle the click first, then handles the rule-detail link here.
		super.onClick(v);
		switch (v.getId()) {

		case R.id.tv_ruleDetail:
			Intent intent = new Intent();
			intent.setClass(this, RulesActivity.class);
			intent.putExtra("type", 6);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Builds a full-width popup at the bottom of the screen and dims this window to alpha 0.5
	 * while it is open, restoring 1 on dismiss. Its three buttons send their clicks to this
	 * activity's onClick.
	 */
	private void showPopupWindow() {
		View popupWindowView = getLayoutInflater().inflate(R.layout.popupwindow_apply_money, null);

		popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
		popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_main, null),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		UiTools.backgroundAlpha(0.5f, mAct);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				UiTools.backgroundAlpha(1f, mAct);
			}
		});
		Button mBtnProrocol = (Button) popupWindowView.findViewById(R.id.btn_apply_service_prorocol);
		Button mBtnCancel = (Button) popupWindowView.findViewById(R.id.btn_apply_cancel);
		Button mBtnRisk = (Button) popupWindowView.findViewById(R.id.btn_apply_risk_prorocol);
		mBtnProrocol.setText("牛人订阅付费规则");
		mBtnProrocol.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		mBtnRisk.setOnClickListener(this);

	}

	private void getTotalFee() {
		M687001RequestRole request = new M687001RequestRole();
		// The fee is asked for by plan code only.
		request.setPlanCode(role.getPlanCode());

		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) { // 成功报文
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
					fee = (M687001ResponseRole) pageRole.getResultObject();
					// intValue drops any fraction, so a fee of 99.5 shows as "99".
					tvSubscribePay.setText(fee.getSubscriptionFee().intValue() + "");
					tvSubscribeHint.setText(fee.getPromptInformation());

				} else {
					UiTools.showToast(mstr);
				}

			}

		};
		Api.requestWithRole(687001, new M687001ResponseRole(), handler, request);
	}

	private void subscribe() {

		M687002RequestRole request = new M687002RequestRole();
		request.setPlanCode(role.getPlanCode());
		// Sends back the fee from getTotalFee, so submitting relies on that reply having arrived.
		request.setSubscriptionFee(fee.getSubscriptionFee());
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				// Result 0 is success and -101 means the balance is too low; any other code shows
				// the server message.
				if (msg.what == 0) { // 成功报文
					dialogPromptEx1 = new DialogPromptEx1(mAct, true, null, R.drawable.picture_smile, "恭喜您，订阅成功", null,
							"马上去查看订阅吧");
					dialogPromptEx1.getTvMessage().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

					dialogPromptEx1.setOnConfirmClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogPromptEx1.dismiss();
							Intent intent = new Intent(mAct, PositionsActivity.class);
							intent.putExtra("planName", role.getPlanName());
							intent.putExtra("planCode", role.getPlanCode());
							// A plan status of "2" opens PositionsActivity with running false; any
							// other status passes true.
							if(role.getPlanStatus().equals("2")) 
								intent.putExtra("running", false);
							else
								intent.putExtra("running", true);
							mAct.startActivity(intent);
							// Finishing removes the subscribe screen after the jump to positions.
							// The recharge path below does not finish, so this screen stays under
							// RechargeByEbankActivity.
							mAct.finish();
						}
					});
					dialogPromptEx1.show();

				} else if (msg.what == -101) {// 余额不足，需要充值
					dialogPromptEx1 = new DialogPromptEx1(mAct, true, null, R.drawable.picture_cry, "很抱歉，您的余额不足",
							null, "马上去充值吧");
					dialogPromptEx1.getTvMessage().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

					dialogPromptEx1.setOnConfirmClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogPromptEx1.dismiss();
							Intent intent = new Intent(mAct, RechargeByEbankActivity.class);
							mAct.startActivity(intent);

						}
					});
					dialogPromptEx1.show();
				} else {
					UiTools.showToast(mstr);
				}

			}

		};
		Api.requestWithRoleForResult(687002, handler, request);

	}
}
