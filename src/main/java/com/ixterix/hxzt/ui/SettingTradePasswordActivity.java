/*
 * Lets the user set either the operation password or the withdrawal password, chosen by the
 * boolean "trade" extra, which defaults to false. The password is typed through a
 * NumberKeyboardDialog bound to the field. Submit sends it as request 661025 when trade is true
 * and 661026 otherwise, then toasts the server's message.
 */
package com.ixterix.hxzt.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.common.M661025RequestRole;
import com.ixterix.hxzt.bean.common.M661026RequestRole;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.EditTextPassword;
import com.ixterix.hxzt.widget.NumberKeyboardDialog;

import dalrolor.protocol.formobile.client.ResultPackage;

public class SettingTradePasswordActivity extends BaseActivity {

	Button mBtnSubmit;
	/**
	 * Read once in initView and used again by onClick to pick the request code.
	 */
	boolean trade = false;// 如果为true 操作密码，否则 提现密码
	private EditTextPassword etPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_tarde_password);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		trade = getIntent().getBooleanExtra("trade", false);
		// Only the withdrawal case retitles the screen; the operation case keeps the existing
		// title.
		if (!trade)
			mTvTitle.setText("提现密码设置");
		mBtnSubmit = (Button) findViewById(R.id.btn_setting_password_submit);
		mBtnSubmit.setOnClickListener(this);
		etPwd = (EditTextPassword) findViewById(R.id.et_setting_password);
		etPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is given etPwd, so the digits typed on it land in this field.
				NumberKeyboardDialog dialog = new NumberKeyboardDialog(SettingTradePasswordActivity.this, etPwd);
				dialog.show();
			}
		});

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_setting_password_submit:
			String psw = etPwd.getPasswordText();
			if (trade) {
				M661025RequestRole request = new M661025RequestRole(psw);

				Handler handler = new Handler() {

					@Override
					public void handleMessage(Message msg) {
						ResultPackage result = (ResultPackage) msg.obj;
						String mstr = result.getMessage();
						UiTools.showToast(mstr);
					}

				};
				Api.requestWithRoleForResult(661025, handler, request);

			} else {
				M661026RequestRole request = new M661026RequestRole(psw);
				Handler handler = new Handler() {

					@Override
					public void handleMessage(Message msg) {
						ResultPackage result = (ResultPackage) msg.obj;
						String mstr = result.getMessage();
						UiTools.showToast(mstr);
					}

				};
				Api.requestWithRoleForResult(661026, handler, request);

			}
			break;
		}
	}
}
