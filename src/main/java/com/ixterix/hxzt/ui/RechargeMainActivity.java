/*
 * Lets the user pick a recharge method from a popup, then sends the recharge button to the
 * matching screen. Choosing a popup row stores that row's view id in rechargeType and copies the
 * row title into tvRechargeType, and the button switches on that id. The bank route reads the
 * amount and the stored bank card and opens AuthCodeActivity. The other routes go through
 * NGTUtils.startActivityRealName and pass no amount. While rechargeType is still 0 it matches no
 * case, so the button does nothing.
 */
package com.ixterix.hxzt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.common.M661017ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;

public class RechargeMainActivity extends BaseActivity {

	private RelativeLayout rlSelectRechargeType;
	private TextView tvRechargeType;
	/**
	 * Assigned when the popup opens; row clicks dismiss it, so a row click needs the popup to have
	 * been shown first.
	 */
	private PopupWindow mPopupWindow;
	private ImageView ivClearMoney;
	private EditText etRechargeMoney;
	private Button btnRechargeRecharge;
	private int rechargeType;// the popup row chosen, 0 until one is

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_main);
		mAct = this;

		initView();
	}

	public void initView() {
		super.initView();

		rlSelectRechargeType = (RelativeLayout) findViewById(R.id.rl_selectRechargeType);
		rlSelectRechargeType.setOnClickListener(this);
		tvRechargeType = (TextView) findViewById(R.id.tv_rechargeType);
		ivClearMoney = (ImageView) findViewById(R.id.iv_clearMoney);
		ivClearMoney.setOnClickListener(this);
		etRechargeMoney = (EditText) findViewById(R.id.et_recharge_money);
		btnRechargeRecharge = (Button) findViewById(R.id.btn_recharge_recharge);
		btnRechargeRecharge.setOnClickListener(this);

		etRechargeMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				NGTUtils.checkZero(etRechargeMoney);
				// The clear icon shows only while the field has text; INVISIBLE keeps its layout
				// space so the field does not shift.
				if (s.toString().length() > 0) {
					ivClearMoney.setVisibility(View.VISIBLE);
				} else {
					ivClearMoney.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_clearMoney:
			etRechargeMoney.setText("");
			break;
		case R.id.rl_selectRechargeType:
			// Passing this as the listener sends the popup rows' clicks back into this onClick,
			// which is why the row ids appear as cases here.
			mPopupWindow = UiTools.showRechargePopupWindow(this, this);
			break;
		case R.id.rl_payByBank:
		case R.id.rl_payByAlipay:
		case R.id.rl_payByWechat:
		case R.id.rl_payByQQ:
		case R.id.rl_payByGateway:
			// The row's first child is its title, which shows as the chosen way.
			rechargeType = v.getId();
			tvRechargeType.setText(((TextView) ((RelativeLayout) v).getChildAt(0)).getText());
			mPopupWindow.dismiss();
			break;
		case R.id.btn_recharge_recharge:
			switch (rechargeType) {
			case R.id.rl_payByBank:
				// AuthCodeActivity reads "money" as a double; an empty amount does nothing.
				String money = NGTUtils.checkMoney(etRechargeMoney.getText().toString().trim());
				if (!"".equals(money)) {
					// The card from AppContext is used directly, so a stored bank card is a
					// precondition of the bank route.
					M661017ResponseRole card = AppContext.getInstance().getBankCard();
					Intent intent = new Intent(this, AuthCodeActivity.class);
					intent.putExtra("recharge", true);
					intent.putExtra("money", Double.parseDouble(money));
					intent.putExtra("bankAcct", card.getBankAcct());
					intent.putExtra("bankId", card.getBankNumber());
					startActivity(intent);
				}
				break;
			case R.id.rl_payByAlipay:
				NGTUtils.startActivityRealName(this, RechargeActivity.class);
				break;
			case R.id.rl_payByWechat:
				NGTUtils.startActivityRealName(this, RechargeByWechatActivity.class);
				break;
			case R.id.rl_payByQQ:
				NGTUtils.startActivityRealName(this, RechargeByQQActivity.class);
				break;
			case R.id.rl_payByGateway:
				NGTUtils.startActivityRealName(this, RechargeByGatewayActivity.class);
				break;
			}
			break;
		}
	}
}
