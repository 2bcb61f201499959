/*
 * A profile header view that shows a guest, a logged-in user or another user's profile, depending
 * on the mode passed to setMode. The setUserInfo overloads and setCash fill the header from server
 * response roles. A single onClick dispatches taps to other screens, to a follow request answered
 * through mHandler, to a logout flow in requestExit, and to a dialog that saves a test server
 * address and reconnects the socket client. setmAct must be called before any tap that uses the
 * hosting activity, and the follow tap needs custCode from the M660002ResponseRole or
 * M671006ResponseRole overload.
 */
package com.ixterix.hxzt.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.bean.common.M660002ResponseRole;
import com.ixterix.hxzt.bean.common.M661002ResponseRole;
import com.ixterix.hxzt.bean.common.M661018ResponseRole;
import com.ixterix.hxzt.bean.common.M671006ResponseRole;
import com.ixterix.hxzt.client.SocketClient;
import com.ixterix.hxzt.ui.LoginActivity;
import com.ixterix.hxzt.ui.NoviceGuideActivity;
import com.ixterix.hxzt.ui.PerfectInformationActivity;
import com.ixterix.hxzt.ui.RealNameActivity;
import com.ixterix.hxzt.ui.RegisterActivity;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;

/**
 * One listener serves all tappable children, and onClick tells them apart by view id.
 */
public class UserInfoView extends RelativeLayout implements View.OnClickListener {
	/**
	 * Stays null until setmAct is called; the back, follow, logout and identify taps all use it.
	 */
	private Activity mAct;
	private TextView mBtnSwitch;
	private TextView mTvUserinfoChange;
	public RelativeLayout mRlRealName;
	private Button mBtnSwichSubmit;

	private CheckBox mCbSwitch;

	private LinearLayout llUserinfoLogined;
	private LinearLayout llUserinfoLoginedMoney;
	private TextView ivUserinfoRules;
	private CheckBox cbUserinfoFocus;
	private LinearLayout llUserinfoNiuren;
	private LinearLayout llUserinfoLoginOrReg;
	private Context context;
	private ImageView ivNiuzhiHint;

	/**
	 * These two fields are set by showSwichDialog and read back by switchProcessor when the
	 * dialog's submit button is tapped.
	 */
	private IPEditText mEtProcessorIp;
	private AlertDialog alertDialog;
	private ImageView ivBack;
	private ImageView ivUserinfoIdentify;
	private TextView tvUserinfoName;
	private TextView tvUserinfoNiuzhi;
	private TextView tvUserinfoHistoryReturn;
	private TextView tvUserinfoFans;
	private TextView tvWithdrawAccount;
	private android.widget.ProgressBar pbInfoComplete;
	private TextView tvUserinfoInfoComplete;
	private TextView tvUserinfoGocompInfo;
	private TextView tvUserinfoLogin;
	private TextView tvUserinfoRegister;
	private TextView tvRemainingSum;

	public static final int UNLOGIN_MODE = 0;
	public static final int LOGIN_MODE = 1;
	public static final int NIUREN_MODE = 2;
	/**
	 * Only setMode writes this field, and the constructors never call setMode, so section
	 * visibility comes from the layout XML until a caller picks a mode.
	 */
	private int mode = UNLOGIN_MODE;
	/**
	 * Stays null until a setUserInfo overload that carries a customer code has run.
	 */
	private String custCode;
	private RoundImageView rivAvatar;

	/**
	 * msg.obj must be the follow TextView. what 0 shows the unfollow label and 1 shows the follow
	 * label. Every message makes the view clickable again and checks the box again (no request in
	 * flight), even one whose what matches neither case.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			TextView follow = (TextView) msg.obj;
			follow.setClickable(true);
			cbUserinfoFocus.setChecked(true);
			switch (msg.what) {
			case 0:
				follow.setText("取消关注");
				break;
			case 1:
				follow.setText("+关注");
				break;
			}
		}
	};

	
	
	/**
	 * Each constructor stores the context and then calls initView, so every view field is bound
	 * once construction returns.
	 */
	public UserInfoView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public UserInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public UserInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * Inflates widget_userinfo into this view and attaches this class as the click listener of
	 * each tappable child.
	 */
	private void initView() {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.widget_userinfo, this);
		mRlRealName = (RelativeLayout) findViewById(R.id.rl_RealName);
		mRlRealName.setOnClickListener(this);
		
		mTvUserinfoChange = (TextView) findViewById(R.id.tv_userinfo_change);
		mTvUserinfoChange.setOnClickListener(this);
		mBtnSwitch = (TextView) findViewById(R.id.btn_login_swich);
		mBtnSwitch.setOnClickListener(this);
		llUserinfoNiuren = (LinearLayout) findViewById(R.id.ll_userinfo_niuren);
		llUserinfoLogined = (LinearLayout) findViewById(R.id.ll_userinfo_logined);
		llUserinfoLoginedMoney = (LinearLayout) findViewById(R.id.ll_userinfo_logined_money);
		llUserinfoLoginOrReg = (LinearLayout) findViewById(R.id.ll_userinfo_login_or_reg);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		ivUserinfoRules = (TextView) findViewById(R.id.iv_userinfo_rules);
		ivUserinfoRules.setOnClickListener(this);
		ivNiuzhiHint = (ImageView) findViewById(R.id.iv_niuzhi_hint);
		ivNiuzhiHint.setOnClickListener(this);
		rivAvatar = (RoundImageView) findViewById(R.id.riv_avatar);
		tvUserinfoName = (TextView) findViewById(R.id.tv_userinfo_name);
		ivUserinfoIdentify = (ImageView) findViewById(R.id.iv_userinfo_identify);
		tvUserinfoNiuzhi = (TextView) findViewById(R.id.tv_userinfo_niuzhi);
		tvUserinfoHistoryReturn = (TextView) findViewById(R.id.tv_userinfo_history_return);
		tvUserinfoFans = (TextView) findViewById(R.id.tv_userinfo_fans);
		cbUserinfoFocus = (CheckBox) findViewById(R.id.cb_userinfo_focus);
		cbUserinfoFocus.setOnClickListener(this);
		tvUserinfoInfoComplete = (TextView) findViewById(R.id.tv_userinfo_info_complete);
		pbInfoComplete = (ProgressBar) findViewById(R.id.pb_info_complete);
		tvUserinfoGocompInfo = (TextView) findViewById(R.id.tv_userinfo_gocomp_info);
		tvUserinfoGocompInfo.setOnClickListener(this);
		tvRemainingSum = (TextView) findViewById(R.id.tv_remaining_sum);
		tvWithdrawAccount = (TextView) findViewById(R.id.tv_withdraw_account);
		tvUserinfoLogin = (TextView) findViewById(R.id.tv_userinfo_login);
		tvUserinfoLogin.setOnClickListener(this);
		tvUserinfoRegister = (TextView) findViewById(R.id.tv_userinfo_register);
		tvUserinfoRegister.setOnClickListener(this);
	}

	/**
	 * 显示自定义Dialog,动态添加切换ip控件
	 */
	private void showSwichDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		this.alertDialog = alertDialog.create();
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This inflated view is passed to setView, but the lookups below go through the window,
		// whose content is set again from the same layout resource.
		View layout = mInflater.inflate(R.layout.dialog_swich_login, null);
		this.alertDialog.setView(layout);
		this.alertDialog.show();
		Window window = this.alertDialog.getWindow();
		// The content is set after show() because show runs the dialog's own content setup, which
		// would otherwise replace it.
		window.setContentView(R.layout.dialog_swich_login);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mEtProcessorIp = (IPEditText) window.findViewById(R.id.et_swich_processor);
		mCbSwitch = (CheckBox) window.findViewById(R.id.cb_switch);
		// The dialog opens with the saved switch state and the saved test address, so submitting
		// without edits stores the same values again.
		mCbSwitch.setChecked(AppContext.getInstance().getSwitch());
		mBtnSwichSubmit = (Button) window.findViewById(R.id.btn_swich_processor_submit);
		
		mBtnSwichSubmit.setOnClickListener(this);
		
		String hintIp = AppContext.getInstance().getConnectTestIp();
		String hintProt = AppContext.getInstance().getConnectTestProt();
		mEtProcessorIp.setText(hintIp, hintProt);

	}


	/**
	 * 连接测试服务器
	 */
	private void switchProcessor() {
		// An empty ip or port field leaves the previously saved value in place, while the switch
		// state is always saved.
		String Ip =mEtProcessorIp.getIpText().toString();
		String IpProt =mEtProcessorIp.getProtText().toString();
		
		System.out.println(Ip+":"+IpProt);
		if (Ip.length() > 0) {
			AppContext.getInstance().saveConnectTestIp(Ip);
		}
		if (IpProt.length() > 0) {
			AppContext.getInstance().saveConnectTestProt(IpProt);
		}
		AppContext.getInstance().saveSwitch(mCbSwitch.isChecked());
		// The new settings are saved before the client is closed and fetched again and
		// SocketClient is re-initialised, and the dialog closes only after that.
		Api.getClient().close();
		Api.getClient();
		SocketClient.Init();
		this.alertDialog.dismiss();
	}

	@Override
	public void onClick(final View v) {
		// A single Intent is shared by the cases that start an activity; each case sets its own
		// target class.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_swich_processor_submit:
			switchProcessor();
			break;
		case R.id.iv_back:
			// Needs setmAct to have run first, because mAct is null until then.
			mAct.finish();
			break;
		case R.id.tv_userinfo_login:
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
			break;
		case R.id.tv_userinfo_register:
			intent.setClass(context, RegisterActivity.class);
			// 是否从登录界面过来
			intent.putExtra("fromLogin", false);
			context.startActivity(intent);
			break;
		case R.id.tv_userinfo_gocomp_info:
			intent.setClass(context, PerfectInformationActivity.class);
			context.startActivity(intent);
			break;
		case R.id.cb_userinfo_focus:
			// A non-null reserve parameter role counts as logged in for this tap; the
			// change-account tap checks NGTUtils.isLogin instead.
			if (AppContext.getInstance().getReserveParameterRole() != null) {
				// The code is set by the M660002ResponseRole and M671006ResponseRole overloads
				// of setUserInfo. The checkbox state passed here is the state after the click has
				// already toggled it.
				Api.requestFollow(custCode, mHandler, cbUserinfoFocus, cbUserinfoFocus.isChecked(), mAct);
			} else {
				UiTools.showToast("请先登录");
			}
			break;
		case R.id.rl_RealName:
			intent.setClass(context, RealNameActivity.class);
			context.startActivity(intent);
			break;
		
		case R.id.iv_userinfo_rules:
			intent.setClass(context, NoviceGuideActivity.class);
			context.startActivity(intent);
			break;
		case R.id.tv_userinfo_change:
			// The confirm dialog starts logout only when the positive button is pressed; the
			// negative button just closes it.
			if(NGTUtils.isLogin(mAct))
			{
				new DialogWithoutTitle.Builder(context)
				.setMessage("您确定要退出，更换其他账号吗?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {

								
									
									requestExit();
									dialog.dismiss();
								
							}
						}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {

								dialog.dismiss();
							}
						}).create().show();
			}else{
				UiTools.showToast("请先登录");
			}
			break;
		case R.id.btn_login_swich:
			showSwichDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends request 666001 with an empty MBaseRole, and the local handler clears the session once
	 * the reply arrives.
	 */
	private void requestExit(){
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// The reserve role, login role, plan and activity values are all cleared, so the
				// later login checks in onClick see no session.
				AppContext.getInstance().setReserveParameterRole(null);
				AppContext.getInstance().setmUserLoginResponseRole(null);
				rivAvatar.setBackgroundResource(R.drawable.icon_default_avatar);
				AppContext.getInstance().setmPlanCode(null);

				AppContext.getInstance().setActivityRole(null);
				AppContext.getInstance().setmPlanName(null);
				AppContext.getInstance().setmPlanScale(null)	;
				
				// The push alias is reset to an empty string and the login screen is opened from
				// the hosting activity.
				JPushInterface.setAlias(mAct, "", null);
				
				Intent intent = new Intent(mAct, LoginActivity.class);
				mAct.startActivity(intent);
			}
		};
		ReserveParameterRole reserveParameterRole = AppContext.getInstance().getReserveParameterRole();
		// Without a reserve role no request is sent, so the session is not cleared and only a
		// toast is shown.
		if(reserveParameterRole != null){
			Api.requestWithRole(666001, new MBaseRole(), handler,reserveParameterRole);
		}else{
			UiTools.showToast("您当前未登录");
		}
	}

	/**
	 * 为了获得Activity
	 */
	public void setmAct(Activity act) {
		// Besides storing the activity, passes this view's background layout to
		// NGTUtils.initAfterSetContentView, so it should be called once the view is attached to
		// that activity's content.
		this.mAct = act;
		NGTUtils.initAfterSetContentView(mAct, this.findViewById(R.id.ll_user_info_background));
	}

	public void setUserInfo(M660002ResponseRole role) {
		// Stores the customer code read by the follow tap, so this overload must run before the
		// user can follow from this header.
		this.custCode = role.getCustCode();
		tvUserinfoName.setText(role.getCustNickname());
		// intValue drops the fraction, so a bull value of 85.9 shows as "85".
		tvUserinfoNiuzhi.setText(role.getBullValue().intValue() + "");
		// The yield rate is multiplied by 100 before scaling to two decimals, so 0.25 becomes 25.0
		// and is shown with a trailing percent sign.
		tvUserinfoHistoryReturn.setText(NGTUtils.scaleDouble(role.getHistYieldRate()
				* 100d, 2)
				+ "%");
		tvUserinfoFans.setText(role.getBullFuns() + "人");
		ivUserinfoIdentify.setBackgroundResource(R.drawable.icon_identified);
		// Both branches leave the box checked; only the label differs, and any flag other than "1"
		// gets the plus-follow label.
		if (role.getAttentFlag().equals("1")) {
			cbUserinfoFocus.setChecked(true);
			cbUserinfoFocus.setText(NGTUtils.getStrResource(R.string.focused));
		} else {
			cbUserinfoFocus.setChecked(true);
			cbUserinfoFocus.setText(NGTUtils.getStrResource(R.string.plus_focus));
		}
		this.invalidate();
	}

	public void setUserInfo(M671006ResponseRole role) {
		// The customer code is kept for the follow click.
		this.custCode = role.getCustCode();
		tvUserinfoName.setText(role.getCustNickname());
		if (null!=role.getCustHeadImg()
				&& role.getCustHeadImg().length() > 0) {
			// A non-empty head image string is converted to a bitmap, and if the conversion gives
			// null the default avatar is used instead.
			Bitmap b = NGTUtils.convertStringToIcon(role.getCustHeadImg());
			rivAvatar.setImageBitmap(b != null ? b : BitmapFactory.decodeResource(getResources(), R.drawable.icon_default_avatar));
		}else{
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_default_avatar);
			rivAvatar.setImageBitmap(bmp);
		}
		tvUserinfoNiuzhi.setText(role.getBullValue().intValue() + "");
		tvUserinfoHistoryReturn.setText(NGTUtils.scaleDouble(role.getHistYieldRate()
				* 100d, 2)
				+ "%");
		tvUserinfoFans.setText(role.getBullFuns() + "人");
		ivUserinfoIdentify.setBackgroundResource(R.drawable.icon_identified);
		if (role.getAttentFlag().equals("1")) {
			cbUserinfoFocus.setChecked(true);
			cbUserinfoFocus.setText(NGTUtils.getStrResource(R.string.focused));
		} else {
			cbUserinfoFocus.setChecked(true);
			cbUserinfoFocus.setText(NGTUtils.getStrResource(R.string.plus_focus));
		}
		this.invalidate();

	}

	public void setUserInfo(M661002ResponseRole info) {
		// Unlike the other two overloads, this one leaves custCode unchanged, so the follow tap
		// keeps whatever code was set before.
		if (null!=info.getCustHeadImg()&& info.getCustHeadImg().length() > 0) {
			Bitmap b = NGTUtils.convertStringToIcon(info.getCustHeadImg());
			rivAvatar.setImageBitmap(b != null ? b : BitmapFactory.decodeResource(getResources(), R.drawable.icon_default_avatar));
		}else{
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_default_avatar);
			rivAvatar.setImageBitmap(bmp);
		}
		// The nickname is used when it is non-null and non-empty; otherwise the real name is
		// shown.
		if ((info.getCustNickname()!=null) && !(info.getCustNickname().equals(""))) {
			tvUserinfoName.setText(info.getCustNickname());
		} else {
			tvUserinfoName.setText(info.getCustName());
		}
		tvUserinfoNiuzhi.setText(info.getBullValue().intValue() + "");
		tvUserinfoFans.setText(info.getBullFuns() + "人");
		// Status "1" shows the identified badge and removes any earlier click handler, so a user
		// who becomes verified can no longer open the real-name screen from the badge.
		if (info.getCustStatus().equals("1")) {
			ivUserinfoIdentify.setBackgroundResource(R.drawable.icon_identified);
			ivUserinfoIdentify.setOnClickListener(null);
		} else {
			ivUserinfoIdentify.setBackgroundResource(R.drawable.icon_not_identified);
			// An unverified badge opens RealNameActivity through mAct, so setmAct must have run
			// before the badge is tapped.
			ivUserinfoIdentify.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							RealNameActivity.class);
					mAct.startActivity(intent);
				}
			});
		}
		// 完善信息百分比
		tvUserinfoInfoComplete.setText(NGTUtils
				.scaleDoubleToFloat(info.getCustInfoRate() * 100d, 0)
				.intValue()
				+ "%");
		// Both the label and the bar use the rate times 100, so 0.6 shows as "60%" and fills the
		// bar to 60; the bar's value is truncated by the int cast.
		pbInfoComplete.setProgress((int) (info.getCustInfoRate() * 100d));

	}

	public void setCash(M661018ResponseRole role) {
		// The cash role is also stored in AppContext, so other screens can read the same figures
		// shown here.
		AppContext.getInstance().setCashAvailable(role);
		tvRemainingSum.setText(NGTUtils.getNumKb(role.getCashAvailableAmt()));
		tvWithdrawAccount.setText(NGTUtils.getNumKb(role.getReflectAmt()));
	}

	/**
	 * The mode is stored for every value, but values other than the three constants change no
	 * visibility.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		switch (mode) {
		// Only the guest mode resets the name to a greeting and the avatar to the default image;
		// the other modes leave both to setUserInfo.
		case UNLOGIN_MODE:
			llUserinfoLogined.setVisibility(View.GONE);
			llUserinfoLoginedMoney.setVisibility(View.GONE);
			llUserinfoNiuren.setVisibility(View.GONE);
			llUserinfoLoginOrReg.setVisibility(View.VISIBLE);
			ivUserinfoIdentify.setVisibility(View.GONE);
			ivBack.setVisibility(View.GONE);
			ivUserinfoRules.setVisibility(View.VISIBLE);
			tvUserinfoNiuzhi.setVisibility(View.GONE);
			tvUserinfoName.setText("Hi,游客");
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_default_avatar);
			rivAvatar.setImageBitmap(bmp);
			break;
		// In logged-in mode the balance sections are shown, and the back button stays hidden as it
		// does in guest mode.
		case LOGIN_MODE:
			llUserinfoLogined.setVisibility(View.VISIBLE);
			llUserinfoLoginedMoney.setVisibility(View.VISIBLE);
			llUserinfoNiuren.setVisibility(View.GONE);
			llUserinfoLoginOrReg.setVisibility(View.GONE);
			ivUserinfoIdentify.setVisibility(View.VISIBLE);
			tvUserinfoNiuzhi.setVisibility(View.VISIBLE);
			ivBack.setVisibility(View.GONE);
			ivUserinfoRules.setVisibility(View.VISIBLE);
			break;
		// Only this mode shows the back button and hides the rules link, and it also shows the
		// other-user section instead of the balances.
		case NIUREN_MODE:
			llUserinfoLogined.setVisibility(View.GONE);
			llUserinfoLoginedMoney.setVisibility(View.GONE);
			llUserinfoNiuren.setVisibility(View.VISIBLE);
			llUserinfoLoginOrReg.setVisibility(View.GONE);
			ivUserinfoIdentify.setVisibility(View.VISIBLE);
			ivBack.setVisibility(View.VISIBLE);
			ivUserinfoRules.setVisibility(View.GONE);
			tvUserinfoNiuzhi.setVisibility(View.VISIBLE);
			break;
		}
	}
}
