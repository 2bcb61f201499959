/*
 * Shows plan capital figures above a paged position list and offers additional-margin and delay
 * actions. requestData sets the button states from the plan code and plan name, then requests
 * capital (664010). On success it stores mCapitalRole, fills the text views through updateCaptial
 * and chains requestPosition (664011), which loads positions 15 per page into the adapter.
 * Reaching the bottom of the outer ScrollBottomScrollView advances the page and repeats the same
 * capital-then-positions chain. The delay button needs rate from requestConponData (681016); the
 * days entered in its dialog are then sent as request 671007.
 */
package com.ixterix.hxzt.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.common.PositionsAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M664010RequestRole;
import com.ixterix.hxzt.bean.common.M664010ResponseRole;
import com.ixterix.hxzt.bean.common.M664011RequestRole;
import com.ixterix.hxzt.bean.common.M664011ResponseRole;
import com.ixterix.hxzt.bean.common.M671007RequestRole;
import com.ixterix.hxzt.bean.common.M681016RequestRole;
import com.ixterix.hxzt.bean.common.M681016ResponseRole;
import com.ixterix.hxzt.bean.common.M684003ResponseRole;
import com.ixterix.hxzt.ui.AdditionalMarginActivity;
import com.ixterix.hxzt.ui.RechargeByEbankActivity;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.DialogWithEdittext;
import com.ixterix.hxzt.widget.DialogWithoutTitle;
import com.ixterix.hxzt.widget.ScrollBottomScrollView;

import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/** 
 * @Description 持仓界面
 */
public class StockPositionsFragment extends ListBaseFragment implements ScrollBottomScrollView.OnScrollBottomListener {
	private static final String TAG = StockPositionsFragment.class.getName();
	private Activity mAct;
	private Button mBtnAddMargin;
	private Button mBtnDelay;
	private LinearLayout mLlPositionsDetail;
	private TextView mTvCashAvailableAmt;
	private TextView mTvDynamicEquityAmt;
	private TextView mTvGrossPosiMarginAmt;
	private TextView mTvInvestRecentRealizedProfit;
	private TextView mTvInvestRecentGrossProfit;
	private TextView mTvCashAvailableFrozenAmt;
	private TextView mTvPresentProperty;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterText;
	/**
	 * Last capital response received. It stays null until the first 664010 success, and the margin
	 * button refuses to open its screen until then.
	 */
	private M664010ResponseRole mCapitalRole;
	private ScrollBottomScrollView mScrollView;
	private TextView mTvOpenLineMoney;
	private TextView mTvPrecautionMoney;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.fragment_stock_positions, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mAct = getActivity();
		initView(view);
		// Runs after initView because requestData touches the buttons that initView looks up.
		requestData();
	}

	@Override
	public void initView(View view) {
		mScrollView = (ScrollBottomScrollView) view.findViewById(R.id.sv_quotation_list);
		mScrollView.registerOnScrollViewScrollToBottom(this);
		mFooterProgressBar = (ProgressBar) view.findViewById(R.id.pb_quotation_footer_progressbar);
		mFooterText = (TextView) view.findViewById(R.id.footText);
		mLlPositionsDetail = (LinearLayout) view.findViewById(R.id.ll_positions_detail);
		mLlPositionsDetail.setOnClickListener(this);
		mTvCashAvailableAmt = (TextView) view.findViewById(R.id.tv_stock_cashAvailableAmt);
		mTvDynamicEquityAmt = (TextView) view.findViewById(R.id.tv_stock_dynamicEquityAmt);
		mTvGrossPosiMarginAmt = (TextView) view.findViewById(R.id.tv_stock_grossPosiMarginAmt);
		mTvInvestRecentGrossProfit = (TextView) view.findViewById(R.id.tv_stock_investRecentGrossProfit);
		mTvInvestRecentRealizedProfit = (TextView) view.findViewById(R.id.tv_stock_investRecentRealizedProfit);
		mTvCashAvailableFrozenAmt = (TextView) view.findViewById(R.id.tv_stock_cash_available_frozen_amt);
		mTvPrecautionMoney = (TextView) view.findViewById(R.id.tv_precaution_money);
		mTvOpenLineMoney = (TextView) view.findViewById(R.id.tv_open_line_money);
		mTvPresentProperty = (TextView) view.findViewById(R.id.tv_stock_present_property);
		mBtnAddMargin = (Button) view.findViewById(R.id.btn_trade_additional_margin);
		mBtnAddMargin.setOnClickListener(this);
		mBtnDelay = (Button) view.findViewById(R.id.btn_trade_immediate_delay);
		mBtnDelay.setOnClickListener(this);
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_positions);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
		mListView = (ListView) view.findViewById(R.id.lv_stock_positions);
		// consume move events so the list itself does not scroll inside the scroll view
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return 2 == event.getAction();
			}
		});
		// An existing adapter is kept when the view is rebuilt, so positions already loaded stay
		// in the list.
		if (mAdapter == null) {
			mAdapter = getListAdapter();
			mListView.setAdapter(mAdapter);
		} else {
			mListView.setAdapter(mAdapter);
		}
		// Hands the footer text and bar to the adapter, which srollToBottom then uses through
		// setFooterViewLoading.
		mAdapter.setFooterLinearView(mFooterText, mFooterProgressBar);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		setInitDone(true);
	}

	@Override
	public void onItemClick(AdapterView parent, View view,int position, long id) {
		// Rows at or past getDataSize are ignored, so only real position rows react to a tap.
		if (position < mAdapter.getDataSize()) {
			M664011ResponseRole responseRole = (M664011ResponseRole) mAdapter.getData().get(position);
			// Hands the tapped position to the trade fragment and switches its tab pager to index
			// 2.
			AppContext.getInstance().getTradeFragment().setPosiRole(responseRole);
			AppContext.getInstance().getTradeFragment().getTabHost().setCurrentItem(2);
		}
	}

	@Override
	public void requestData() {

		// With no plan code, both buttons are greyed and disabled and nothing is requested, so the
		// capital views and mCapitalRole keep their previous values.
		if (AppContext.getInstance().getmPlanCode() == null ) {
			mBtnDelay.setBackgroundResource(R.drawable.corner_gray_bg);
			mBtnDelay.setEnabled(false);
			mBtnAddMargin.setBackgroundResource(R.drawable.corner_gray_bg);
			mBtnAddMargin.setEnabled(false);
		} else {
			mBtnDelay.setBackgroundResource(R.drawable.corner_red_bg);
			mBtnDelay.setEnabled(true);
			mBtnAddMargin.setBackgroundResource(R.drawable.corner_red_bg);
			mBtnAddMargin.setEnabled(true);
			if (AppContext.getInstance().getmPlanName() != null){
				// A plan name containing "免费" disables only the delay button; margin stays
				// enabled. A null plan name leaves delay enabled from the step above.
				if(AppContext.getInstance().getmPlanName().contains("免费")){
					mBtnDelay.setBackgroundResource(R.drawable.corner_gray_bg);
					mBtnDelay.setEnabled(false);
				}else {
					mBtnDelay.setBackgroundResource(R.drawable.corner_red_bg);
					mBtnDelay.setEnabled(true);
				}
			}
			M664010RequestRole m664010RequestRole = new M664010RequestRole();
			m664010RequestRole.setPlanCode(AppContext.getInstance().getmPlanCode());
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					ResultPackage result = (ResultPackage) msg.obj;
					String mstr = result.getMessage();
					if (msg.what == 0) {
						MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
						M664010ResponseRole m664010ResponseRole = (M664010ResponseRole) pageRole.getResultObject();
						mCapitalRole = m664010ResponseRole;
						updateCaptial(m664010ResponseRole);
						// Positions are requested only after capital succeeds, so a failed capital
						// call leaves the list unchanged and skips the refresh and footer reset
						// done in requestPosition.
						requestPosition();
					} else{
						UiTools.showToast(mstr);
					}
				}
			};
			Api.requestWithRole(664010,new M664010ResponseRole(), handler, m664010RequestRole);
		}
	}
	/**
	 * 延期费率
	 */
	private M681016ResponseRole rate;
	
	/**
	 * Requests delay parameters for the current plan and keeps the result in rate for showDialog
	 * to read the total limit and the delay rate.
	 */
	public void requestConponData() {
		M681016RequestRole m681016RequestRole = new M681016RequestRole();
		m681016RequestRole.setPlanCode(AppContext.getInstance().getmPlanCode());
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
					rate = (M681016ResponseRole) pageRole.getResultObject();
				} else{
					UiTools.showToast(mstr);
				}
			}
		};
		Api.requestWithRole(681016,new M681016ResponseRole(), handler, m681016RequestRole);
	}

	/**
	 * Writes formatted amounts into the capital views and colours the two profit fields by sign.
	 * For example, a gross profit of -12.5 turns green, 8 turns red and 0 turns gray. A null role
	 * leaves every view as it was.
	 */
	public void updateCaptial(M664010ResponseRole role) {
		if (role != null) {
			Double cashAvailableAmt = role.getCashAvailableAmt();
			// Gross market amount is shown in the gross-posi-margin view, and the
			// cash-available-frozen amount is shown in the present-property view.
			Double grossPosiMarginAmt = role.getGrossMarketAmt();
			mTvCashAvailableAmt.setText(NGTUtils.getNumKb(cashAvailableAmt));
			mTvGrossPosiMarginAmt.setText(NGTUtils.getNumKb(grossPosiMarginAmt));
			mTvPresentProperty.setText(NGTUtils.getNumKb(role.getCashAvailableFrzAmt()));
			mTvInvestRecentRealizedProfit.setText(NGTUtils.getNumKb(role.getFloatProfiltLoss()));
			mTvDynamicEquityAmt.setText(NGTUtils.getNumKb(role.getGrossAssetAmt()));
			mTvInvestRecentGrossProfit.setText(NGTUtils.getNumKb(role.getGrossProfitLoss()));
			mTvPrecautionMoney.setText(NGTUtils.getNumKb(role.getWarningAmt()));
			mTvOpenLineMoney.setText(NGTUtils.getNumKb(role.getCloseAmt()));
			if (role.getGrossProfitLoss() < 0) {
				mTvInvestRecentGrossProfit.setTextColor(NGTUtils.getColor(R.color.green));
			}else if (role.getGrossProfitLoss() > 0) {
				mTvInvestRecentGrossProfit.setTextColor(NGTUtils.getColor(R.color.red));
			}else{
				mTvInvestRecentGrossProfit.setTextColor(NGTUtils.getColor(R.color.gray));
			}
			if (role.getFloatProfiltLoss() < 0) {
				mTvInvestRecentRealizedProfit.setTextColor(NGTUtils.getColor(R.color.green));
			}else if (role.getFloatProfiltLoss() > 0) {
				mTvInvestRecentRealizedProfit.setTextColor(NGTUtils.getColor(R.color.red));
			}else{
				mTvInvestRecentRealizedProfit.setTextColor(NGTUtils.getColor(R.color.gray));
			}
		}
	}
	
	/**
	 * Loads one page of positions for the current plan, and the callback always clears the
	 * refresh, load state and footer, whatever the outcome.
	 */
	public void requestPosition() {
		M664011RequestRole m664011RequestRole = new M664011RequestRole();
		if (AppContext.getInstance().getmPlanCode() != null) {
			m664011RequestRole.setPlanCode(AppContext.getInstance().getmPlanCode());
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					ResultPackage result = (ResultPackage) msg.obj;
					String mstr = result.getMessage();
					if (msg.what == 0) {
						MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
						@SuppressWarnings("unchecked")
						List<M664011ResponseRole> list = ((List<M664011ResponseRole>) pageRole.getResultObject());
						if (list != null) {
							// Each position is printed to standard output before the list is
							// loaded.
							for (M664011ResponseRole m664011ResponseRole : list) {
								System.out.println(m664011ResponseRole.toString());
							}
							executeOnLoadDataSuccess(list);	
						}
					} else {
						UiTools.showToast(mstr);
					}
					setSwipeRefreshLoadedState();
					mState = 0;
					mFooterProgressBar.setVisibility(View.GONE);

				}
			};
			// The page size is forced to 15 before every call, and srollToBottom relies on that
			// value to decide whether another page exists.
			mPageRole.setPageRecordSize(15);
			Api.requestWithRole(664011,new M664011ResponseRole(), handler, mPageRole, m664011RequestRole);
		} else {
			// Without a plan code, null is loaded into the list and the swipe indicator is stopped
			// without a request.
			executeOnLoadDataSuccess(null);
			setSwipeRefreshLoadedState();
		}
	}

	@Override
	protected PositionsAdapter getListAdapter() {
		return new PositionsAdapter(mAct);
	}
	
	@Override
	public void onRefresh() {
		super.onRefresh();
	}

	@Override
	public void srollToBottom() {
		// The next page loads only when the item count equals the page number times 15. For
		// example, page 2 continues only at exactly 30 items. It reloads capital first, then
		// positions.
		if (mAdapter.getDataSize() == mPageRole.getPageNO() * 15) {
			// Set before the request. The position callback sets it back to 0.
			mState = 2;
			mPageRole.up();
			requestData();
			mAdapter.setFooterViewLoading("加载中...");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_trade_additional_margin:
			Intent intent = new Intent(getActivity(),AdditionalMarginActivity.class);
			M684003ResponseRole role = new M684003ResponseRole();
			// Until capital has loaded, a toast is shown and the margin screen is not opened.
			if(mCapitalRole == null){
				UiTools.showToast("请等待获取计划资金信息！");
				break;
			}
			// The margin screen receives the needed margin from the last capital response, plus
			// the plan code and name, in a serialized extra keyed "role".
			role.setAdditionalMargin(mCapitalRole.getNeedAddMargin());
			role.setPlanCode(AppContext.getInstance().getmPlanCode());
			role.setPlanName(AppContext.getInstance().getmPlanName());
			intent.putExtra("role", role);
			startActivity(intent);
			break;
		case R.id.btn_trade_immediate_delay:
			// Delay needs rate from requestConponData. Without it, a toast is shown and no dialog
			// appears.
			if(rate == null){
				UiTools.showToast("请等待获取计划延期相关参数！");
				break;
			}
			showDialog();
			break;
		default:
			break;

		}
	}
	/**
	 * Zeroes every capital view, clears the list and reloads from page 1. The null check on the
	 * first view makes this a no-op before initView has run.
	 */
	public void reset() {
		if (mTvCashAvailableAmt != null) {
			mTvCashAvailableAmt.setText("0.00");
			mTvDynamicEquityAmt.setText("0.00");
			mTvGrossPosiMarginAmt.setText("0.00");
			mTvInvestRecentGrossProfit.setText("0.00");
			mTvInvestRecentRealizedProfit.setText("0.00");
			mTvCashAvailableFrozenAmt.setText("0.00");
			mTvOpenLineMoney.setText("0.00");
			mTvPrecautionMoney.setText("0.00");
			mTvPresentProperty.setText("0.00");
			mAdapter.clear();
			mPageRole.setPageNO(1);
			requestData();
		}
	}
	/**
	 * 延期弹框
	 */
	private DialogWithEdittext.Builder builder;
	/**
	 * Stays 3 in this class, which is the only mode in which confirming the dialog calls conpon.
	 */
	private int dialogMode = 3;
	/**
	 * The builder is kept in a field so the confirm listener can pass it to conpon, which reads
	 * the typed number of days. The dialog shows the plan's total delay limit and delay rate from
	 * rate, so rate must be non-null.
	 */
	public void showDialog()
	{
		builder = new DialogWithEdittext.Builder(getActivity());
		builder.setMode(dialogMode).
		setPostpone(rate.getPlanTotalLimit()).
		setMoney(rate.getPlanDelayRate()).
		setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if(dialogMode==3){
							conpon(builder);
						}
					}
				})
		.setNegativeButton("取消",
			new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).setTitle("请输入延期时长").create().show();
	}
	/**
	 * Sends the entered number of days for the current plan as request 671007 and reacts to the
	 * return code rather than to msg.what.
	 */
	private void conpon(DialogWithEdittext.Builder builder) {
		M671007RequestRole request = new M671007RequestRole();
		request.setPlanCode(AppContext.getInstance().getmPlanCode());
		// An empty entry or one that is not a whole number shows a toast and sends nothing.
		try {
			request.setPlanDelayDays(Integer.parseInt(builder.getInputText()));
		} catch (NumberFormatException e) {
			UiTools.showToast("请输入正确的延期天数");
			return;
		}
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage resultPackage = (ResultPackage) msg.obj;
				String mstr = resultPackage.getMessage();
				// Return code 0 shows the server message. -101 also opens a dialog offering a jump
				// to the recharge screen, and every non-zero code ends with the server message as
				// a toast.
				if (resultPackage.getReturnCode() == 0L) {
					UiTools.showToast(mstr);
				}else{
					if (resultPackage.getReturnCode() == -101L) {
						new DialogWithoutTitle.Builder(mAct)
						.setTitle("延期失败")
						.setTitleState(0)
						.setMessage("您的账户余额不足以支付延期利息")
						.setPositiveColor(NGTUtils.getColor(R.color.blue))
						.setNegativeButton(
								"关闭",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								})
						.setPositiveButton(
								"去充值",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(mAct, RechargeByEbankActivity.class);
										mAct.startActivity(intent);
										dialog.dismiss();
									}
								})
						.create().show();
					}
					UiTools.showToast(mstr);
				}
			}
		};
		Api.requestWithRoleForResult(671007, handler, request);
	}
}
