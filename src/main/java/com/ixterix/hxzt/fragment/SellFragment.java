/*
 * Drives the sell screen of a trading UI. It lists the user's positions page by page, and lets the
 * user pick a contract from a position row, a typed code or a suggestion list. Choosing a contract
 * loads its record from the local security database, requests and subscribes to depth quotes, and
 * then asks the server how much can be sold at the entered price. The loaded contract and its
 * latest quote are held in mSecurityRole and mDepthRole, and the isSellHasFocs flag decides
 * whether a lookup loads a unique match or shows suggestions. An order goes through a confirmation
 * dialog and then a wait dialog, and the isOrdering flag lets only one order request be in flight
 * at a time.
 */
package com.ixterix.hxzt.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.adapter.StockCodeAdapter;
import com.ixterix.hxzt.adapter.common.PositionsAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.MDepthQuotationResponseRole;
import com.ixterix.hxzt.bean.MProductCellCapitalResponseRole;
import com.ixterix.hxzt.bean.MProductCellSecurityAccountRequestRole;
import com.ixterix.hxzt.bean.MQuotationRequestRole;
import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.bean.SecuBasicInfoResponseRole;
import com.ixterix.hxzt.bean.common.M664011RequestRole;
import com.ixterix.hxzt.bean.common.M664011ResponseRole;
import com.ixterix.hxzt.bean.common.M664012RequestRole;
import com.ixterix.hxzt.bean.common.M664012ResponseRole;
import com.ixterix.hxzt.bean.common.M664013RequestRole;
import com.ixterix.hxzt.bean.common.M664013ResponseRole;
import com.ixterix.hxzt.database.SecurityDB;
import com.ixterix.hxzt.keyboard.KeyboardUtil;
import com.ixterix.hxzt.keyboard.StockKeyboardUtil;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.PackageUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.HqWidget;
import com.ixterix.hxzt.widget.NumberSpinner;
import com.ixterix.hxzt.widget.PriceSpinner;
import com.ixterix.hxzt.widget.ScrollBottomScrollView;
import com.ixterix.hxzt.widget.StockcodeInputLayout;

import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;
import dalrolor.protocol.formobile.nettty.NClientImpl;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;

public class SellFragment extends ListBaseFragment implements AdapterView.OnItemClickListener, KeyboardUtil.TradeListener, NClientImpl.OnDataReceiveListener, ScrollBottomScrollView.OnScrollBottomListener {

	/**
	 * Host activity, cached in onViewCreated and used as the context for adapters, the keyboard
	 * helper and the dialogs.
	 */
	private Activity mAct;
	private SecurityDB mSecurityDB;
	/**
	 * Suggestion list of contracts whose code starts with the typed text; it is shown only while a
	 * lookup returns more than one match.
	 */
	private ListView SellSearchList;
	private StockCodeAdapter mStockCodeAdapter;
	private ScrollBottomScrollView mScrollView;
	private LinearLayout mLlCanSell;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterText;
	private TextView mTvStockName;
	private EditText mTvStockCode;
	private PriceSpinner mPsPrice;
	private HqWidget mHqWidget;
	private TextView mTvUpperLimitPrice;// 涨停价
	private TextView mTvLowerLimitPrice;// 跌停价
	private NumberSpinner mNsNum;
	private TextView mTvCanSellQty;
	private TextView mTvStockUnit;

	private StockcodeInputLayout mStockcodeInputLayout;
	private StockKeyboardUtil mKeyboardUtil;

	private Button mBtnOrder;
	private Button mBtnSingleOrder;
	private ProgressBar mPbSingleOrder;
	private TextView mTvSingleOrder;
	
	private boolean isOrdering = false;// 是否正在下单，防止重复点击

	private TextView mTvAll;
	private TextView mTvHalf;
	private TextView mTvThird;
	private TextView mTvQuartern;

	private AppContext mAppContext;
	/**
	 * Latest depth quote for the loaded contract. It is null until the first reply arrives and is
	 * reset by clearView and inputClear. queryCanSellQty does nothing while it is null.
	 */
	private MDepthQuotationResponseRole mDepthRole;
	// 标记是否有卖出股票的操作
	private boolean isSellHasFocs = false;// 卖出界面是否出过焦点

	private String mSecurityAccountCode;// 证券账户编码
	/**
	 * Contract currently loaded on the screen. The subscribe and unsubscribe helpers build their
	 * key from it, so a call to them needs it non-null, and it must still hold the old contract
	 * when an unsubscribe runs.
	 */
	public SecuBasicInfoResponseRole mSecurityRole;// 根据代码获取的合约信息

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// When the page becomes visible the positions list is reloaded. When it is hidden, the
		// quote subscription is dropped first, because clearView nulls mSecurityRole, which the
		// unsubscribe key is built from.
		super.setUserVisibleHint(isVisibleToUser);
		// 判断是否是可见的fragment
		if (isVisibleToUser) {
			requestData();
		} else {
			if (mSecurityRole != null)
				unsubscribeDepthQuotation();
			clearView();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_sell, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mAct = getActivity();
		initView(view);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A position handed over by the trade fragment is applied once (hosted by
		// StockTradeActivity before the trade tab was ever shown, there is none). The flag is
		// lowered so getSecurityRole takes its single-match branch, then the hand-over is cleared
		// so a later resume does not apply it again.
		isSellHasFocs = true;
		// The position's code is taken from the trade fragment's stored position role before that
		// role is set to null.
		if(AppContext.getInstance().getTradeFragment()!=null&&AppContext.getInstance().getTradeFragment().getPosiRole()!=null){
			isSellHasFocs = false;
			getSecurityRole(AppContext.getInstance().getTradeFragment().getPosiRole().getSecuCode());
			AppContext.getInstance().getTradeFragment().setPosiRole(null);
		}
	}
	
	@Override
	public void initView(View view) {
		super.initView(view);
		mSecurityDB = SecurityDB.getInstance(getActivity());
		SellSearchList = (ListView) view.findViewById(R.id.sell_seach_list);
		SellSearchList.setOnItemClickListener(this);
		mStockCodeAdapter = new StockCodeAdapter(mAct);
		SellSearchList.setAdapter(mStockCodeAdapter);
		
		mScrollView = (ScrollBottomScrollView) view.findViewById(R.id.sv_quotation_list);
		mScrollView.registerOnScrollViewScrollToBottom(this);
		mLlCanSell = (LinearLayout) view.findViewById(R.id.ll_can_sell);
		mFooterProgressBar = (ProgressBar) view.findViewById(R.id.pb_quotation_footer_progressbar);
		mFooterText = (TextView) view.findViewById(R.id.footText);
		mTvStockName = (TextView) view.findViewById(R.id.tv_buy_stock_name);
		// 获得可卖出数量列表
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_positions);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
		mListView = (ListView) view.findViewById(R.id.lv_stock_positions);
		// If the view is recreated, the existing adapter is reattached so rows already loaded are
		// kept and not requested again.
		if(mAdapter==null){
			mAdapter = getListAdapter();
			mListView.setAdapter(mAdapter);
		}else {
			mListView.setAdapter(mAdapter);
		}
		mAdapter.setFooterLinearView(mFooterText, mFooterProgressBar);
		// Both lists share this fragment as their click listener; onItemClick tells them apart by
		// comparing the parent with mListView.
		mListView.setOnItemClickListener(this);// 用到了父类的ListBaseFragment
		mListView.setOnScrollListener(this);
		// 提交按钮
		mBtnOrder = (Button) view.findViewById(R.id.btn_submit_order);
		mBtnOrder.setOnClickListener(this);
		// 可卖的数量
		mTvCanSellQty = (TextView) view.findViewById(R.id.tv_can_sell_quantity);
		mTvStockUnit = (TextView) view.findViewById(R.id.tv_sell_unit);
		// 全部
		mTvAll = (TextView) view.findViewById(R.id.tv_sell_all);
		mTvAll.setOnClickListener(this);
		// 半仓
		mTvHalf = (TextView) view.findViewById(R.id.tv_sell_half);
		mTvHalf.setOnClickListener(this);
		// 1/3
		mTvThird = (TextView) view.findViewById(R.id.tv_sell_third);
		mTvThird.setOnClickListener(this);
		// 1/4
		mTvQuartern = (TextView) view.findViewById(R.id.tv_sell_quartern);
		mTvQuartern.setOnClickListener(this);
		// 价格
		mPsPrice = (PriceSpinner) view.findViewById(R.id.priceSpinner_sell);
		mHqWidget = (HqWidget) view.findViewById(R.id.hqwidget_sell);
		mHqWidget.setPriceSpinner(mPsPrice);
		mTvUpperLimitPrice = (TextView) view.findViewById(R.id.tv_upper_limit_price);// 涨停价
		mTvUpperLimitPrice.setOnClickListener(this);
		mTvLowerLimitPrice = (TextView) view.findViewById(R.id.tv_lower_limit_price);// 跌停价
		mTvLowerLimitPrice.setOnClickListener(this);
		// 数量
		mNsNum = (NumberSpinner) view.findViewById(R.id.numberSpinner_sell);
		// Default quantity step until a contract is loaded; loading a contract replaces it with
		// the contract's open quantity unit.
		mNsNum.setStep("100");

		// 合约代码
		mTvStockCode = (EditText) view.findViewById(R.id.tv_order_stock_code);
		mTvStockCode.setOnClickListener(this);
		mTvStockCode.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the code field raises the flag so that typed input goes through the
				// suggestion path of getSecurityRole. Returning false lets the EditText still
				// handle the touch.
				isSellHasFocs = true;
				return false;
			}
		});
		// 输入合约代码过程中动态获得以此开头的所有合约信息
		mTvStockCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String input = s.toString();
				// Clearing the code empties and hides the suggestions. Text set by code while the
				// flag is false, such as a position click, is ignored here, so it does not start a
				// second lookup.
				if (TextUtils.isEmpty(input)) {	
					mStockCodeAdapter.clearData();
					SellSearchList.setVisibility(View.GONE);
				}else if(isSellHasFocs){
					// A partial code (fewer than six characters) first drops the previously loaded
					// contract, its quote subscription and its fields, and keeps the typed text.
					if(input.length()<6){
						inputClear();
					}
					getSecurityRole(input);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mAppContext = AppContext.getInstance();
		// 实例化自定义键盘类并设置值
		mKeyboardUtil = new StockKeyboardUtil(mAct, R.id.keyboardview, R.xml.sellpricekbd, R.xml.sellqtykbd);
		mKeyboardUtil.registerPriceSpinner(mPsPrice);
		mKeyboardUtil.registerNumberSpinner(mNsNum);
		mKeyboardUtil.registerEditText(mTvStockCode);
		mKeyboardUtil.setTradeListener(this);

		// 拦截滑动事件，ListView不随手指滚动
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Move events are consumed, so the positions list does not scroll by itself; other
				// events still reach it, so row clicks keep working.
				return MotionEvent.ACTION_MOVE == event.getAction();
			}
		});

		mPsPrice.addTextWatcher(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The can-sell quantity is queried again on each price change while a contract is
				// loaded and the text holds at most one dot. For example, "12.5" triggers a query
				// and "12.5." does not.
				if (mSecurityRole != null) {
					if (!TextUtils.isEmpty(s.toString())) {
						if (mulitPoint(s.toString())) {
							queryCanSellQty();
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mNsNum.addTextWatcher(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (mSecurityRole != null) {
					if (TextUtils.isEmpty(s.toString())) {
						Double price = (mPsPrice.getText().toString().length() <= 0) ? 0.00 : Double.parseDouble(mPsPrice.getText().toString());
						Double mnu = (mNsNum.getText().toString().length() <= 0) ? 0.00 : Double.parseDouble(mNsNum.getText().toString());
						Double.valueOf(mSecurityRole.getQtyUnitFactorValue() * price * mnu);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		setInitDone(true);
	}

	// 判断小数点的个数
	public boolean mulitPoint(String text) {
		// True when the text has zero or one '.': with no dot both indexOf and lastIndexOf are -1,
		// and with one dot they point at the same index.
		if (text.indexOf(".") == text.lastIndexOf(".")) {
			return true;
		}
		return false;
	}

	/**
	 * based on ListBaseFragment 请求Listview数据
	 */
	@Override
	public void requestData() {
		// Fetches one page of positions with request 664011 for the current plan code. The page
		// number comes from mPageRole, which srollToBottom advances before calling here again.
		super.requestData();
		M664011RequestRole m664011RequestRole = new M664011RequestRole();
		// 判断planCode是否为null(账户信息是否完整)
		if (AppContext.getInstance().getmPlanCode() != null) {
			// 设置方案编号
			m664011RequestRole.setPlanCode(AppContext.getInstance().getmPlanCode());
			// 处理请求返回的结果
			Handler handler = new Handler() {
				// The Handler is created on the calling thread's looper, so this runs there and
				// can touch views. A what of 0 is treated as success, and anything else shows the
				// server message as a toast.
				public void handleMessage(Message msg) {
					// 获得子线程抛出的对象
					ResultPackage result = (ResultPackage) msg.obj;
					// 获得返回信息
					String mstr = result.getMessage();
					// 成功的时候
					if (msg.what == 0) {
						// 数据类型
						MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
						List<M664011ResponseRole> list = (List<M664011ResponseRole>) pageRole.getResultObject();
						// 需要页面的数据不为空时执行
						if (list != null) {
							// 测试用的数据
							for (M664011ResponseRole m664011ResponseRole : list) {
								System.out.println(m664011ResponseRole.toString());
							}
							// Rows are passed to the base class only when the page has a list; in
							// both branches the refresh spinner and footer progress are stopped
							// and mState goes back to 0.
							executeOnLoadDataSuccess(list);
						}
						// 设置刷新状态
						setSwipeRefreshLoadedState();
						// 正常的数据状态
						mState = 0;
						mFooterProgressBar.setVisibility(View.GONE);
					} else {
						setSwipeRefreshLoadedState();
						mState = 0;
						mFooterProgressBar.setVisibility(View.GONE);
						UiTools.showToast(mstr);
					}
				}
			};
			// 一页放15条数据
			mPageRole.setPageRecordSize(15);
			// The page size of 15 set just above must match the 15 used in srollToBottom, or the
			// check for whether more pages exist goes wrong.
			Api.requestWithRole(664011, new M664011ResponseRole(), handler, mPageRole, m664011RequestRole);
		} else {
			// Without a plan code no request is sent; the list is loaded with null so it shows its
			// empty state, and the refresh spinner is stopped.
			if (mAdapter == null) {
				mAdapter = getListAdapter();// 设置Listview初始数据
			}
			// 数据不存在时
			executeOnLoadDataSuccess(null);
			setSwipeRefreshLoadedState();
		}
	}

	@Override
	public void onDataReceive(int reqFun, SolvirenHeadRole role) {
		switch (reqFun) {
		case 9418:
		case 9450: {
			// Only the first unpacked quote is used. Code 9450 is the reply to the query sent by
			// requestDepthQuotationRole; both 9418 and 9450 update the quote widget and the limit
			// prices.
			List<MDepthQuotationResponseRole> depthRoles = PackageUtils.unpackQuotationResponseData(mAct, role, new MDepthQuotationResponseRole());
			if (depthRoles != null && depthRoles.size() != 0) {
				MDepthQuotationResponseRole depthRole = depthRoles.get(0);// 取第一个就可以
				// A quote is applied only if its code equals the code now in the field. This drops
				// late replies for a contract the user has already left.
				if (depthRole != null && mSecurityRole != null && depthRole.getSecurityCode().equals(mTvStockCode.getText().toString())) {
					mDepthRole = depthRole;
					// The contract's decimal scale is copied onto the quote, so the widget and the
					// limit price calculations format prices with the contract's number of
					// decimals.
					mDepthRole.setScale(mSecurityRole.getScale());// 小数位数给深度行情赋值
					if (reqFun == 9450) {// 查询
						// Only the 9450 reply fills the price field, with the quote's call-one
						// price rounded to that scale. Setting the price fires the price watcher,
						// which then queries the can-sell quantity.
						mPsPrice.setText(NGTUtils.scaleDouble(mDepthRole.getCallOnePrice(), mDepthRole.getScale()));// 给价格赋值
					}
					mHqWidget.setVal(mDepthRole);
					// 计算涨停价和跌停价
					mTvUpperLimitPrice.setText(NGTUtils.calcIncreasePrice(mDepthRole, mSecurityRole));
					mTvLowerLimitPrice.setText(NGTUtils.calcDropPrice(mDepthRole, mSecurityRole));
				}
				if (reqFun == 9450) {// 查询
					requestSecurityAccountCode();
				}
			}
			break;
		}
		}
	}

	/**
	 * 请求证券账户代码
	 */
	private void requestSecurityAccountCode() {
		MProductCellCapitalResponseRole capitalRole = AppContext.getInstance().getCapitalResponseRole();
		if (capitalRole != null) {
			MProductCellSecurityAccountRequestRole securityAccountRequestRole = new MProductCellSecurityAccountRequestRole();
			securityAccountRequestRole.setProductCodes(capitalRole.getProductCode());
			securityAccountRequestRole.setProductCellCodes(capitalRole.getProductCellCode());
			securityAccountRequestRole.setFundAccountCodes(capitalRole.getFundAccountCode());
		}
	}

	/**
	 * 当前合约可卖出股数
	 */
	public void queryCanSellQty() {
		// The request is sent only once a depth quote has arrived, because the exchange and
		// security codes are taken from mDepthRole. An empty price field is sent as 0.00.
		if (mDepthRole != null) {
			Double price = (mPsPrice.getText().toString().length() <= 0) ? 0.00 : Double.parseDouble(mPsPrice.getText().toString());
			// 可卖出数量查询 664012
			ReserveParameterRole parameterRole = new ReserveParameterRole();
			M664012RequestRole m664012RequestRole = new M664012RequestRole();
			m664012RequestRole.setPlanCode(AppContext.getInstance().getmPlanCode());
			m664012RequestRole.setExchCode(mDepthRole.getExchangeCode());
			m664012RequestRole.setSecuCode(mDepthRole.getSecurityCode());
			if (price == null)
				m664012RequestRole.setOrderNetPrice(mDepthRole.getLastestPrice());
			else
				m664012RequestRole.setOrderNetPrice(price);
			// "S" marks the request as a sell, for both this quantity query and the 664013 order
			// in initOrder.
			m664012RequestRole.setBuySellFlagCode("S");
			Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					// 获得子线程抛出的对象
					ResultPackage result = (ResultPackage) msg.obj;
					// 获得返回信息
					String mstr = result.getMessage();
					// 成功的时候
					if (msg.what == 0) {
						// 数据类型
						MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
						M664012ResponseRole m664012ResponseRole = (M664012ResponseRole) pageRole.getResultObject();
						setCanBuyQty(m664012ResponseRole);
					}
				}
			};
			Api.requestWithRole(664012, new M664012ResponseRole(), handler, parameterRole, m664012RequestRole);
		}
	}

	private void setCanBuyQty(M664012ResponseRole m664012ResponseRole) {
		// A successful reply shows the can-sell row and passes the sellable quantity to the custom
		// keyboard. A null reply, or no loaded contract, puts the omit placeholder in the quantity
		// field instead.
		if (m664012ResponseRole != null && mSecurityRole != null) {
			mLlCanSell.setVisibility(View.VISIBLE);
			Integer posiQty = m664012ResponseRole.getPosiBuySellQty();	//可卖出的数量
			mTvCanSellQty.setText(String.valueOf(posiQty.intValue()));	//设置可卖数目
			
			mKeyboardUtil.initializeKeyboardView(this);
			mKeyboardUtil.setPosiQty(posiQty);
			mTvStockUnit.setText(mSecurityRole.getQtyUnitName());
			mNsNum.setUnitName(mSecurityRole.getQtyUnitName());
		} else {
			mTvCanSellQty.setText(NGTUtils.getStrResource(R.string.omit));
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The old subscription is dropped before a new contract replaces mSecurityRole. A click on
		// the positions list's footer row (position at or past the data size) keeps the current
		// contract.
		if (mSecurityRole != null && !(parent.equals(mListView) && position >= mAdapter.getDataSize())){
			unsubscribeDepthQuotation();
		}
		if (parent.equals(mListView)) {// 点击的是持仓列表
			// 点击的是列表底部，不处理
			if(position >= mAdapter.getDataSize())
				return;
			// The flag is lowered before setText, so the code watcher ignores this text, and
			// getSecurityRole accepts the single database match.
			isSellHasFocs = false;
			M664011ResponseRole role = (M664011ResponseRole) mAdapter.getItem(position);
			mTvStockCode.setText(role.getSecuCode());
			mTvStockName.setText(role.getSecuName());
			getSecurityRole(role.getSecuCode());
		} else {
			mKeyboardUtil.hideKeyboard();
			// Picking a suggestion loads that contract directly without a new database lookup. The
			// price step and scale and the quantity step come from the contract.
			mSecurityRole = (SecuBasicInfoResponseRole) mStockCodeAdapter.getItem(position);
			mTvStockCode.setText(mSecurityRole.getSecurityCode());// 设置股票代码
			// The cursor is placed after the sixth character, the end of a six-character code.
			mTvStockCode.setSelection(6);// 设置光标在股票代码的最后
			mTvStockName.setText(mSecurityRole.getSecurityName());// 设置股票名称
			mPsPrice.setStep("" + mSecurityRole.getPriceUnitValue());// 设置Spnner价格的Step
			mPsPrice.setScale(mSecurityRole.getScale());
			mNsNum.setStep(mSecurityRole.getOpenQtyUnitValue().intValue() + "");
			if (mNsNum.getText().length() > 0) {
				mNsNum.setUnitNameText(mSecurityRole.getQtyUnitName());
			}
			requestDepthQuotationRole();// 请求深度行情
		}
		mStockCodeAdapter.clearData();
		SellSearchList.setVisibility(View.GONE);
	}

	/**
	 * 通过股票代码获得合约对象
	 * 
	 * @param SecurityCode
	 */
	private void getSecurityRole(String SecurityCode) {
		// 查询数据库
		List<SecuBasicInfoResponseRole> SecurityRoles = mSecurityDB.getSecurityLimit(SecurityCode);
		Log.d("test", "isSellHasFocs:"+isSellHasFocs);
		// With the flag false, only a unique match is loaded, and any other count does nothing.
		// With the flag true, only more than one match is shown, as suggestions. So typed text
		// never auto-loads a contract; it loads only from a position click, a suggestion pick or
		// the resume hand-over.
		if (SecurityRoles != null && SecurityRoles.size() == 1&&!isSellHasFocs) {		
			mSecurityRole = SecurityRoles.get(0);// 获取第一个
			mTvStockName.setText(mSecurityRole.getSecurityName());
			mTvStockCode.setText(mSecurityRole.getSecurityCode());
			mTvStockCode.setSelection(6);// 设置光标在股票代码的最后
			mPsPrice.setStep("" + mSecurityRole.getPriceUnitValue());
			mNsNum.setStep(mSecurityRole.getOpenQtyUnitValue().intValue() + "");
			mPsPrice.setScale(mSecurityRole.getScale());
			if (mNsNum.getText().length() > 0) {
				mNsNum.setUnitNameText(mSecurityRole.getQtyUnitName());
			}
			mStockCodeAdapter.clearData();
			SellSearchList.setVisibility(View.GONE);
			// The flag is raised only after setText above. That setText therefore runs the code
			// watcher while the flag is still false, so it does not call this method again.
			isSellHasFocs = true;
			requestDepthQuotationRole();// 请求深度行情
		} else if (SecurityRoles != null && SecurityRoles.size() > 1&&isSellHasFocs) {
			SellSearchList.setVisibility(View.VISIBLE);
			mStockCodeAdapter.setData(SecurityRoles);
		}
		
	}

	/**
	 * 深度行情请求
	 */
	private void requestDepthQuotationRole() {
		// The same key, exchange code then char 1 then security code then char 2, is built in this
		// method, subscribeDepthQuotation and unsubscribeDepthQuotation, so a later unsubscribe
		// names the same entry.
		mKeyboardUtil.checkRefreshKey(true);
		String exchangeSecurityCode = mSecurityRole.getExchangeCode() + (char) 1 + mSecurityRole.getSecurityCode() + (char) 2;// 添加完序列字符
		MQuotationRequestRole bookQuotationRequestRole = new MQuotationRequestRole(exchangeSecurityCode);
		// 发送数据
		Api.queryMDepthQuotationResponseRole(bookQuotationRequestRole, this);
		// 订阅深度行情
		subscribeDepthQuotation();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.tv_lower_limit_price:// 跌停价
			String lowerLimitPrice = mTvLowerLimitPrice.getText().toString();
			// A limit price still showing the omit placeholder (no quote yet) is not copied into
			// the price field.
			if (!lowerLimitPrice.equals(NGTUtils.getStrResource(R.string.omit))) {
				mPsPrice.setText(lowerLimitPrice);
			}
			break;
		case R.id.tv_upper_limit_price:// 涨停价
			String upperLimitPrice = mTvUpperLimitPrice.getText().toString();
			if (!upperLimitPrice.equals(NGTUtils.getStrResource(R.string.omit))) {
				mPsPrice.setText(upperLimitPrice);
			}
			break;
		case R.id.btn_submit_order:// 提交按钮
			showOrderDialog();
			break;
		case R.id.tv_sell_all:// 可卖的全部数量
			// The argument is the divisor applied to the can-sell quantity: 1 for all, 2 for half,
			// 3 for a third, 4 for a quarter.
			setQuantity(1);
			break;
		case R.id.tv_sell_half:
			setQuantity(2);
			break;
		case R.id.tv_sell_third:
			setQuantity(3);
			break;
		case R.id.tv_sell_quartern:
			setQuantity(4);
			break;
		}
	}

	/**
	 * 可卖出股数全仓半仓1/3仓或1/4仓
	 * 
	 * @param position
	 */
	private void setQuantity(int position) {
		// The quantity is cut to whole lots of 100 after dividing. For example, 1050 shares with
		// divisor 3 gives 1050/100 = 10.5, then 10.5/3 = 3.5, cut to 3, so 300 is set. A field
		// that is not numeric, such as the placeholder, leaves the quantity unchanged.
		String quantity = mTvCanSellQty.getText().toString();
		if (NGTUtils.isNumeric(quantity)) {
			Double value = (Double.valueOf(quantity) / 100) / position;
			int v = value.intValue();
			mNsNum.setText(v * 100 + "");
		}
	}

	/**
	 * 提交订单
	 */
	private void submitOrder() {
		// The same checks as showOrderDialog are repeated here, because the confirm button calls
		// this method after its dialog has been dismissed.
		String contractCode = mTvStockCode.getText().toString();
		if (TextUtils.isEmpty(contractCode) || mSecurityRole == null) {// 交易
			UiTools.showToast(NGTUtils.getStrResource(R.string.input_contract_code));
		} else if (mPsPrice.getText().length() <= 0) {// 请点击行情表，选择或输入价格
			UiTools.showToast(NGTUtils.getStrResource(R.string.check_operate_price));
		} else if (mNsNum.getText().length() <= 0) {
			UiTools.showToast(NGTUtils.getStrResource(R.string.check_operate_num));
		} else {
			initOrder();
		}
	}

	private void initOrder() {
		// If no quote has arrived yet, a bare quote object holding only the exchange and security
		// codes is created, so mDepthRole is not null afterwards.
		if (mDepthRole == null) {
			mDepthRole = new MDepthQuotationResponseRole();
			mDepthRole.setExchangeCode(mSecurityRole.getExchangeCode());
			mDepthRole.setSecurityCode(mSecurityRole.getSecurityCode());
		}
		M664013RequestRole m664013RequestRole = new M664013RequestRole();
		m664013RequestRole.setPlanCode(AppContext.getInstance().getmPlanCode());
		m664013RequestRole.setExchCode(mSecurityRole.getExchangeCode());
		m664013RequestRole.setSecuCode(mTvStockCode.getText().toString());
		m664013RequestRole.setBuySellFlagCode("S");
		// Price and quantity are read straight from the fields, which submitOrder has already
		// checked are not empty.
		m664013RequestRole.setOrderNetPrice(Double.valueOf(mPsPrice.getText().toString()));
		m664013RequestRole.setOrderQty(Integer.parseInt(mNsNum.getText().toString()));
		Handler handler = new Handler() {
			// On success the subscription is dropped before clearView nulls the contract. In every
			// case the wait dialog's button is enabled to close it, the server message is shown
			// there, and isOrdering is lowered.
			public void handleMessage(Message msg) {
				// 根据不同的具体实现做相应处理将bundle中的数据进行解析
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					// 成功之后清空
					if (mSecurityRole != null)
						unsubscribeDepthQuotation();
					clearView();
				}
				mPbSingleOrder.setVisibility(View.GONE);										//	进度条
				mBtnSingleOrder.setEnabled(true);												//	按钮的最后状态
				mBtnSingleOrder.setBackgroundColor(NGTUtils.getColor(R.color.red_title));		//	按钮背后的颜色
				mTvSingleOrder.setText(mstr);													//	按钮的文字
                isOrdering = false;
			}
		};
		// While a request is in flight, further submits still build a request but send nothing.
		// showWaitDialog runs before the send, because the response handler uses the views it
		// assigns.
		if(!isOrdering){
			isOrdering = true;
			showWaitDialog();																	//	加载窗口
			Api.requestWithRole(664013, new M664013ResponseRole(), handler, m664013RequestRole);	//	下单（卖出）
		}
	}

	/**
	 * Resets the whole form, including the code field. Setting the code to empty makes the code
	 * watcher hide the suggestions. The null checks allow calls from setUserVisibleHint before the
	 * view exists.
	 */
	public void clearView() {
		if (mTvStockCode != null)
			mTvStockCode.setText("");
		if (mTvStockName != null)
			mTvStockName.setText("");
		if (mPsPrice != null)
			mPsPrice.setText("");
		if (mNsNum != null)
			mNsNum.setText("");
		if (mTvCanSellQty != null)
			mTvCanSellQty.setText("");
		if (mHqWidget != null)
			mHqWidget.clearView();
		if (mTvUpperLimitPrice != null)
			mTvUpperLimitPrice.setText(NGTUtils.getStrResource(R.string.omit));
		if (mTvLowerLimitPrice != null)
			mTvLowerLimitPrice.setText(NGTUtils.getStrResource(R.string.omit));
		mDepthRole = null;
		mSecurityRole = null;
		if (mKeyboardUtil != null)
			mKeyboardUtil.checkRefreshKey(false);
		if (mStockCodeAdapter != null) {
			mStockCodeAdapter.clearData();
		}
	}
	
	/**
	 * Unlike clearView, this keeps the code text, and it
	 * unsubscribes from the current contract's quotes.
	 */
	public void inputClear() {
		// Unlike clearView, this reaches mKeyboardUtil without a null check, so it expects
		// initView to have run.
		if (mTvStockName != null)
			mTvStockName.setText("");
		if (mPsPrice != null)
			mPsPrice.setText("");
		if (mNsNum != null)
			mNsNum.setText("");
		if (mTvCanSellQty != null)
			mTvCanSellQty.setText("");
		if (mHqWidget != null)
			mHqWidget.clearView();
		if (mTvUpperLimitPrice != null)
			mTvUpperLimitPrice.setText(NGTUtils.getStrResource(R.string.omit));
		if (mTvLowerLimitPrice != null)
			mTvLowerLimitPrice.setText(NGTUtils.getStrResource(R.string.omit));
		
		if(mSecurityRole != null)
			unsubscribeDepthQuotation();
		mDepthRole = null;
		mSecurityRole = null;
		mKeyboardUtil.checkRefreshKey(false);
	}

	public void showWaitDialog() {
		// The dialog can't be cancelled by back or an outside touch. Its only way out is its
		// button, which starts disabled and is enabled by the order response handler; that button
		// also lowers isOrdering.
		final AlertDialog alertDialog = new AlertDialog.Builder(mAct).create();
		alertDialog.setCancelable(false);// 点击回退不能取消Dialog的显示
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_singleorder);
		mPbSingleOrder = (ProgressBar) window.findViewById(R.id.pb_submit_order_progress_dialog);
		mBtnSingleOrder = (Button) window.findViewById(R.id.btn_submit_singleorder_dialog);
		mTvSingleOrder = (TextView) window.findViewById(R.id.tv_submit_text_dialog);
		mBtnSingleOrder.setEnabled(false);
		mBtnSingleOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				isOrdering = false;
			}
		});
	}

	/**
	 * 订单确认提交 弹框
	 */
	private void showOrderDialog() {
		// After validation, the dialog shows the quantity with the contract's unit, the price, the
		// sell type, and the name and code. Only the confirm button goes on to submitOrder.
		String contractCode = mTvStockCode.getText().toString();
		if (TextUtils.isEmpty(contractCode) || mSecurityRole == null) {// 合约代码为空或合约信息为空
			UiTools.showToast(NGTUtils.getStrResource(R.string.input_contract_code));
		} else if (mPsPrice.getText().length() <= 0) {// 请点击行情表，选择或输入价格
			UiTools.showToast(NGTUtils.getStrResource(R.string.check_operate_price));
		} else if (mNsNum.getText().length() <= 0) {
			UiTools.showToast(NGTUtils.getStrResource(R.string.check_operate_num));
		} else {
			final AlertDialog alertDialog = new AlertDialog.Builder(mAct).create();
			alertDialog.show();
			Window window = alertDialog.getWindow();
			window.setContentView(R.layout.dialog_check_order);
			TextView tvCount = (TextView) window.findViewById(R.id.tv_conut_dialog);
			TextView tvPrice = (TextView) window.findViewById(R.id.tv_price_dialog);
			TextView tvType = (TextView) window.findViewById(R.id.tv_type_dialog);
			TextView tvSecurityName = (TextView) window.findViewById(R.id.tv_security_name_dialog);
			TextView tvSecurityCode = (TextView) window.findViewById(R.id.tv_security_code_dialog);
			TextView tvCancel = (TextView) window.findViewById(R.id.tv_order_dialog_cancel);
			TextView tvConfirm = (TextView) window.findViewById(R.id.tv_order_dialog_confirm);
			tvCount.setText(mNsNum.getText().toString() + mSecurityRole.getQtyUnitName());
			tvPrice.setText(mPsPrice.getText().toString());
			tvType.setText("卖出");
			tvSecurityName.setText(mTvStockName.getText().toString());
			tvSecurityCode.setText(mTvStockCode.getText().toString());
			tvCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			tvConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					submitOrder();
				}
			});
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The flag is lowered so that the next onResume starts from a known state. A loaded
		// contract is unsubscribed and the form cleared, so no quote subscription outlives the
		// visible page.
		isSellHasFocs = false;
		mKeyboardUtil.hideKeyboard();// 隐藏键盘
		if (mSecurityRole != null){
			unsubscribeDepthQuotation();
			clearView();
		}
	}

	// 重置操作
	public void reset() {
		// Empties the positions list and resets paging to the first page; it sends no request.
		if (mAdapter != null) {
			mAdapter.clear();
			mAdapter.notifyDataSetChanged();
			mPageRole.setPageNO(1);
		}
	}

	/**
	 * 判断是否可以卖出，即是否已经形成有效的报单了
	 * 
	 * @return
	 */
	public boolean canSell() {
		// Checks only that the code, price and quantity fields are non-empty; it does not require
		// a loaded contract.
		String code = mTvStockCode.getText().toString();
		String price = mPsPrice.getText().toString();
		String num = mNsNum.getText().toString();
		return !TextUtils.isEmpty(code) && !TextUtils.isEmpty(price) && !TextUtils.isEmpty(num);
	}

	@Override
	public void deal() {
		// The keyboard's trade action opens the same confirmation dialog as the submit button.
		showOrderDialog();
	}

	// 订阅深度行情
	private void subscribeDepthQuotation() {
		// Registers this fragment as the receiver for pushed depth quotes of the loaded contract;
		// replies arrive in onDataReceive.
		MQuotationRequestRole requestRole = new MQuotationRequestRole(mSecurityRole.getExchangeCode() + (char) 1 + mSecurityRole.getSecurityCode() + (char) 2);
		Api.subscribeDepthQuotation(requestRole, this);
	}

	// 退订深度行情
	private void unsubscribeDepthQuotation() {
		// Built from mSecurityRole, so every caller checks it is non-null or has just set it.
		MQuotationRequestRole requestRole = new MQuotationRequestRole(mSecurityRole.getExchangeCode() + (char) 1 + mSecurityRole.getSecurityCode() + (char) 2);
		Api.unsubscribeDepthQuotation(requestRole, this);
	}

	/**
	 * Another page is requested only when the loaded row count is exactly the page number times
	 * 15. A short last page, such as 37 rows on page 3 (not 45), means nothing is left, so nothing
	 * is loaded. mState is set to 2 and the page number raised before requestData reads them.
	 */
	@Override
	public void srollToBottom() {
		// 判断数据是否加载完成
		if (mAdapter.getDataSize() == (mPageRole.getPageNO() * 15)) {
			// 加载更多的状态
			mState = 2;
			// 页面数++
			mPageRole.up();
			// 加载新数据
			requestData();
			// footer栏 数据显示
			mAdapter.setFooterViewLoading("加载中...");
		}
	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		// Positions rows are M664011ResponseRole items, which onItemClick reads the code and name
		// from.
		return new PositionsAdapter(mAct);
	}
}
