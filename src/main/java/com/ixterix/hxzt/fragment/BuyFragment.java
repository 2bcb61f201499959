/*
 * Runs a buy-order screen: the user picks a security, sees its depth quote, enters a price and
 * quantity, confirms and sends the order, while a paged list of 664011 rows sits below. Typing a
 * code searches SecurityDB, and a chosen match becomes mSecurityRole, which starts a one-shot
 * depth query plus a subscription whose callbacks arrive in onDataReceive. Those callbacks fill
 * mDepthRole, the quote widget and the limit-price labels, and each valid price edit asks server
 * function 664012 for the buyable quantity. An order goes showOrderDialog → submitOrder →
 * initOrder, which sends 664013 behind a wait dialog, with isOrdering blocking a second send.
 * Subscribe and unsubscribe build their key from mSecurityRole, so every path that clears or
 * replaces it unsubscribes first, and onPause/onResume pair the same calls.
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
import com.ixterix.hxzt.ui.MainActivity;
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

/**
 * Listens to taps on both lists, to the custom keyboard's trade key (deal), to quotation data from
 * the network client, and to the scroll view reaching its bottom (paging).
 */
public class BuyFragment extends ListBaseFragment implements
		AdapterView.OnItemClickListener, KeyboardUtil.TradeListener,
		NClientImpl.OnDataReceiveListener,
		ScrollBottomScrollView.OnScrollBottomListener {
	/**
	 * Set in onViewCreated and again in onResume, so dialogs and adapters use the current host
	 * activity.
	 */
	private Activity mAct;
	/**
	 * The security currently chosen for the order, or null when none is chosen;
	 * subscribeDepthQuotation and unsubscribeDepthQuotation dereference it, so every caller checks
	 * it for null first.
	 */
	public SecuBasicInfoResponseRole mSecurityRole;
	/**
	 * Latest quote accepted for the code in the text field; queryCanBuyQty does nothing while it
	 * is null, and clearView resets it.
	 */
	private MDepthQuotationResponseRole mDepthRole;
	private Button mBtnOrder;
	private Button mBtnSingleOrder;
	private TextView mTvSingleOrder;
	private ProgressBar mPbSingleOrder;
	private LinearLayout mLlCanBuy;
	private TextView mTvStockName;
	private TextView mTvCanBuyQty;
	private TextView mTvStockUnit;
	private TextView mTvAll;
	private TextView mTvHalf;
	private TextView mTvThird;
	private TextView mTvQuartern;
	private EditText mTvStockCode;
	public PriceSpinner mPsPrice;
	private ScrollBottomScrollView mScrollView;
	private StockcodeInputLayout mStockcodeInputLayout;
	public NumberSpinner mNsNum;
	private HqWidget mHqWidget;
	private TextView mTvUpperLimitPrice; // 涨停价
	private TextView mTvLowerLimitPrice; // 跌停价
	private StockKeyboardUtil mKeyboardUtil;
	private ListView BuySearchList;
	private StockCodeAdapter mStockCodeAdapter;
	private SecurityDB mSecurityDB;
	private TextView mFooterText;
	private ProgressBar mFooterProgressBar;
	private AppContext mAppContext;
	/**
	 * Set when an order request goes out and cleared by the response handler or the wait dialog's
	 * button; while true, initOrder sends nothing.
	 */
	private boolean isOrdering = false;
	/**
	 * True means changes to the code field come from the user typing, so they drive the search
	 * list. False marks a change made by the code itself (setText after a tap), which the text
	 * watcher ignores and getSecurityRole treats as a direct pick.
	 */
	private boolean isBuyHasFocs = true;

	/**
	 * Becoming visible reloads the list; becoming hidden empties the form and drops the quote
	 * subscription through clearView, whose null checks allow this to run before the views exist.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			requestData();
		} else {
			clearView();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_buy, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mAct = getActivity();
		initView(view);
	}

	/**
	 * onPause unsubscribed the quote, so a still-chosen security is subscribed again here, and
	 * typing is treated as user input again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mAct = getActivity();
		isBuyHasFocs = true;
		if (mSecurityRole != null) {
			subscribeDepthQuotation();
		}
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		mSecurityDB = SecurityDB.getInstance(getActivity());
		BuySearchList = (ListView) view.findViewById(R.id.buy_seach_list);
		BuySearchList.setOnItemClickListener(this);
		mStockCodeAdapter = new StockCodeAdapter(mAct);
		BuySearchList.setAdapter(mStockCodeAdapter);
		mScrollView = (ScrollBottomScrollView) view
				.findViewById(R.id.sv_quotation_list);
		mScrollView.registerOnScrollViewScrollToBottom(this);
		mLlCanBuy = (LinearLayout) view.findViewById(R.id.ll_can_buy);
		mFooterText = (TextView) view.findViewById(R.id.footText);
		mFooterProgressBar = (ProgressBar) view
				.findViewById(R.id.pb_quotation_footer_progressbar);
		mAppContext = AppContext.getInstance();
		mSwipeRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeRefreshLayout_positions);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
				R.color.swiperefresh_color2, R.color.swiperefresh_color3,
				R.color.swiperefresh_color4);
		mListView = (ListView) view
				.findViewById(R.id.lv_stock_positions);
		// The adapter survives view re-creation and is only built once, so loaded rows and paging
		// state are kept.
		if (mAdapter == null) {
			mAdapter = getListAdapter();
		}
		mListView.setAdapter(mAdapter);
		mAdapter.setFooterLinearView(mFooterText, mFooterProgressBar);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		mBtnOrder = (Button) view.findViewById(R.id.btn_submit_order);
		mBtnOrder.setOnClickListener(this);
		mTvStockName = (TextView) view.findViewById(R.id.tv_buy_stock_name);
		mTvCanBuyQty = (TextView) view.findViewById(R.id.tv_can_buy_quantity);
		mTvStockUnit = (TextView) view.findViewById(R.id.tv_buy_unit);
		mTvAll = (TextView) view.findViewById(R.id.tv_buy_all);
		mTvAll.setOnClickListener(this);
		mTvHalf = (TextView) view.findViewById(R.id.tv_buy_half);
		mTvHalf.setOnClickListener(this);
		mTvThird = (TextView) view.findViewById(R.id.tv_buy_third);
		mTvThird.setOnClickListener(this);
		mTvQuartern = (TextView) view.findViewById(R.id.tv_buy_quartern);
		mTvQuartern.setOnClickListener(this);
		mPsPrice = (PriceSpinner) view.findViewById(R.id.priceSpinner_buy);
		mHqWidget = (HqWidget) view.findViewById(R.id.hqwidget_buy);
		mHqWidget.setPriceSpinner(mPsPrice);
		mTvUpperLimitPrice = (TextView) view
				.findViewById(R.id.tv_upper_limit_price);
		mTvUpperLimitPrice.setOnClickListener(this);
		mTvLowerLimitPrice = (TextView) view
				.findViewById(R.id.tv_lower_limit_price);
		mTvLowerLimitPrice.setOnClickListener(this);
		mNsNum = (NumberSpinner) view.findViewById(R.id.numberSpinner_buy);
		// Default lot step until a chosen security sets its own open-quantity unit.
		mNsNum.setStep("100");
		mTvStockCode = (EditText) view.findViewById(R.id.tv_order_stock_code);

		// Touching the code field marks the next edits as user typing; returning false lets the
		// EditText still handle the touch normally.
		mTvStockCode.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				isBuyHasFocs = true;
				return false;
			}
		});
		mTvStockCode.setOnClickListener(this);
		mTvStockCode.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String input = s.toString();
				// Clearing the field hides and empties the search list and does no lookup.
				if (TextUtils.isEmpty(input)) {
					mStockCodeAdapter.clearData();
					BuySearchList.setVisibility(View.GONE);
				} else {
					if (isBuyHasFocs) {
						// A code shorter than six characters no longer names the current security,
						// so price, quantity, quote and limits are cleared and the quote is
						// unsubscribed. mSecurityRole itself is kept.
						if (input.length() < 6) {
							inputClear();
						}
						// Lookup with the partial code; because the flag is true here,
						// getSecurityRole only fills the search list and never selects.
						getSecurityRole(input);
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		// One keyboard serves three fields, with separate key layouts for price and quantity, and
		// reports its trade key through setTradeListener.
		mKeyboardUtil = new StockKeyboardUtil(mAct,
				R.id.keyboardview, R.xml.buypricekbd, R.xml.buyqtykbd);
		mKeyboardUtil.registerPriceSpinner(mPsPrice);
		mKeyboardUtil.registerNumberSpinner(mNsNum);
		mKeyboardUtil.registerEditText(mTvStockCode);
		mKeyboardUtil.setTradeListener(this);
		mPsPrice.addTextWatcher(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only a price with at most one decimal point triggers the quantity query: "10.5"
				// passes, "10.5." does not (first dot at 2, last at 4).
				if (mSecurityRole != null && !TextUtils.isEmpty(s.toString())) {
					if (mulitPoint(s.toString())) {
						queryCanBuyQty();
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		mNsNum.addTextWatcher(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable ss) {
			}
		});
		setInitDone(true);
	}

	/**
	 * Compares the first and last index of '.'; they match only when there is one dot, or none
	 * (both -1). Returns true in both of those cases.
	 */
	public boolean mulitPoint(String str) {
		return str.indexOf(".") == str.lastIndexOf(".");
	}

	@Override
	public void requestData() {
		super.requestData();
		M664011RequestRole m664011RequestRole = new M664011RequestRole();
		if (AppContext.getInstance().getmPlanCode() != null) {
			m664011RequestRole.setPlanCode(AppContext.getInstance()
					.getmPlanCode());
			// Created on the calling thread, the UI thread, so the response updates views safely;
			// msg.what 0 means success.
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					ResultPackage result = (ResultPackage) msg.obj;
					result.getMessage();
					if (msg.what == 0) {
						@SuppressWarnings("rawtypes")
						MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result
								.getResultObject();
						List<M664011ResponseRole> list = (List<M664011ResponseRole>) pageRole
								.getResultObject();
						if (list != null) {
							for (M664011ResponseRole m664011ResponseRole : list) {
								System.out.println(m664011ResponseRole.toString());
							}
						}
						// Rows are handed to the base class only on success with a non-null list;
						// both branches then end the swipe refresh and hide the footer spinner.
						if (list != null) {
							executeOnLoadDataSuccess(list);
						}
						setSwipeRefreshLoadedState();
						// Returns the list to idle after srollToBottom set it to 2 for a page
						// load.
						mState = 0;
						mFooterProgressBar.setVisibility(ProgressBar.GONE);
					} else {
						setSwipeRefreshLoadedState();
						mState = 0;
						mFooterProgressBar.setVisibility(ProgressBar.GONE);
					}
				}
			};
			// Must stay equal to the 15 used in srollToBottom, or the next-page check never
			// matches.
			mPageRole.setPageRecordSize(15);
			Api.requestWithRole(664011, new M664011ResponseRole(), handler,
					mPageRole, m664011RequestRole);
		} else {
			if (mAdapter == null) {
				mAdapter = getListAdapter();
			}
			executeOnLoadDataSuccess(null);
			setSwipeRefreshLoadedState();
		}
	}

	@Override
	public void onDataReceive(int reqFun, SolvirenHeadRole role) {
		switch (reqFun) {
		case 9418:
		case 9450:
			List<MDepthQuotationResponseRole> depthRoles = PackageUtils
					.unpackExchangeResponseData(mAct, role,
							new MDepthQuotationResponseRole());
			if (depthRoles == null || depthRoles.size() == 0) {
				return;
			}
			MDepthQuotationResponseRole depthRole = depthRoles.get(0);
			if (depthRole != null && mSecurityRole != null) {
				// Drops a quote whose code differs from the text field, such as a late reply for a
				// security the user has already replaced.
				if (!depthRole.getSecurityCode().equals(
						mTvStockCode.getText().toString())) {
					return;
				}
				mDepthRole = depthRole;
				// The quote takes its decimal scale from the security so prices are formatted with
				// the same number of decimals.
				mDepthRole.setScale(mSecurityRole.getScale());
				// For 9450 the price field is also filled from getPutOnePrice; that edit fires the
				// price watcher, which then queries the buyable quantity.
				if (reqFun == 9450) {
					mPsPrice.setText(NGTUtils.scaleDouble(
							mDepthRole.getPutOnePrice(),
							mDepthRole.getScale()));
				}
				mHqWidget.setVal(mDepthRole);
				// A limit price of 0 in the quote is replaced by one computed by NGTUtils from
				// quote and security; any other value is shown as received.
				mTvUpperLimitPrice
						.setText(mDepthRole.getUpperLimitPrice().doubleValue() == 0 ? NGTUtils
								.calcIncreasePrice(mDepthRole, mSecurityRole)
								: ""
										+ mDepthRole.getUpperLimitPrice());
				mTvLowerLimitPrice
						.setText(mDepthRole.getLowerLimitPrice().doubleValue() == 0 ? NGTUtils
								.calcDropPrice(mDepthRole, mSecurityRole)
								: ""
										+ mDepthRole.getLowerLimitPrice());
			}
			break;

		default:
			break;
		}
	}

	// 查询可买数量
	public void queryCanBuyQty() {
		if (mDepthRole != null) {
			Double price = mPsPrice.getText().toString().length() <= 0 ? 0.0
					: Double.parseDouble(mPsPrice.getText().toString());
			ReserveParameterRole parameterRole = new ReserveParameterRole();
			M664012RequestRole m664012RequestRole = new M664012RequestRole();
			m664012RequestRole.setPlanCode(AppContext.getInstance()
					.getmPlanCode());
			m664012RequestRole.setExchCode(mDepthRole.getExchangeCode());
			m664012RequestRole.setSecuCode(mDepthRole.getSecurityCode());
			if (price == null) {
				m664012RequestRole.setOrderNetPrice(mDepthRole
						.getLastestPrice());
			} else {
				m664012RequestRole.setOrderNetPrice(price);
			}
			m664012RequestRole.setBuySellFlagCode("B");
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					ResultPackage result = (ResultPackage) msg.obj;
					result.getMessage();
					if (msg.what == 0) {
						@SuppressWarnings("rawtypes")
						MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result
								.getResultObject();
						M664012ResponseRole m664012ResponseRole = (M664012ResponseRole) pageRole
								.getResultObject();
						setCanBuyQty(m664012ResponseRole);
					}
				}
			};
			Api.requestWithRole(664012, new M664012ResponseRole(), handler,
					parameterRole, m664012RequestRole);
		}
	}

	/**
	 * Shows the quantity row and passes the quantity to the keyboard; a null reply or no chosen
	 * security shows the omit placeholder, which later makes setQuantity do nothing because it is
	 * not numeric.
	 */
	private void setCanBuyQty(M664012ResponseRole m664012ResponseRole) {
		if (m664012ResponseRole != null && mSecurityRole != null) {
			mLlCanBuy.setVisibility(View.VISIBLE);
			Integer posiQty = m664012ResponseRole.getPosiBuySellQty();
			mTvCanBuyQty.setText("" + posiQty);
			mKeyboardUtil.initializeKeyboardView(this);
			mKeyboardUtil.setPosiQty(posiQty);
			mTvStockUnit.setText(mSecurityRole.getQtyUnitName());
			mNsNum.setUnitName(mSecurityRole.getQtyUnitName());
		} else {
			mTvCanBuyQty.setText(NGTUtils.getStrResource(R.string.omit));
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Unsubscribes the previous security before a new one replaces it, but not for a tap on
		// the footer row. Unsubscribing builds its key from mSecurityRole, so this must run first.
		if (mSecurityRole != null && !(parent.equals(mListView) && position >= mAdapter.getDataSize())) {
			unsubscribeDepthQuotation();
		}
		if (parent.equals(mListView)) {
			if (position >= mAdapter.getDataSize())
				return;
			// The flag is lowered before setText so the text watcher skips its search, and
			// getSecurityRole then selects the code directly if the database holds exactly one
			// match.
			isBuyHasFocs = false;
			M664011ResponseRole role = (M664011ResponseRole) mAdapter
					.getItem(position);
			mTvStockCode.setText(role.getSecuCode());
			mTvStockName.setText(role.getSecuName());
			getSecurityRole(role.getSecuCode());
		} else {
			// A search-result row already holds the full security, so it is used without another
			// database lookup.
			isBuyHasFocs = false;
			mKeyboardUtil.hideKeyboard();
			mSecurityRole = (SecuBasicInfoResponseRole) mStockCodeAdapter
					.getItem(position);
			mTvStockCode.setText(mSecurityRole.getSecurityCode());
			// Puts the cursor at position 6, the end of a six-character code.
			mTvStockCode.setSelection(6);
			mTvStockName.setText(mSecurityRole.getSecurityName());
			mPsPrice.setStep(""+mSecurityRole.getPriceUnitValue());
			mPsPrice.setScale(mSecurityRole.getScale());
			mNsNum.setStep("" + mSecurityRole.getOpenQtyUnitValue().intValue());
			mNsNum.setUnitName(mSecurityRole.getQtyUnitName());
			// The unit suffix is only redrawn when a quantity is already entered.
			if (mNsNum.getText().length() > 0) {
				mNsNum.setUnitNameText(mSecurityRole.getQtyUnitName());
			}
			getOrderQuotationData();
		}
		// Both branches end with the search list emptied and hidden.
		mStockCodeAdapter.clearData();
		BuySearchList.setVisibility(View.GONE);
	}

	/**
	 * Has two modes chosen by isBuyHasFocs. After a tap (flag false), exactly one database match
	 * selects that security and restores the flag. While the user is typing (flag true), any
	 * matches only fill the search list. With the flag false and two or more matches, nothing
	 * happens and the flag stays false.
	 */
	private void getSecurityRole(String SecurityCode) {
		List<SecuBasicInfoResponseRole> securityRoles = mSecurityDB
				.getSecurityLimit(SecurityCode);
		if (securityRoles != null && securityRoles.size() == 1
				&& !isBuyHasFocs) {
			mSecurityRole = securityRoles.get(0);
			mTvStockName.setText(mSecurityRole.getSecurityName());
			mTvStockCode.setText(mSecurityRole.getSecurityCode());
			mTvStockCode.setSelection(6);
			mPsPrice.setStep(""+mSecurityRole.getPriceUnitValue());
			mPsPrice.setScale(mSecurityRole.getScale());
			mNsNum.setStep("" + mSecurityRole.getOpenQtyUnitValue().intValue());
			if (mNsNum.getText().length() > 0) {
				mNsNum.setUnitNameText(mSecurityRole.getQtyUnitName());
			}
			getOrderQuotationData();
			mStockCodeAdapter.clearData();
			isBuyHasFocs = true;
			BuySearchList.setVisibility(View.GONE);
		} else if (securityRoles != null && securityRoles.size() > 0
				&& isBuyHasFocs) {
			BuySearchList.setVisibility(View.VISIBLE);
			mStockCodeAdapter.setData(securityRoles);
		}
	}

	/**
	 * Builds the key as exchange code, \001, security code, \002, the same format the subscribe
	 * and unsubscribe calls use. It asks for one quote now, then subscribes for later ones. The
	 * keyboard refresh key is switched on here and off again by clearView and inputClear.
	 */
	private void getOrderQuotationData() {
		mKeyboardUtil.checkRefreshKey(true);
		String exchangeSecurityCode = mSecurityRole.getExchangeCode() + "\001"
				+ mSecurityRole.getSecurityCode() + "\002";
		MQuotationRequestRole bookQuotationRequestRole = new MQuotationRequestRole(
				exchangeSecurityCode);
		Api.queryMDepthQuotationResponseRole(bookQuotationRequestRole, this);
		subscribeDepthQuotation();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		// A limit-price label copies its text into the price field unless it shows the omit
		// placeholder; the price watcher then queries the quantity again.
		case R.id.tv_lower_limit_price: {
			String lowerLimitPrice = mTvLowerLimitPrice.getText().toString();
			if (!lowerLimitPrice.equals(NGTUtils
					.getStrResource(R.string.omit))) {
				mPsPrice.setText(lowerLimitPrice);
			}
		}
			break;
		case R.id.tv_upper_limit_price: {
			String upperLimitPrice = mTvUpperLimitPrice.getText().toString();
			if (!upperLimitPrice.equals(NGTUtils
					.getStrResource(R.string.omit))) {
				mPsPrice.setText(upperLimitPrice);
			}
		}

			break;
		// Arguments 1 to 4 set the quantity to all, half, a third or a quarter of the buyable
		// amount.
		case R.id.tv_buy_all:
			setQuantity(1);
			break;
		case R.id.tv_buy_half:
			setQuantity(2);
			break;
		case R.id.tv_buy_third:
			setQuantity(3);
			break;
		case R.id.tv_buy_quartern:
			setQuantity(4);
			break;
		case R.id.btn_submit_order:
			showOrderDialog();
			break;
		default:
			break;
		}
	}

	private void setQuantity(int i) {
		// Rounds down to whole lots of 100 whatever the security's step is: 1250 available, half →
		// 1250/100/2 = 6.25 → 6 → 600.
		String quantity = mTvCanBuyQty.getText().toString();
		if (NGTUtils.isNumeric(quantity)) {
			Double value = Double.valueOf(quantity) / 100 / i;
			int v = value.intValue();
			mNsNum.setText("" + (v * 100));
		}
	}

	// 提交委托
	private void submitOrder() {
		// Repeats the checks made before the confirmation dialog: the field must hold the chosen
		// security's code, and price and quantity must be non-empty.
		String contractCode = mTvStockCode.getText().toString();
		if (TextUtils.isEmpty(contractCode) || mSecurityRole == null
				|| !contractCode.equals(mSecurityRole.getSecurityCode())) {
			UiTools.showToast(NGTUtils.getStrResource(R.string.input_contract_code));
			return;
		}
		if (mPsPrice.getText().length() <= 0) {
			UiTools.showToast(NGTUtils.getStrResource(R.string.check_operate_price));
		} else {
			if (mNsNum.getText().length() <= 0) {
				UiTools.showToast(NGTUtils.getStrResource(R.string.check_operate_num));
			} else {
				initOrder();
			}
		}
	}

	private void initOrder() {
		// Without a received quote, a minimal one carrying only exchange and code is stored, so
		// mDepthRole is no longer null afterwards.
		if (mDepthRole == null) {
			mDepthRole = new MDepthQuotationResponseRole();
			mDepthRole.setExchangeCode(mSecurityRole.getExchangeCode());
			mDepthRole.setSecurityCode(mSecurityRole.getSecurityCode());
		}
		M664013RequestRole m664013RequestRole = new M664013RequestRole();
		m664013RequestRole.setPlanCode(AppContext.getInstance().getmPlanCode());
		m664013RequestRole.setExchCode(mSecurityRole.getExchangeCode());
		m664013RequestRole.setSecuCode(mTvStockCode.getText().toString());
		m664013RequestRole.setBuySellFlagCode("B");
		m664013RequestRole.setOrderNetPrice(Double.valueOf(mPsPrice.getText()
				.toString()));
		m664013RequestRole.setOrderQty(Integer.parseInt(mNsNum.getText()
				.toString()));
		// Resets the views that showWaitDialog stored in fields and shows the server message; this
		// works because the request is sent only after showWaitDialog has run. On success the
		// whole form is cleared.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				mPbSingleOrder.setVisibility(View.GONE);
				mBtnSingleOrder.setEnabled(true);
				mBtnSingleOrder.setBackgroundColor(NGTUtils
						.getColor(R.color.red_title));
				mTvSingleOrder.setText(mstr);
				isOrdering = false;
				if (msg.what == 0) { // 成功
					clearView();
				}
			}
		};
		// The request object is always built, but it is sent only when no order is pending.
		if (!isOrdering) {
			isOrdering = true;
			showWaitDialog();
			Api.requestWithRole(664013, new M664013ResponseRole(), handler,
					m664013RequestRole);
		}
	}

	/**
	 * Each view is null-checked because setUserVisibleHint can call this before initView.
	 * Unsubscribing runs before mSecurityRole is nulled, because the key is built from it.
	 */
	public void clearView() {
		if (mTvStockCode != null) {
			mTvStockCode.setText("");
		}
		if (mTvStockName != null) {
			mTvStockName.setText("");
		}
		if (mPsPrice != null) {
			mPsPrice.setText("");
		}
		if (mNsNum != null) {
			mNsNum.setText("");
		}
		if (mTvCanBuyQty != null) {
			mTvCanBuyQty.setText("");
		}
		if (mHqWidget != null) {
			mHqWidget.clearView();
		}
		if (mTvUpperLimitPrice != null) {
			mTvUpperLimitPrice.setText(NGTUtils
					.getStrResource(R.string.omit));
		}
		if (mTvLowerLimitPrice != null) {
			mTvLowerLimitPrice.setText(NGTUtils
					.getStrResource(R.string.omit));
		}
		if (mSecurityRole != null) {
			unsubscribeDepthQuotation();
		}
		mDepthRole = null;
		mSecurityRole = null;
		if (mKeyboardUtil != null) {
			mKeyboardUtil.checkRefreshKey(false);
		}
		if (mStockCodeAdapter != null) {
			mStockCodeAdapter.clearData();
		}
	}

	/**
	 * Like clearView, but keeps the code text, mSecurityRole and mDepthRole. It is only reached
	 * from the code field's watcher, so the keyboard already exists.
	 */
	public void inputClear() {
		if (mTvStockName != null) {
			mTvStockName.setText("");
		}
		if (mPsPrice != null) {
			mPsPrice.setText("");
		}
		if (mNsNum != null) {
			mNsNum.setText("");
		}
		if (mTvCanBuyQty != null) {
			mTvCanBuyQty.setText("");
		}
		if (mHqWidget != null) {
			mHqWidget.clearView();
		}
		if (mTvUpperLimitPrice != null) {
			mTvUpperLimitPrice.setText(NGTUtils
					.getStrResource(R.string.omit));
		}
		if (mTvLowerLimitPrice != null) {
			mTvLowerLimitPrice.setText(NGTUtils
					.getStrResource(R.string.omit));
		}
		if (mSecurityRole != null) {
			unsubscribeDepthQuotation();
		}
		mKeyboardUtil.checkRefreshKey(false);
	}

	public void showWaitDialog() {
		// Cannot be dismissed by back or outside taps. Its progress bar, button and text are kept
		// in fields for initOrder's handler, and the button stays disabled until the response
		// enables it.
		final AlertDialog dialog = new AlertDialog.Builder(mAct).create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_singleorder);
		mPbSingleOrder = (ProgressBar) window
				.findViewById(R.id.pb_submit_order_progress_dialog);
		mBtnSingleOrder = (Button) window
				.findViewById(R.id.btn_submit_singleorder_dialog);
		mTvSingleOrder = (TextView) window
				.findViewById(R.id.tv_submit_text_dialog);
		mBtnSingleOrder.setEnabled(false);
		mBtnSingleOrder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closing the dialog also clears isOrdering, so another order can be sent.
				dialog.dismiss();
				isOrdering = false;
			}
		});
	}

	private void showOrderDialog() {
		// Checks the code, price and quantity before asking for confirmation. The dialog shows
		// quantity with unit, price, the buy label, name and code, and Confirm calls submitOrder.
		String contractCode = mTvStockCode.getText().toString();
		if (TextUtils.isEmpty(contractCode) || mSecurityRole == null
				|| !contractCode.equals(mSecurityRole.getSecurityCode())) {
			UiTools.showToast(NGTUtils.getStrResource(R.string.input_contract_code));
			return;
		}
		if (mPsPrice.getText().length() <= 0) {
			UiTools.showToast(NGTUtils.getStrResource(R.string.check_operate_price));
		} else {
			if (mNsNum.getText().length() <= 0) {
				UiTools.showToast(NGTUtils.getStrResource(R.string.check_operate_num));
			} else {
				final AlertDialog dialog = new AlertDialog.Builder(mAct)
						.create();
				dialog.show();
				dialog.setCancelable(false);
				Window window = dialog.getWindow();
				window.setContentView(R.layout.dialog_check_order);
				TextView tvCount = (TextView) window
						.findViewById(R.id.tv_conut_dialog);
				TextView tvPrice = (TextView) window
						.findViewById(R.id.tv_price_dialog);
				TextView tvType = (TextView) window
						.findViewById(R.id.tv_type_dialog);
				TextView tvSecurityName = (TextView) window
						.findViewById(R.id.tv_security_name_dialog);
				TextView tvSecurityCode = (TextView) window
						.findViewById(R.id.tv_security_code_dialog);
				TextView tvCancel = (TextView) window
						.findViewById(R.id.tv_order_dialog_cancel);
				TextView tvConfirm = (TextView) window
						.findViewById(R.id.tv_order_dialog_confirm);
				tvCount.setText(mNsNum.getText().toString()
						+ mSecurityRole.getQtyUnitName());
				tvPrice.setText(mPsPrice.getText().toString());
				tvType.setText("买入");
				tvSecurityName.setText(mTvStockName.getText().toString());
				tvSecurityCode.setText(mTvStockCode.getText().toString());
				tvCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				tvConfirm.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						submitOrder();
					}
				});
			}
		}
	}

	/**
	 * Lowering the flag stops programmatic text changes from starting a search. The unsubscribe
	 * here is undone by onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isBuyHasFocs = false;
		mKeyboardUtil.hideKeyboard();
		if (mSecurityRole != null) {
			unsubscribeDepthQuotation();
		}
	}

	/**
	 * 清空view
	 */
	public void reset() {
		if (mAdapter != null) {
			mAdapter.clear();
			mAdapter.notifyDataSetChanged();
			mPageRole.setPageNO(1);
		}
	}

	/**
	 * True when code, price and quantity are all non-empty; it does not check that a security was
	 * selected.
	 */
	public boolean canBuy() {
		String code = mTvStockCode.getText().toString();
		String price = mPsPrice.getText().toString();
		String num = mNsNum.getText().toString();
		return !(TextUtils.isEmpty(code) || TextUtils.isEmpty(price) || TextUtils
				.isEmpty(num));
	}

	@Override
	public void deal() {
		showOrderDialog();
	}

	/**
	 * Requires mSecurityRole to be non-null and uses the same key format as getOrderQuotationData.
	 */
	private void subscribeDepthQuotation() {
		MQuotationRequestRole role = new MQuotationRequestRole(
				mSecurityRole.getExchangeCode() + "\001"
						+ mSecurityRole.getSecurityCode() + "\002");
		Api.subscribeDepthQuotation(role, this);
	}

	private void unsubscribeDepthQuotation() {
		MQuotationRequestRole role = new MQuotationRequestRole(
				mSecurityRole.getExchangeCode() + "\001"
						+ mSecurityRole.getSecurityCode() + "\002");
		Api.unsubscribeDepthQuotation(role, this);
	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		return new PositionsAdapter(mAct);
	}

	@Override
	public void srollToBottom() {
		// Fetches the next page only when the item count equals page number times 15. On page 2
		// this needs exactly 30 items, otherwise nothing more is requested.
		if (mAdapter.getDataSize() == mPageRole.getPageNO() * 15) {
			mState = 2;
			mPageRole.up();
			requestData();
			mAdapter.setFooterViewLoading("加载中...");
		}
	}
}
