/*
 * Registers a new account: it requests a code (661027) for the mobile number, checks the form
 * locally, then posts registration request 671001. The code link gets its click listener when the
 * mobile field reaches exactly 11 characters and loses it at any other length. On registration
 * success, showDialog logs in in the background with the same mobile and password, storing the
 * login role and credentials in AppContext. It also shows a success prompt whose confirm button
 * opens RealNameActivity and closes this screen. When the code or registration request fails, the
 * server message is shown as a toast.
 */
package com.ixterix.hxzt.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.bean.common.M661002ResponseRole;
import com.ixterix.hxzt.bean.common.M661027RequestRole;
import com.ixterix.hxzt.bean.common.M671001RequestRole;
import com.ixterix.hxzt.bean.common.ResultMsgRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.AuthCodeTextView;
import com.ixterix.hxzt.widget.DialogPromptEx1;
import com.ixterix.hxzt.widget.DialogWithoutTitle;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {
	private EditText mEtMobile;
	private EditText mEtAuthcode;
	private EditText mEtNickname;
	private EditText mEtPassword;
	private EditText mEtPassword2;
	private EditText mEtInvitor;
	private AuthCodeTextView mTvGetAuthcode;
	private TextView mTvRules, mTvLogin;
	private Button mBtnRegister;
	private CheckBox mCbAgree;
	private TextWatcher watcher;

	private boolean fromLogin;
	private Handler mHandler;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		mAct = this;
		initView();

	}

	@Override
	public void initView() {
		super.initView();
		fromLogin = getIntent().getBooleanExtra("fromLogin", false);

		mEtMobile = (EditText) findViewById(R.id.et_register_mobile);
		mEtAuthcode = (EditText) findViewById(R.id.et_register_authcode);
		mEtNickname = (EditText) findViewById(R.id.et_register_nickname);
		mEtPassword = (EditText) findViewById(R.id.et_register_password);
		mEtPassword2 = (EditText) findViewById(R.id.et_register_psw_confirm);
		mEtInvitor = (EditText) findViewById(R.id.et_register_invitor_code);
		mTvGetAuthcode = (AuthCodeTextView) findViewById(R.id.tv_register_get_authcode);
		mTvGetAuthcode.setTextTitle("获取验证码");
		mTvRules = (TextView) findViewById(R.id.tv_register_rules);
		mTvRules.setOnClickListener(this);
		mTvLogin = (TextView) findViewById(R.id.tv_register_gologin);
		mTvLogin.setOnClickListener(this);
		mBtnRegister = (Button) findViewById(R.id.btn_register_reg);
		mBtnRegister.setOnClickListener(this);

		// 找到选择同意按钮
		mCbAgree = (CheckBox) findViewById(R.id.cb_register_agree_rules);

		watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Counts characters, not digits, so any 11 characters enable the link; without a
				// listener, taps on the link do nothing.
				if (s.length() == 11) {
					mTvGetAuthcode.setOnClickListener(RegisterActivity.this);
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
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.tv_register_get_authcode:// 获取验证码
			// The countdown starts at once, whatever the outcome of the request below.
			mTvGetAuthcode.startTimer();

			M661027RequestRole request2 = new M661027RequestRole();
			request2.setMobileNumber(mEtMobile.getText().toString());
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					ResultPackage result = (ResultPackage) msg.obj;
					String mstr = result.getMessage();
					// Success (what == 0) is silent; any non-zero code shows the server message.
					if (msg.what != 0) {
						UiTools.showToast(mstr);
					}
				}
			};
			// No response role is passed, since only the status and message are used.
			Api.requestWithRoleForResult(661027, handler, request2);

			mEtAuthcode.requestFocus();
			break;
		case R.id.btn_register_reg:// 注册
			final String mobile = mEtMobile.getText().toString();
			String authcode = mEtAuthcode.getText().toString();
			// Only the code is checked for emptiness here; mobile and nickname are sent as typed,
			// and the invitor code may be empty.
			if (authcode.length() == 0) {
				UiTools.showToast("请输入验证码！");
				break;
			}
			String nickName = mEtNickname.getText().toString();
			final String psw = mEtPassword.getText().toString();
			// Judging by the messages, 1 means a length outside 6-10 and 2 means missing letter
			// cases or digits; any other value lets the form continue.
			switch (NGTUtils.isRightPwd(mAct, psw)) {
			case 1:
				UiTools.showToast("请输入有效位数（6-10位）的密码");
				// This break leaves only the inner switch; the break after it ends the outer case.
				break;
			case 2:
				UiTools.showToast("请输入有大小写字母和数字的密码");
				break;

			default:
				String psw2 = mEtPassword2.getText().toString();
				if (!psw.equals(psw2)) {
					UiTools.showToast("请确认两次输入的密码相同！");
				} else {
					if (!mCbAgree.isChecked()) {
						UiTools.showToast("请先同意注册规则协议！");
					} else {
						// Shown before the request and dismissed first thing in the handler,
						// whatever the outcome.
						progressDialog = ProgressDialog.show(mAct, "", "正在注册...");
						String fatherCode = mEtInvitor.getText().toString();
						M671001RequestRole request = new M671001RequestRole(
								mobile, authcode, nickName, psw, psw2,
								fatherCode);
						// Replaced on each register tap that passes validation.
						mHandler = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								progressDialog.dismiss();
								ResultPackage result = (ResultPackage) msg.obj;
								String mstr = result.getMessage();
								if (msg.what == 0) {
									// mobile and psw are final so this handler can capture them
									// for the login in showDialog.
									showDialog(mobile, psw);

								} else {
									UiTools.showToast(mstr);
								}
							};
						};
						Api.requestWithRole(671001, new ResultMsgRole(),
								mHandler, request);
					}
				}
			}
			break;
		case R.id.tv_register_rules:// 注册规则
			it.setClass(mAct, RulesActivity.class);
			it.putExtra("type", 11);
			mAct.startActivity(it);
			break;
		case R.id.tv_register_gologin:// 直接登录
			it.setClass(mAct, LoginActivity.class);
			mAct.startActivity(it);
			break;
		}
	}

	private DialogWithoutTitle dialog;

	/**
	 * Starts Api.login and shows the prompt at once, without waiting for the reply; the login
	 * result updates AppContext only when what is 0.
	 */
	private void showDialog(final String mobile, final String psw) {
		final ReserveParameterRole user = new ReserveParameterRole();
		user.setCustCode(mobile);
		user.setCustPswd(psw);
		Api.login(user, new Handler() {
			public void handleMessage(android.os.Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				result.getMessage();
				if (msg.what == 0) {
					M661002ResponseRole role = (M661002ResponseRole) ((MBaseWidthPageRole) result
							.getResultObject()).getResultObject();
					AppContext.getInstance().setmUserLoginResponseRole(role);
					AppContext.getInstance().setReserveParameterRole(user);
				}
			};
		});

		final DialogPromptEx1 dialogPromptEx1 = new DialogPromptEx1(mAct,
				true, null, R.drawable.picture_smile, "恭喜您，注册成功！", null,
				"去实名认证吧~");
		dialogPromptEx1.setOnConfirmClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ReserveParameterRole param = new ReserveParameterRole();
				param.setCustCode(mobile);
				param.setCustPswd(psw);
				// Stores the credentials again in a new ReserveParameterRole, so AppContext holds
				// them even if the background login failed or has not returned yet.
				AppContext.getInstance().setReserveParameterRole(param);
				Intent it = new Intent(mAct, RealNameActivity.class);
				mAct.startActivity(it);
				// Finishing removes registration from the back stack, so pressing back in
				// RealNameActivity does not return to the filled form.
				finish();
			}
		});
		dialogPromptEx1.show();
	}

}
