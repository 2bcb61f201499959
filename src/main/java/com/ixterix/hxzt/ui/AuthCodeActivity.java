/*
 * Screen where the user types an SMS verification code on a numeric keypad dialog. Once the code
 * is complete, it submits either a recharge or a withdrawal, chosen by the recharge extra.
 * Account, bank id and amount arrive as intent extras, and initView copies them into fields. A
 * recharge takes two server calls: 667001 sends card holder data with the code, and on success a
 * confirm dialog triggers 667002 with the returned tn. A withdrawal is the single call 667003.
 * Each request disables the submit button, and the cancel and failure dialogs re-enable it.
 */
package com.ixterix.hxzt.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M661002ResponseRole;
import com.ixterix.hxzt.bean.common.M667001RequestRole;
import com.ixterix.hxzt.bean.common.M667001ResponseRole;
import com.ixterix.hxzt.bean.common.M667002RequestRole;
import com.ixterix.hxzt.bean.common.M667002ResponseRole;
import com.ixterix.hxzt.bean.common.M667003RequestRole;
import com.ixterix.hxzt.bean.common.M667003ResponseRole;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.DialogWithoutTitle;
import com.ixterix.hxzt.widget.EditTextPassword;
import com.ixterix.hxzt.widget.NumberKeyboardDialog;

import dalrolor.protocol.formobile.client.ResultPackage;

public class AuthCodeActivity extends BaseActivity {

	private EditTextPassword etPwd;
	private Button mBtnSubmit;
	private NumberKeyboardDialog dialog;
	private ProgressDialog progressDialog;
	
	/**
	 * Chooses between recharge and withdrawal when code entry finishes; it stays false unless the
	 * caller sets the extra.
	 */
	boolean recharge = false;
	private String bankAcct="";
	private String bankId="";
	private Double money=0.0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth_code);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		Intent intent=getIntent();
		recharge = intent.getBooleanExtra("recharge", false);
		bankAcct=intent.getStringExtra("bankAcct");
		bankId=intent.getStringExtra("bankId");
		// Missing string extras leave bankAcct and bankId null, and a missing amount becomes 0.0,
		// so these replace the field defaults.
		money = intent.getDoubleExtra("money", 0.0);
		
		mBtnSubmit = (Button) findViewById(R.id.btn_authcode_submit);
		mBtnSubmit.setOnClickListener(this);
		etPwd = (EditTextPassword) findViewById(R.id.et_authcode);
		
		// The keypad opens at once, so the user can type without tapping the field first; tapping
		// the field opens it again.
		dialog = new NumberKeyboardDialog(AuthCodeActivity.this,etPwd);
		dialog.show();
		
		// Fires when the password field reports its input complete; each request method reads the
		// entered text from etPwd again.
		etPwd.setInputOverListener(new EditTextPassword.InputOverListener() {
			
			@Override
			public void inputOver(String passwordText) {
				if(recharge){
					recharge();
				}else{
					deposite();
				}
			}
		});
		
		etPwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		// The keypad dialog is dismissed here so its window does not outlive the activity.
		dialog.dismiss();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		}
	}
	
	public void recharge(){
		// The user's id number, name and phone come from the stored login response, which must
		// already be set before this runs.
		M661002ResponseRole role = AppContext.getInstance().getmUserLoginResponseRole();
		progressDialog= ProgressDialog.show(
				AuthCodeActivity.this, "正在充值...", "");
		M667001RequestRole m667001RequestRole = new M667001RequestRole();
		m667001RequestRole.setBankAcct(bankAcct);
		m667001RequestRole.setIssInsProvince("");
		m667001RequestRole.setIssInsCity("");
		m667001RequestRole.setIss_ins_name("");
		// Certificate type is fixed to "01"; province, city, institution name, expiry and CVV2 are
		// sent empty.
		m667001RequestRole.setCertifTp("01");
		m667001RequestRole.setCertify_id(role.getCardIDNumber());
		m667001RequestRole.setCustomerNm(role.getCustName());
		m667001RequestRole.setPhoneNo(role.getMobileNumber());
		m667001RequestRole.setSmsCode(etPwd.getPasswordText());
		m667001RequestRole.setExpired("");
		m667001RequestRole.setCvv2("");
		m667001RequestRole.setRechargeAmt(money);
		Log.e("test", "" + m667001RequestRole.getRechargeAmt());
		// The handler binds to the looper of the thread that calls recharge, so its callback can
		// show dialogs. A what of 0 means success, and obj is a ResultPackage whose result object
		// wraps the typed response in MBaseWidthPageRole.
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				ResultPackage resultPackage = (ResultPackage) msg.obj;
				String mstr = resultPackage.getMessage();
				if (msg.what == 0) {
					M667001ResponseRole resultRole1 = (M667001ResponseRole) ((MBaseWidthPageRole) resultPackage
							.getResultObject()).getResultObject();

					final M667001ResponseRole resultRole=resultRole1;
					DialogWithoutTitle.Builder builder = new DialogWithoutTitle.Builder(
							AuthCodeActivity.this);
					builder.setTitle("提示");
					builder.setMessage("是否确认充值");
					// The negative-button slot holds the confirm action and the positive slot
					// holds cancel; only confirm goes on to rechargeConfirm with the tn from
					// 667001.
					builder.setNegativeButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									rechargeConfirm(resultRole);
									dialog.dismiss();
								}

							});

					builder.setPositiveButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									mBtnSubmit.setEnabled(true);
									dialog.dismiss();
								}
							});

					builder.create().show();
				} else {
					UiTools.showToast(mstr);
				}
				progressDialog.dismiss();
			}
			
		};
		
		Api.requestWithRole(667001, new M667001ResponseRole(), handler, m667001RequestRole);
		// Disabled once the request is sent; only the cancel or failure dialog buttons enable it
		// again.
		mBtnSubmit.setEnabled(false);
	}
	
	private void rechargeConfirm(M667001ResponseRole role) {
		// The first progress dialog was already dismissed when the confirm dialog appeared, so the
		// field can be reassigned without leaving a dialog open.
		progressDialog= ProgressDialog.show(
				AuthCodeActivity.this, "正在充值...", "");
		M667002RequestRole M667002RequestRole = new M667002RequestRole();
		M667002RequestRole.setTn(role.getTn());
		// The SMS code typed for 667001 is sent again here as the mobile validation code, together
		// with tn.
		M667002RequestRole.setMobileValidCode(etPwd.getPasswordText());
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				progressDialog.dismiss();
				ResultPackage resultPackage = (ResultPackage) msg.obj;
				String mstr = resultPackage.getMessage();
				if (msg.what == 0) {
					M667002ResponseRole resultRole = (M667002ResponseRole) ((MBaseWidthPageRole) resultPackage
							.getResultObject()).getResultObject();

					DialogWithoutTitle.Builder dialog = new DialogWithoutTitle.Builder(AuthCodeActivity.this);
					dialog.setTitle("提示");
					dialog.setMessage("充值成功");
					dialog.setNegativeButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// After success, Back leaves this screen and returns to the
									// caller.
									onBackPressed();
								}
							});
					
					dialog.create().show();
				} else {
					DialogWithoutTitle.Builder dialog = new DialogWithoutTitle.Builder(
							AuthCodeActivity.this);
					dialog.setTitle("提示");
					dialog.setMessage("充值失败");
					dialog.setNegativeButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									mBtnSubmit.setEnabled(true);
									dialog.dismiss();
								}
							});
					dialog.create().show();
				}
			}
		};
		
		Api.requestWithRole(667002, new M667002ResponseRole(), handler, M667002RequestRole);
	}
	
	private void deposite(){
		M661002ResponseRole role = AppContext.getInstance().getmUserLoginResponseRole();
		progressDialog= ProgressDialog.show(
				AuthCodeActivity.this, "正在提现...", "");
		M667003RequestRole M667003RequestRole = new M667003RequestRole();
		M667003RequestRole.setBankAcct(bankAcct);
		// Account type is fixed to "00" and certificate type is sent empty, unlike the recharge
		// request.
		M667003RequestRole.setBankAcctType("00");
		M667003RequestRole.setIssInsProvince("");
		M667003RequestRole.setIssInsCity("");
		M667003RequestRole.setIss_ins_name("");
		M667003RequestRole.setCertifTp("");
		M667003RequestRole.setCardIDNumber(role.getCardIDNumber());
		M667003RequestRole.setCustName(role.getCustName());
		M667003RequestRole.setMobileNumber(role.getMobileNumber());
		M667003RequestRole.setExpired("");
		M667003RequestRole.setCvv2("");
		// money cannot be null here because initView assigns it from getDoubleExtra.
		M667003RequestRole.setExtractAmt(money.doubleValue());
		M667003RequestRole.setBankId(bankId);
		
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				progressDialog.dismiss();
				ResultPackage resultPackage = (ResultPackage) msg.obj;
				String mstr = resultPackage.getMessage();
				if (msg.what == 0) {
					M667003ResponseRole resultRole = (M667003ResponseRole) ((MBaseWidthPageRole) resultPackage
							.getResultObject()).getResultObject();

					Log.d("test", resultRole.toString());
					
					
					DialogWithoutTitle.Builder dialog = new DialogWithoutTitle.Builder(
							AuthCodeActivity.this);
					dialog.setTitle("提示");
					dialog.setMessage("提现成功");
					dialog.setNegativeButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									onBackPressed();
								}
							});
					
					dialog.create().show();
				} else {
					DialogWithoutTitle.Builder dialog = new DialogWithoutTitle.Builder(
							AuthCodeActivity.this);
					dialog.setTitle("提示");
					// The server message is added to the failure text; the recharge confirmation
					// failure shows no server detail.
					dialog.setMessage("提现失败," + mstr);
					dialog.setNegativeButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									mBtnSubmit.setEnabled(true);
									dialog.dismiss();
								}
							});
					dialog.create().show();
				}
			}
		};
		
		Api.requestWithRole(667003, new M667003ResponseRole(), handler, M667003RequestRole);
		mBtnSubmit.setEnabled(false);
	}
}
