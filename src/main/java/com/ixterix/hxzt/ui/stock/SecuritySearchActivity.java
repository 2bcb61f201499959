/*
 * Lets the user search securities as they type, showing matches from the local SecurityDB, or the
 * saved search history while the box is empty, and opens the quotation detail screen for a tapped
 * item. One optional-stock list loaded from DBHelper is passed to both adapters, and onResume
 * refills that same list in place and reloads the history. Tapping a search result also stores it
 * as history. Result code 3 from the detail screen is passed back and closes this screen, and
 * onPause writes the result adapter's optional data back through DBHelper.
 */
package com.ixterix.hxzt.ui.stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.HistorySearchAdapter;
import com.ixterix.hxzt.adapter.OptionalSearchAdapter;
import com.ixterix.hxzt.bean.OptionalSecurityRole;
import com.ixterix.hxzt.bean.SecuBasicInfoResponseRole;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.database.SecurityDB;
import com.ixterix.hxzt.ui.BaseActivity;
import com.ixterix.hxzt.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:自选股--搜索、历史记录
 */
public class SecuritySearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * The request code used to open the detail screen, matched again in onActivityResult.
	 */
	public static final int ORDER_REQUESTCODE=8;
	private Activity mAct;
	private DBHelper mDbHelper;
	private EditText mEtSearch;
	private ProgressBar mProgressBar;
	private MyListView mLvHistory;
	private MyListView mLvResult;
	private TextView mTvClearHistory;

	private OptionalSearchAdapter mAdapter; // 搜索结果适配器
	private HistorySearchAdapter mHistoryAdapter; // 搜索历史记录适配器
	private List<OptionalSecurityRole> mOptionalList;
	private List<OptionalSecurityRole> mHistoryList;
	/**
	 * Every non-empty text typed is appended here. requestData compares the last entry with
	 * mRequestingStr to decide whether to filter again.
	 */
	private List<String> mRequestList = new ArrayList<String>(); // 请求队列

	private String mRequestingStr; // 正在发送的请求

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		mAct = this;
		mDbHelper = new DBHelper(mAct);
		// This list object is handed to both adapters in initView. onResume clears and refills it
		// rather than replacing it.
		mOptionalList = mDbHelper.getAllOptional();
		initView();// 初始化布局视图
	}

    @Override
   	protected void onResume() {
   		super.onResume();
   		mOptionalList.clear();
   		mOptionalList.addAll(mDbHelper.getAllOptional());
   		// The history list is replaced on each resume and handed to its adapter. When it is empty,
   		// the clear-history link is hidden.
   		mHistoryList=mDbHelper.getAllHistory();
   		mHistoryAdapter.setData(mHistoryList);
   		if (mHistoryList.size()==0) {
			mTvClearHistory.setVisibility(View.INVISIBLE);
		}
   	}
	
	@Override
	public void initView() {
		super.initView();
		mProgressBar = (ProgressBar) findViewById(R.id.pb_optional_search);
		mLvResult = (MyListView) findViewById(R.id.lv_optional_result);
		mLvHistory = (MyListView) findViewById(R.id.lv_optional_history);
		// The history adapter starts with the optional list. It receives the real history in
		// onResume, which runs after onCreate has built it here.
		mHistoryAdapter=new HistorySearchAdapter(mAct, mOptionalList);
		mLvHistory.setAdapter(mHistoryAdapter);
		mLvHistory.setOnItemClickListener(this);
		mTvClearHistory=(TextView) findViewById(R.id.tv_optional_clearhistory);
		// The onClick override below handles taps on the clear-history link.
		mTvClearHistory.setOnClickListener(this);

		mAdapter = new OptionalSearchAdapter(mAct, mOptionalList);
		mLvResult.setAdapter(mAdapter);
		mLvResult.setOnItemClickListener(this);

		mEtSearch = (EditText) findViewById(R.id.et_actionbar_search);
		mEtSearch.addTextChangedListener(mTextWatcher);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard as the screen opens.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 设置搜索历史记录隐藏
	private void setHistoryInvisible(boolean isInvisible) {
		// The flag is inverted against the name. true shows the history list and clear link and
		// hides the results. false does the reverse. Each view changes only from the matching
		// state: history reappears only if it was GONE, so an INVISIBLE history stays hidden.
		if (isInvisible) {
			if (mLvHistory.getVisibility() == View.GONE) {
				mLvHistory.setVisibility(View.VISIBLE);
				mTvClearHistory.setVisibility(View.VISIBLE);
			}
			if (mLvResult.getVisibility() == View.VISIBLE) {
				mLvResult.setVisibility(View.GONE);
			}
		} else {
			if (mLvHistory.getVisibility() == View.VISIBLE) {
				mLvHistory.setVisibility(View.GONE);
				mTvClearHistory.setVisibility(View.GONE);
			}
			if (mLvResult.getVisibility() == View.GONE) {
				mLvResult.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 搜索框监听
	 */
	public TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			// Empty text shows the history and stops the spinner without queuing a lookup.
			if (TextUtils.isEmpty(str)) {
				setHistoryInvisible(true);
				if (mProgressBar.getVisibility() == View.VISIBLE) {
					mProgressBar.setVisibility(View.GONE);
				}
			} else {
				setHistoryInvisible(false);
				// Each non-empty edit is queued, made the current query and looked up at once.
				mRequestList.add(str);
				mRequestingStr = str;
				requestData();
			}
		}
	};

	/**
	 * @Fields:SecurityDB:单例 使用db保存搜索数据，逐字匹配
	 */
	@Override
	public void requestData() {
		super.requestData();
		// The lookup is local: getSecurityLimit filters on mRequestingStr. A null result keeps the
		// previous results on screen. If the queue holds more than one entry and the last differs
		// from the query just run, the queue is cut down to that last entry and the lookup
		// repeats. Example: current "6" with queue ["6","60"] becomes ["60"], and "60" is filtered
		// again. That call sees a size of 1 and hides the spinner.
		if (mProgressBar.getVisibility() == View.GONE) {
			mProgressBar.setVisibility(View.VISIBLE);
		}
		SecurityDB securityDB = SecurityDB.getInstance(this);
		List<SecuBasicInfoResponseRole> data = securityDB.getSecurityLimit(mRequestingStr);
		if (data != null) {
			mAdapter.setData(data);
		}
		int size = mRequestList.size();
		if (size > 1) {
			if (!mRequestingStr.equals(mRequestList.get(size - 1))) { // 请求内容不是最新输入则重新请求
				mRequestingStr = mRequestList.get(size - 1);
				mRequestList.clear();
				mRequestList.add(mRequestingStr);
				requestData(); // 用最新输入重新筛选
			} else { // 否则调整ProgressBar到不可见
				mProgressBar.setVisibility(View.GONE);
			}
		} else {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// History is cleared in the database and in the list given to the adapter, and the adapter
		// is then notified so the list view empties.
		case R.id.tv_optional_clearhistory:// 清空历史记录
			mDbHelper.delAllHistory();
			mHistoryList.clear();
			mTvClearHistory.setVisibility(View.INVISIBLE);
			mHistoryAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * 搜索结果或历史记录点击写入历史记录
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, QuotationDetailActivity.class);
		// A search result is saved as a history record flagged as history and passed on as it is.
		// A history entry is rebuilt into a detail object that carries only its code, name and
		// exchange code.
		if (parent.getId() == R.id.lv_optional_result) {
			SecuBasicInfoResponseRole role = (SecuBasicInfoResponseRole) mAdapter.getItem(position);
			OptionalSecurityRole historyRole = new OptionalSecurityRole(role);
			historyRole.setHistory(true);
			mDbHelper.addHistory(historyRole);
			intent.putExtra("role", role);
		} else {
			// 由历史记录对象构造详情页所需的对象，属性一致
			OptionalSecurityRole role = mHistoryList.get(position);
			SecuBasicInfoResponseRole datailRole = new SecuBasicInfoResponseRole();
			datailRole.setSecurityCode(role.getSecurityCode());
			datailRole.setSecurityName(role.getSecurityName());
			datailRole.setExchangeCode(role.getExchangeCode());
			intent.putExtra("role", datailRole);
		}
		startActivityForResult(intent, ORDER_REQUESTCODE);
	}
	
	/**
	 * 搜索页面下单成功，直接finish返回自选股界面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 3 from the detail screen is forwarded with its data, and this screen closes.
		if (requestCode==ORDER_REQUESTCODE&&resultCode==3) {
			setResult(3, data);
			finish();
		}
	}
	
	/**
	 * 暂停时更新置顶数据库
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// This runs on every pause, including when the detail screen is opened.
		mDbHelper.updateOptional(mAdapter.getOptionalData());
	}
}
