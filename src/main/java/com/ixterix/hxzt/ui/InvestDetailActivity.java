/*
 * Shows one investment plan's details, starting from the M681009ResponseRole passed in the launch
 * intent under "role" and the "type" extra, which sets mode. On each start or pull-to-refresh,
 * getDetail sends request 684003 for that plan code; its handler stores the reply in detail,
 * updates the subscribe button and posts it to mHandler. mHandler then calls requestData to load
 * the current tab's list and fills the header. requestData picks one of three paged list requests
 * by requestMode, and each request's handler sets mState back to 0. The submit button either opens
 * the buy screen or, after a confirm dialog, sends request 664018 and returns to MainActivity.
 */
package com.ixterix.hxzt.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.common.InvestDetailListAdapter;
import com.ixterix.hxzt.adapter.common.InvestDetailSubscribeListAdapter;
import com.ixterix.hxzt.adapter.common.InvestDetailTradeAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M664001RequestRole;
import com.ixterix.hxzt.bean.common.M664002RequestRole;
import com.ixterix.hxzt.bean.common.M664002ResponseRole;
import com.ixterix.hxzt.bean.common.M664003RequestRole;
import com.ixterix.hxzt.bean.common.M664003ResponseRole;
import com.ixterix.hxzt.bean.common.M664018RequestRole;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.bean.common.M684003ResponseRole;
import com.ixterix.hxzt.bean.common.M687004RequestRole;
import com.ixterix.hxzt.bean.common.M687004ResponseRole;
import com.ixterix.hxzt.util.ImageTask;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.ProgressExCircular;
import com.ixterix.hxzt.widget.RoundImageView;
import com.ixterix.hxzt.widget.ScrollViewEx;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 项目详情
 * 
 */
@SuppressLint("NewApi")
public class InvestDetailActivity extends ListBaseInvestActivity {

	private static final String TAG = "InvestDetailActivity";

	private Button mBtSubmit;

	/**
	 * visibleLeft1, visibleRight1 and visibleThree toggle mViewLineLeft1 and mViewLineThree as tab
	 * indicators; mViewLineRight1 is hidden in initView and never shown again.
	 */
	private View mViewLineLeft1, mViewLineRight1,mViewLineThree;

	private RoundImageView mRivAvatar;
	private TextView mTvUserName, mTvBullValue,mTvWinRate;
	//项目详情头部信息
	private TextView itemCurrYield,//年化收益
					tvInvestPlanCycleColon,//投资周期
					tvInvestTargetTypeColon,//投资目标
					tvInvestPlanScaleColon;//计划规模
	private ProgressExCircular pbInfoComplete; //项目完成进度
	private TextView tvProjectInfoHeaderInvest;
	/**
	 * The plan passed in by the caller; its plan code keys every request, so initView fails with a
	 * NullPointerException if the "role" extra is missing.
	 */
	private M681009ResponseRole role = null;
	private LinearLayout mLlItemHeader;
	private Intent intent;
	//投资项目头部
	private LinearLayout llInvest,llItemAvatar;
	/**
	 * Besides the header layout, mode picks which yield rate setProjectInfoHeader shows and
	 * whether the submit button opens the buy screen or the confirm dialog.
	 */
	private int mode = 0;//0：正在跟投项目  -1：我在跟投的项目  1：已结束或者可跟投的项目
	private TextView   tvInvestMy,//我的投资
					  tvInvestPlanProfit,//计划利润
					  tvItemInvestNowLucre;//正在跟投项目的当前收益/已结束项目的最终收益

	private RadioGroup mRadioGroup1;
	private RadioButton mRbBussiness;
	/**
	 * requestData sends 0 to getFollowData and 1 to getTradeData; any other value goes to
	 * getSubscribeData.
	 */
	private int requestMode = 0;  //0  :已经跟投  1：业务记录  2：订阅列表

	/**
	 * Receives the detail object from getDetail with what == 0 and starts the list load and header
	 * fill.
	 */
	private Handler mHandler;
	private M684003ResponseRole detail;
	//订阅持仓
	private TextView tvSubscribeCountTitle,tvSubscribeCount, tvSubscribePositions;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_details);
		// mAct must be set before initView, because initView builds the list adapter and the
		// dialog builder uses mAct.
		mAct = this;
		intent = getIntent();
		initView();
		NGTUtils.initAfterSetContentView(mAct, mToolbar);
	}

	@Override
	public void initView() {
		super.initView();
		llInvest = (LinearLayout) findViewById(R.id.ll_invest);
		tvInvestMy = (TextView) findViewById(R.id.tv_invest_my);
		tvInvestPlanProfit = (TextView) findViewById(R.id.tv_invest_plan_profit);

		mViewLineLeft1 = findViewById(R.id.view_invest_detail_left1);
		mViewLineRight1 = findViewById(R.id.view_invest_detail_right1);
		mViewLineThree = findViewById(R.id.view_invest_plan_subscribe_list);
		mRadioGroup1 = (RadioGroup) findViewById(R.id.rg_invert_detail_to_end1);
		mRadioGroup1.setOnCheckedChangeListener(onCheckedChangeListener);

		mRbBussiness = (RadioButton) findViewById(R.id.rb_invest_detail_business_record1);

		//隐藏交易记录的选项
		mRbBussiness.setVisibility(View.GONE);
		mViewLineRight1.setVisibility(View.GONE);

		tvSubscribeCountTitle = (TextView) findViewById(R.id.tv_subscribeCountTitle);
		tvSubscribePositions = (TextView) findViewById(R.id.tv_subscribePositions);
		tvSubscribePositions.setOnClickListener(this);
		tvItemInvestNowLucre = (TextView) findViewById(R.id.tv_item_invest_now_lucre);

		llItemAvatar = (LinearLayout) findViewById(R.id.ll_item_avatar);
		mLlItemHeader = (LinearLayout) findViewById(R.id.ll_item_header);
		mRivAvatar = (RoundImageView) findViewById(R.id.riv_item_headphoto);
		mTvUserName = (TextView) findViewById(R.id.tv_item_username);
		mTvBullValue = (TextView) findViewById(R.id.tv_item_bull_value);
		mTvWinRate= (TextView) findViewById(R.id.tv_item_win_rate );

		itemCurrYield = (TextView) findViewById(R.id.item_curr_yield);
		tvInvestPlanCycleColon = (TextView) findViewById(R.id.tv_invest_plan_cycle_colon);
		tvInvestTargetTypeColon = (TextView) findViewById(R.id.tv_invest_target_type_colon);
		tvInvestPlanScaleColon = (TextView) findViewById(R.id.tv_invest_plan_scale_colon);
		
		pbInfoComplete = (ProgressExCircular) findViewById(R.id.pb_info_complete);
		pbInfoComplete.setColor("#00000000", "#FFFFFF", "#80FFFFFF", "#FFFFFF",
				"#D43B33");

		tvProjectInfoHeaderInvest = (TextView) findViewById(R.id.tv_project_info_header_invest);
		sv_refresh = (ScrollViewEx) findViewById(R.id.sv_refresh);
		sv_refresh.setOnScrollViewListener(this);

		
		// getSerializableExtra gives null when the extra is absent, and the next line would then
		// throw.
		role = (M681009ResponseRole) intent.getSerializableExtra("role");
		mTvTitle.setText(role.getPlanName());

		mRivAvatar.setTag(role.getCustCode());

		//查询此项目有多少人订阅
		tvSubscribeCount = (TextView) findViewById(R.id.tv_subscribeCount);
		// getIsSubscribe must not be null. With "1" the positions button is shown, and the count
		// and its title are shown only for a nonzero count; otherwise both are hidden.
		if(role.getIsSubscribe().equals("1")){
			tvSubscribePositions.setVisibility(View.VISIBLE);
			if(role.getSubscribeNumber()!=0){
				tvSubscribeCount.setVisibility(View.VISIBLE);
				tvSubscribeCountTitle.setVisibility(View.VISIBLE);
				tvSubscribeCount.setText(role.getSubscribeNumber()+"");
			}
		}else{
			tvSubscribeCount.setVisibility(View.GONE);
			tvSubscribeCountTitle.setVisibility(View.GONE);
		}
		ImageTask imageTask = new ImageTask(mRivAvatar);
		imageTask.execute(role.getCustHeadImg(), role.getCustCode());

		if(role.getPlanWinPer()!=null){
			// The win rate is a fraction, so 0.65 becomes 65 before NGTUtils.scaleDouble formats
			// it to two places and "%" is added.
			mTvWinRate.setText("操盘胜率 "+NGTUtils.scaleDouble(role.getPlanWinPer() * 100,2)+"%");
		}
		// The type extra must not be null, since contains is called on it. "Myinvest" also
		// contains "invest", so it first gets mode 0 and then -1; any type without "invest" gets
		// mode 1.
		Log.e(TAG, "type"+intent.getStringExtra("type"));
		// 项目详情（正在跟投项目，已结束跟投项目，正在跟投项目的当前详情）
			if(intent.getStringExtra("type").contains("invest")){
				//代表正在跟投项目，显示头部布局
				mode = 0;
				mLlItemHeader.setVisibility(View.VISIBLE);
				// For example, a type of "invest" keeps mode 0 and relabels the earnings field
				// with the target-earnings text, while "Myinvest" gives mode -1 and shows the
				// personal investment row.
				if(intent.getStringExtra("type").contains("Myinvest")){
					mode = -1;
					//是我在跟投的项目
					llInvest.setVisibility(View.VISIBLE);
				}else{
					tvItemInvestNowLucre.setText(getResources().getString(R.string.item_invest_target_lucre));
				}
			}else{
				//代表是已结束或者可跟投的项目详情 
				mode = 1;
			}
		

		mListView = (ListView) findViewById(R.id.lv_invest_detail);
		// This default adapter matches the initial requestMode of 0.
		mAdapter = new InvestDetailListAdapter(mAct);
		mListView.setAdapter(mAdapter);

		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_positions);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
				R.color.swiperefresh_color2, R.color.swiperefresh_color3,
				R.color.swiperefresh_color4);

		mBtSubmit = (Button) findViewById(R.id.btn_invest_submit);
		mBtSubmit.setOnClickListener(this);
		// Mode 1 always disables the button. Otherwise it is disabled as full only when
		// getAlreadyFollowAmt equals getPlanScale by equals.
		if (mode == 1 ) {
			mBtSubmit.setBackgroundResource(R.drawable.item_invest_button_bg_gray);
			mBtSubmit.setEnabled(false);
			mBtSubmit.setText("立即交易");
		}else if (role.getAlreadyFollowAmt().equals(role.getPlanScale())) {
			//证明此项目投资已满
			mBtSubmit.setText("跟投已满");
			mBtSubmit.setBackground(getResources().getDrawable(R.drawable.corner_gray_bg));
			mBtSubmit.setEnabled(false);
			mBtSubmit.setClickable(false);
		} else {
			mBtSubmit.setEnabled(true);
			mBtSubmit.setClickable(true);
		}
		
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		// requestData runs first so the list loads for the current tab; the header is then filled
		// from the 684003 reply. intValue drops the fraction of the bull value, so 12.9 shows as
		// 12 when the value is a Double.
		mHandler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					requestData();
					M684003ResponseRole role = (M684003ResponseRole) msg.obj;
					setProjectInfoHeader(role);
					mTvBullValue.setText("牛值 " + role.getBullValue().intValue());

					mTvUserName.setText(role.getCustNickname());
					break;
				}
			}
		};

		llItemAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(InvestDetailActivity.this, NiurenDetailActivity.class));
				// The event is posted sticky because the new activity is only created after
				// startActivity returns, so a plain post could arrive before it has registered.
				EventBus.getDefault().postSticky(role.toM681006ResponseRole());
			}
		});
	}

	@Override
	protected void onStart() {
		// Runs on every return to this screen, so details, button state and the list reload after
		// visiting the buy or subscribe screens.
		super.onStart();
		getDetail();
	}


	/**
	 * 查询此项目的详情，得到是否已订阅此项目
	 */
	private void getDetail() {
		// The request object is M664001RequestRole, but it is sent under code 684003 with an empty
		// M684003ResponseRole as the reply prototype.
		M664001RequestRole request = new M664001RequestRole();
		request.setPlanCode(role.getPlanCode());
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole rolePage = (MBaseWidthPageRole) result
							.getResultObject();
					M684003ResponseRole roleList = (M684003ResponseRole) rolePage
							.getResultObject();
					detail = roleList;
					// The surplus amount from the launch role is copied onto detail, so the buy
					// screen, which gets detail as "project", sees that value.
					detail.setPlanSurplusAmount(role.getPlanSurplusAmount());
					// "0" means not yet subscribed; onClick uses the same test to choose between
					// SubscribeActivity and PositionsActivity.
					if (detail.getIsAlreadySubscribe().equals("0")) {
						tvSubscribePositions.setText("订阅持仓");
						tvSubscribePositions
								.setBackgroundResource(R.drawable.corner_red_bg_not_padding);
					} else {
						tvSubscribePositions.setText("查看持仓");
						tvSubscribePositions
								.setBackgroundResource(R.drawable.corner_blue_bg_not_padding);
					}
					// A new Message is used because msg is still owned by the handler that is
					// running.
					Message msg1 = new Message();
					msg1.what = 0;
					msg1.obj = roleList;
					mHandler.sendMessage(msg1);
				} else {
					UiTools.showToast(mstr);
					// On failure mState is reset here because no list request will follow to reset
					// it; on success the list handler does it.
					mState = 0;
					setSwipeRefreshLoadedState();
				}
			}
		};
		Api.requestWithRole(684003, new M684003ResponseRole(), handler, request);
	}

	/**
	 * 立即参加项目
	 */
	private void runProject() {
		// Without detail there is no plan code to send, so the user is asked to refresh.
		if (detail == null) {
			UiTools.showToast("数据请求失败,请刷新界面");
			return;
		}
		M664018RequestRole request = new M664018RequestRole();
		request.setPlanCode(detail.getPlanCode());
		// This local handler shadows the mHandler field.
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					Intent intent = new Intent(mAct, MainActivity.class);
					// Plan code, name and scale plus tab index 2 are stored in AppContext before
					// MainActivity starts, and this screen is finished so back does not return
					// here.
					AppContext.getInstance().setmPlanCode(role.getPlanCode());
					AppContext.getInstance().setmPlanName(role.getPlanName());
					AppContext.getInstance().setmPlanScale(role.getPlanScale());
					AppContext.getInstance().setTabIndex(2);
					startActivity(intent);
					finish();

				} else {
					UiTools.showToast(mstr);
				}
			}
		};
		Api.requestWithRoleForResult(664018, mHandler, request);
	}

	/**
	 * Each case resets paging and swaps in the matching adapter before requestData, so the new
	 * list starts at the first page and the old rows are dropped.
	 */
	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener =new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rb_invest_detail_already_list1:
				requestMode = 0;
				visibleLeft1();
				mPageRole.reset();
				mAdapter = new InvestDetailListAdapter(mAct);
				mListView.setAdapter(mAdapter);
				requestData();
				break;
			case R.id.rb_invest_detail_business_record1:
				//交易记录
				mPageRole.reset();
				mAdapter = new InvestDetailTradeAdapter(role.getPlanName(),mAct);
				mListView.setAdapter(mAdapter);
				requestMode = 1;
				visibleRight1();
				requestData();
				break;
			case R.id.rb_invest_plan_subscribe_list:
				//订阅持仓列表
				visibleThree();
				mPageRole.reset();
				mAdapter = new InvestDetailSubscribeListAdapter(mAct);
				mListView.setAdapter(mAdapter);
				requestMode = 2;
				requestData();
				break;
			}
		}
	};
	
	/**
	 * Called from mHandler after each detail load and from the tab listener; the base class may
	 * also call it.
	 */
	@Override
	public void requestData() {
		if(requestMode == 0){
			getFollowData();
		}else if(requestMode == 1){
			getTradeData();
		}else{
			getSubscribeData();
		}
	}
	private void visibleLeft1() {
		mViewLineLeft1.setVisibility(View.VISIBLE);
		mViewLineThree.setVisibility(View.INVISIBLE);
	}

	private void visibleRight1() {
		mViewLineLeft1.setVisibility(View.INVISIBLE);
		mViewLineThree.setVisibility(View.INVISIBLE);
	}
	private void visibleThree(){
		mViewLineLeft1.setVisibility(View.INVISIBLE);
		mViewLineThree.setVisibility(View.VISIBLE);
	}
	/**
	 * Both the submit button and the subscribe-positions label use this activity as their
	 * listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_invest_submit:
			// Modes 0 and -1 go straight to the buy screen; mode 1 needs confirmation.
			if (mode == 0 ||mode == -1) {
				Intent intent = new Intent(mAct, InvestmentBuyActivity.class);
				if (detail == null) {
					detail = role.toM684003();
				}
				intent.putExtra("project", detail);
				startActivity(intent);
			}else {
				showDialog();
			}
			break;
		case R.id.tv_subscribePositions:
			if (detail == null) {
				UiTools.showToast("数据请求失败,请刷新界面");
				break;
			}
			if(detail.getIsAlreadySubscribe().equals("0")){
				// The launching intent is reused, so its "role" and "type" extras travel along
				// with the new extras.
				this.intent.setClass(this, SubscribeActivity.class);
				this.intent.putExtra("project", role.toM680003ResponseRole());
			}else{
				this.intent.setClass(this, PositionsActivity.class);
				this.intent.putExtra("planCode",role.getPlanCode());
				this.intent.putExtra("planName", role.getPlanName());
				this.intent.putExtra("running", true);
			}
			startActivity(this.intent);
			break;
		default:
			break;
		}
	}
	/**
	 * Reached only from the submit click when mode is 1; only the confirm button calls runProject,
	 * and cancel simply closes the dialog.
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mAct);  
		builder.setMessage("是否立即交易？");  
		builder.setTitle("提示");  
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
			@Override  
			public void onClick(DialogInterface dialog, int which) {  
				runProject();
			}  
		});  
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
			@Override  
			public void onClick(DialogInterface dialog, int which) {  
			}  
		});  
		builder.create().show(); 
	}

	
	@Override
	public void onRefresh() {
		// mState 1 means a load is in progress, so repeated pulls are ignored until a handler sets
		// it back to 0.
		if (mState == 1) {
			return;
		} else {
			mListView.setSelection(0);
			setSwipeRefreshLoadingState();
			mPageRole.reset();
			mState = 1;
			// getDetail chains through mHandler to requestData, so one refresh reloads both the
			// header and the current list.
			getDetail();
		}
	}
	/**
	 * Does nothing for a null role. Mode 1 shows the current yield rate, and other modes show the
	 * fixed yield rate plus the user's own amount and yield when the amount is above zero.
	 */
	public void setProjectInfoHeader(M684003ResponseRole role) {
		if(role != null){
			if(mode == 1){
				itemCurrYield.setText(new StringBuilder().append(NGTUtils.scaleDouble(role.getPlanCurrYieldRate() * 100,2)).append("%")
						.toString());	
			}else{
				//正在跟投项目
				itemCurrYield.setText(new StringBuilder().append(NGTUtils.scaleDouble(role.getPlanFixedYieldRate() * 100,2)).append("%")
						.toString());
				if(role.getCustInvestAmt() > 0){
					tvInvestMy.setText(NGTUtils.scaleDouble(role.getCustInvestAmt(),2));	
					tvInvestPlanProfit.setText(NGTUtils.scaleDouble(role.getCustInvestYield() , 2));
				}
			}
			tvInvestPlanCycleColon.setText(role.getPlanLimitName());
			tvInvestTargetTypeColon.setText(role.getPlanTypeName());
			tvInvestPlanScaleColon.setText(new StringBuilder().append(NGTUtils.scaleDouble(role.getPlanScale(), 2))
					.append("元").toString());
			// Both values are truncated to int, so a scale of 100000.0 with 25000.0 already
			// followed gives max 100000 and progress 25000.
			pbInfoComplete.setMaxAndProgress(role.getPlanScale().intValue(),
					role.getAlreadyFollowAmt().intValue());
			// Unlike initView, this does not check getPlanWinPer for null.
			mTvWinRate.setText("操盘胜率 "+NGTUtils.scaleDouble(role.getPlanWinPer() * 100,2)+"%");
			// this.role is needed because the parameter role shadows the field, and the surplus
			// amount comes from the launch role.
			tvProjectInfoHeaderInvest.setText("已跟投  " + role.getAlreadyFollowNum()// 跟投人数
					+ " 人，剩余额度" + NGTUtils.scaleDouble(this.role.getPlanSurplusAmount(), 2) + "元");
			tvSubscribeCount.setText(role.getSubscribeNumber()+"");
		}
	}

	/**
	 * 请求跟投详情
	 */
	public void getFollowData() {
		M664002RequestRole request = new M664002RequestRole();
		// Here role is still the field; the local declared next shadows it for the rest of the
		// method.
		request.setPlanCode(role.getPlanCode());
		M664002ResponseRole role = new M664002ResponseRole();

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole rolePage = (MBaseWidthPageRole) result
							.getResultObject();
					List<M664002ResponseRole> roleList = (List<M664002ResponseRole>) rolePage
							.getResultObject();
					
					// Each item is cast and printed to standard output before the whole page goes
					// to the base class.
					for (Object tempBean : roleList) {
						M664002ResponseRole tempBean2 = (M664002ResponseRole) tempBean;
						System.out.println(tempBean2.toString());
					}
					executeOnLoadDataSuccess(roleList);
					
				} else {
					UiTools.showToast(mstr);
				}
				// Runs for both success and failure, so refresh is unlocked even when the request
				// fails.
				mState = 0;
				setSwipeRefreshLoadedState();
			}
		};
		// mPageRole carries the paging position that the tab listener and onRefresh reset.
		Api.requestWithRole(664002, role, handler, mPageRole, request);
	}

	/**
	 * 请求业务记录
	 */
	private void getTradeData() {
		M664003RequestRole request = new M664003RequestRole();
		// The field role is used for the plan code before the local response prototype shadows it.
		request.setPlanCode(role.getPlanCode());
		M664003ResponseRole role = new M664003ResponseRole();

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole rolePage = (MBaseWidthPageRole) result
							.getResultObject();
					List<M664003ResponseRole> roleList = (List<M664003ResponseRole>) rolePage
							.getResultObject();

					for (Object tempBean : roleList) {
						M664003ResponseRole tempBean2 = (M664003ResponseRole) tempBean;
						System.out.println(tempBean2.toString());
					}
					executeOnLoadDataSuccess(roleList);
				} else {
					UiTools.showToast(mstr);
				}
				// mState is reset on both branches, as in getFollowData.
				mState = 0;
				setSwipeRefreshLoadedState();
			}
		};
		// Uses the same paging object, so switching tabs after a reset starts this list from its
		// first page.
		Api.requestWithRole(664003, role, handler, mPageRole, request);
	}

	/**
	 * 请求订阅持仓列表
	 */
	private void getSubscribeData() {
		M687004RequestRole request = new M687004RequestRole();
		// The plan code again comes from the field, before the local declaration on the next line.
		request.setPlanCode(role.getPlanCode());
		M687004ResponseRole role = new M687004ResponseRole();

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole rolePage = (MBaseWidthPageRole) result
							.getResultObject();
					List<M687004ResponseRole> roleList = (List<M687004ResponseRole>) rolePage
							.getResultObject();

					for (Object tempBean : roleList) {
						M687004ResponseRole tempBean2 = (M687004ResponseRole) tempBean;
						System.out.println(tempBean2.toString());
					}
					executeOnLoadDataSuccess(roleList);
				} else {
					UiTools.showToast(mstr);
				}
				// Clears the loading flag and swipe spinner whatever the result.
				mState = 0;
				setSwipeRefreshLoadedState();
			}
		};
		// Code 687004 returns the subscription positions list, paged through mPageRole.
		Api.requestWithRole(687004, role, handler, mPageRole, request);
	}

}
