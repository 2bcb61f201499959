/*
 * Shows one plan's header (yield, ratios, progress bar, the user's or the plan's amounts) in a
 * LinearLayout inflated from widget_project_header, filling the same views differently for each
 * stage of the plan. Callers pick a display mode with setMode first, because setProjectRunning and
 * setProjectClosed branch on the stored mode. They then pass an M664001ResponseRole to
 * setProjectWait, setProjectRunning or setProjectClosed, which keep it in role. For a running plan
 * of type "1" outside the follow-side modes, tapping the extend label opens a text-input dialog.
 * The entered day count is sent as request 671007, and on return code 0 message 2 goes to the
 * handler given through setmHandler.
 */
package com.ixterix.hxzt.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.common.M664001ResponseRole;
import com.ixterix.hxzt.bean.common.M671007RequestRole;
import com.ixterix.hxzt.bean.common.M671009ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;

import dalrolor.protocol.formobile.client.ResultPackage;

public class ProjectInfoView extends LinearLayout{

	private Context context;
	private TextView tvInvestDetailTitle;
	private TextView tvInvestDetailStatus;
	private TextView tvInvestDetailTargetYield;
	private ImageView ivItemInvestHeader;
	private TextView tvInvestDetailTitleLeft;
	private TextView tvInvestDetailScaleLeft;
	private TextView tvInvestDetailTitleRight;
	private TextView tvInvestDetailScaleRight;
	private TextView tvInvestDetailProgress;
	private TextView tvInvestDetailProgressTxt;
	private TextView tvProjectMyFollowAmt;		//我的跟单金额值
	private TextView tvProjectMyProfit;			//我的盈亏值
	private TextView tvProjectMyFollowAmtName;	//我的跟单金额名
	private TextView tvProjectMyProfitName;		//我的盈亏名
	private TextView tvProjectMargin;			//保证金比例
	private TextView tvProjectCashAvaliable;	//可用现金
	private TextView tvProjectTotalAmt;			//总资产
	private TextView tvProjectCashFrz;			//冻结金额
	private TextView tvItemHistreturn;
	private TextView tvItemBullValue;
	
	private TextView tvLongerCycle;				//延长交易周期
	
	private ProgressBar pbInfoRunning;			//进行中项目百分比
	private ProgressBar pbInfoComplete;			//已完成项目百分比

	private LinearLayout llBenefitPlan;
	private LinearLayout llUseOfFunds;
	

	private RoundImageView rivItemHeadphoto;
	private TextView tvItemUsername;
	private TextView ibItemFollow;
	
	private Activity mAct;
	
	/**
	 * Display modes stored by setMode; MY_INVEST is negative, so it sits outside the stage values
	 * 0 to 4.
	 */
	public static final int WAIT = 0;			//等待跟单
	public static final int INVEST_RUNNING = 1;	//跟单中
	public static final int INVEST_CLOSED = 2;	//跟单结束	
	public static final int OPERATION_RUNNING = 3;	//操作运行中
	public static final int OPERATION_CLOSED = 4;	//操作结束
	public static final int MY_INVEST = -1;		//我的跟单
	/**
	 * Read by setProjectRunning and setProjectClosed, so setMode must run before them or the WAIT
	 * default decides their branch.
	 */
	private int mode = WAIT;		//数据模式

	/**
	 * The last plan passed to a setProject method; conpon reads its plan code, so the extend
	 * dialog only works after one of those calls.
	 */
	private M664001ResponseRole role = null;

	/**
	 * Zero means the plan has not been extended; setConponDay stores a nonzero value to mark the
	 * extend label as done.
	 */
	private int conponDay = 0;
	private DialogWithEdittext.Builder builder;
	/**
	 * Passed to the dialog builder and checked again on confirm; only the value 3 sends the extend
	 * request.
	 */
	private int dialogMode = 3;
	/**
	 * Null until setmHandler is called; a successful extend request sends message 2 to it.
	 */
	private Handler mHandler = null;
	
	public ProjectInfoView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public ProjectInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	public ProjectInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * Inflates with this view as the root so the children attach directly, then caches each child
	 * for the setters; the follow button is always hidden in this header.
	 */
	private void initView(){
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.widget_project_header, this);
		tvInvestDetailTitle = (TextView) findViewById(R.id.tv_invest_detail_title);
		tvInvestDetailStatus = (TextView) findViewById(R.id.tv_invest_detail_status);
		tvInvestDetailTargetYield = (TextView) findViewById(R.id.tv_invest_detail_target_yield);
		ivItemInvestHeader = (ImageView) findViewById(R.id.iv_item_invest_header);
		tvInvestDetailTitleLeft = (TextView) findViewById(R.id.tv_invest_detail_title_left);
		tvInvestDetailScaleLeft = (TextView) findViewById(R.id.tv_invest_detail_scale_left);
		tvInvestDetailTitleRight = (TextView) findViewById(R.id.tv_invest_detail_title_right);
		tvInvestDetailScaleRight = (TextView) findViewById(R.id.tv_invest_detail_scale_right);
		tvInvestDetailProgress = (TextView) findViewById(R.id.tv_invest_detail_progress);
		tvInvestDetailProgressTxt = (TextView) findViewById(R.id.tv_invest_detail_progress_txt);
		pbInfoRunning = (ProgressBar) findViewById(R.id.pb_info_running);
		pbInfoComplete = (ProgressBar) findViewById(R.id.pb_info_complete);
		
		llBenefitPlan = (LinearLayout) findViewById(R.id.ll_benefit_plan);
		tvProjectMyFollowAmt = (TextView) findViewById(R.id.tv_project_my_follow_amt);
		tvProjectMyFollowAmtName = (TextView) findViewById(R.id.tv_project_my_follow_amt_name);
		tvProjectMyProfit = (TextView) findViewById(R.id.tv_project_my_profit);
		tvProjectMyProfitName = (TextView) findViewById(R.id.tv_project_my_profit_name);
		

		llUseOfFunds = (LinearLayout) findViewById(R.id.ll_use_of_funds);
		tvProjectMargin = (TextView) findViewById(R.id.tv_project_margin);
		tvProjectCashAvaliable = (TextView) findViewById(R.id.tv_project_cash_avaliable);
		tvProjectTotalAmt = (TextView) findViewById(R.id.tv_project_total_amt);
		tvProjectCashFrz = (TextView) findViewById(R.id.tv_project_cash_frz);
		
		tvLongerCycle = (TextView) findViewById(R.id.tv_longer_cycle);
		

		rivItemHeadphoto = (RoundImageView) findViewById(R.id.riv_item_headphoto);
		tvItemUsername = (TextView) findViewById(R.id.tv_item_username);
		ibItemFollow = (TextView) findViewById(R.id.ib_item_follow);
		tvItemHistreturn = (TextView) findViewById(R.id.tv_item_histreturn);
		tvItemBullValue = (TextView) findViewById(R.id.tv_item_bull_value);
		
		ibItemFollow.setVisibility(View.GONE);
	}

	/**
	 * Fills the person row (avatar, nickname, historical return, bull value) from an
	 * M671009ResponseRole.
	 */
	public void setBullPerson(M671009ResponseRole role){
		// The avatar changes only when an encoded image string is present: an undecodable one
		// falls back to the default avatar, and a missing or empty one leaves the current image.
		if(role.getCustHeadImg()!=null&&role.getCustHeadImg().length()>0){
			Bitmap b = NGTUtils.convertStringToIcon(role.getCustHeadImg());
			if(b==null){
				rivItemHeadphoto.setImageResource(R.drawable.icon_default_avatar);
			}else{
				rivItemHeadphoto.setImageBitmap(b);
			}
		}
		tvItemUsername.setText(role.getCustNickname());
		// The rate is a fraction times 100, so 0.1234 becomes 12.34 before two-digit scaling and
		// the "%" suffix.
		tvItemHistreturn.setText(NGTUtils.scaleDouble(role.getHistYieldRate()*100, 2)+"%");
		// Positive returns show red, negative green, exactly zero gray.
		if(role.getHistYieldRate()>0){
			tvItemHistreturn.setTextColor(NGTUtils.getColor(R.color.stock_red));
		}else if(role.getHistYieldRate()<0){
			tvItemHistreturn.setTextColor(NGTUtils.getColor(R.color.stock_green));
		}else{
			tvItemHistreturn.setTextColor(NGTUtils.getColor(R.color.gray_return));
		}
		// Truncated to an int, so 87.9 shows as "87".
		tvItemBullValue.setText(role.getBullValue().intValue()+"");
	}
	
	/**
	 * Stage before the plan runs: the left column shows the margin ratio, the right shows the
	 * cycle as "T + limit", and progress is the followed amount against the plan scale.
	 */
	public void setProjectWait(M664001ResponseRole role){
		this.role = role;
		tvInvestDetailTitle.setText(NGTUtils.getStrResource(R.string.target_return));
		tvInvestDetailTitleLeft.setText(NGTUtils.getStrResource(R.string.invest_detail_bail_scale));
		tvInvestDetailTitleRight.setText(NGTUtils.getStrResource(R.string.invest_planning_cycle));
		tvInvestDetailTargetYield.setText(NGTUtils.scaleDouble(role.getPlanTargetYieldRate()*100, 2)+"%");		
		tvInvestDetailStatus.setText(role.getPlanTypeName());
		tvInvestDetailScaleLeft.setText(NGTUtils.scaleDouble(role.getMarginRatioValue()*100, 2)+"%");
		tvInvestDetailScaleRight.setText("T + "+role.getPlanLimit());
		tvInvestDetailProgress.setText(NGTUtils.getStrResource(R.string.invest_detail_already_progress));
		// Followed amount over plan scale, each scaled to two digits.
		tvInvestDetailProgressTxt.setText(NGTUtils.scaleDouble(role.getAlreadyFollowAmt(), 2)+"/"+NGTUtils.scaleDouble(role.getPlanScale(), 2));
		Double progress = (role.getAlreadyFollowAmt()/role.getPlanScale())*100;
		Bitmap bmp = null;
		// The full-follow badge appears only when the two Double values are equal; otherwise the
		// header image's visibility is not touched here.
		if(role.getAlreadyFollowAmt().equals(role.getPlanScale())){			
			bmp=BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_full_follow_detail);	
			ivItemInvestHeader.setImageBitmap(bmp);
			ivItemInvestHeader.setVisibility(View.VISIBLE);
		}
				
		Log.e("test", "progress = "+progress);
		tvProjectMyFollowAmt.setText(NGTUtils.scaleDouble(role.getCustInvestAmt(), 2));
		tvProjectMyProfit.setText(NGTUtils.scaleDouble(role.getCustInvestYield(), 2));
		tvProjectMyProfitName.setText("参考盈亏");
		pbInfoRunning.setVisibility(View.VISIBLE);
		pbInfoComplete.setVisibility(View.GONE);
		// Both amounts are truncated to int for the bar, so a scale of 10000.7 and a followed
		// amount of 3000.9 give 3000 of 10000.
		pbInfoRunning.setMax(role.getPlanScale().intValue());
		pbInfoRunning.setProgress(role.getAlreadyFollowAmt().intValue());
		invalidate();
	}
	
	/**
	 * Running stage: the title shows the current yield rate, the left column the target rate, and
	 * the bar tracks days run against the plan limit.
	 */
	public void setProjectRunning(M664001ResponseRole role){
		this.role = role;
		tvInvestDetailTitle.setText(NGTUtils.getStrResource(R.string.item_invest_now_lucre2));
		tvInvestDetailTitleLeft.setText(NGTUtils.getStrResource(R.string.target_return));
		// Follow-side modes show the plan scale on the right; here the extend label only becomes
		// visible once extended, with no click handling added.
		if(mode==INVEST_RUNNING||mode == MY_INVEST){
			tvInvestDetailTitleRight.setText(NGTUtils.getStrResource(R.string.project_scale));
			tvInvestDetailScaleRight.setText(NGTUtils.scaleDouble(role.getPlanScale(), 2));
			if(conponDay>0){
				tvLongerCycle.setVisibility(View.VISIBLE);
			}
		}else{
			// Operator view: a plan of type "1" shows the extend label, and a tap opens the dialog
			// only while conponDay is still 0.
			if(role.getPlanType().equals("1")){
				tvLongerCycle.setVisibility(View.VISIBLE);
				tvLongerCycle.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(conponDay==0){
							showDialog();
						}
					}
				});
			}
			tvInvestDetailTitleRight.setText(NGTUtils.getStrResource(R.string.invest_planning_cycle));
			tvInvestDetailScaleRight.setText("T+"+role.getPlanLimit());
			// The fund-usage fields (margin, assets, available and frozen cash, in yuan) are
			// filled only in this branch.
			tvProjectMargin.setText(NGTUtils.scaleDouble(role.getMarginRatioValue()*100, 2)+"%");
			tvProjectTotalAmt.setText(NGTUtils.scaleDouble(role.getPlanAssetAmt(), 2)+"元");
			tvProjectCashAvaliable.setText(NGTUtils.scaleDouble(role.getPlanCashAvailableAmt(), 2)+"元");
			tvProjectCashFrz.setText(NGTUtils.scaleDouble(role.getPlanCashFrzAmt(), 2)+"元");
		}
		tvProjectMyFollowAmt.setText(NGTUtils.scaleDouble(role.getCustInvestAmt(), 2));
		tvProjectMyProfit.setText(NGTUtils.scaleDouble(role.getCustInvestYield(), 2));
		// Negative yield is green; zero or positive uses red_title.
		if(role.getCustInvestYield()<0){
			tvProjectMyProfit.setTextColor(NGTUtils.getColor(R.color.stock_green));
		}else{
			tvProjectMyProfit.setTextColor(NGTUtils.getColor(R.color.red_title));
		}
		tvProjectMyProfitName.setText("参考盈亏");
		tvInvestDetailTargetYield.setText(NGTUtils.scaleDouble(role.getPlanCurrYieldRate()*100, 2)+"%");
		tvInvestDetailStatus.setText(role.getPlanTypeName());
		tvInvestDetailScaleLeft.setText(NGTUtils.scaleDouble(role.getPlanTargetYieldRate()*100, 2)+"%");
		tvInvestDetailProgress.setText(NGTUtils.getStrResource(R.string.item_invest_run_time));
		// Remaining days are the limit minus the days run: a limit of 20 and 7 days run give
		// "已运行7天（剩余13天）".
		tvInvestDetailProgressTxt.setText("已运行"+role.getAlreadyRunDays()+"天（剩余"+(role.getPlanLimit().intValue() - role.getAlreadyRunDays().intValue())+"天）");
		pbInfoRunning.setVisibility(View.VISIBLE);
		pbInfoComplete.setVisibility(View.GONE);
		// The bar's maximum is the plan limit in days, so that example fills 7 of 20.
		pbInfoRunning.setMax(role.getPlanLimit());
		pbInfoRunning.setProgress(role.getAlreadyRunDays().intValue());
		invalidate();
	}

	/**
	 * Closed stage: the header badge is always shown, and the complete-style bar replaces the
	 * running one.
	 */
	public void setProjectClosed(M664001ResponseRole role){
		this.role = role;
		ivItemInvestHeader.setVisibility(VISIBLE);
		tvInvestDetailTitle.setText(NGTUtils.getStrResource(R.string.item_invest_fack_lucre2));
		tvInvestDetailTitleLeft.setText(NGTUtils.getStrResource(R.string.target_return));
	
		// Follow-side modes show the user's own amount and yield; the other modes relabel the
		// amount field "计划盈亏" and show the plan's profit or loss and investment yield instead.
		if(mode==INVEST_CLOSED||mode == MY_INVEST){
			tvInvestDetailTitleRight.setText(NGTUtils.getStrResource(R.string.project_scale));
			tvInvestDetailScaleRight.setText(NGTUtils.scaleDouble(role.getPlanScale(), 2));
			tvProjectMyFollowAmt.setText(NGTUtils.scaleDouble(role.getCustInvestAmt(), 2));
			tvProjectMyProfit.setText(NGTUtils.scaleDouble(role.getCustInvestYield(), 2));
			if(role.getCustInvestYield()<0){
				tvProjectMyProfit.setTextColor(NGTUtils.getColor(R.color.stock_green));
			}else{
				tvProjectMyProfit.setTextColor(NGTUtils.getColor(R.color.red_title));
			}
		}else{
			tvInvestDetailTitleRight.setText(NGTUtils.getStrResource(R.string.invest_planning_cycle));
			tvInvestDetailScaleRight.setText(role.getPlanLimitName());
			// Each of the two plan figures gets its own colour, green when negative and red_title
			// otherwise.
			if(role.getPlanInvestYield()<0){
				tvProjectMyProfit.setTextColor(NGTUtils.getColor(R.color.stock_green));
			}else{
				tvProjectMyProfit.setTextColor(NGTUtils.getColor(R.color.red_title));
			}

			if(role.getPlanProfitLoss()<0){
				tvProjectMyFollowAmt.setTextColor(NGTUtils.getColor(R.color.stock_green));
			}else{
				tvProjectMyFollowAmt.setTextColor(NGTUtils.getColor(R.color.red_title));
			}
			tvProjectMyProfit.setText(role.getPlanInvestYield()+"");
			tvProjectMyFollowAmt.setText(NGTUtils.scaleDouble(role.getPlanProfitLoss(), 2));
			tvProjectMyProfit.setText(NGTUtils.scaleDouble(role.getPlanInvestYield(), 2));
			tvProjectMyFollowAmtName.setText("计划盈亏");
		}
		tvInvestDetailTargetYield.setText(NGTUtils.scaleDouble(role.getPlanCurrYieldRate()*100, 2)+"%");		
		tvInvestDetailStatus.setText(role.getPlanTypeName());
		tvInvestDetailScaleLeft.setText(NGTUtils.scaleDouble(role.getPlanTargetYieldRate()*100, 2)+"%");
		tvInvestDetailProgress.setText(NGTUtils.getStrResource(R.string.item_invest_run_time));
		tvInvestDetailProgressTxt.setText("实际已运行"+role.getAlreadyRunDays()+"天（周期"+role.getPlanLimit()+"天）");
		Bitmap bmp = null;
		// A current rate equal to or above the target counts as reached, so 0.08 against a target
		// of 0.08 shows the reached badge.
		if(role.getPlanCurrYieldRate()>=role.getPlanTargetYieldRate()){
			bmp=BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_end_reached_detail);			
		}else{
			bmp=BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_end_no_reached_detail);
		}
		ivItemInvestHeader.setImageBitmap(bmp);
		pbInfoRunning.setVisibility(View.GONE);
		pbInfoComplete.setVisibility(View.VISIBLE);
		pbInfoComplete.setMax(role.getPlanLimit());
		pbInfoComplete.setProgress(role.getAlreadyRunDays().intValue());
		invalidate();
	}
	
	/**
	 * Keeps the activity and hands the user-info background view to
	 * NGTUtils.initAfterSetContentView together with it.
	 */
	public void setmAct(Activity mAct) {
		this.mAct = mAct;
		NGTUtils.initAfterSetContentView(mAct, findViewById(R.id.ll_user_info_background));
	}

	/**
	 * Only MY_INVEST makes the benefit panel visible and no mode makes the fund-usage panel
	 * visible; OPERATION_RUNNING and OPERATION_CLOSED each leave one panel in its current state,
	 * and unknown values change nothing.
	 */
	public void setMode(int mode){
		this.mode = mode;
		switch (this.mode) {
		case MY_INVEST:
			llBenefitPlan.setVisibility(View.VISIBLE);
			llUseOfFunds.setVisibility(View.GONE);
			break;
		case WAIT:
			llBenefitPlan.setVisibility(View.GONE);
			llUseOfFunds.setVisibility(View.GONE);
			break;
		// INVEST_RUNNING falls through to hide both panels, while OPERATION_RUNNING hides only the
		// benefit panel.
		case INVEST_RUNNING:
			llUseOfFunds.setVisibility(View.GONE);
			// falls through
		case OPERATION_RUNNING:
			llBenefitPlan.setVisibility(View.GONE);
			break;
		// INVEST_CLOSED falls through to hide both panels, while OPERATION_CLOSED hides only the
		// fund-usage panel.
		case INVEST_CLOSED:
			llBenefitPlan.setVisibility(View.GONE);
			// falls through
		case OPERATION_CLOSED:
			llUseOfFunds.setVisibility(View.GONE);
		}
	}
	

	/**
	 * Builds a new dialog on each call and keeps the builder in a field so the confirm button can
	 * read the typed days from it.
	 */
	public void showDialog(){
		builder = new DialogWithEdittext.Builder(context);
		dialogMode = 3;
		builder.setMode(dialogMode).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// dialogMode was just set to 3, so confirming always goes on to send the request.
				if(dialogMode==3){
					conpon(builder);
				}
				
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setTitle("请输入延期时长").create().show();
	}

	/**
	 * Needs role to be set, since the request carries its plan code; whatever integer parses is
	 * sent unchanged.
	 */
	private void conpon(DialogWithEdittext.Builder builder){
		M671007RequestRole request = new M671007RequestRole();
		request.setPlanCode(role.getPlanCode());
		int delayDays;
		try {
			delayDays = Integer.parseInt(builder.getInputText());
		} catch (NumberFormatException e) {
			// empty or non-numeric input: no request is sent
			return;
		}
		request.setPlanDelayDays(delayDays);
		// A Handler built without a Looper uses the current thread's looper, so the reply is
		// handled on the thread that clicked; msg.obj must be a ResultPackage.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				// Return code 0 means success and tells mHandler to refresh with message 2; the
				// server message is toasted whatever the code.
				if (result.getReturnCode()==0) {
					mHandler.sendEmptyMessage(2);
				}
				UiTools.showToast(mstr);
			}
		};
		Api.requestWithRoleForResult(671007, handler, request);
	}

	public int getConponDay() {
		return conponDay;
	}

	/**
	 * A nonzero value marks the label "已延期" and removes its click listener so the dialog can't
	 * reopen; zero leaves the label as it is.
	 */
	public void setConponDay(int conponDay) {
		this.conponDay = conponDay;
		if(conponDay!=0){			
			tvLongerCycle.setText("已延期");
			tvLongerCycle.setOnClickListener(null);
		}
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
}
