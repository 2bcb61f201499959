package com.ixterix.hxzt.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.ixterix.hxzt.R;

/**
 * Dialog asking for the 6-digit payment password. On confirm the dialog closes and the password
 * is passed to the listener; the field is cleared every time the dialog is shown.
 */
public class PayPasswordDialog extends Dialog implements View.OnClickListener {
	/** 支付密码位数 */
	private static final int PASSWORD_LENGTH = 6;
	private EditText etPassword;
	private PasswordListener listener;

	public PayPasswordDialog(Context context, PasswordListener listener) {
		super(context);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_password_dialog);
		etPassword = (EditText) findViewById(R.id.et_pay_password_dialog_input);
		findViewById(R.id.btn_pay_password_dialog_confirm).setOnClickListener(this);
		findViewById(R.id.btn_pay_password_dialog_cancel).setOnClickListener(this);
	}

	@Override
	public void show() {
		etPassword.setText("");
		super.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_pay_password_dialog_confirm:
				String password = etPassword.getText().toString().trim();
				if (password.length() != PASSWORD_LENGTH) {
					etPassword.setError("请输入6位支付密码");
					return;
				}
				dismiss();
				if (listener != null) {
					listener.onText(password);
				}
				break;
			case R.id.btn_pay_password_dialog_cancel:
				dismiss();
				break;
			default:
				break;
		}
	}
}
