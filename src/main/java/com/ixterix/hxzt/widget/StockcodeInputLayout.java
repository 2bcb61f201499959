/*
 * Wraps a stock-code text field and a hint list, and turns typing into local lookups. Each
 * non-empty edit reaches afterTextChanged, which stores the text in mRequestingStr and calls
 * requestData. requestData queries SecurityDB with that text and hands the matching records to the
 * list's adapter. The adapter must be set with setAdapter before typing starts. Callers react to a
 * picked hint through setOnItemClickListener and read or write the code with getText and
 * setStockCode.
 */
package com.ixterix.hxzt.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.StockCodeAdapter;
import com.ixterix.hxzt.bean.SecuBasicInfoResponseRole;
import com.ixterix.hxzt.bean.common.MRequestCommonRole;
import com.ixterix.hxzt.database.SecurityDB;
import com.ixterix.hxzt.keyboard.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class StockcodeInputLayout extends LinearLayout {
	private EditText mEtStockCode;
	private ListView mLvHint;
	/**
	 * Expected to be a StockCodeAdapter, because requestData casts it to push lookup results;
	 * setAdapter must run before the first non-empty edit.
	 */
	private ListAdapter mAdapter;
	private KeyboardUtil mKeyboardUtil;
	private Activity mAct;
	private String mRequestingStr;
	private boolean isRequesting = false;
	/**
	 * Every non-empty text seen by the watcher is appended here, duplicates included, and nothing
	 * in this class removes entries.
	 */
	private List<String> mRequestList = new ArrayList<String>();

	public StockcodeInputLayout(Activity context, KeyboardUtil keyboardUtil) {
		super(context);
		this.mAct = context;
		this.mKeyboardUtil = keyboardUtil;
		init(context);
	}

	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.stockcode_input_layout, this);
		mEtStockCode = (EditText) findViewById(R.id.et_input_layout_code);
		mEtStockCode.addTextChangedListener(new MyTextWatcher());
		// The field is registered with the supplied KeyboardUtil and takes focus right after
		// inflation, so input starts here.
		mKeyboardUtil.registerEditText(mEtStockCode);
		mEtStockCode.requestFocus();
		mLvHint = (ListView) findViewById(R.id.lv_input_hint);
	}

	public void setAdapter(ListAdapter adapter) {
		this.mAdapter = adapter;
		mLvHint.setAdapter(this.mAdapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mLvHint.setOnItemClickListener(listener);
	}

	/**
	 * Runs on the caller's thread, inside the text callback, and replaces the adapter's data with
	 * the records SecurityDB returns for mRequestingStr.
	 */
	private void requestData() {
		new MRequestCommonRole();
		// Look up matching securities in the local database
		SecurityDB securityDB = SecurityDB.getInstance(mAct);
		List<SecuBasicInfoResponseRole> roles = securityDB
				.getSecurityLimit(mRequestingStr.toString());
		// A null result leaves the adapter unchanged, so the previous hints stay on screen.
		if (roles != null) {
			((StockCodeAdapter) this.mAdapter).setData(roles);
		}
	}

	public void setStockCode(String strCode) {
		mEtStockCode.setText(strCode);
	}

	public String getText() {
		return mEtStockCode.getText().toString();
	}

	private class MyTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			// Clearing the field triggers no lookup, so the list keeps the hints for the last
			// non-empty text.
			if (!TextUtils.isEmpty(str)) {
				mRequestList.add(str);
				// The lookup runs inside this callback, and the flag is held only while requestData
				// runs.
				if (!isRequesting) {
					mRequestingStr = str;
					isRequesting = true;
					requestData();
					isRequesting = false;
				}
			}
		}

	}

}
