/*
 * Submits real-name verification. The name, ID number and bank card number are checked in order,
 * the card's first six digits are looked up through BankUtils, and request 667010 is sent. On
 * success the Handler updates the cached login role in AppContext (status "1", name and ID
 * number), clears the form and finishes. The server message is toasted in every case.
 */
package com.ixterix.hxzt.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.common.M661002ResponseRole;
import com.ixterix.hxzt.bean.common.M667010RequestRole;
import com.ixterix.hxzt.util.BankUtils;
import com.ixterix.hxzt.util.UiTools;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 用户实名认证
 */
public class RealNameActivity extends BaseActivity {
	private EditText mEtRealnameName;
	private EditText mEtRealnameIdnumber;
	private EditText mEtRegisterBank;
	private CheckBox mCbRegisterAgreeRules;
	private TextView mTvRegisterRules;
	private Button mBtnRegisterReg;
	private Handler mHandler;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_name);
		mAct = this;
		initView();
	}

	@Override
	public void initView() {
		super.initView();

		mEtRealnameName = (EditText) findViewById(R.id.et_realname_name);
		mEtRealnameIdnumber = (EditText) findViewById(R.id.et_realname_idnumber);
		mEtRegisterBank = (EditText) findViewById(R.id.et_register_bankacct);
		mCbRegisterAgreeRules = (CheckBox) findViewById(R.id.cb_register_agree_rules);
		mTvRegisterRules = (TextView) findViewById(R.id.tv_register_rules);
		mTvRegisterRules.setOnClickListener(this);
		mBtnRegisterReg = (Button) findViewById(R.id.btn_register_reg);
		mBtnRegisterReg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_register_rules:// 查看规则
			intent.setClass(mAct, RulesActivity.class);
			intent.putExtra("type", 4);
			mAct.startActivity(intent);
			break;
		case R.id.btn_register_reg:// 提交认证
			final String custName = mEtRealnameName.getText().toString();
			// Checks stop at the first empty field, each with its own toast; the lengths are taken
			// without trimming, so an entry of only spaces counts as filled.
			if (custName.length() == 0) {
				UiTools.showToast("请输入姓名！");
				break;
			}

			final String cardIDNumber = mEtRealnameIdnumber.getText().toString();
			if (cardIDNumber.length() == 0) {
				UiTools.showToast("请输入身份证号！");
				break;
			}

			final String bankacc = mEtRegisterBank.getText().toString();
			if (bankacc.length() == 0) {
				UiTools.showToast("请输入银行卡号！");
				break;
			}
			// At least six characters are needed because the bank lookup below uses the first six
			// as a number.
			if (bankacc.length() < 6) {
				UiTools.showToast("请输入正确的银行卡号！");
				break;
			}
			// The prefix is parsed with Long.parseLong, so "123456..." looks up 123456; a
			// non-digit among those six characters makes parseLong throw NumberFormatException.
			String bankAccName = BankUtils.getNameOfBank(mAct, Long.parseLong(bankacc.substring(0, 6)));
			// Names containing 贷记卡 are rejected with a toast, while an empty name is accepted and
			// sent as 未知银行卡.
			if (bankAccName.contains("贷记卡")) {
				UiTools.showToast("不支持信用卡，请输入您名下其他银行卡");
				break;
			}
			if (bankAccName.length() < 1) {
				bankAccName = "未知银行卡";
			}
			progressDialog = ProgressDialog.show(mAct, "", "正在认证...");

			M667010RequestRole role = new M667010RequestRole(custName, cardIDNumber,
					bankacc, bankAccName);
			// Built on the main thread, so handleMessage can dismiss the progress dialog and touch
			// views; the dialog is dismissed first, whatever the outcome.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					progressDialog.dismiss();
					ResultPackage result = (ResultPackage) msg.obj;
					final String mstr = result.getMessage();
					switch (msg.what) {
					case 0:
						// The card ID number stored here is what RechargeActivity checks: it
						// refuses to recharge while getCardIDNumber is null.
						AppContext.getInstance().getmUserLoginResponseRole().setCustStatus("1");
						M661002ResponseRole user = AppContext.getInstance().getmUserLoginResponseRole();
						user.setCustName(custName);
						user.setCardIDNumber(cardIDNumber);
						AppContext.getInstance().setmUserLoginResponseRole(user);
						mEtRealnameName.setText("");
						mEtRealnameIdnumber.setText("");
						mEtRegisterBank.setText("");
						mCbRegisterAgreeRules.setChecked(false);
						finish();
						break;
					}
					// Runs for every what value, so on success the server message is also shown,
					// after finish has been called.
					UiTools.showToast(mstr);
				}
			};
			Api.requestWithRoleForResult(667010, mHandler, role);
			break;
		}
	}
}
