/*
 * Shows a finished investment plan passed in as the serialized "role" extra. initView fills the
 * header from that object and picks a display mode from the "type" extra. getDetail then fetches
 * fuller plan data (request 684003) and hands it through mHandler to setProjectInfoHeader. Every
 * detail response, success or failure, triggers requestData, which loads one of three paged lists
 * chosen by requestMode: followers (664002), trades (664003) or subscribers (687004). The radio
 * group swaps the mode and adapter, and pull-to-refresh reruns the whole detail-then-list chain.
 */
package com.ixterix.hxzt.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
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
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M664001RequestRole;
import com.ixterix.hxzt.bean.common.M664002RequestRole;
import com.ixterix.hxzt.bean.common.M664002ResponseRole;
import com.ixterix.hxzt.bean.common.M664003RequestRole;
import com.ixterix.hxzt.bean.common.M664003ResponseRole;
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

public class InvestDetailToEndActivity extends ListBaseInvestActivity
{
	/**
	 * Log tag used only by onScrollChanged.
	 */
	private static final String TAG = "InvestDetailToEndActivity";
	private LinearLayout llItemAvatar;
	private TextView tvCycleState;
	private TextView tvInvestPlanCycleColon;
	private TextView tvInvestTargetTypeColon;
	private TextView tvSubscribePositions,tvSubscribeCountTitle,tvSubscribeCount;
	private TextView itemCurrYield;
	private TextView tvInvestPlanCycleColonPrompt,tvInvestTargetTypeColonPrompt;
	private TextView tvInvestPlanScaleColon;
	private TextView tvInvestDetailBail;
	private TextView tvProjectInfoHeaderInvest;
	private ProgressExCircular pbInfoComplete;
	private TextView tvItemInvestNowLucre;
	private RoundImageView rivItemHeadphoto;
	private TextView tvItemUsername;
	private TextView tvItemBullVlue;
	
	private RadioButton mRbSubscribe;
	
	private LinearLayout llOperationEnd;
	private LinearLayout llInvestEnd;
	private TextView tvInvestMy;
	private TextView tvInvestFinalProfit;
	
	private TextView  tvInvestEndProfitResult;
	
	private TextView mTvWinRate;
	
	private LinearLayout mLlItemHeader;
	private RadioGroup mRadioGroup1;
	private LinearLayout mLlInvestTargetType;
	
	private View mViewLineLeft1 ,mViewLineRight1,mViewLineThree;
	
	private Handler mHandler;
	
	private Intent intent;
	
	/**
	 * Plan summary read from the launch intent in initView and dereferenced right away, so the
	 * activity must be started with a "role" extra of this type.
	 */
	private M681009ResponseRole role=null;
	
	/**
	 * Selects the list loaded by requestData: 0 followers, 1 trade records, 2 subscribers. It
	 * starts at 0 to match the InvestDetailListAdapter that initView installs.
	 */
	private int requestMode = 0;
	
	/**
	 * Set in initView from the "type" extra: -1 for "Myinvest", 0 for any other type containing
	 * "invest", 1 otherwise. setProjectInfoHeader uses it to pick which fields to show.
	 */
	private int mode;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_details_to_end);
		mAct =this;
		// Kept in a field because onClick later retargets this same intent.
		intent=getIntent();
		initView();
		// Runs after initView because its response handler posts to mHandler and writes to views
		// that initView creates.
		getDetail();
	}
	
	@SuppressLint("InflateParams") 
	@Override
	public void initView()
	{
		super.initView();
		
		role=(M681009ResponseRole) intent.getSerializableExtra("role");
		
		tvSubscribeCountTitle=(TextView) findViewById(R.id.tv_subscribeCountTitle);
		tvSubscribeCount=(TextView) findViewById(R.id.tv_subscribeCount);
		// The count shows only when isSubscribe is "1" and the number is nonzero. With "1" and 0
		// the views keep their layout visibility; any other flag hides both.
		if(role.getIsSubscribe().equals("1")){
			if (role.getSubscribeNumber().intValue()!=0) {
				tvSubscribeCount.setVisibility(View.VISIBLE);
				tvSubscribeCountTitle.setVisibility(View.VISIBLE);
				tvSubscribeCount.setText(role.getSubscribeNumber()+"");
			}
		}else{
			tvSubscribeCount.setVisibility(View.GONE);
			tvSubscribeCountTitle.setVisibility(View.GONE);
		}
		tvSubscribePositions=(TextView) findViewById(R.id.tv_subscribePositions);
		tvSubscribePositions.setOnClickListener(this);
		mRbSubscribe=(RadioButton) findViewById(R.id.rb_invest_plan_subscribe_list);
		llItemAvatar=(LinearLayout) findViewById(R.id.ll_item_avatar);
		tvInvestPlanCycleColonPrompt=(TextView) findViewById(R.id.tv_invest_plan_cycle_colon_prompt);
		tvInvestTargetTypeColonPrompt=(TextView) findViewById(R.id.tv_invest_target_type_colon_prompt);
		tvItemInvestNowLucre=(TextView) findViewById(R.id.tv_item_invest_now_lucre);
		rivItemHeadphoto=(RoundImageView) findViewById(R.id.riv_item_headphoto);
		tvItemUsername=(TextView) findViewById(R.id.tv_item_username);
		tvItemBullVlue=(TextView) findViewById(R.id.tv_item_bull_value);
		
		mTvWinRate=(TextView) findViewById(R.id.tv_item_win_rate);
		
		llInvestEnd=(LinearLayout) findViewById(R.id.ll_invest_end);
		llOperationEnd=(LinearLayout) findViewById(R.id.ll_operation_end);
		tvInvestMy=(TextView) findViewById(R.id.tv_invest_my);
		tvInvestFinalProfit=(TextView) findViewById(R.id.tv_invest_final_profit);
		mLlInvestTargetType=(LinearLayout) findViewById(R.id.ll_invest_target_type);
		mLlItemHeader=(LinearLayout) findViewById(R.id.ll_item_header);
		tvCycleState=(TextView) findViewById(R.id.tv_cycle_state);
		itemCurrYield=(TextView) findViewById(R.id.item_curr_yield);
		tvInvestPlanCycleColon=(TextView) findViewById(R.id.tv_invest_plan_cycle_colon);
		tvInvestTargetTypeColon=(TextView) findViewById(R.id.tv_invest_target_type_colon);
		tvInvestPlanScaleColon=(TextView) findViewById(R.id.tv_invest_plan_scale_colon);
		pbInfoComplete=(ProgressExCircular) findViewById(R.id.pb_info_complete);
		pbInfoComplete.setColor("#00000000", "#FFFFFF", "#80FFFFFF", "#FFFFFF", "#D43B33");
		tvProjectInfoHeaderInvest=(TextView) findViewById(R.id.tv_project_info_header_invest);
		tvInvestDetailBail=(TextView) findViewById(R.id.tv_invest_detail_bail);
		
		tvInvestEndProfitResult=(TextView) findViewById(R.id.tv_invest_end_profit_result);
		mViewLineLeft1=findViewById(R.id.view_invest_detail_left1);
		mViewLineRight1=findViewById(R.id.view_invest_detail_right1);
		mViewLineThree=findViewById(R.id.view_invest_plan_subscribe_list);
		// Fraction shown as a percentage, e.g. 0.6543 * 100 = 65.43 passed to scaleDouble with 2,
		// giving "操盘胜率 65.43%". Modes -1 and 0 overwrite it when the detail response arrives.
		if(role.getPlanWinPer()!=null){
			mTvWinRate.setText("操盘胜率 "+NGTUtils.scaleDouble(Double.valueOf(role.getPlanWinPer().doubleValue()*100.0),2)+"%");
		}
		
		// "Myinvest" itself contains "invest", so it is tested inside this branch; the "type"
		// extra must be present or contains fails.
		if(intent.getStringExtra("type").contains("invest"))
		{
			if(intent.getStringExtra("type").contains("Myinvest"))
			{
				mode = -1;
				llInvestEnd.setVisibility(View.VISIBLE);
				llOperationEnd.setVisibility(View.GONE);
				// The tag is set to the customer code before the image task starts with that same
				// code.
				rivItemHeadphoto.setTag(role.getCustCode());
				final ImageTask iamgeTask = new ImageTask(rivItemHeadphoto);
				iamgeTask.execute(new String[] { role.getCustHeadImg(), role.getCustCode() });
				tvItemUsername.setText(role.getCustNickname());
				tvItemBullVlue.setText("牛值 "+role.getBullValue().intValue());
				tvItemInvestNowLucre.setText(getResources().getString(R.string.item_invest_target_lucre));
			}else{
				mode = 0;
				llInvestEnd.setVisibility(View.GONE);
				llOperationEnd.setVisibility(View.GONE);
				// The two prompts are relabelled in this mode so each caption matches the value
				// setProjectInfoHeader writes beside it: plan type name under the target-type
				// caption, and limit name under the cycle caption.
				tvInvestPlanCycleColonPrompt.setText(getResources().getString(R.string.invest_target_type_colon));
				tvInvestTargetTypeColonPrompt.setText(getResources().getString(R.string.invest_plan_cycle_colon));
				rivItemHeadphoto.setTag(role.getCustCode());
				final ImageTask iamgeTask = new ImageTask(rivItemHeadphoto);
				iamgeTask.execute(new String[] { role.getCustHeadImg(), role.getCustCode() });
				tvItemUsername.setText(role.getCustNickname());
				tvItemBullVlue.setText("牛值 "+role.getBullValue().intValue());
				tvItemInvestNowLucre.setText(getResources().getString(R.string.item_invest_target_lucre));
			}
				mLlItemHeader.setVisibility(View.VISIBLE);
		}else{
			mode = 1;
			// Plan status "1" shows the "已延期" badge; other statuses leave the badge as laid out.
			if(role.getPlanStatus().equals("1")){
				tvCycleState.setVisibility(View.VISIBLE);
				tvCycleState.setText("已延期");
				tvCycleState.setBackgroundResource(R.drawable.corner_rect_black_50_rect);
				tvCycleState.setTextColor(NGTUtils.getColor(R.color.white));
			}
			// Hides the subscriber-tab underline in mode 1.
			mViewLineThree.setVisibility(View.INVISIBLE);
			tvItemInvestNowLucre.setText(getResources().getString(R.string.item_invest_fack_lucre));
		}
		// The target-type row is hidden in every mode, yet its text is still filled later.
		mLlInvestTargetType.setVisibility(View.INVISIBLE);
		System.out.println(role.toString());
		
		mTvTitle.setText(role.getPlanName());
		mListView = (ListView) findViewById(R.id.lv_invest_detail);
		sv_refresh=(ScrollViewEx) findViewById(R.id.sv_refresh);
		sv_refresh.setOnScrollViewListener(this);
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_positions);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
				R.color.swiperefresh_color2, R.color.swiperefresh_color3,
				R.color.swiperefresh_color4);
		
		// Receives only what == 0 messages carrying the detail response from getDetail and routes
		// them to setProjectInfoHeader; other codes are ignored.
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					M684003ResponseRole role=(M684003ResponseRole) msg.obj;
					setProjectInfoHeader(role);
					break;

				default:
					break;
				}
			}
		};
		
		// Initial adapter matches requestMode 0, the follower list.
		mAdapter = new InvestDetailListAdapter(mAct);
		mListView.setAdapter(mAdapter);
		
		mRadioGroup1=(RadioGroup) findViewById(R.id.rg_invert_detail_to_end1);
		mRadioGroup1.setOnCheckedChangeListener(onCheckedChangeListener);
		
		llItemAvatar.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mAct, NiurenDetailActivity.class));
				// Posted sticky after startActivity so the detail screen can still pick the event
				// up once it registers.
				EventBus.getDefault().postSticky(role.toM681006ResponseRole());

			}
		});
	}
	
	/**
	 * Each tab resets paging and installs a fresh adapter of the matching type before reloading.
	 * Without this, rows of different types would mix and the new list would not start from its
	 * first page.
	 */
	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener=new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rb_invest_detail_already_list1:
				requestMode=0;
				visibleLeft1();
				mPageRole.reset();
				mAdapter = new InvestDetailListAdapter(mAct);

				mListView.setAdapter(mAdapter);
				
				requestData();
				break;
			case R.id.rb_invest_detail_business_record1:
				mPageRole.reset();
				mAdapter = new InvestDetailTradeAdapter(role.getPlanName(),mAct);

				mListView.setAdapter(mAdapter);
				
				requestMode=1;
				visibleRight1();
				requestData();
				break;
			case R.id.rb_invest_plan_subscribe_list:
				visibleThree();
				mPageRole.reset();
				mAdapter = new InvestDetailSubscribeListAdapter(mAct);
				mListView.setAdapter(mAdapter);
				
				requestMode=2;
				requestData();

				break;
				
			default:
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_subscribePositions:
			// Reuses the activity's own launch intent, so its existing extras such as "role" and
			// "type" travel along with the plan code and name.
			intent.setClass(this, PositionsActivity.class);
			intent.putExtra("planCode", role.getPlanCode());
			intent.putExtra("planName", role.getPlanName());
			intent.putExtra("running", true);
			
			startActivity(intent);
			break;

		default:
			break;
		}

	}
	
	@Override
	public void onScrollChanged(ScrollViewEx scrollView, int l, int t, int oldl, int oldt) {

		// Only logs the radio group's screen position and contentTop, then leaves scroll handling
		// to the base class.
		int [] location2 = new int[2];
		mRadioGroup1.getLocationOnScreen(location2);
		Log.i(TAG, "mRadioGroup1.getY()="+mRadioGroup1.getY()+"-"+location2[0]+"="+location2[1]);
		Log.e(TAG, "contentTop="+contentTop);
		super.onScrollChanged(scrollView, l, t, oldl, oldt);
	}

	/**
	 * The three helpers show exactly one tab underline and hide the other two.
	 */
	private void visibleLeft1(){
		mViewLineLeft1.setVisibility(View.VISIBLE);
		mViewLineRight1.setVisibility(View.INVISIBLE);
		mViewLineThree.setVisibility(View.INVISIBLE);
	}

	private void visibleRight1(){
		mViewLineLeft1.setVisibility(View.INVISIBLE);
		mViewLineRight1.setVisibility(View.VISIBLE);
		mViewLineThree.setVisibility(View.INVISIBLE);
	}

	private void visibleThree(){
		mViewLineLeft1.setVisibility(View.INVISIBLE);
		mViewLineRight1.setVisibility(View.INVISIBLE);
		mViewLineThree.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Called after every detail response and on every tab change; any requestMode other than 0 or
	 * 1 falls through to the subscriber list.
	 */
	@Override
	public void requestData() {
		if(requestMode==0){
			getFollowData();
		}else if(requestMode==1){
			getTradeData();
		}else{
			getSubscribeData();
		}
	}
	
	/**
	 * The plan code is read from the field before the local response object of the same name
	 * shadows it.
	 */
	private void getFollowData() {
		M664002RequestRole  request=new M664002RequestRole();
		request.setPlanCode(role.getPlanCode());
		M664002ResponseRole  role=new M664002ResponseRole();
		// On what == 0 the page wrapper's list goes to executeOnLoadDataSuccess; otherwise the
		// server message is toasted. Either way mState returns to 0 and the refresh spinner stops.
		Handler handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				
				if (msg.what == 0) {
					MBaseWidthPageRole mBaseWidthPageRole = (MBaseWidthPageRole) result
							.getResultObject();
					@SuppressWarnings("unchecked")
					List<M664002ResponseRole> list = (List<M664002ResponseRole>)  mBaseWidthPageRole.getResultObject();
					for (M664002ResponseRole m664002ResponseRole : list) {
						System.out.println(m664002ResponseRole.toString());
					}
					executeOnLoadDataSuccess(list);
				} else {
					UiTools.showToast(mstr);
				}
				mState = 0;
				setSwipeRefreshLoadedState();
			}
		};
		// Passing mPageRole makes this a paged request, so the tab switch and refresh reset it
		// first.
		Api.requestWithRole(664002, role, handler, mPageRole, request);
	}

	/**
	 * Same flow as getFollowData, but for trade records under request 664003.
	 */
	private void getTradeData() {
		
		M664003RequestRole  request=new M664003RequestRole();
		request.setPlanCode(role.getPlanCode());
		
		M664003ResponseRole  role=new M664003ResponseRole();
		Handler handler=new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				
				if (msg.what == 0) {
					MBaseWidthPageRole mBaseWidthPageRole = (MBaseWidthPageRole) result
							.getResultObject();
					@SuppressWarnings("unchecked")
					List<M664003ResponseRole> list = (List<M664003ResponseRole>)  mBaseWidthPageRole.getResultObject();
					for (M664003ResponseRole m664003ResponseRole : list) {
						System.out.println(m664003ResponseRole.toString());
					}
					executeOnLoadDataSuccess(list);
				} else {
					UiTools.showToast(mstr);
				}
				mState = 0;
				setSwipeRefreshLoadedState();
			}
		};
		Api.requestWithRole(664003, role, handler, mPageRole, request);
	}
	
	/**
	 * Same flow as getFollowData, but for subscribers under request 687004.
	 */
	private void getSubscribeData() {
		M687004RequestRole  request=new M687004RequestRole();
		request.setPlanCode(role.getPlanCode());
		
		M687004ResponseRole  role=new M687004ResponseRole();
		Handler handler=new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				
				if (msg.what == 0) {
					MBaseWidthPageRole mBaseWidthPageRole = (MBaseWidthPageRole) result
							.getResultObject();
					@SuppressWarnings("unchecked")
					List<M687004ResponseRole> list = (List<M687004ResponseRole>)  mBaseWidthPageRole.getResultObject();
					for (M687004ResponseRole m687004ResponseRole : list) {
						System.out.println(m687004ResponseRole.toString());
					}
					executeOnLoadDataSuccess(list);
				} else {
					UiTools.showToast(mstr);
				}
				mState = 0;
				setSwipeRefreshLoadedState();
			}
		};
		Api.requestWithRole(687004, role, handler, mPageRole, request);
	}
	
	/**
	 * Fetches full plan details without a page role; the response populates the header and then
	 * starts the list load.
	 */
	private void getDetail() {
		M664001RequestRole  request=new M664001RequestRole();
		request.setPlanCode(role.getPlanCode());
		
		M684003ResponseRole  role=new M684003ResponseRole();
		Handler handler=new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				
				if (msg.what == 0) {
					MBaseWidthPageRole mBaseWidthPageRole = (MBaseWidthPageRole) result
							.getResultObject();
						M684003ResponseRole role=(M684003ResponseRole) mBaseWidthPageRole.getResultObject();
						// Any value other than "0" shows the button relabelled as "查看持仓" with the
						// blue background; onClick sends it to PositionsActivity.
						if(!role.getIsAlreadySubscribe().equals("0")){
							tvSubscribePositions.setVisibility(View.VISIBLE);
							tvSubscribePositions.setText("查看持仓");
							tvSubscribePositions.setBackgroundResource(R.drawable.corner_blue_bg_not_padding);
						}
						// Hands the header update to mHandler as a separate what == 0 message
						// instead of calling setProjectInfoHeader here.
						Message msg1 = new Message();
						msg1.what = 0;
						msg1.obj = role;
						mHandler.sendMessage(msg1);
				} else {
					UiTools.showToast(mstr);
				}
				// Runs on failure too, so the list still loads when the detail request fails; this
				// is also how onRefresh reaches the list.
				requestData();
			}
		};
		Api.requestWithRole(684003, role, handler, request);
	}
	
	@Override
	public void onRefresh() {
		// mState 1 marks a refresh in progress and is cleared by the list handlers, so repeated
		// pulls do not start overlapping chains.
		if (mState != 1) {
			mListView.setSelection(0);
			setSwipeRefreshLoadingState();
			
			mPageRole.reset();
			mState = 1;
			getDetail();
		}
	}
	
	/**
	 * A null role leaves the header unchanged.
	 */
	public void setProjectInfoHeader(M684003ResponseRole role){
		if(role!=null){
			tvInvestTargetTypeColon.setText(role.getPlanLimitName());
			tvInvestPlanCycleColon.setText(role.getPlanTypeName());
			if(mode==0)
			{
				// Fixed yield as a percentage, e.g. 0.08 gives 8.0 passed to scaleDouble with 2.
				itemCurrYield.setText(NGTUtils.scaleDouble(Double.valueOf(role.getPlanFixedYieldRate().doubleValue()*100.0), 2)+"");
				mTvWinRate.setText("操盘胜率 "+NGTUtils.scaleDouble(Double.valueOf(role.getPlanWinPer().doubleValue()*100.0),2)+"%");
			}
			else if(mode==-1)
			{
				// "Myinvest" mode also shows the customer's own invested amount and final yield in
				// the llInvestEnd block made visible in initView.
				itemCurrYield.setText(NGTUtils.scaleDouble(Double.valueOf(role.getPlanFixedYieldRate().doubleValue()*100.0), 2)+"");
				tvInvestMy.setText(NGTUtils.scaleDouble(role.getCustInvestAmt(),2));
				tvInvestFinalProfit.setText(NGTUtils.scaleDouble(role.getCustInvestYield(),2));
				mTvWinRate.setText("操盘胜率 "+NGTUtils.scaleDouble(Double.valueOf(role.getPlanWinPer().doubleValue()*100.0),2)+"%");
			}
			else{
				// Mode 1 shows the current yield rather than the fixed rate.
				itemCurrYield.setText(NGTUtils.scaleDouble(Double.valueOf(role.getPlanCurrYieldRate().doubleValue()*100.0), 2)+"");
				// Margin is scale divided by the multiple, e.g. 100000 / 5 = 20000. With a
				// multiple of 0 the other branch multiplies by zero and shows 0 instead of an
				// infinite quotient.
				if(role.getMarginMultipleValue().intValue() != 0)
				{
					tvInvestDetailBail.setText(NGTUtils.scaleDouble(Double.valueOf(role.getPlanScale().doubleValue()/role.getMarginMultipleValue().intValue()),2));
				}else
				{
					tvInvestDetailBail.setText(NGTUtils.scaleDouble(Double.valueOf(role.getPlanScale().doubleValue()*role.getMarginMultipleValue().intValue()),2));
				}
				
				tvInvestEndProfitResult.setText(NGTUtils.scaleDouble(role.getPlanProfitLoss(),2));
				
				// Losses switch to the stock green color; other values keep the layout's text
				// color.
				if(role.getPlanProfitLoss() < 0)
				{
					tvInvestEndProfitResult.setTextColor(NGTUtils.getColor(R.color.stock_green));
				}
			}
			tvInvestPlanScaleColon.setText(new StringBuilder().append(NGTUtils.scaleDouble(role.getPlanScale(),2)).append("元").toString());
			// Progress ring uses the plan limit as maximum and the days run as progress, e.g. 12
			// of 30 days.
			pbInfoComplete.setMaxAndProgress(role.getPlanLimit(),role.getAlreadyRunDays());
			tvProjectInfoHeaderInvest.setText("实际运行  "+role.getAlreadyRunDays()+" 天，周期 "+role.getPlanLimit()+" 天");
			// Refreshes the subscriber count text from the detail response without changing its
			// visibility.
			tvSubscribeCount.setText(role.getSubscribeNumber()+"");
		}
	}
}
