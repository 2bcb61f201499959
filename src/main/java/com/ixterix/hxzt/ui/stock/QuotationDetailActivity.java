package com.ixterix.hxzt.ui.stock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.MDailyQuotationResponseRole;
import com.ixterix.hxzt.bean.MDepthQuotationResponseRole;
import com.ixterix.hxzt.bean.MMinuteQuotationResponseRole;
import com.ixterix.hxzt.bean.MQuotationRequestRole;
import com.ixterix.hxzt.bean.MTickQuotationRole;
import com.ixterix.hxzt.bean.QuotationPeriodTimeRole;
import com.ixterix.hxzt.bean.SecuBasicInfoResponseRole;
import com.ixterix.hxzt.client.netty.NettyClient;
import com.ixterix.hxzt.client.netty.ResultObject;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.ui.BaseActivity;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.PackageUtils;
import com.ixterix.hxzt.util.XmlUtil;
import com.ixterix.hxzt.widget.JrhqWidget;
import com.ixterix.hxzt.widget.ScrollLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import dalrolor.protocol.formobile.nettty.NClientImpl;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;
import dalrolor.protocol.formobile.role.biz.RespRecord;

/**
 * 行情详情界面
 */
public class QuotationDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, NClientImpl.OnDataReceiveListener {

	private final static String TAG = QuotationDetailActivity.class.getName();

	/**
	 * 返回股票委托页面的result code
	 */
	public static final int ORDER_RESULTCODE = 3;
	public static final String ORDER_DATA = "securityCode";
	private Activity mAct;
	private MDepthQuotationResponseRole mDepthRole = new MDepthQuotationResponseRole();
	private SecuBasicInfoResponseRole mSecurityRole;
	private TextView mTvSecurityName,mTvSecurityCode;
	private RadioGroup mRadioGroup;
	private JrhqWidget mJrhq;
	private MinutesChart mMinutesChart = null;
	private Pankou mPankou = null;
	private DailyChart mDailyChart = null;
	private WeekChart mWeekChart = null;
	private MonthChart mMonthChart = null;
	private RadioButton mRbFenshi;
	private Button mBtnGoOrder,mBtnGoBuy,mBtnGoSell;//定义委托按钮
	private boolean isFirstTickRole = true;
	private boolean isFisrtMinuteRole = true;
	private ScrollLayout mScrollLayout;
	private LinearLayout mLlStockTrade;//定义底部的交易按钮
	private int index = 1;
	private QuotationPeriodTimeRole mQuotationPeriodTimeRole;
	private DBHelper mDbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_quotation_detail);
		mAct = this;
		mSecurityRole = (SecuBasicInfoResponseRole) getIntent().getSerializableExtra("role");
		requestSecurityRole();
		String securityCode = mSecurityRole.getSecurityCode();
		mDepthRole.setSecurityCode(securityCode);
		mDepthRole.setSecurityName(mSecurityRole.getSecurityName());
		mDepthRole.setExchangeCode(mSecurityRole.getExchangeCode());
		mDepthRole.setContractMultiplierValue(mSecurityRole.getContractMultiplierValue());
		Map<String, QuotationPeriodTimeRole> quotationTimeMap = XmlUtil.parseQuotationTimeXml(mAct);
		if (quotationTimeMap != null) {
			String code = NGTUtils.patternSplitString(securityCode);
			mQuotationPeriodTimeRole = quotationTimeMap.get(code);
			if (mQuotationPeriodTimeRole == null) {
				mQuotationPeriodTimeRole = quotationTimeMap.get("*");
			}
		}

		mDbHelper = DBHelper.getHelper(this);
		initView();
		
	}


	
	@Override
	public void initView() {
		super.initView();
		mLlStockTrade = (LinearLayout) findViewById(R.id.ll_quotation_trade);
		mBtnGoBuy = (Button) findViewById(R.id.btn_quotation_buy);
		mBtnGoBuy.setOnClickListener(this);
		mBtnGoSell = (Button) findViewById(R.id.btn_quotation_sell);
		mBtnGoSell.setOnClickListener(this);
		mJrhq = (JrhqWidget) findViewById(R.id.jrhq_quotation_detail);
		mTvSecurityName = (TextView) findViewById(R.id.tv_name);
		mTvSecurityName.setText(mSecurityRole.getSecurityName());
		mTvSecurityCode = (TextView) findViewById(R.id.tv_code);
		mTvSecurityCode.setText(mSecurityRole.getSecurityCode());
		mBtnGoOrder = (Button) findViewById(R.id.btn_quotation_detail);
		mBtnGoOrder.setOnClickListener(this);
		mScrollLayout = (ScrollLayout) findViewById(R.id.scrollLayout_qutation_detail);
		mScrollLayout.setIsScroll(false);
		mRadioGroup = (RadioGroup) findViewById(R.id.rg_chart_switcher);
		mRadioGroup.setOnCheckedChangeListener(this);
		mRbFenshi = (RadioButton) findViewById(R.id.rb_chart_fenshi);
		mRbFenshi.setChecked(true);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onDataReceive(int reqFun, SolvirenHeadRole role) {
		switch (reqFun) {
		case 9418:
			List<MDepthQuotationResponseRole> list = PackageUtils.unpackQuotationResponseData(mAct, role, mDepthRole);
			if (list != null && list.size() != 0) {
				MDepthQuotationResponseRole depthRole = list.get(0);
				mDepthRole = depthRole;
				if (!mDbHelper.isStock(mDepthRole.getExchangeCode(), mDepthRole.getSecurityCode())) {
					mDepthRole.setQtyUnitValue(100d);
				}
				mJrhq.setVal(mDepthRole, mSecurityRole);
				List<MDepthQuotationResponseRole> mlist = new ArrayList<MDepthQuotationResponseRole>();
				mlist.add(mDepthRole);
				EventBus.getDefault().post(mlist);
				if (mMinutesChart == null) {
					mMinutesChart = new MinutesChart(mAct);
				}
				mMinutesChart.setHq(mDepthRole);
				if (mDailyChart != null) {
					mDailyChart.setHp(mDepthRole);
				}
				if (mWeekChart != null) {
					mWeekChart.setHp(mDepthRole);
				}
				if (mMonthChart != null) {
					mMonthChart.setHp(mDepthRole);
				}
			}
			break;
		case 9414:
			List<RespRecord> respRecords = new ResultObject(role).getRespRecords();
			if (respRecords != null) {
				List<MMinuteQuotationResponseRole> minuteRoles = new ArrayList<MMinuteQuotationResponseRole>();
				for (RespRecord respRecord : respRecords) {
					MMinuteQuotationResponseRole minuteRole = new MMinuteQuotationResponseRole();
					List<MMinuteQuotationResponseRole> reslutList = (List<MMinuteQuotationResponseRole>) ((MBaseWidthPageRole) minuteRole.read(null, respRecord)).getResultObject();
					if (isFisrtMinuteRole) {
						isFisrtMinuteRole = false;
						continue;
					}
					minuteRoles.addAll(reslutList);
				}
				if (minuteRoles.size() > 0) {
					mMinutesChart.refreshChart(minuteRoles);
					EventBus.getDefault().post(minuteRoles);
				}
			}
			break;
		case 9416:
			System.out.println("行情详情处理分笔行情");
			List<RespRecord> respRecords2 = new ResultObject(role).getRespRecords();
			if (respRecords2 != null) {
				for (RespRecord respRecord : respRecords2) {
					MTickQuotationRole mtRole = new MTickQuotationRole();
					List<MTickQuotationRole> list1 = (List<MTickQuotationRole>) ((MBaseWidthPageRole) mtRole.read(null, respRecord)).getResultObject();
					if (isFirstTickRole) {
						isFirstTickRole = false;
						continue;
					}
					if (list1.size() > 0) {
						MTickQuotationRole tickRole = list1.get(0);
						if (tickRole.getSecurityCode().equals(mSecurityRole.getSecurityCode())) {
							Long matchQty = (long) (int) (tickRole.getTickMatchQty().longValue() / mDepthRole.getQtyUnitValue());
							tickRole.setTickMatchQty(matchQty);
							mMinutesChart.addData(tickRole);
						}
						EventBus.getDefault().post(list1);
					}
				}
			}
			break;
		case 9450:
			subscribeDepthQuotation();
			break;
		case 9461:
			List<MDailyQuotationResponseRole> dailyList = PackageUtils.unpackQuotationResponseData(mAct, role, new MDailyQuotationResponseRole());
			if (dailyList != null) {
				List<MDailyQuotationResponseRole> roleList = new ArrayList<MDailyQuotationResponseRole>();
				for (MDailyQuotationResponseRole role2 : dailyList) {
					role2.setSecurityCode(mDepthRole.getSecurityCode());
					role2.setExchangeCode(mDepthRole.getExchangeCode());
					roleList.add(role2);
				}
				mDbHelper.saveDailyQuotation(roleList);
				switch (index) {
				case 2:
					mDailyChart.getmBaseData().initData();
					break;
				case 3:
					mWeekChart.getmBaseData().initData();
					break;
				case 4:
					mMonthChart.getmBaseData().initData();
					break;
				}
				EventBus.getDefault().post(roleList);
			}
			break;
		default:
			break;
		}
	}

	private void subscribeDepthQuotation() {
		MQuotationRequestRole role = new MQuotationRequestRole(mSecurityRole.getExchangeCode() + "\u0001" + 
				mSecurityRole.getSecurityCode() + '\u0002');
		Api.subscribeDepthQuotation(role, this);
	}

	private void unsubscribeDepthQuotation() {
		MQuotationRequestRole role = new MQuotationRequestRole(mSecurityRole.getExchangeCode() + "\u0001" + 
				mSecurityRole.getSecurityCode() + '\u0002');
		Api.unsubscribeDepthQuotation(role, this);
	}

	private void requestSecurityRole() {
		requestDepthQuotation();
	}

	private void requestDepthQuotation() {
		MQuotationRequestRole quotationRole = new MQuotationRequestRole(mSecurityRole.getExchangeCode() + "\u0001" + 
				mSecurityRole.getSecurityCode() +'\u0002');
		Api.queryMDepthQuotationResponseRole(quotationRole, this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_chart_fenshi:
			//显示分时图
			mScrollLayout.setToScreen(0);
			index = 1;
			break;
		case R.id.rb_chart_rik:
			//显示日K线图
			mScrollLayout.setToScreen(1);
			index = 2;
			if (mDailyChart == null) {
				mDailyChart = new DailyChart(mAct);
			} else {
				mDailyChart.setData();
			}
			break;
		case R.id.rb_chart_zhouk:
			//显示周K线图
			mScrollLayout.setToScreen(2);
			index = 3;
			if (mWeekChart == null) {
				mWeekChart = new WeekChart(mAct);
			} else {
				mWeekChart.setData();
			}
			break;
		case R.id.rb_chart_yuek:
			//显示月K线图
			mScrollLayout.setToScreen(3);
			index = 4;
			if (mMonthChart == null) {
				mMonthChart = new MonthChart(mAct);
			} else {
				mMonthChart.setData();
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_quotation_detail://交易按钮
			intent.putExtra(ORDER_DATA, mSecurityRole.getSecurityCode());
			setResult(ORDER_RESULTCODE, intent);
			finish();
			break;
		case R.id.btn_quotation_buy:
			intent.putExtra(ORDER_DATA, mSecurityRole.getSecurityCode());
			setResult(ORDER_RESULTCODE, intent);
			AppContext.getInstance().setSell(false);
			finish();
			break;
		case R.id.btn_quotation_sell:
			intent.putExtra(ORDER_DATA, mSecurityRole.getSecurityCode());
			setResult(ORDER_RESULTCODE, intent);
			AppContext.getInstance().setSell(true);
			finish();
			break;
		default:
			break;
		}
	}

	public MDepthQuotationResponseRole getDepthQuotation() {
		return mDepthRole;
	}

	public QuotationPeriodTimeRole getQuotationPeriodTimeRole() {
		return mQuotationPeriodTimeRole;
	}


	@Override
	protected void onResume() {
		super.onResume();
		NettyClient.getInstance().getQuotationClient().addDataReceiveListener(this);
		subscribeDepthQuotation();
		if (mMinutesChart != null) {
			mMinutesChart.subscribeMinuteQuotation();
			mMinutesChart.subscribeTickQuotation();
		}
	}

	@Override
	protected void onDestroy() {
		if (mMinutesChart != null) {
			mMinutesChart.unsubscribeMinuteQuotation();
			mMinutesChart.unsubscribeTickQuotation();
		}
		unsubscribeDepthQuotation();
		NettyClient.getInstance().getQuotationClient().removeDataReceiveListener(this);
		NettyClient.getInstance().NettyClose();
		super.onDestroy();
	}

}
