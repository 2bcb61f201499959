/*
 * Runs a fund-application form: the user enters a deposit and a term, picks one margin-multiple
 * tile and one plan-type tile, and sees the derived plan scale, daily interest, warning and close
 * lines, management fee and total payment. Plan limits come from the "data" intent extra or, if
 * that is absent or does not parse, from a server request. Cost rates load from the local database
 * and are then replaced by a server list, and the two tile rows are built from two more server
 * lists. Every edit or tile click runs caculateAll, which updates the shared selection state
 * (currMargin, currType, currentCost, interest); after a 500 ms quiet period, avaliableBtn decides
 * whether the submit button is usable. Submitting sends the chosen values and shows a result
 * dialog that either resets the form or moves to the trading tab.
 */
package com.ixterix.hxzt.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M665002RequestRole;
import com.ixterix.hxzt.bean.common.M665002ResponseRole;
import com.ixterix.hxzt.bean.common.M681014RequestRole;
import com.ixterix.hxzt.bean.common.M681014ResponseRole;
import com.ixterix.hxzt.bean.common.M684001ResponseRole;
import com.ixterix.hxzt.bean.common.M684004RequestRole;
import com.ixterix.hxzt.bean.common.M685001ResponseRole;
import com.ixterix.hxzt.bean.common.M686001RequestRole;
import com.ixterix.hxzt.bean.common.M686001ResponseRole;
import com.ixterix.hxzt.bean.common.M688003ResponseRole;
import com.ixterix.hxzt.bean.common.MRequestCommonRole;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.DialogWithoutTitle;

import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 申请资金
 */
public class AdvertisementApplyActivity extends BaseActivity {
	private static final String TAG = "AdvertisementApply";
	/**
	 * Supplies the toolbar title and, when no "data" extra parses, the plan type used to fetch the
	 * plan limits.
	 */
	private M688003ResponseRole activityRole;
	private EditText etDeposit;
	
	private LinearLayout llPlanScale;//计划规模
	private LinearLayout llPlanType;//计划类型
	private TextView tvApplyMoneyMax;//申请资金的总额度
	
	private EditText etPlanTime;//计划期限
	private EditText etPrecaution;//预警线
	private EditText etOpenLine;//平仓线
	private EditText etPlanCost;//计划管理费(预设)
	private TextView tvApplyHint;//提示信息
	private TextView tvPay;//保证金支付
	
	private CheckBox cbAgree;//同意协议
	private TextView tvRuleDetail;//规则详情
	
	private Button btnSubmit;//确定
	
	private PopupWindow popupWindow;
	
	private Handler refreshHandler;//定时刷新
	
	/**
	 * Rate entries searched by plan type and margin multiple. getCostRate clears and refills this
	 * same list object, so once the server answers, the database rows are replaced rather than
	 * merged.
	 */
	private List<M685001ResponseRole> costList = new ArrayList<M685001ResponseRole>();
	/**
	 * Rate entry matching the current plan type and the chosen multiple, set only while both a
	 * multiple and a type are selected. The warning line, close line, interest, fee and term range
	 * all read it.
	 */
	private M685001ResponseRole currentCost = null;
	private List<M665002ResponseRole> typeList = new ArrayList<M665002ResponseRole>();
	private List<M681014ResponseRole> marginList = new ArrayList<M681014ResponseRole>();
	
	/**
	 * Per-trading-day interest in yuan from the last caculateAll that had a rate entry; it keeps
	 * its old value while currentCost is null.
	 */
	private double interest = 0;//日利息
	private String intentData;
	/**
	 * Plan limits and hint texts. Until this is set, marginCorrect returns false and the text
	 * watcher skips clamping.
	 */
	private M686001ResponseRole freeOperation;//页面公共数据（免息）
	private String planType;//上一页面带过来的条幅标识
	/**
	 * Result of the last avaliableBtn run; checkBtn and onResume read it to restyle or re-enable
	 * the button.
	 */
	private boolean allReady = false;
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertisement_apply);
		mAct = this;
		intentData = mAct.getIntent().getStringExtra("data");
		activityRole = AppContext.getInstance().getActivityRole();
		// planType drives the request filters, the rule-button labels and the interest-free branch
		// taken for "4" throughout caculateAll.
		planType = getIntent().getStringExtra("planType");
		// The login screen is opened on top, but setup continues, so the form is still built
		// behind it.
		if (!NGTUtils.isLogin(mAct)) {
			Intent intent = new Intent(mAct, LoginActivity.class);
			startActivity(intent);
		}
		initView();
		// A parse failure of the extra is swallowed, leaving freeOperation null so that the server
		// request below is used instead.
		if (intentData != null) {
			try {
				freeOperation = JSONObject.parseObject(intentData, M686001ResponseRole.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (freeOperation != null) {
			initData(freeOperation);
		} else {
			getPlanInfo(activityRole.getActivityType());
		}
		NGTUtils.initAfterSetContentView(mAct, mToolbar);
		// Cost rates come from the local database first, then from the server list of getCostRate,
		// which fills the same costList.
		costList = DBHelper.getHelper(mAct).getCostRate();
		// Each request delivers its result through its own Handler, so caculateAll checks each
		// list and selection before using it.
		getCostRate();
		getMarginValue();
		// getType also calls getTypeAvaliable once its tiles exist, because that handler restyles
		// the type tile at index 0.
		getType();
	}

	/**
	 * Fills the field hints from the plan data. When getPlanLimitChange is "1", the term is fixed
	 * to getPlanLimit and the field is locked.
	 */
	private void initData(M686001ResponseRole role) {
		etDeposit.setHint(role.getMarginRange());
		etPrecaution.setHint(role.getWarningRatio());
		etOpenLine.setHint(role.getCloseRatio());
		etPlanTime.setHint(role.getPlanLimitRange());
		etPlanCost.setHint(role.getPlanManagementRate());
		tvApplyHint.setText(role.getPromptInformation());
		if (role.getPlanLimitChange().equals("1")) {
			etPlanTime.setEnabled(false);
			etPlanTime.setText(role.getPlanLimit() + "");
		}
	}
	
	@Override
	public void initView() {
		super.initView();
		etDeposit = (EditText) findViewById(R.id.et_deposit);
		llPlanScale = (LinearLayout) findViewById(R.id.ll_planScale);
		llPlanType = (LinearLayout) findViewById(R.id.ll_planType);
		tvApplyMoneyMax = (TextView) findViewById(R.id.tv_applyMoneyMax);
		
		etPlanTime = (EditText) findViewById(R.id.et_planTime);
		etPrecaution = (EditText) findViewById(R.id.et_precaution);
		etOpenLine = (EditText) findViewById(R.id.et_openLine);
		etPlanCost = (EditText) findViewById(R.id.et_planCost);
		tvApplyHint = (TextView) findViewById(R.id.tv_apply_hint);
		tvPay = (TextView) findViewById(R.id.tv_pay);
		cbAgree = (CheckBox) findViewById(R.id.cb_agree);
		// Ticking or unticking the agreement re-runs the readiness check at once, without the 500
		// ms delay.
		cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				avaliableBtn();
			}
		});
		tvRuleDetail = (TextView) findViewById(R.id.tv_ruleDetail);
		tvRuleDetail.setOnClickListener(this);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(this);
		// caculateAll posts message 0 with a 500 ms delay and removes any pending one first, so
		// avaliableBtn runs once typing pauses.
		refreshHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					avaliableBtn();
					break;
				}
			}
		};
		// activityRole is read here, so it must be assigned before initView is called, as onCreate
		// does.
		mTvTitle.setText(activityRole.getActivityTypeName());
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ruleDetail:
			showPopupWindow();
			break;
		case R.id.btn_submit:
			// Routes by the button's current label, which checkBtn sets: a login label opens
			// login, a real-name label opens verification, and any other label submits.
			if (btnSubmit.getText().toString().contains("登录")) {
				Intent intent = new Intent(mAct, LoginActivity.class);
				startActivity(intent);
			} else if (btnSubmit.getText().toString().contains("实名")) {
				Intent intent = new Intent(mAct, RealNameActivity.class);
				startActivity(intent);
			} else {
				applyFund();
			}
			
			break;
		// Service-rule button from the popup: plan types "4", "5" and "6" pass RulesActivity type
		// extras 2, 1 and 3; any other plan type starts it without the extra.
		case R.id.btn_apply_service_prorocol:
			Intent intent = new Intent(mAct, RulesActivity.class);
			switch(planType) {
			case "4":
				//免息操盘
				intent.putExtra("type", 2);
				break;
			case "5":
				//短线宝
				intent.putExtra("type", 1);
				break;
			case "6":
				//券商融资宝
				intent.putExtra("type", 3);
				break;
			default:
				break;
			}
			startActivity(intent);
			popupWindow.dismiss();
			break;
		// The risk-rule button passes type 8 whatever the plan type.
		case R.id.btn_apply_risk_prorocol:
			Intent riskIntent = new Intent(mAct, RulesActivity.class);
			riskIntent.putExtra("type", 8);
			startActivity(riskIntent);
			popupWindow.dismiss();
			break;
		case R.id.btn_apply_cancel:
			popupWindow.dismiss();
			break;
		}
	}

	@SuppressLint("InflateParams")
	private void showPopupWindow() {
		// The popup is inflated anew on each tap, so popupWindow refers to the latest popup, which
		// the popup buttons dismiss.
		View popupWindowView = getLayoutInflater().inflate(R.layout.popupwindow_apply_money, null);
		popupWindow = new PopupWindow(
				popupWindowView, 
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT, 
				true);
		popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_main, null),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Dims the screen to 50% while the popup is open; the dismiss listener restores full
		// opacity however the popup closes.
		UiTools.backgroundAlpha(0.5f, mAct);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				UiTools.backgroundAlpha(1f, mAct);
			}
		});
		Button mBtnProrocol = (Button) popupWindowView.findViewById(R.id.btn_apply_service_prorocol);
		Button mBtnCancel = (Button) popupWindowView.findViewById(R.id.btn_apply_cancel);
		Button mBtnRisk = (Button) popupWindowView.findViewById(R.id.btn_apply_risk_prorocol);
		// Only the service-rule label depends on the plan type; the risk and cancel buttons keep
		// their layout text.
		switch(planType) {
		case "4":
			//免息操盘
			mBtnProrocol.setText("免息操盘活动规则");
			break;
		case "5":
			//短线宝
			mBtnProrocol.setText("短线宝活动规则");
			break;
		case "6":
			//券商融资宝
			mBtnProrocol.setText("券商融资宝活动规则");
			break;
		default:
			break;
		}
		mBtnProrocol.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		mBtnRisk.setOnClickListener(this);
	}
	
	/**
	 * Builds one selectable tile in baseViewGroup and returns it. The tile is a RelativeLayout
	 * whose id is the caller's index and whose tag is role; child 0 is a vertical LinearLayout of
	 * name and prompt TextViews, and child 1 is a hidden check image. caculateAll, reset and the
	 * setEnable methods rely on these child positions. role must be an M665002ResponseRole or an
	 * M681014ResponseRole, or the cast fails.
	 */
	private View addPlanSelect(final ViewGroup baseViewGroup, String mainText, String promptText, final View.OnClickListener onClickListener, int id, final MBaseRole role) {
		M665002ResponseRole typeRole = null;
		M681014ResponseRole marginRole = null;
		if (role instanceof M665002ResponseRole){
			typeRole = (M665002ResponseRole) role;
		} else {
			marginRole = (M681014ResponseRole) role;
		}
		final RelativeLayout relativeLayout= new RelativeLayout(mAct);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		relativeLayout.setLayoutParams(layoutParams);
		relativeLayout.setBackgroundResource(R.drawable.shape_apply_money_project_scale);
		LinearLayout linearLayout = new LinearLayout(mAct);
		LinearLayout.LayoutParams layoutParamsll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = UiTools.dip2px(mAct, 4);
		layoutParams.setMargins(margin, 0, margin, 0);
		linearLayout.setLayoutParams(layoutParamsll);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		int padding = UiTools.dip2px(mAct, 8);
		linearLayout.setPadding(0, padding, 0, padding);
		LinearLayout.LayoutParams layoutParamsll2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsll2.gravity = Gravity.CENTER_HORIZONTAL;
		final TextView tvTypeName = new TextView(mAct);
		tvTypeName.setText(mainText);
		tvTypeName.setTextColor(ContextCompat.getColor(mAct, R.color.text_lable));
		linearLayout.addView(tvTypeName,layoutParamsll2);
		final TextView tvMoney = new TextView(mAct);
		tvMoney.setText(promptText); 
		tvMoney.setPadding(0, UiTools.dip2px(mAct, 6), 0, 0);
		tvMoney.setTextColor(ContextCompat.getColor(mAct, R.color.gray_return));
		tvMoney.setTextSize(12f);
		linearLayout.addView(tvMoney, layoutParamsll2);
		relativeLayout.addView(linearLayout);
		// The id doubles as the list index: the click listeners look up typeList or marginList
		// with v.getId().
		relativeLayout.setId(id);
		relativeLayout.setTag(role);
		final ImageView imageView = new ImageView(mAct);
		imageView.setImageResource(R.drawable.select_plan2);
		imageView.setVisibility(View.INVISIBLE);
		relativeLayout.addView(imageView);
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			
			// Clears the highlight from every enabled sibling, skipping disabled tiles so their
			// gray style stays, then highlights this tile and forwards the click to the caller's
			// listener.
			@Override
			public void onClick(View v) {
				int count = baseViewGroup.getChildCount();
				for (int i=0; i<count; i++) {
					ViewGroup rl = (ViewGroup) baseViewGroup.getChildAt(i);
					if (rl.isEnabled()){
						ViewGroup ll = (ViewGroup) rl.getChildAt(0);
						rl.setBackgroundResource(R.drawable.shape_apply_money_project_scale);
						rl.getChildAt(1).setVisibility(View.INVISIBLE);
						((TextView)ll.getChildAt(0)).setTextColor(ContextCompat.getColor(mAct, R.color.text_lable));
						((TextView)ll.getChildAt(1)).setTextColor(ContextCompat.getColor(mAct, R.color.gray_return));
					}
				}
				imageView.setVisibility(View.VISIBLE);
				relativeLayout.setBackgroundResource(R.drawable.shape_apply_money_project_scale_red);
				tvTypeName.setTextColor(ContextCompat.getColor(mAct, R.color.red_title));
				tvMoney.setTextColor(ContextCompat.getColor(mAct, R.color.red_title));
				onClickListener.onClick(v);
			}
		});
		baseViewGroup.addView(relativeLayout);
		// Status "0" from the server leaves the tile in the row but disabled and grayed, with its
		// check image gone; a disabled view receives no clicks.
		if (typeRole != null) {
			if (typeRole.getPlanTypeStatus().equals("0")) {
				relativeLayout.setEnabled(false);
				relativeLayout.setBackgroundResource(R.drawable.corner_light_gray_bg_no_padding);
				relativeLayout.getChildAt(1).setVisibility(View.GONE);
				((TextView)linearLayout.getChildAt(0)).setTextColor(ContextCompat.getColor(mAct, R.color.white));
				((TextView)linearLayout.getChildAt(1)).setTextColor(ContextCompat.getColor(mAct, R.color.white));
			}
		} else {
			if (marginRole.getMarginMultipleValueState().equals("0")) {
				relativeLayout.setEnabled(false);
				relativeLayout.setBackgroundResource(R.drawable.corner_light_gray_bg_no_padding);
				relativeLayout.getChildAt(1).setVisibility(View.GONE);
				((TextView)linearLayout.getChildAt(0)).setTextColor(ContextCompat.getColor(mAct, R.color.white));
				((TextView)linearLayout.getChildAt(1)).setTextColor(ContextCompat.getColor(mAct, R.color.white));
			}
		}
		return relativeLayout;
	}
	
	/**
	 * Shared by the deposit and plan-term fields. The upper limits from freeOperation apply once
	 * that data is loaded.
	 */
	TextWatcher etDepositTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		// Runs on edits to either field and checks both every time. An over-limit value is
		// replaced by the limit, and that setText re-enters this watcher, which then finds the
		// value within the limit and stops. Example: with an upper limit of 50000, an input of
		// 60000 becomes 50000 with the cursor at the end.
		@Override
		public void afterTextChanged(Editable s) {
			NGTUtils.checkZero(etDeposit);
			if (freeOperation != null && etDeposit.getText().toString().trim().length() != 0 &&
					    Integer.parseInt(etDeposit.getText().toString().trim()) > freeOperation.getMarginUpperLimit()){
					etDeposit.setText(freeOperation.getMarginUpperLimit() + "");
					etDeposit.setSelection(etDeposit.getText().toString().trim().length());
			}
			NGTUtils.checkZero(etPlanTime);
			if (freeOperation != null && etPlanTime.getText().toString().trim().length() != 0 &&
					Integer.parseInt(etPlanTime.getText().toString().trim()) > freeOperation.getPlanUpperLimit()){
				etPlanTime.setText(freeOperation.getPlanUpperLimit() + "");
				etPlanTime.setSelection(etPlanTime.getText().toString().trim().length());
			}
			// Recalculation runs after clamping, so it sees the final values.
			caculateAll();
		}
	};
	/**
	 * 基础管理费列表
	 */
	public void getCostRate() {
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// msg.what 0 means success, with a paged result whose inner object is the list;
				// any other code shows the server message.
				ResultPackage result = (ResultPackage) msg.obj;
				String message = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
					@SuppressWarnings("unchecked")
					List<M685001ResponseRole> list = (List<M685001ResponseRole>) pageRole.getResultObject();
					costList.clear();
					costList.addAll(list);
					
				} else {
					UiTools.showToast(message);
				}
			}
		};
		Api.requestWithRole(685001, new M685001ResponseRole(), handler, new MRequestCommonRole());
	}
	
	/**
	 * 计划类型列表
	 */
	private M665002ResponseRole currType;
	public void getType() {
		// The type list is requested for the plan type from the intent.
		M665002RequestRole request = new M665002RequestRole();
		request.setActivityType(planType);
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String message = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
					@SuppressWarnings("unchecked")
					List<M665002ResponseRole> list = (List<M665002ResponseRole>) pageRole.getResultObject();
					typeList.clear();
					typeList.addAll(list);
					// One rate slot per type tile, filled by caculateAll at the tile's index.
					currCost = new M685001ResponseRole[typeList.size()];
					// Old tiles are removed, so a repeated response rebuilds the row instead of
					// appending to it.
					llPlanType.removeAllViews();
					for (int i=0; i<typeList.size(); i++) {
						final M665002ResponseRole role = typeList.get(i);
						addPlanSelect(llPlanType, role.getPlanTypeName(), role.getPlanTypePrompt(), new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The tile id equals its position i in typeList.
								int index = v.getId();
								currType = typeList.get(index);
								caculateAll();
							}
						}, i, role);
					}
					// Availability is checked only after the tiles exist, since it restyles the
					// tile at index 0.
					getTypeAvaliable();
				} else {
					UiTools.showToast(message);
				}
			}
		};
		Api.requestWithRole(665002, new M665002ResponseRole(), handler, request);
	}
	
	/**
	 * 保证金倍率列表
	 */
	private M681014ResponseRole currMargin;
	public void getMarginValue() {
		M681014RequestRole request = new M681014RequestRole();
		request.setActivityType(planType);
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String message = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
					@SuppressWarnings("unchecked")
					List<M681014ResponseRole> list = (List<M681014ResponseRole>) pageRole.getResultObject();
					marginList.clear();
					marginList.addAll(list);
					// The row is rebuilt from scratch. Each tile starts with the "*保证金"
					// placeholder, which caculateAll also restores when the deposit is empty or
					// zero.
					llPlanScale.removeAllViews();
					for (int i=0; i<marginList.size(); i++) {
						final M681014ResponseRole role = marginList.get(i);
						addPlanSelect(llPlanScale, role.getMarginMultipleValue() + "倍", "*保证金", new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								int index = v.getId();
								currMargin = marginList.get(index);
								caculateAll();
							}
						}, i, role);
					}
				} else {
					UiTools.showToast(message);
				}
			}
		};
		Api.requestWithRole(681014, new M681014ResponseRole(), handler, request);
	}
	
	private M685001ResponseRole[] currCost;
	public void getTypeAvaliable() {
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String message = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
					M684001ResponseRole role = (M684001ResponseRole) pageRole.getResultObject();
					// State "0" disables the first type tile and clears the type and rate
					// selections, so a selection left on that tile cannot be submitted; the
					// server's remark text is shown instead. Any other state re-enables the tile
					// and hides the remark.
					if (role.getImmediateEffectState().equals("0")){
						//第一项类型禁选
						setEnableType(false, 0);
						currType = null;
						currentCost = null;
						// Recalculates so that the readiness check reruns without a selected type.
						caculateAll();
						tvApplyMoneyMax.setText(role.getRemarkInformation());
						tvApplyMoneyMax.setVisibility(View.VISIBLE);
					} else { 
						setEnableType(true, 0);
						tvApplyMoneyMax.setVisibility(View.GONE);
					}
				} else {
					UiTools.showToast(message);
				}
			}
		};
		Api.requestWithRole(684001, new M684001ResponseRole(), handler, new M686001RequestRole(planType));
	}

	public void getPlanInfo(final String type) {
		M686001RequestRole request = new M686001RequestRole();
		request.setPlanType(type);
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String message = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
					M686001ResponseRole role = (M686001ResponseRole) pageRole.getResultObject();
					// Stored before initData, so the watcher and marginCorrect use these limits
					// from now on.
					freeOperation = role;
					initData(freeOperation);
				} else {
					UiTools.showToast(message);
				}
			}
		};
		Api.requestWithRole(686001, new M686001ResponseRole(), handler, request);
	}
	
	/**
	 * 申请资金
	 */
	public void applyFund() {
		// Reads currMargin, currType and both fields directly; the apply label is enabled only
		// when avaliableBtn found a multiple, a type and a term set, which these parses rely on.
		// The plan scale sent is multiple times deposit, e.g. 5 × 1000 = 5000.
		final DialogWithoutTitle.Builder builder = new DialogWithoutTitle.Builder(mAct);
		M684004RequestRole request = new M684004RequestRole ();
		request.setMarginMultipleValue(currMargin.getMarginMultipleValue());
		request.setPlanType(planType);
		double margin = Double.parseDouble(etDeposit.getText().toString());
		request.setMargin(margin);
		request.setPlanScale(currMargin.getMarginMultipleValue()*margin);
		request.setPlanLimit(Integer.parseInt(etPlanTime.getText().toString()));
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String message = result.getMessage();
				if (msg.what == 0) {
					UiTools.showToast(message);
					// Type names containing 隔日 get a next-day notice and a reset form; other types
					// lead to the trading tab.
					if (currType.getPlanTypeName().contains("隔日")) {
						builder.setTitle("申请资金发布成功").setMessage("次日开盘即可进行操盘")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								reset();
							}
						}).create().show();
					} else {
						builder.setMessage("资金申请成功，可进入交易页面操盘").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Records the plan type as the operation index and switches the
								// main screen to tab 2. It then closes the advertisement screen,
								// if it is still open, and this screen.
								AppContext.getInstance().setOperationIndex(Integer.parseInt(planType));
								((MainActivity)MainActivity.mAct).setCurrentTab(2);
								if (AdvertisementActivity.activityThis != null){
									AdvertisementActivity.activityThis.finish();
								}
								dialog.dismiss();
								mAct.finish();
							}
						}).create().show();
					}
				} else {
					UiTools.showToast(message);
				}
			}
		};
		Api.requestWithRoleForResult(684004, handler, request);
	}
	
	/**
	 * Enables or disables the type tile at index. When enabled, it gets the red style if it is
	 * both the current selection and typeList's first entry, otherwise the default style with the
	 * check hidden. When disabled, it turns gray with white text. getTypeAvaliable calls it with
	 * index 0.
	 */
	private void setEnableType(boolean isEnable, int index) {
		ViewGroup rl = (ViewGroup) llPlanType.getChildAt(index);
		ViewGroup ll = (ViewGroup) rl.getChildAt(0);
		rl.setEnabled(isEnable);
		if (isEnable){
			if (currType != null && currType.equals(typeList.get(0))){
				rl.setBackgroundResource(R.drawable.shape_apply_money_project_scale_red);
				((TextView)ll.getChildAt(0)).setTextColor(ContextCompat.getColor(mAct, R.color.text_lable));
				((TextView)ll.getChildAt(1)).setTextColor(ContextCompat.getColor(mAct, R.color.text_lable));
			} else {
				rl.setBackgroundResource(R.drawable.shape_apply_money_project_scale);
				rl.getChildAt(1).setVisibility(View.GONE);
				((TextView)ll.getChildAt(0)).setTextColor(ContextCompat.getColor(mAct, R.color.text_lable));
				((TextView)ll.getChildAt(1)).setTextColor(ContextCompat.getColor(mAct, R.color.gray_return));
			}
		} else {
			rl.setBackgroundResource(R.drawable.corner_light_gray_bg_no_padding);
			rl.getChildAt(1).setVisibility(View.GONE);
			((TextView)ll.getChildAt(0)).setTextColor(ContextCompat.getColor(mAct, R.color.white));
			((TextView)ll.getChildAt(1)).setTextColor(ContextCompat.getColor(mAct, R.color.white));
		}
	}
	
	/**
	 * Applies the same styling as setEnableType to the margin-multiple tile at index; its
	 * selected-style test compares currType with the first type entry.
	 */
	private void setEnableMargin(boolean isEnable, int index) {
		ViewGroup rl = (ViewGroup) llPlanScale.getChildAt(index);
		ViewGroup ll = (ViewGroup) rl.getChildAt(0);
		rl.setEnabled(isEnable);
		if (isEnable){
			if (currType != null && currType.equals(typeList.get(0))){
				rl.setBackgroundResource(R.drawable.shape_apply_money_project_scale_red);
				((TextView)ll.getChildAt(0)).setTextColor(ContextCompat.getColor(mAct, R.color.text_lable));
				((TextView)ll.getChildAt(1)).setTextColor(ContextCompat.getColor(mAct, R.color.text_lable));
			} else {
				rl.setBackgroundResource(R.drawable.shape_apply_money_project_scale);
				rl.getChildAt(1).setVisibility(View.GONE);
				((TextView)ll.getChildAt(0)).setTextColor(ContextCompat.getColor(mAct, R.color.text_lable));
				((TextView)ll.getChildAt(1)).setTextColor(ContextCompat.getColor(mAct, R.color.gray_return));
			}
		} else {
			rl.setBackgroundResource(R.drawable.corner_light_gray_bg_no_padding);
			rl.getChildAt(1).setVisibility(View.GONE);
			((TextView)ll.getChildAt(0)).setTextColor(ContextCompat.getColor(mAct, R.color.white));
			((TextView)ll.getChildAt(1)).setTextColor(ContextCompat.getColor(mAct, R.color.white));
		}
	}
	/**
	 * Recomputes everything from the two fields and the current selections, in this order: scale
	 * tile prompts, type tile prompts, currentCost, warning and close lines, interest, management
	 * fee, total payment, then it schedules the readiness check. An empty or non-numeric deposit
	 * counts as 0.
	 */
	public void caculateAll() {
		String marginStr = etDeposit.getText().toString();
		Long margin;
		try {
			margin= Long.parseLong(marginStr);
		} catch (NumberFormatException e) {
			margin = 0L;
		}
		//计算计划规模
		if (llPlanScale.getChildCount() > 0) {
			for (int i = 0; i < llPlanScale.getChildCount(); i++) {
				ViewGroup rl = (ViewGroup) llPlanScale.getChildAt(i);
				int multiple = marginList.get(i).getMarginMultipleValue();
				if (margin != 0L){
					((TextView)((ViewGroup)rl.getChildAt(0)).getChildAt(1)).setText(NGTUtils.getNumKb(multiple*margin) + "元");
				} else {
					((TextView)((ViewGroup)rl.getChildAt(0)).getChildAt(1)).setText("*保证金");
				}
			}
		}
		//计算计划类型
		if (llPlanType.getChildCount() > 0 && currMargin != null) {
			for (int i = 0; i < llPlanType.getChildCount(); i++) {
				ViewGroup rl = (ViewGroup) llPlanType.getChildAt(i); 
				// Takes the first costList entry with this plan type and the chosen multiple; if
				// none matches, the slot keeps whatever it held before.
				for (M685001ResponseRole p : costList) {
					if (p.getPlanType().equals(planType)) {
						if (p.getMarginMultipleValue() == currMargin.getMarginMultipleValue()){
							currCost[i] = p;
							break;
						}
					}
				}
				// The tag is the M665002ResponseRole set by addPlanSelect; status "1" marks the
				// type as selectable.
				boolean available = (( M665002ResponseRole)rl.getTag()).getPlanTypeStatus().equals("1");
				if (marginCorrect(marginStr)){
					if (available) {
						// Plan type "4" shows the interest-free text. Other types with a valid
						// deposit show rate × deposit × (multiple − 1) per trading day, e.g.
						// 0.0005 × 1000 × 4 = 2.00.
						if(planType.equals("4")){
							((TextView)((ViewGroup)rl.getChildAt(0)).getChildAt(1)).setText("日息 免息");
						}else if (currCost[i] != null){
							((TextView)((ViewGroup)rl.getChildAt(0)).getChildAt(1)).setText("日息  " + NGTUtils.scaleDouble(currCost[i].getDiurnalInterestRate()*margin*(currMargin.getMarginMultipleValue()-1),2) + "元/交易日");
						}
					} else {
						((TextView)((ViewGroup)rl.getChildAt(0)).getChildAt(1)).setText("此项不可选");
					}
				} else {
					// Without a valid deposit, only the rate is shown, in units of 1/10000, e.g.
					// 0.0005 × 10000 = 5.
					if (available) {
						if(planType.equals("4")){
							((TextView)((ViewGroup)rl.getChildAt(0)).getChildAt(1)).setText("日息 免息");
						}else if (currCost[i] != null){
							((TextView)((ViewGroup)rl.getChildAt(0)).getChildAt(1)).setText("(日息  万" + NGTUtils.scaleDouble(currCost[i].getDiurnalInterestRate()*10000, 0) + "*借款金额)");
						}
					} else {
						((TextView)((ViewGroup)rl.getChildAt(0)).getChildAt(1)).setText("此项不可选");
					}
				}
			}
		}
		// currentCost is updated only when both selections exist; otherwise the previous entry
		// stays, or null after reset or the availability check.
		if (currMargin != null && currType != null){
			for (M685001ResponseRole p : costList) {
				if (p.getPlanType().equals(planType)) {
					if (p.getMarginMultipleValue() == currMargin.getMarginMultipleValue()){
						currentCost = p;
						etPlanTime.setHint("最低" + currentCost.getPlanMinLimit() + "天，最高" + currentCost.getPlanMaxLimit() + "天");
						break;
					}
				}
			}
		}
		if (currentCost != null){
			if (marginCorrect(marginStr)) {
				// Each line in yuan is the scale minus a ratio of the deposit: deposit 1000,
				// multiple 5 and warning ratio 0.3 give 5000 − 300 = 4700.
				etPrecaution.setText(NGTUtils.scaleDouble(margin*currMargin.getMarginMultipleValue() - margin*currentCost.getWarningRatio(), 0)+"");
				etOpenLine.setText(NGTUtils.scaleDouble(margin*currMargin.getMarginMultipleValue() - margin*currentCost.getCloseRatio(), 0)+"");
			} else {
				etPrecaution.setText("");
				// With an invalid deposit, the ratios are shown as percentages of the deposit
				// instead, e.g. 0.3 becomes 30%.
				etPrecaution.setHint("账户亏损保证金的" + NGTUtils.scaleDouble(currentCost.getWarningRatio()*100, 0)+ "%");
				etOpenLine.setText("");
				etOpenLine.setHint("账户亏损保证金的" + NGTUtils.scaleDouble(currentCost.getCloseRatio()*100, 0)+ "%");
			}
			// Interest is charged on the borrowed part, scale minus deposit: 1000 × 4 × 0.0005 =
			// 2.0.
			interest = margin * (currMargin.getMarginMultipleValue() - 1) * currentCost.getDiurnalInterestRate();
		}
		String timeString = etPlanTime.getText().toString();
		int time = 0;
		try {
			time = Integer.parseInt(timeString);
		} catch (NumberFormatException e) {
			//ignore
		}
		// A term outside the rate entry's range shows only the formula. Inside the range with a
		// valid deposit, the fee is scale × days × rate, e.g. 5000 × 10 × 0.0003 = 15.00, or 0 for
		// plan type "4".
		if (time != 0 && currentCost != null) {
			if (time < currentCost.getPlanMinLimit() || time > currentCost.getPlanMaxLimit()){
				if(planType.equals("4")){
					etPlanCost.setText("计划规模*使用交易日*(免息)");
				}else{
					etPlanCost.setText("");
					etPlanCost.setHint("计划规模*使用交易日*万" + NGTUtils.scaleDouble(currentCost.getPlanManagementRate()*10000, 0));
				}
			} else {
				if (marginCorrect(marginStr)) {
					if(!planType.equals("4")){
						etPlanCost.setText(NGTUtils.scaleDouble(margin*currMargin.getMarginMultipleValue()*time*currentCost.getPlanManagementRate(), 2) + "");
					}else{
						etPlanCost.setText("0");
					}
				} else {
					if(!planType.equals("4")){
						etPlanCost.setText("");
						etPlanCost.setHint("计划规模*使用交易日*万" + NGTUtils.scaleDouble(currentCost.getPlanManagementRate()*10000, 0));
					}else{
						etPlanCost.setText("计划规模*使用交易日*(免息)");
					}
				}
			}
		}
		// With no term or no rate entry, the fee field shows formula text. Without any rate entry,
		// the hint uses the fixed 万3 rate.
		if (time == 0 || currentCost == null) {
			if (currentCost != null){
				if(planType.equals("4")){
					etPlanCost.setText("计划规模*使用交易日*(免息)");
				}else{
					etPlanCost.setText("");
					etPlanCost.setHint("计划规模*使用交易日*万" + NGTUtils.scaleDouble(currentCost.getPlanManagementRate()*10000, 0));
				}
			} else {
				if(!planType.equals("4")){
					etPlanCost.setText("");
					etPlanCost.setHint("计划规模*使用交易日*万3");
				}else{
					etPlanCost.setText("计划规模*使用交易日*(免息)");
				}
			}
		}
		// The total payment is deposit + fee + interest × days: 1000 + 15 + 2 × 10 = 1035. "***"
		// is shown when any part is missing.
		if (!marginCorrect(marginStr) || etPlanCost.getText().toString().length() == 0 || time == 0) {
			tvPay.setText("***");
		} else {
			try {
				tvPay.setText(NGTUtils.getNumKb(NGTUtils.scaleDouble(margin + Double.parseDouble(etPlanCost.getText().toString()) + interest*time, 2)));
			} catch (NumberFormatException e) {
				//管理费一栏为说明文字时不计算
				tvPay.setText("***");
			}
		}
		// Replaces any pending check, so rapid edits produce one avaliableBtn call 500 ms after
		// the last one.
		if (refreshHandler.hasMessages(0)){
			refreshHandler.removeMessages(0);
		}
		refreshHandler.sendEmptyMessageDelayed(0, 500);
	}
	
	/**
	 * Recomputes allReady: the deposit must pass marginCorrect, a multiple and a type must be
	 * selected, a term must be entered with a rate entry present, and the agreement must be
	 * ticked. A term outside the rate entry's range blocks readiness only while the term field has
	 * focus.
	 */
	public void avaliableBtn() {
		allReady = true;
		String marginStr = etDeposit.getText().toString();
		if (marginCorrect(marginStr)) {
			if (currMargin == null) {
				allReady = false;
			} else if (currType == null) {
				allReady = false;
			}
		} else {
			allReady = false;
			// Hint toasts appear only for the focused field, so recalculations triggered elsewhere
			// stay silent.
			if (etDeposit.isFocused() && freeOperation != null) {
				UiTools.showToast(freeOperation.getMarginRange());
			}
		}
		String time = etPlanTime.getText().toString();
		if (time.length() != 0) {
			if (currentCost != null) {
				if (etPlanTime.isFocused() && (Integer.parseInt(time) > currentCost.getPlanMaxLimit() || Integer.parseInt(time) < currentCost.getPlanMinLimit())){
					allReady = false;
					if (freeOperation != null) {
						UiTools.showToast(freeOperation.getPlanLimitRange());
					}
				}
			} else {
				allReady = false;
			}
		} else {
			allReady = false;
		}
		if (!cbAgree.isChecked()) {
			allReady = false;
		}
		// The button is disabled and restyled only while it shows the apply label. When checkBtn
		// has set the login or real-name label, a form that is not ready leaves that button
		// enabled.
		if (allReady) {
			btnSubmit.setEnabled(true);
			if(btnSubmit.getText().toString().contains("申请")){
				btnSubmit.setBackgroundResource(R.drawable.corner_red_bg);
			}
		} else {
			if(btnSubmit.getText().toString().contains("申请")){
			btnSubmit.setEnabled(false);
			btnSubmit.setBackgroundResource(R.drawable.corner_gray_bg);
			}
		}
	}
	
	/**
	 * Sets the label that onClick routes on: the login prompt when logged out, the real-name
	 * prompt when getCustStatus is not "1", and otherwise the disabled apply label, with a red
	 * background if allReady; onResume then enables it.
	 */
	public void checkBtn() {
		btnSubmit.setEnabled(false);
		btnSubmit.setText("确定申请资金");
		if (!NGTUtils.isLogin(mAct)){
			btnSubmit.setText("点此登录");
			btnSubmit.setEnabled(true);
		} else if (!AppContext.getInstance().getmUserLoginResponseRole().getCustStatus().equals("1")) {
			btnSubmit.setText("点此实名认证");
			btnSubmit.setEnabled(true);
		} else if (allReady) {
			btnSubmit.setBackgroundResource(R.drawable.corner_red_bg);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Watchers are added here and removed in onPause, so they do not stack across repeated
		// resumes.
		etDeposit.addTextChangedListener(etDepositTextWatcher);
		etPlanTime.addTextChangedListener(etDepositTextWatcher);
		checkBtn();
		if (NGTUtils.isLogin(mAct)) {
			// On return, for example after logging in, type availability is checked again once the
			// type tiles exist.
			if (typeList.size() != 0) {
				getTypeAvaliable();
			}			
			if (allReady) {
				btnSubmit.setEnabled(true);
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		etDeposit.removeTextChangedListener(etDepositTextWatcher);
		etPlanTime.removeTextChangedListener(etDepositTextWatcher);
	}

	/**
	 * Clears the fields, the agreement and all selections, and restores the default style on
	 * enabled tiles. While the screen is resumed, clearing the fields fires the watcher, which
	 * recalculates with nothing selected.
	 */
	public void reset() {
		etDeposit.setText("");
		etPlanTime.setText("");
		cbAgree.setChecked(false);
		currentCost = null;
		currMargin = null;
		currType = null;
		for (int i = 0; i < llPlanScale.getChildCount(); i++) {
			ViewGroup rl = (ViewGroup) llPlanScale.getChildAt(i);
			if (rl.isEnabled()){
				ViewGroup ll = (ViewGroup) rl.getChildAt(0);
				rl.setBackgroundResource(R.drawable.shape_apply_money_project_scale);
				rl.getChildAt(1).setVisibility(View.INVISIBLE);
				((TextView)ll.getChildAt(0)).setTextColor(ContextCompat.getColor(mAct, R.color.text_lable));
				((TextView)ll.getChildAt(1)).setTextColor(ContextCompat.getColor(mAct, R.color.gray_return));
			}
		}
		for (int i = 0; i < llPlanType.getChildCount(); i++) {
			ViewGroup rl = (ViewGroup) llPlanType.getChildAt(i);
			if (rl.isEnabled()){
				ViewGroup ll = (ViewGroup) rl.getChildAt(0);
				rl.setBackgroundResource(R.drawable.shape_apply_money_project_scale);
				rl.getChildAt(1).setVisibility(View.INVISIBLE);
				((TextView)ll.getChildAt(0)).setTextColor(ContextCompat.getColor(mAct, R.color.text_lable));
				((TextView)ll.getChildAt(1)).setTextColor(ContextCompat.getColor(mAct, R.color.gray_return));
			}
		}
	}
	/**
	 * A valid deposit is non-empty, between the plan's lower and upper limits inclusive, and a
	 * multiple of 100: with limits 1000 to 50000, 1100 passes and 1050 fails. It is always false
	 * before the plan data arrives.
	 */
	public boolean marginCorrect(String marginStr) {
		if (freeOperation == null) {
			return false;
		}
		return marginStr.length() != 0 
				&& Long.parseLong(marginStr) - freeOperation.getMarginLowerLimit() >= 0  //保证金下限
				&& Long.parseLong(marginStr) - freeOperation.getMarginUpperLimit() <= 0  //保证金上限
				&& (Long.parseLong(marginStr) % 100) == 0//步长
				;
	}
}
