/*
 * Runs the purchase screen for one investment plan, read from the launching intent's "project"
 * extra. It lets the user enter an amount, shows an estimated benefit, checks experience vouchers
 * and submits the purchase. onCreate calls initView, which binds views, installs the amount
 * watcher, may fetch vouchers and builds mHandler; getBenifit then fetches the income rate.
 * mHandler connects the async parts: message 0 recomputes the benefit from the amount, angel and
 * incomeRate, and message 2 refreshes the voucher label from voucherList. onResume reads any
 * voucher held in AppContext. Submitting validates the input, confirms in a dialog and calls
 * buyProject, which clears that voucher and finishes on success.
 */
package com.ixterix.hxzt.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.common.AngleHelpAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M665006ResponseRole;
import com.ixterix.hxzt.bean.common.M671010RequestRole;
import com.ixterix.hxzt.bean.common.M671010ResponseRole;
import com.ixterix.hxzt.bean.common.M671011RequestRole;
import com.ixterix.hxzt.bean.common.M671012RequestRole;
import com.ixterix.hxzt.bean.common.M671012ResponseRole;
import com.ixterix.hxzt.bean.common.M684003ResponseRole;
import com.ixterix.hxzt.bean.common.MRequestCommonRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.DialogWithoutTitle;

import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

public class InvestmentBuyActivity extends BaseActivity{

	private Intent intent;
	private ProgressDialog progressDialog;
	/**
	 * Plan shown on this screen, taken from the intent in initView; most later methods read it, so
	 * it must be present before anything else runs.
	 */
	private M684003ResponseRole project;
	private EditText etInvestmentBuyBuyNum;
	private TextView tvInvestmentBuyAnticipatedIncome,tvInvestmentBuyPlanType,tvInvestmentBuyPlanningCycle,tvInvestmentBuyPlanScale;
	private TextView tvInvestmentBuyBenifit,tvInvestmentBuyVoucher,tvInvestmentBuyRules;
	private CheckBox cbInvestmentBuyRiskRules;
	private LinearLayout mLlVoucher,mLlBenifit,mLlBenifitTotal;
	private Button btnInvestmentBuySubmit;
	/**
	 * Source list for the selection popup built in createPopupWindow.
	 */
	private List<M665006ResponseRole> angelList;
	private AngleHelpAdapter mAdapter;
	/**
	 * Starts as an empty role, so buyProject always has an object to read the help rate from, even
	 * if the user never picks an entry.
	 */
	private M665006ResponseRole angel = new M665006ResponseRole();
	private List<M671010ResponseRole> voucherList = new ArrayList<M671010ResponseRole>();
	private Handler mHandler;
	/**
	 * Stays 0.00 until the 671012 response arrives in getBenifit, so any benefit computed before
	 * then shows zero.
	 */
	private Double incomeRate = 0.00;
	private TextWatcher watcher;
	private DialogWithoutTitle dialog;
	/**
	 * True once onResume finds an applied voucher whose limit covers the plan; it stops message 2
	 * from overwriting the applied label, and buyProject sends it as the free coupon flag.
	 */
	private boolean useVoucher = false;
	private boolean canUse = false;
	/**
	 * Kept as a field so onClick can dismiss the rules popup opened by showPopupWindow.
	 */
	private PopupWindow popupWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investment_buy);
		mAct = this;
		intent = getIntent();
		initView();
		getBenifit();
	}

	@Override
	public void initView() {
		super.initView();
		// The cast assumes the caller put an M684003ResponseRole under "project"; every later line
		// reads this object.
		project = (M684003ResponseRole) intent.getSerializableExtra("project");
		mTvTitle.setText(project.getPlanName());
		tvInvestmentBuyPlanType = (TextView) findViewById(R.id.tv_investment_buy_plan_type);
		tvInvestmentBuyPlanningCycle = (TextView) findViewById(R.id.tv_investment_buy_planning_cycle);
		tvInvestmentBuyAnticipatedIncome = (TextView) findViewById(R.id.tv_investment_buy_anticipated_income);
		tvInvestmentBuyPlanScale = (TextView) findViewById(R.id.tv_investment_buy_plan_scale);
		etInvestmentBuyBuyNum = (EditText) findViewById(R.id.et_investment_buy_buy_num);
		// The hint shows the plan's remaining amount, formatted by NGTUtils.getNumKb.
		etInvestmentBuyBuyNum.setHint("目前剩余可跟投金额" + NGTUtils.getNumKb(project.getPlanSurplusAmount()));
		tvInvestmentBuyBenifit = (TextView) findViewById(R.id.tv_investment_buy_benifit);
		tvInvestmentBuyVoucher = (TextView) findViewById(R.id.tv_investment_buy_voucher);
		tvInvestmentBuyVoucher.setOnClickListener(this);
		cbInvestmentBuyRiskRules = (CheckBox) findViewById(R.id.cb_investment_buy_risk_rules);
		tvInvestmentBuyRules = (TextView) findViewById(R.id.tv_investment_buy_rules);
		tvInvestmentBuyRules.setOnClickListener(this);
		btnInvestmentBuySubmit = (Button) findViewById(R.id.btn_investment_buy_submit);
		
		tvInvestmentBuyPlanType.setText(project.getPlanTypeName());
		if(project.getPlanLimit() != null){
		// A numeric limit is shown as a settlement label, e.g. a limit of 5 gives "T+5"; otherwise
		// the plan's own limit name is used.
		tvInvestmentBuyPlanningCycle.setText("T+"+project.getPlanLimit());
		}else{
		tvInvestmentBuyPlanningCycle.setText(project.getPlanLimitName());
		}
		// Converts the fixed yield fraction to a percentage with two decimal places, e.g. 0.085
		// becomes 8.5 followed by "%".
		tvInvestmentBuyAnticipatedIncome.setText(NGTUtils.scaleDoubleToFloat(project.getPlanFixedYieldRate().doubleValue()*100,2)+"%");
		tvInvestmentBuyPlanScale.setText(project.getPlanScale().intValue() +"");
		
		mLlBenifit = (LinearLayout) findViewById(R.id.ll_investment_buy_benifit);
		mLlBenifitTotal = (LinearLayout) findViewById(R.id.ll_investment_buy_total_benifit);
		mLlVoucher = (LinearLayout) findViewById(R.id.ll_investment_buy_voucher);
		watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text is ignored, so deleting all digits neither clamps nor recalculates.
				if(etInvestmentBuyBuyNum.getText().toString().length()>0){
					NGTUtils.checkZero(etInvestmentBuyBuyNum);
					// An amount above the plan scale is replaced by the scale itself. That setText
					// fires onTextChanged again, this time under the limit.
					if(Integer.parseInt(etInvestmentBuyBuyNum.getText().toString()) > project.getPlanScale().intValue()){
						etInvestmentBuyBuyNum.setText(project.getPlanScale().intValue()+"");
						UiTools.showToast("跟投金额超限");
					}else{
						// Only three or more characters trigger a recalculation through mHandler.
						// Shorter input resets angel to an empty role without recalculating.
						if(etInvestmentBuyBuyNum.getText().toString().length() > 2){
							mHandler.sendEmptyMessage(0);
						}else{
							angel = new M665006ResponseRole();
						}
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		etInvestmentBuyBuyNum.addTextChangedListener(watcher);
		btnInvestmentBuySubmit.setOnClickListener(this);
		
		/*计划类型0：显示体验券
		 * 计划类型1：仅当计划的客户代码与当前登录用户一致时显示体验券
		 * 其他类型：隐藏体验券，隐藏收益并显示收益总额
		*/
		if(project.getPlanType().equals("0")){
			if(!useVoucher){
				getVoucherList();
			}
		}else{
			if(!project.getPlanType().equals("1")){
				mLlBenifit.setVisibility(View.GONE);
				mLlBenifitTotal.setVisibility(View.VISIBLE);
			}
			mLlVoucher.setVisibility(View.GONE);
			// For type "1", the voucher row reappears only when the plan's customer code matches
			// the logged-in user's.
			if(project.getPlanType().equals("1") && project.getCustCode().equals(AppContext.getInstance().getmUserLoginResponseRole().getCustCode())){
				mLlVoucher.setVisibility(View.VISIBLE);
				if(!useVoucher){
					getVoucherList();
				}
			}
			
		}
		
		// Created after the voucher request is sent; the watcher and the voucher callback both
		// post to it.
		mHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				// Message 0 recomputes the displayed benefit; message 2 updates the voucher label
				// after a voucher list arrives.
				switch (msg.what) {
				case 0:
					int b;
					b = 0;
					if(!etInvestmentBuyBuyNum.getText().toString().equals("")){
						b = Integer.parseInt(etInvestmentBuyBuyNum.getText().toString());
						double rate;
						rate = 1/(angel.getAngelHelpRate()+1);
						NGTUtils.scaleDoubleToFloat(b*rate,2).intValue();
					}
				// Benefit is amount × incomeRate × plan limit, e.g. 1000 × 0.001 × 5 = 5.0, passed
				// to NGTUtils.scaleDouble with scale 2. An empty field gives b = 0 and a benefit
				// of 0.
				Double benifit = b*incomeRate*project.getPlanLimit().intValue();
				tvInvestmentBuyBenifit.setText(NGTUtils.scaleDouble(benifit, 2));
					break;
				case 2:
					// Skipped while a voucher is applied, so the "已使用体验券" label set in onResume
					// stays.
					if(!useVoucher){
						canUse = false;
						if(voucherList.size() > 0){
						for(M671010ResponseRole i : voucherList){
							System.out.println(Integer.parseInt(i.getPlanLimitText())-project.getPlanLimit().intValue());
							// A voucher is usable if its limit text, parsed as an integer, is at
							// least the plan limit, e.g. a voucher of "10" covers a plan of 5. The
							// first match is enough.
							if(Integer.parseInt(i.getPlanLimitText()) >= project.getPlanLimit().intValue()){
								canUse = true;
								break;
							}
						}
						if(canUse){
							tvInvestmentBuyVoucher.setText("可使用");
							tvInvestmentBuyVoucher.setTextColor(NGTUtils.getColor(R.color.red_rules));
						}else{
							tvInvestmentBuyVoucher.setText(NGTUtils.getStrResource(R.string.no_available));
							tvInvestmentBuyVoucher.setTextColor(NGTUtils.getColor(R.color.text_lable));
						}
						}else{
							tvInvestmentBuyVoucher.setText(NGTUtils.getStrResource(R.string.no_available));
							tvInvestmentBuyVoucher.setTextColor(NGTUtils.getColor(R.color.text_lable));
						}
					}
				// Case 2 has no break, so it falls into this default, which only breaks.
				default:
					break;
				}
			}
			
		};
		
	}

	@Override
	protected void onResume() {
		// Runs after onCreate and again on each return from another screen, such as
		// ExperienceVoucherActivity, so the voucher label tracks the voucher currently held in
		// AppContext.
		M671010ResponseRole voucher = AppContext.getInstance().getVoucher();
		if(voucher!=null){
			useVoucher = true;
			// A held voucher that does not cover the plan limit is treated as not applied, and the
			// list is fetched again to refresh the label.
			if(Integer.parseInt(voucher.getPlanLimitText()) >= project.getPlanLimit().intValue()){
				tvInvestmentBuyVoucher.setText("已使用体验券");
				tvInvestmentBuyVoucher.setTextColor(NGTUtils.getColor(R.color.red_rules));
			}else{
				useVoucher = false;
				getVoucherList();
			}
		}else{
			useVoucher = false;
			getVoucherList();
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_investment_buy_voucher:
			// The "parent" extra of 1 is passed to ExperienceVoucherActivity, which is started for
			// a voucher selection.
			intent = new Intent(mAct, ExperienceVoucherActivity.class);
			intent.putExtra("parent", 1);
			startActivity(intent);
			break;
		case R.id.tv_investment_buy_rules:
			showPopupWindow();
			break;
		case R.id.btn_investment_buy_submit:
			if(etInvestmentBuyBuyNum.getText().toString().equals("")){
				UiTools.showToast("请先输入跟投金额！");
				etInvestmentBuyBuyNum.requestFocus();
			}else if(etInvestmentBuyBuyNum.getText().toString().length() < 3){
				UiTools.showToast("跟投金额必须大于100！");
				etInvestmentBuyBuyNum.requestFocus();
				etInvestmentBuyBuyNum.setSelection(etInvestmentBuyBuyNum.getText().toString().length());
			}else if(!cbInvestmentBuyRiskRules.isChecked()){
				UiTools.showToast("请先同意跟投计划！");
			}else{
				// The button stays disabled while the confirm dialog is open; either dialog button
				// enables it again.
				btnInvestmentBuySubmit.setEnabled(false);
				showDialog();
			}
			break;
		// This and the two cases below handle the buttons of the popup opened by showPopupWindow,
		// which registers this activity as their listener.
		case R.id.btn_modify_personal_photo:
			intent = new Intent(mAct,RulesActivity.class);
			// Opens RulesActivity with type 10 for the rules button; the next case passes type 8
			// for the risk button.
			intent.putExtra("type", 10);
			startActivity(intent);
			popupWindow.dismiss();
			break;
		case R.id.btn_modify_personal_picture:
			intent = new Intent(mAct,RulesActivity.class);
			intent.putExtra("type", 8);
			startActivity(intent);
			popupWindow.dismiss();
			break;
		case R.id.btn_modify_personal_cancel:
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * Builds a centred list popup, 90% of the display width, filled from angelList. Picking an
	 * entry sets angel and posts message 0, so the benefit is recomputed with that entry's help
	 * rate. The local popupWindow is used here, not the field. The background is dimmed to 0.5
	 * while it is open and reset to 1 when it is dismissed.
	 */
	private void createPopupWindow(View v) {
		// 一个自定义的布局，作为显示的内容
				View convertView = LayoutInflater.from(this).inflate(R.layout.popupwindow_send_project, null);

				// 创建一个PopuWidow对象
				final PopupWindow popupWindow = new PopupWindow(convertView, (int)(getWindowManager().getDefaultDisplay().getWidth()*0.9), LayoutParams.WRAP_CONTENT,true);
				ListView listView = (ListView) convertView.findViewById(R.id.lv_project_type);
				mAdapter = new AngleHelpAdapter(angelList,mAct);
				listView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						MBaseRole role = (MBaseRole) mAdapter.getItem(position);
						angel = (M665006ResponseRole) role;
						mHandler.sendEmptyMessage(0);
						popupWindow.dismiss();
					}

				});

				listView.setAdapter(mAdapter);
				// 设置背景
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				// 设置PopuWindow的显示方式
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
				popupWindow.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss() {
						UiTools.backgroundAlpha(1f,mAct);
					}
				});
				UiTools.backgroundAlpha(0.5f,mAct);
	}
	
	/**
	 * Opens the popup at the bottom of the screen. It offers the rules and risk documents and a
	 * cancel button, all handled in onClick, and dims the background until it is dismissed.
	 */
	private void showPopupWindow(){
		View popupWindowView = this.getLayoutInflater().inflate(R.layout.popupwindow_modify_personal, null);
		popupWindow = new PopupWindow(popupWindowView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
		popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		View rootView = this.getLayoutInflater().inflate(R.layout.activity_main, null);
		popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		UiTools.backgroundAlpha(0.5f, mAct);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				UiTools.backgroundAlpha(1f, mAct);
			}
		});
		Button mBtnRule = (Button) popupWindowView.findViewById(R.id.btn_modify_personal_photo);
		mBtnRule.setText(NGTUtils.getStrResource(R.string.investment_rules));
		Button mBtnCancel = (Button) popupWindowView.findViewById(R.id.btn_modify_personal_cancel);
		Button mBtnDeal = (Button) popupWindowView.findViewById(R.id.btn_modify_personal_picture);
		mBtnDeal.setText(NGTUtils.getStrResource(R.string.risk_invest));
		mBtnRule.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		mBtnDeal.setOnClickListener(this);
		
	}
	
	private void showDialog(){
		DialogWithoutTitle.Builder builder = new DialogWithoutTitle.Builder(mAct);
		builder.setTitle("购买计划信息确认");
		
		// Types "0" and "1" confirm the amount and the benefit currently shown. Any other type
		// instead shows a risk warning in red at size 20.
		if((project.getPlanType().equals("0") || project.getPlanType().equals("1"))){
			builder.setMessage("跟投金额："+ Double.valueOf(etInvestmentBuyBuyNum.getText().toString()) + "\n\n跟投收益："+tvInvestmentBuyBenifit.getText().toString());
		}else{
			builder.setTextColor(NGTUtils.getColor(R.color.red_title));
			builder.setTextSize(20);
			builder.setMessage("先锋共赢计划需要承担所有的操盘亏损风险");
		}
		
        dialog = builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
 
                    // buyProject runs before the dialog is dismissed, and the submit button is
                    // enabled again at once, while the request is still pending.
                    public void onClick(DialogInterface dialog, int which) {
     					buyProject();
     					dialog.dismiss();
     					btnInvestmentBuySubmit.setEnabled(true);
                    }
 
                })
 
        .setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	dialog.dismiss();
                    	btnInvestmentBuySubmit.setEnabled(true);
                    }
                }).create();
			
			    dialog.show();
	}

	/**
	 * Sends request 671011 with the plan code, the selected help rate, the amount (used as both
	 * the customer and gross amount) and the voucher flag. The progress dialog is closed when the
	 * response arrives, whatever the result.
	 */
	private void buyProject(){
		progressDialog = ProgressDialog.show(mAct, "", "正在跟投...");
					M671011RequestRole request = new M671011RequestRole();
					request.setPlanCode(project.getPlanCode());
					request.setAngelHelpRate(angel.getAngelHelpRate());
					if(etInvestmentBuyBuyNum.getText().toString() != null && etInvestmentBuyBuyNum.getText().toString().length() > 0){
						Double grossAmt = Double.valueOf(etInvestmentBuyBuyNum.getText().toString());
						request.setCustInvestAmt(grossAmt);
						request.setGrossInvestAmt(grossAmt);
					}else{
						request.setCustInvestAmt(0.00);
						request.setGrossInvestAmt(0.00);
						etInvestmentBuyBuyNum.setText("0.00");
					}
					// "1" marks that an applied voucher is used; it follows useVoucher as set in
					// onResume.
					request.setFreeCouponFlag(useVoucher?"1":"0");
					Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							progressDialog.dismiss();
							ResultPackage result = (ResultPackage) msg.obj;
							String mstr = result.getMessage();

							// On success, the voucher is cleared from AppContext so later screens
							// do not reuse it, and the screen closes. On failure, only the server
							// message is shown.
							if (msg.what == 0) {
								UiTools.showToast(mstr);
								AppContext.getInstance().setVoucher(null);
								finish();
							} else {
								UiTools.showToast(mstr);
								
							}
						}
					};
					Log.e("@@@@@", request.toString());
					Api.requestWithRoleForResult(671011, handler, request);

				}
	
	/**
	 * Fetches the plan's income rate with request 671012. On success it replaces incomeRate, which
	 * later benefit calculations in mHandler use; on failure it shows the server message.
	 */
	private void getBenifit(){
		M671012RequestRole request = new M671012RequestRole();
		request.setPlanCode(project.getPlanCode());
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				
				if (msg.what == 0) {
					// The rate comes from the single response object wrapped in a page role.
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
					M671012ResponseRole responseRole = (M671012ResponseRole) pageRole.getResultObject();
					incomeRate = responseRole.getInvestIncomeRate();
				} else {
					UiTools.showToast(mstr);
				}
			}
		};
		Api.requestWithRole(671012,new M671012ResponseRole(), handler,request);
		
	}
	
	

	/**
	 * Requests type "0" vouchers with request 671010. On success it replaces voucherList and posts
	 * message 2 so the label is refreshed. On failure nothing is shown and the old list is kept.
	 */
	public void getVoucherList(){
		M671010RequestRole request = new M671010RequestRole();
		request.setFreeCouponType("0");
		M671010ResponseRole role = new M671010ResponseRole();
		
		Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				result.getMessage();
				
				if (msg.what == 0) {
					System.out.println("671010查询成功");
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
					List<M671010ResponseRole> list = (List<M671010ResponseRole>) pageRole.getResultObject();
					for(M671010ResponseRole voucher : list){
						System.out.println(voucher.toString());
					}
					// The list is replaced, not merged, so message 2 sees only the latest
					// response.
					voucherList = list;
					mHandler.sendEmptyMessage(2);
				}
			}
		};
		Api.requestWithRole(671010,role,handler,new MRequestCommonRole(),request);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
}
