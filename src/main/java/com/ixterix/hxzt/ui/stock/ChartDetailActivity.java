/*
 * Shows a full-screen quotation view for one security: a header with code, name, last price,
 * change and change margin, and a RadioGroup that switches a ScrollLayout between a minute chart
 * and daily, weekly and monthly K-line pages. initView reads the depth quotation, period time and
 * starting screen from the intent extras. Each chart detail object is built the first time its
 * button is checked. Later checks of the daily, weekly or monthly button call setData on the
 * existing object. Updates arrive from two places: onDataReceive, which branches on the request
 * function number, and EventBus posts to receiveWebEvent. Each depth update replaces mDepthRole,
 * reapplies mScale and recolours the header. onCreate registers with EventBus before initView, and
 * onDestroy unregisters it.
 */
package com.ixterix.hxzt.ui.stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.MDepthQuotationResponseRole;
import com.ixterix.hxzt.bean.MMinuteQuotationResponseRole;
import com.ixterix.hxzt.bean.MTickQuotationRole;
import com.ixterix.hxzt.bean.QuotationPeriodTimeRole;
import com.ixterix.hxzt.client.netty.NettyClient;
import com.ixterix.hxzt.client.netty.ResultObject;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.PackageUtils;
import com.ixterix.hxzt.widget.ScrollLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import dalrolor.protocol.formobile.nettty.NClientImpl;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;
import dalrolor.protocol.formobile.role.biz.RespRecord;

/**
 * 图形界面详情
 */
public class ChartDetailActivity extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, NClientImpl.OnDataReceiveListener {
	private static final String TAG = ChartDetailActivity.class.getName();

	private RadioGroup mRadioGroup;
	private RadioButton mRbFenshi, mRbRik, mRbZhouk, mRbYuek;
	private ImageView mIvClose;
	private ScrollLayout mScrollLayout;

	/**
	 * Each detail stays null until its page is first selected (or, for the minute chart, until a
	 * push arrives), so every later use either checks for null or creates the object first.
	 */
	private MinutesChartDetail mMinutesChartDetail = null;
	private Pankou mPankou = null;
	private DailyChartDetail mDailyChartDetail = null;
	private WeekChartDetail mWeekChartDetail = null;
	private MonthChartDetail mMonthChartDetail = null;

	private MDepthQuotationResponseRole mDepthRole;
	private QuotationPeriodTimeRole mQuotationPeriodTimeRole;
	/**
	 * Scale taken once from the initial depth role; it is set on every replacement role and passed
	 * to every price format call.
	 */
	private int mScale;
	private TextView mTvSecurityCode, mTvSecurityName;
	private TextView mTvLastestPrice, mTvUpDown, mTvUpDownMargin;

    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_detail);
        EventBus.getDefault().register(this);
        
        initView();
    }




	/**
	 * 初始化UI
	 */
	public void initView(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		// The extras must hold a DepthRole, because mScale and the header are read from it at
		// once.
		mDepthRole = (MDepthQuotationResponseRole) bundle.get("DepthRole");
		mScale = mDepthRole.getScale();
		mQuotationPeriodTimeRole = (QuotationPeriodTimeRole) bundle.get("PeriodTimeRole");
		// Bundle.getInt returns 0 when "screen" is missing, so the minute chart is selected by
		// default.
		int screen = bundle.getInt("screen");

		mTvSecurityCode = (TextView) findViewById(R.id.tv_security_code);
		mTvSecurityCode.setText(mDepthRole.getSecurityCode());
		mTvSecurityName = (TextView) findViewById(R.id.tv_security_name);
		mTvSecurityName.setText(mDepthRole.getSecurityName());

		mTvLastestPrice = (TextView) findViewById(R.id.tv_lastest_price);
		mTvUpDown = (TextView) findViewById(R.id.tv_up_down);
		mTvUpDownMargin = (TextView) findViewById(R.id.tv_up_down_margin);

		setQuotationInfo();
		
		mScrollLayout = (ScrollLayout) findViewById(R.id.scrollLayout_chart_detail);
		mScrollLayout.setIsScroll(false);

		mRadioGroup = (RadioGroup) findViewById(R.id.rg_chart_switcher);
		// The listener is set before the switch below, so the setChecked call there runs
		// onCheckedChanged and builds the first page.
		mRadioGroup.setOnCheckedChangeListener(this);

		mRbFenshi = (RadioButton) findViewById(R.id.rb_chart_fenshi);
		mRbRik = (RadioButton) findViewById(R.id.rb_chart_rik);
		mRbZhouk = (RadioButton) findViewById(R.id.rb_chart_zhouk);
		mRbYuek = (RadioButton) findViewById(R.id.rb_chart_yuek);

		// The extra value differs from the page index: 2 selects the daily page, which is page 1.
		// Any other value, including 1, checks nothing, so no chart is built until the user picks
		// one.
		switch (screen) {
		case 0:
			mRbFenshi.setChecked(true);
			break;
		case 2:
			mRbRik.setChecked(true);
			break;
		case 3:
			mRbZhouk.setChecked(true);
			break;
		case 4:
			mRbYuek.setChecked(true);
			break;
		default:
			break;
		}
		
		mIvClose = (ImageView) findViewById(R.id.iv_chart_close);
		mIvClose.setOnClickListener(this);
	}

	
	/**
	 * 点击退出按钮的事件
	 */
	@Override
	public void onClick(View v) {
		  // Only the close icon finishes the activity; other views are ignored.
		  switch (v.getId()) {
			 case R.id.iv_chart_close:
				ChartDetailActivity.this.finish();
				break;
			default:
				break;
		}
	}


	/**
	 * RadioButton点击事件
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The minute case gets setHq only when its object is created. The K-line cases create
		// their detail on the first check and call setData on later checks.
		switch (checkedId) {
		case R.id.rb_chart_fenshi:
			mScrollLayout.setToScreen(0);
			if(null == mMinutesChartDetail) {
				mMinutesChartDetail = new MinutesChartDetail(this);
				mMinutesChartDetail.setHq(mDepthRole);
			}
			break;
			
		case R.id.rb_chart_rik:
			mScrollLayout.setToScreen(1);
			if(mDailyChartDetail == null) {
				mDailyChartDetail = new DailyChartDetail(this);
			}else {
				mDailyChartDetail.setData();
			}
			break;
		case R.id.rb_chart_zhouk:
			mScrollLayout.setToScreen(2);
			if(mWeekChartDetail == null) {
				mWeekChartDetail = new WeekChartDetail(this);
			}else {
				mWeekChartDetail.setData();
			}
			break;
		case R.id.rb_chart_yuek:
			mScrollLayout.setToScreen(3);
			if(mMonthChartDetail == null) {
				mMonthChartDetail = new MonthChartDetail(this);
			}else {
				mMonthChartDetail.setData();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获取当前的深度行情
	 */
	public MDepthQuotationResponseRole getDepthQuotation() {
		return mDepthRole;
	}
	
	public QuotationPeriodTimeRole getQuotationPeriodTimeRole(){
		return mQuotationPeriodTimeRole;
	}
	
	/**
	 * 第一次进入时刷新行情
	 */
	@SuppressWarnings("deprecation")
	public void setQuotationInfo(){
        // The first overload, used on entry, treats a zero last price as having no value and shows
        // the omit string in place of the figures.
        Double lastestPrice = mDepthRole.getLastestPrice();
        if(lastestPrice == 0d){
        	mTvLastestPrice.setText(NGTUtils.getStrResource(R.string.omit));
        }else{
        	mTvLastestPrice.setText(NGTUtils.scaleDouble(lastestPrice, mScale));
        }
		
		Double prevClosePrice = mDepthRole.getPrevClosePrice();
        // The difference is computed even when the last price is zero, and the colour follows its
        // sign. For example, last 10.50 and previous close 10.00 give 0.50, coloured red. Last 0
        // with previous close 10.00 gives -10.00, so the omit text is coloured green.
        Double cha = lastestPrice - prevClosePrice;
        // Both fields show the omit text while the last price is zero (no trade yet).
        if(lastestPrice == 0d){
        	mTvUpDown.setText(NGTUtils.getStrResource(R.string.omit));
        	mTvUpDownMargin.setText(NGTUtils.getStrResource(R.string.omit));
        }else{
    		mTvUpDown.setText(NGTUtils.scaleDouble(cha, mScale));
    		mTvUpDownMargin.setText(NGTUtils.getUpDownMargin(prevClosePrice, lastestPrice, 2));
        }
        
        if(cha>0) {
        	mTvLastestPrice.setTextColor(NGTUtils.getColor(R.color.red));
        	mTvUpDown.setTextColor(NGTUtils.getColor(R.color.red));
        	mTvUpDownMargin.setTextColor(NGTUtils.getColor(R.color.red));
		}else if (cha < 0){
			mTvLastestPrice.setTextColor(NGTUtils.getColor(R.color.stock_green));
        	mTvUpDown.setTextColor(NGTUtils.getColor(R.color.stock_green));
        	mTvUpDownMargin.setTextColor(NGTUtils.getColor(R.color.stock_green));
		}else {
			mTvLastestPrice.setTextColor(NGTUtils.getColor(R.color.gray));
        	mTvUpDown.setTextColor(NGTUtils.getColor(R.color.gray));
        	mTvUpDownMargin.setTextColor(NGTUtils.getColor(R.color.gray));
		}

	}
	
	/**
	 * 深度行情推送更新界面数据
	 * @param lastestPrice
	 * @param prevClosePrice
	 */
	@SuppressWarnings("deprecation")
	public void setQuotationInfo(Double lastestPrice, Double prevClosePrice){
		// The overload used for pushed updates has no zero check. The difference is turned into a
		// string and formatted through scaleFloat rather than scaleDouble.
		mTvLastestPrice.setText(NGTUtils.scaleDouble(lastestPrice, mScale));
		
		Double cha = lastestPrice - prevClosePrice;
		mTvUpDown.setText(NGTUtils.scaleFloat(cha+"", mScale));
		mTvUpDownMargin.setText(NGTUtils.getUpDownMargin(prevClosePrice, lastestPrice, 2));
		if(cha>0) {
        	mTvLastestPrice.setTextColor(NGTUtils.getColor(R.color.red));
        	mTvUpDown.setTextColor(NGTUtils.getColor(R.color.red));
        	mTvUpDownMargin.setTextColor(NGTUtils.getColor(R.color.red));
		}else if (cha<0){
			mTvLastestPrice.setTextColor(NGTUtils.getColor(R.color.stock_green));
        	mTvUpDown.setTextColor(NGTUtils.getColor(R.color.stock_green));
        	mTvUpDownMargin.setTextColor(NGTUtils.getColor(R.color.stock_green));
		}else {
			mTvLastestPrice.setTextColor(NGTUtils.getColor(R.color.gray));
        	mTvUpDown.setTextColor(NGTUtils.getColor(R.color.gray));
        	mTvUpDownMargin.setTextColor(NGTUtils.getColor(R.color.gray));
		}

	}

	
	
	
	
	/**
	 * 接收K线、深度和分时行情，更新界面
	 */
	@Override
	public void onDataReceive(int reqFun, SolvirenHeadRole head) {
		ResultObject resultObject = new ResultObject(head);
		List<RespRecord> respRecord = resultObject.getRespRecords();
		// A null record list ends the callback for every function number, even 9414, which unpacks
		// from head rather than from these records.
		if(respRecord == null) return;

		// Function 9461 re-initialises the base data of whichever K-line details already exist.
		if (reqFun == 9461) {
			if (mDailyChartDetail != null) {
				mDailyChartDetail.getmBaseData().initData();
			}
			if (mWeekChartDetail != null) {
				mWeekChartDetail.getmBaseData().initData();
			}
			if (mMonthChartDetail != null) {
				mMonthChartDetail.getmBaseData().initData();
			}

		} else if (reqFun == 9418) {// 深度行情

			for (int i = 0; i < respRecord.size(); i++) {
				RespRecord record = respRecord.get(i);
				
				// The current depth role is used to read each record. The first element of the
				// result then replaces it, so with several records the last one's quote is kept,
				// and the header is redrawn once per record.
				MBaseWidthPageRole mbpage = (MBaseWidthPageRole) mDepthRole.read(null,
						record);
				mDepthRole = (MDepthQuotationResponseRole) ((List<?>) mbpage
						.getResultObject()).get(0);
				mDepthRole.setScale(mScale);

				setQuotationInfo(mDepthRole.getLastestPrice(), mDepthRole.getPrevClosePrice());
			}
		} else if (reqFun == 9414) {
			// The minute chart refreshes only when the unpacked list is not empty and the chart
			// already exists.
			List<MMinuteQuotationResponseRole> minuteRoles = PackageUtils.unpackQuotationResponseData(this,head,new MMinuteQuotationResponseRole());
			if(minuteRoles.size()>0 && mMinutesChartDetail != null)
			    mMinutesChartDetail.refreshChart(minuteRoles);
			
		}
	}
	
    @Override  
	protected void onDestroy() {
		super.onDestroy();
        EventBus.getDefault().unregister( this );
        // Removes this activity from the quotation client's listeners so later callbacks don't
        // reach it after it is destroyed.
        NettyClient.getInstance().getQuotationClient().removeDataReceiveListener(this);
    }  
	
	
	@SuppressWarnings("unused")
	private boolean isFirstTickRole = true;
	private int index = 1;

	/**
	 * 接收推送的分时、分笔和深度行情数据
	 * @param list
	 */
    @Subscribe
    public void receiveWebEvent(List<Object> list) {
		// The list must not be empty, and the type of its first element chooses the branch.
		Object obj = list.get(0);
		MDepthQuotationResponseRole depthRole;
		// The minute chart is created here if no tab has built it yet, because the tick and depth
		// branches below use it without a null check.
		if(null == mMinutesChartDetail){
			mMinutesChartDetail = new MinutesChartDetail(this);
		}
		if (obj instanceof MMinuteQuotationResponseRole) {
			System.out.println("分时图详情接收到分时数据");
			List<MMinuteQuotationResponseRole> temp = new ArrayList<>();
			// Every element is cast, so a list mixing minute roles with other types throws a
			// ClassCastException.
			for (Object object : list) {
				MMinuteQuotationResponseRole role = (MMinuteQuotationResponseRole) object;
				temp.add(role);
			}
			if(null != mMinutesChartDetail){
				mMinutesChartDetail.refreshChart(temp);
			}

		} else if(obj instanceof MTickQuotationRole){
			System.out.println("分时图详情接收到分笔数据");
			if(list.size()>0){
				// Only the first tick in the list is added to the chart.
				MTickQuotationRole tickRole = (MTickQuotationRole) list.get(0);
				mMinutesChartDetail.addData(tickRole);
			}
		}else if (obj instanceof MDepthQuotationResponseRole) {
			System.out.println("分时图详情接收到深度数据");
			depthRole = (MDepthQuotationResponseRole) list.get(0);
			// The pushed role replaces the stored one and gets the saved scale. It then updates
			// the header and is passed to the minute chart.
			mDepthRole = depthRole;
			mDepthRole.setScale(mScale);
			setQuotationInfo(mDepthRole.getLastestPrice(), mDepthRole.getPrevClosePrice());
			mMinutesChartDetail.setHq(mDepthRole);
		}
	}
}
