/*
 * Lists search history rows, each with a checkbox showing whether that security is already in the
 * shared optional list. The optional list is the caller's own object, so checking or unchecking a
 * row adds or removes an entry that the caller sees at once. The history list is empty until
 * setData supplies one.
 */
package com.ixterix.hxzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.OptionalSecurityRole;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<OptionalSecurityRole> mHistoryList = new ArrayList<OptionalSecurityRole>();
	private List<OptionalSecurityRole> mOptionalList;

	class ListViewItem {
		CheckBox mCbSearchAdd;
		TextView mTvSearchName;
		TextView mTvSearchCode;

	}

	public HistorySearchAdapter(Context context,List<OptionalSecurityRole> optionalList) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mOptionalList = optionalList;
	}

	@Override
	public int getCount() {
		return mHistoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return mHistoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewItem item = null;
		// Reuse checks only for null, so any recycled view must carry a ListViewItem tag.
		if (null == convertView) {
			item = new ListViewItem();
			convertView = mInflater.inflate(R.layout.item_search_optional, null);
			item.mCbSearchAdd = (CheckBox) convertView
					.findViewById(R.id.cb_optional_search_add);
			item.mTvSearchName = (TextView) convertView
					.findViewById(R.id.tv_optional_search_name);
			item.mTvSearchCode = (TextView) convertView
					.findViewById(R.id.tv_optional_search_code);
			convertView.setTag(item);
		} else {
			item = (ListViewItem) convertView.getTag();
		}
		final OptionalSecurityRole role = mHistoryList.get(position);
		item.mCbSearchAdd.setChecked(isOptional(role));
		final ListViewItem currentItem = item;
		item.mCbSearchAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new object is built on each click, so remove only finds an entry when
				// OptionalSecurityRole's equals matches it by value.
				OptionalSecurityRole r = new OptionalSecurityRole();
				r.setExchangeCode(role.getExchangeCode());
				r.setSecurityCode(role.getSecurityCode());
				r.setSecurityName(role.getSecurityName());
				if (currentItem.mCbSearchAdd.isChecked()) {
					mOptionalList.add(r);
				} else {
					mOptionalList.remove(r);
				}
			}
		});
		item.mTvSearchName.setText(role.getSecurityName());
		item.mTvSearchCode.setText(role.getSecurityCode());
		return convertView;
	}
	
	/**
	 * Matches on both security code and exchange code with a linear scan; every entry in the
	 * optional list must have non-null codes.
	 */
	private boolean isOptional(OptionalSecurityRole role){
		for (OptionalSecurityRole s : mOptionalList){
			if(s.getSecurityCode().equals(role.getSecurityCode()) && s.getExchangeCode().equals(role.getExchangeCode())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps the given list itself, not a copy; a null list would make getCount throw.
	 */
	public void setData(List<OptionalSecurityRole> list){
		mHistoryList = list;
		notifyDataSetChanged();
	}
}
