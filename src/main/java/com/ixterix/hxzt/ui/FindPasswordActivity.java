/*
 * Lets a user reset their password by mobile verification code. A TextWatcher on the mobile field
 * enables the get-code view only while the entered number is exactly 11 characters long. onClick
 * handles two buttons. The get-code button starts the countdown and sends request 661027. The
 * submit button checks the code, the password rule and the confirmation in that order, then sends
 * request 661004 and closes the activity when the reply's what is zero.
 */
package com.ixterix.hxzt.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.common.M661004RequestRole;
import com.ixterix.hxzt.bean.common.M661027RequestRole;
import com.ixterix.hxzt.bean.common.ResultMsgRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.AuthCodeTextView;

import dalrolor.protocol.formobile.client.ResultPackage;

public class FindPasswordActivity extends BaseActivity{
	private EditText mEtMobile, mEtAuthcode, mEtPassword, mEtPassword2;
	private Button mBtnRegister;
	private AuthCodeTextView mTvGetAuthcode;
	/**
	 * Kept as a field after being registered on mEtMobile in initView.
	 */
	private TextWatcher watcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		// Must be set before any click, because the password check in onClick passes mAct to
		// NGTUtils.isRightPwd.
		mAct = this;
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		mEtMobile = (EditText) findViewById(R.id.et_register_mobile);
		mEtAuthcode = (EditText) findViewById(R.id.et_register_authcode);
		mEtPassword = (EditText) findViewById(R.id.et_register_password);
		mEtPassword2 = (EditText) findViewById(R.id.et_register_psw_confirm);

		mTvGetAuthcode = (AuthCodeTextView) findViewById(R.id.tv_register_get_authcode);
		mTvGetAuthcode.setTextTitle("获取验证码");

		mBtnRegister = (Button) findViewById(R.id.btn_register_reg);
		mBtnRegister.setOnClickListener(this);
		
		watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Exactly 11 characters attaches this activity as the click listener; any other
				// length clears it. For example, typing a 12th digit disables the get-code view
				// again.
				if (s.length() == 11) {
					mTvGetAuthcode.setOnClickListener(FindPasswordActivity.this);
				} else {
					mTvGetAuthcode.setOnClickListener(null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		mEtMobile.addTextChangedListener(watcher);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_register_get_authcode:
			// The countdown starts before the request is sent, whatever the reply turns out to be.
			mTvGetAuthcode.startTimer();
			//661027:获取验证码
			M661027RequestRole request = new M661027RequestRole();
			request.setMobileNumber(mEtMobile.getText().toString());

			ResultMsgRole response = new ResultMsgRole();
			Handler handler = new Handler(){
				public void handleMessage(android.os.Message msg) {
					ResultPackage result = (ResultPackage) msg.obj;
					String message = result.getMessage();
					// A successful reply is silent; only a nonzero what shows the server's
					// message.
					if(msg.what != 0){
						UiTools.showToast(message);
					}
				};
			};
			Api.requestWithRole(661027, response, handler, request);
			break;
		case R.id.btn_register_reg:
			String mobile = mEtMobile.getText().toString();
			String authcode = mEtAuthcode.getText().toString();
			// Only emptiness is checked here; the code itself is validated by the server through
			// request 661004.
			if (authcode.length() == 0) {
				UiTools.showToast("请输入验证码！");
				return;
			}

			String psw = mEtPassword.getText().toString();
			// Only a return value of 1 blocks submission; every other value from isRightPwd lets
			// it continue.
			switch(NGTUtils.isRightPwd(mAct, psw)){
			case 1:
				UiTools.showToast("请输入6-10位的密码");
				return;
			default:
				break;
			}

			String psw2 = mEtPassword2.getText().toString();
			// Runs after the rule check, so a password that fails the rule reports that error
			// first, even if the two fields also differ.
			if (!psw.equals(psw2)) {
				UiTools.showToast("请确认两次输入的密码相同！");
				return;
			}

			M661004RequestRole request4 = new M661004RequestRole();
			request4.setMobileNumber(mobile);
			request4.setMobileValidCode(authcode);
			request4.setCustPswd(psw);
			request4.setCustPswdConfirm(psw2);

			Api.requestWithRole(661004, new ResultMsgRole(), new Handler() {
				@Override
				public void handleMessage(Message msg) {
					ResultPackage result = (ResultPackage) msg.obj;
					String message = result.getMessage();
					// A zero what closes the screen; the server's message is toasted in both
					// cases.
					if(msg.what == 0){
						//修改成功
						finish();
					}
					UiTools.showToast(message);
				};
			}, request4);
			break;
		}
	}
}
