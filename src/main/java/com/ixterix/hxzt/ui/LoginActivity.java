/*
 * Runs the login screen, which has two modes picked by a tab: account and password, or mobile
 * number and SMS code. The radio-group listener swaps the visible input panel and sets mode, which
 * requestLogin later reads to choose which request to send. On a successful reply, the handler
 * stores the user response and credentials in AppContext, posts a sticky "login" event, registers
 * push alias and tags, starts the daily security refresh in updateSecu and closes the screen.
 * updateSecu saves the current day through saveLoginTime only after its own request succeeds, so a
 * failed refresh is retried on the next login.
 */
package com.ixterix.hxzt.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.bean.common.M661002ResponseRole;
import com.ixterix.hxzt.bean.common.M661003RequestRole;
import com.ixterix.hxzt.bean.common.M661003ResponseRole;
import com.ixterix.hxzt.bean.common.M661027RequestRole;
import com.ixterix.hxzt.bean.common.M665008RequestRole;
import com.ixterix.hxzt.bean.common.M665008ResponseRole;
import com.ixterix.hxzt.database.SecurityDB;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.AuthCodeTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import dalrolor.protocol.formobile.client.ResultPackage;

public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener{
	private LinearLayout llLoginLoginName;
	private EditText et_login_account;
	private EditText et_login_psw;
	private LinearLayout llLoginLoginQuick;
	private EditText et_login_authcode;
	private EditText et_login_mobile;
	private AuthCodeTextView tvLoginGetAuthcode;
	private Button btnLoginLogin;
	private TextView tvLoginForgetPsw;
	private RadioGroup rgLoginTab;
	private RadioButton rbLoginByName;
	private RadioButton rbLoginQuick;
	private View viewFragmentLoginLeft;
	private View viewFragmentLoginRight;
	private ProgressDialog progressDialog;
	/**
	 * 0 means account and password, 1 means mobile number and SMS code. Only the tab listener
	 * writes it, and requestLogin reads it to pick the request.
	 */
	private int mode = 0;
	private TextWatcher watcher;
	/** 密码明文显示切换 */
	private ImageView mIvSelectEye;
	private ImageView mIvChooseUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mAct=this;
		initView();
	}

	@Override
	public void initView(){
		super.initView();
		mIvSelectEye = (ImageView) findViewById(R.id.iv_open_eye);
		mIvChooseUser = (ImageView) findViewById(R.id.iv_choose_user);
		mIvChooseUser.setOnClickListener(this);
		rgLoginTab = (RadioGroup) findViewById(R.id.rg_login_tab);
		// This listener touches view fields that are assigned further down. It first fires at the
		// setChecked call below, by which point every field it uses has been set.
		rgLoginTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int checkId = group.getCheckedRadioButtonId();
				switch (checkId) {
				case R.id.rb_login_by_name:
					rbLoginByName.setBackgroundResource(R.drawable.shape_login_type);
					rbLoginQuick.setBackgroundColor(ContextCompat.getColor(LoginActivity.this,R.color.transparent));
					llLoginLoginName.setVisibility(View.VISIBLE);
					llLoginLoginQuick.setVisibility(View.GONE);
					viewFragmentLoginLeft.setVisibility(View.VISIBLE);
					viewFragmentLoginRight.setVisibility(View.INVISIBLE);
					System.out.println("账号登录");
					mode = 0;
					break;
				case R.id.rb_login_quick:
					rbLoginQuick.setBackgroundResource(R.drawable.shape_login_type);
					rbLoginByName.setBackgroundColor(ContextCompat.getColor(LoginActivity.this,R.color.transparent));
					llLoginLoginName.setVisibility(View.GONE);
					llLoginLoginQuick.setVisibility(View.VISIBLE);
					viewFragmentLoginLeft.setVisibility(View.INVISIBLE);
					viewFragmentLoginRight.setVisibility(View.VISIBLE);
					System.out.println("快捷登录");
					mode = 1;
					break;

				default:
					break;
				}
			}
		});
		rbLoginByName = (RadioButton) findViewById(R.id.rb_login_by_name);
		rbLoginQuick = (RadioButton) findViewById(R.id.rb_login_quick);
		viewFragmentLoginLeft = findViewById(R.id.view_fragment_login_left);
		viewFragmentLoginRight = findViewById(R.id.view_fragment_login_right);
		llLoginLoginQuick = (LinearLayout) findViewById(R.id.ll_login_login_quick);
		llLoginLoginName = (LinearLayout) findViewById(R.id.ll_login_login_name);
		tvLoginGetAuthcode = (AuthCodeTextView) findViewById(R.id.tv_login_get_authcode);
		tvLoginForgetPsw = (TextView) findViewById(R.id.tv_login_forget_psw);
		tvLoginForgetPsw.setOnClickListener(this);
		et_login_authcode = (EditText) findViewById(R.id.et_login_authcode);
		et_login_authcode.setOnFocusChangeListener(this);
		et_login_account = (EditText) findViewById(R.id.et_login_account);
		et_login_account.setOnFocusChangeListener(this);
		et_login_mobile = (EditText) findViewById(R.id.et_login_mobile);
		et_login_mobile.setOnFocusChangeListener(this);
		et_login_psw = (EditText) findViewById(R.id.et_login_psw);
		et_login_psw.setOnFocusChangeListener(this);
		btnLoginLogin = (Button) findViewById(R.id.btn_login_login);
		// The saved username fills both the account field and the mobile field, so either tab
		// starts with the same value.
		if(AppContext.getInstance().getProperties("userinfo.username")!=null){
			et_login_account.setText(AppContext.getInstance().getProperties("userinfo.username"));
			et_login_mobile.setText(AppContext.getInstance().getProperties("userinfo.username"));
		}
		btnLoginLogin.setOnClickListener(this);
		// Checking the name tab runs the tab listener once, which sets the backgrounds, panels and
		// indicators and keeps mode at 0. This call must stay after the findViewById calls, or the
		// listener would hit null views.
		rbLoginByName.setChecked(true);
		// the auth code button is only clickable once an 11-digit mobile number is entered
		watcher = new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count){
				if(s.length()==11){
					tvLoginGetAuthcode.setOnClickListener(LoginActivity.this);
				}else{
					tvLoginGetAuthcode.setOnClickListener(null);
				}
				
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		};
		et_login_mobile.addTextChangedListener(watcher);
		// The watcher is applied once by hand because the saved username was set before the
		// watcher was attached. A prefilled 11-character mobile number then makes the code button
		// clickable right away.
		watcher.onTextChanged(et_login_mobile.getText(), 0, 0, et_login_mobile.length());
		mIvSelectEye.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the forgot-password branch uses this intent.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.tv_login_get_authcode:
			// The countdown starts before the code request is sent, whatever the request's
			// outcome.
			tvLoginGetAuthcode.startTimer();
			M661027RequestRole user661027 = new M661027RequestRole();
			user661027.setMobileNumber(et_login_mobile.getText().toString());
			Handler hand661027 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					ResultPackage resultPackage = (ResultPackage) msg.obj;
					String mstr = resultPackage.getMessage();
					// Only a non-zero result is reported to the user. A successful send gives no
					// message, and the running timer is the only feedback.
					if (msg.what != 0) {
						UiTools.showToast(mstr);
						return;
					}
				}
			};
			Api.requestWithRoleForResult(661027, hand661027, user661027);
			break;
		case R.id.iv_open_eye:
			// 更改EditText的内容样式，是显示还是隐藏
			if (et_login_psw.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
				et_login_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				mIvSelectEye.setImageResource(R.drawable.icon_open_eye);
			} else {
				et_login_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
				mIvSelectEye.setImageResource(R.drawable.icon_close_eye);
			}
			// This keeps the caret at the end of the password after the display style switches.
			et_login_psw.setSelection(et_login_psw.getText().toString().length());
			break;
		case R.id.btn_login_login:
			NGTUtils.hideIputKeyboard(this);
			requestLogin();
			break;
		case R.id.tv_login_forget_psw:
			intent.setClass(mAct, FindPasswordActivity.class);		
			mAct.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a security-data update request only when the current day is later than the stored last
	 * login day. The returned records are written into SecurityDB one by one.
	 */
	private void updateSecu() {
		M665008RequestRole m665008RequestRole = new M665008RequestRole();
		// If no login time has been saved yet, a fixed fallback value in the same yyyyMMdd form is
		// used, so the first login always triggers an update.
		if(AppContext.getInstance().getProperties("logintime")!=null){
			m665008RequestRole.setLastLoginDate(AppContext.getInstance().getProperties("logintime"));
		}else{
			m665008RequestRole.setLastLoginDate("20180612");
		}
		String last=m665008RequestRole.getLastLoginDate();
		Log.e("test",m665008RequestRole.toString());
		Date curr=new Date();
		SimpleDateFormat fdate=new SimpleDateFormat("yyyyMMdd");
		// Both values are yyyyMMdd strings read as numbers. Numeric order matches calendar order,
		// so a positive difference means today is a later day. The size of the difference is not a
		// day count.
		long chajia=Long.parseLong(fdate.format(curr))-Long.parseLong(last);
		if(chajia>0){//sth to update
			Handler handler665008 = new Handler() {
				@SuppressWarnings("unchecked")
				@Override
				public void handleMessage(Message msg) {
					ResultPackage resultPackage = (ResultPackage) msg.obj;
					String mstr = resultPackage.getMessage();
					// The login time is saved only after every record has been applied. On failure
					// it is left unsaved, so the update runs again at the next login.
					if (msg.what == 0) {
						MBaseWidthPageRole pageRole = (MBaseWidthPageRole) resultPackage.getResultObject();
						List<M665008ResponseRole> m665008ResponseRoles = (List<M665008ResponseRole>) pageRole.getResultObject();
						for (M665008ResponseRole m665008ResponseRole:m665008ResponseRoles){
							Log.e("test",m665008ResponseRole.toString());
							SecurityDB.getInstance(mAct).updateSecurity(m665008ResponseRole);
						}
						saveLoginTime();
						return;
					} else{
						UiTools.showToast(mstr);
						return;
					}
				}
			};
			// The response-role instance and the empty ReserveParameterRole are passed along with
			// the request role to Api.requestWithRole.
			Api.requestWithRole(665008, new M665008ResponseRole(),
					handler665008, new ReserveParameterRole(),
					m665008RequestRole);
		}
	}

	private void requestLogin() {
		// The dialog is shown before validation, so the empty-field branch must dismiss it itself.
		progressDialog=ProgressDialog.show(mAct,"","正在登陆...");
		if (mode == 0) {
			AppContext.getInstance().setQuickLogin(false);
			final ReserveParameterRole mParameterRole=new ReserveParameterRole();
			mParameterRole.setCustCode("");
			mParameterRole.setCustPswd("");
			mParameterRole.setCustCode(et_login_account.getText().toString());			
			mParameterRole.setCustPswd(et_login_psw.getText().toString());
			// A blank or whitespace-only account or password stops the request before anything is
			// sent.
			if("".equals(et_login_account.getText().toString().trim())||"".equals(et_login_psw.getText().toString().trim())){
				progressDialog.dismiss();
				UiTools.showToast("账号、密码不能为空");
				return;
			}
			// A Handler created here binds to the looper of the thread that builds it, so the
			// reply is handled on that thread, where it can touch the dialog and views.
			Api.login(mParameterRole, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					progressDialog.dismiss();
					ResultPackage resultPackage = (ResultPackage) msg.obj;
					String mstr = resultPackage.getMessage();
					if (msg.what == 0) {
						Api.getClientIP();
						// The user response is wrapped twice: the package holds a paged wrapper,
						// and that wrapper holds the response role.
						M661002ResponseRole m661002ResponseRole=(M661002ResponseRole) ((MBaseWidthPageRole) resultPackage.getResultObject()).getResultObject();
						AppContext.getInstance().setmUserLoginResponseRole(m661002ResponseRole);
						AppContext.getInstance().setReserveParameterRole(mParameterRole);
						// The event is posted sticky, so subscribers that register after this
						// activity closes still receive it.
						EventBus.getDefault().postSticky("login");
						UiTools.showToast(mstr);
						// Both the push alias and the single push tag are set to the customer code
						// that was just stored in AppContext.
						JPushInterface.setAlias(mAct, AppContext.getInstance().getReserveParameterRole().getCustCode(), null);
						Set<String> set = new HashSet<>();
						set.add(AppContext.getInstance().getReserveParameterRole().getCustCode());
						JPushInterface.setTags(mAct, set, null);
						updateSecu();
						finish();
					} else {
						// On failure only the password is cleared. The account stays so the user
						// can retry.
						et_login_psw.setText("");
						UiTools.showToast(mstr);
						return;
					}
				}
			});
		} else {
			// Quick mode skips the empty-field check and sends the mobile number and code exactly
			// as typed.
			AppContext.getInstance().setQuickLogin(true);
			final M661003RequestRole user= new M661003RequestRole();
			user.setMobileNumber(et_login_mobile.getText().toString());
			user.setMobileValidCode(et_login_authcode.getText().toString());
			M661003ResponseRole userBean=new M661003ResponseRole();
			Api.requestWithRole(661003, userBean, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					progressDialog.dismiss();
					ResultPackage resultPackage = (ResultPackage) msg.obj;
					String mstr = resultPackage.getMessage();
					if (msg.what == 0) {
						Api.getClientIP();
						M661003ResponseRole m661003ResponseRole=(M661003ResponseRole) ((MBaseWidthPageRole) resultPackage.getResultObject()).getResultObject();
						// The quick-login response is converted into the account-login response
						// type, so AppContext holds the same form whichever mode was used.
						AppContext.getInstance().setmUserLoginResponseRole(m661003ResponseRole.toM661002ResponseRole());
						// Customer code and password come back from the server and are copied into
						// the request object, which is then stored as the reserve parameters for
						// later requests.
						user.setCustCode(m661003ResponseRole.getCustCode());
						user.setCustPswd(m661003ResponseRole.getCustPswd());
						AppContext.getInstance().setReserveParameterRole(user);
						EventBus.getDefault().postSticky("login");
						UiTools.showToast(mstr);
						JPushInterface.setAlias(mAct, AppContext.getInstance().getReserveParameterRole().getCustCode(), null);
						Set<String> set = new HashSet<>();
						set.add(AppContext.getInstance().getReserveParameterRole().getCustCode());
						JPushInterface.setTags(mAct, set, null);
						// updateSecu runs before finish, and its request completes on its own
						// handler.
						updateSecu();
						finish();
					} else {
						UiTools.showToast(mstr);
						return;
					}
				}
			}, user);
		}
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
	}
	
	/**
	 * Saves the current day in the same yyyyMMdd form that updateSecu parses, so the two values
	 * can be compared as numbers.
	 */
	private void saveLoginTime(){
		Date curr=new Date();
		SimpleDateFormat fdate=new SimpleDateFormat("yyyyMMdd");
		AppContext.getInstance().saveLoginTime(fdate.format(curr));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login_menu, menu);
		// The login menu is inflated first, then the base class result decides whether the menu is
		// shown.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_register:
			// The fromLogin extra is set to true so the registration screen can tell it was opened
			// from here.
			Intent intent=new Intent(this,RegisterActivity.class);
			intent.putExtra("fromLogin",true);
			startActivity(intent);
			break;
		default:
			break;
		}
		// Every item, handled here or not, is still passed to the base class.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
