/*
 * Builds the settings screen. initView binds the rows and switches, and onClick sends row taps on
 * to other screens. Toggling the open-positions or message switch sends request 682001 or 682003
 * carrying "1" or "0". When AppContext holds a login response, onCreate calls getMySetting, which
 * fetches 681024 and sets both switches from its flags. Clearing the cache runs on a worker thread
 * and reports back on the main looper. Logging out sends 666001 and, on reply, clears the session
 * values in AppContext and closes the screen.
 */
package com.ixterix.hxzt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.bean.common.M681024ResponseRole;
import com.ixterix.hxzt.bean.common.M682001RequestRole;
import com.ixterix.hxzt.bean.common.M682003RequestRole;
import com.ixterix.hxzt.constants.NGTConstants;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.util.DataCleanManager;
import com.ixterix.hxzt.util.NGTDeviceUtils;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;

import dalrolor.protocol.formobile.client.ResultPackage;

public class SettingActivity extends BaseActivity {
	PopupWindow popupWindow;
	RelativeLayout mRlRules, mRlModefyPassword, mRlTradePassword, mRlExtractPassword, mRlSysUp, mRlRealName,
			mRlSettingMyFocus, mRlSettingOpenPositions;
	CheckBox mCbPush;
	CheckBox mCbOpenPositions;
	CheckBox mCbMessageSwitch;
	TextView mTvExit, mTvClear, mTvVerSion;
	/**
	 * Holds this activity so the anonymous listeners and the worker thread can reach it as a
	 * Context.
	 */
	private Activity mAct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		mAct = this;
		initView();
		// Stored settings are fetched only when AppContext holds a login response; otherwise the
		// switches are left as initView set them up.
		if (AppContext.getInstance().getmUserLoginResponseRole() != null) {
			getMySetting();
		}
	}

	@Override
	public void initView() {
		super.initView();
		mCbMessageSwitch = (CheckBox) findViewById(R.id.cb_message_switch);
		mRlModefyPassword = (RelativeLayout) findViewById(R.id.rl_setting_modify_password);
		mTvVerSion = (TextView) findViewById(R.id.tv_setting_sys_version);
		// Shows the version string from NGTDeviceUtils after a fixed label.
		mTvVerSion.setText("当前版本号:" + NGTDeviceUtils.getVersion());
		mRlModefyPassword.setOnClickListener(this);
		mRlTradePassword = (RelativeLayout) findViewById(R.id.rl_setting_trade_password);
		mRlTradePassword.setOnClickListener(this);
		mRlExtractPassword = (RelativeLayout) findViewById(R.id.rl_setting_extract_password);
		mRlExtractPassword.setOnClickListener(this);
		mRlRealName = (RelativeLayout) findViewById(R.id.rl_setting_realname);
		mRlRealName.setOnClickListener(this);
		mRlSysUp = (RelativeLayout) findViewById(R.id.rl_setting_sysup);
		mTvExit = (TextView) findViewById(R.id.tv_setting_exit);
		mTvExit.setOnClickListener(this);
		mTvClear = (TextView) findViewById(R.id.tv_setting_clear);
		mTvClear.setOnClickListener(this);

		mRlRules = (RelativeLayout) findViewById(R.id.rl_setting_rules);
		mRlRules.setOnClickListener(this);

		mCbPush = (CheckBox) findViewById(R.id.cb_setting_push);
		mCbPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			}
		});

		mRlSettingMyFocus = (RelativeLayout) findViewById(R.id.rl_setting_my_focus);
		mRlSettingMyFocus.setOnClickListener(this);

		mRlSettingOpenPositions = (RelativeLayout) findViewById(R.id.rl_setting_open_positions);
		mCbOpenPositions = (CheckBox) findViewById(R.id.cb_open_positions);
		// Each change of the open-positions switch sends 682001 with "1" when checked and "0" when
		// not. The bare Handler overrides nothing, so the reply is not acted on.
		mCbOpenPositions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				M682001RequestRole request;
				if (isChecked) {
					request = new M682001RequestRole("1");
				} else {
					request = new M682001RequestRole("0");
				}
				Api.requestWithRoleForResult(682001, new Handler(), request);
			}
		});

		// Same pattern as the open-positions switch, but for the message switch and request
		// 682003.
		mCbMessageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				M682003RequestRole request;
				if (isChecked) {
					request = new M682003RequestRole("1");
				} else {
					request = new M682003RequestRole("0");
				}
				Api.requestWithRoleForResult(682003, new Handler(), request);

			}
		});

	}

	/**
	 * Dispatches taps by view id; ids not listed fall through the switch and do nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_setting_realname:// 实名认证
			if (NGTUtils.isLogin(this)) {
				// A custStatus of "1" counts as already verified and only shows a toast; any other
				// value opens RealNameActivity.
				if (AppContext.getInstance().getmUserLoginResponseRole().getCustStatus().equals("1")) {
					UiTools.showToast("您已认证");
				} else {
					NGTUtils.startActivityLogin(this, RealNameActivity.class);
				}
			} else {
				UiTools.showToast("请先登录");
			}

			break;
		case R.id.rl_setting_modify_password:// 修改密码
			NGTUtils.startActivityLogin(this, ModifyPasswordActivity.class);
			break;
		case R.id.rl_setting_my_focus:// 我的关注
			NGTUtils.startActivityLogin(this, MyAttentionActivity.class);
			break;
		case R.id.rl_setting_trade_password:// 操作密码
			// Both password rows open SettingTradePasswordActivity. The boolean extra "trade"
			// picks the operation password (true) or the withdrawal password (false).
			Intent intent1 = new Intent(this, SettingTradePasswordActivity.class);
			intent1.putExtra("trade", true);
			startActivity(intent1);
			break;
		case R.id.rl_setting_extract_password:// 提现密码
			Intent intent2 = new Intent(this, SettingTradePasswordActivity.class);
			intent2.putExtra("trade", false);
			startActivity(intent2);
			break;
		case R.id.rl_setting_rules:
			Intent intent = new Intent(mAct, RulesChoiceActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_setting_clear:// 清除缓存
			System.out.println(mAct.toString());
			UiTools.showSimpleLD(mAct, "正在清理");
			// Clearing runs off the main thread because it deletes files and database rows. The
			// loading dialog shown just before is closed by the delayed post below.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						DataCleanManager.cleanCustomCache(NGTConstants.NGTFILE_PATH);
						DBHelper.getHelper(mAct).delStock();
						// Sets the "isFirst" flag in the private "ngt" preferences back to true,
						// so code that reads it sees a first start again.
						SharedPreferences spf = mAct.getSharedPreferences("ngt", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = spf.edit();
						editor.putBoolean("isFirst", true);
						editor.commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The post sits outside the try. The dialog therefore closes and the success
					// toast shows one second later even if a cleanup step threw.
					new Handler(getMainLooper()).postDelayed(new Runnable() {

						@Override
						public void run() {
							UiTools.closeSimpleLD();
							UiTools.showToast("清理成功");
						}
					}, 1000);
				}
			}).start();

			break;
		case R.id.tv_setting_exit:// 退出登录
			if (NGTUtils.isLogin(this)) {
				requestExit();
			} else {
				UiTools.showToast("请先登录");
			}
			break;

		}
	}

	/**
	 * Logout needs the stored ReserveParameterRole as request data; without it only a toast is
	 * shown and nothing is sent.
	 */
	private void requestExit() {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				AppContext.getInstance().setReserveParameterRole(null);
				AppContext.getInstance().setmUserLoginResponseRole(null);
				AppContext.getInstance().setmPlanCode(null);
				AppContext.getInstance().setActivityRole(null);
				AppContext.getInstance().setmPlanName(null);
				AppContext.getInstance().setmPlanScale(null);
				
				JPushInterface.setAlias(mAct, "", null);
				finish();
			}
		};
		ReserveParameterRole reserveParameterRole = AppContext.getInstance().getReserveParameterRole();
		if (reserveParameterRole != null) {
			Api.requestWithRole(666001, new MBaseRole(), handler, reserveParameterRole);
		} else
			UiTools.showToast("您当前未登录");

	}

	/**
	 * 获取我的设置
	 */
	public void getMySetting() {
		// A msg.what of 0 marks success. The response nests an M681024ResponseRole inside an
		// MBaseWidthPageRole, and each flag checks its switch only when it equals "1".
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) { // 成功报文
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();

					M681024ResponseRole role = (M681024ResponseRole) pageRole.getResultObject();
					if (role.getIsOpenPosition().equals("1")) {
						mCbOpenPositions.setChecked(true);
					} else {
						mCbOpenPositions.setChecked(false);
					}

					if (role.getIsSubscribeSMS().equals("1")) {
						mCbMessageSwitch.setChecked(true);
					} else {
						mCbMessageSwitch.setChecked(false);
					}

				} else {
					UiTools.showToast(mstr);
				}

			}

		};

		Api.requestWithoutRole(681024, new M681024ResponseRole(), handler);
	}

	/**
	 * Sets the window alpha. Exactly 1 clears FLAG_DIM_BEHIND; any other value, such as 0.5, adds
	 * it.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		if (bgAlpha == 1) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
