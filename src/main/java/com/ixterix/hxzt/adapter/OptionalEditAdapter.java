/*
 * Backs an edit list of saved securities, where each row has a delete checkbox, a name and code,
 * and a button to move the row to the top. Checkbox states live in a map keyed by row position,
 * kept in step with the list by initMap, goTop and remove. Row clicks update an external count
 * label and an external select-all checkbox. A flag records whether the order or selection was
 * changed through setAllSelected, goTop or insert.
 */
package com.ixterix.hxzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.OptionalSecurityRole;
import com.ixterix.hxzt.util.NGTUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionalEditAdapter extends BaseAdapter {
	private List<OptionalSecurityRole> mList;
	/**
	 * One Boolean per row position; every position from 0 to mList.size()-1 needs an entry, or the
	 * unboxing in getView and getSelected fails.
	 */
	private Map<Integer, Boolean> mCheckedMap = new HashMap<Integer, Boolean>();
	private LayoutInflater mInflater;
	private TextView mTvCheckedCount;
	private CheckBox mCheckBox;
	private boolean isRefreshOptional = false;

	public OptionalEditAdapter(Context context, List<OptionalSecurityRole> mList, TextView textView, CheckBox cb) {
		this.mList = mList;
		initMap();
		this.mInflater = LayoutInflater.from(context);
		this.mTvCheckedCount = textView;
		this.mCheckBox = cb;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public OptionalSecurityRole getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ListViewItem holder;
		if (convertView == null) {
			holder = new ListViewItem();
			convertView = mInflater.inflate(R.layout.item_optional_edit, null);
			holder.mCbOptionalDelete = (CheckBox) convertView.findViewById(R.id.cb_optional_edit_delete);
			holder.mTvContractName = (TextView) convertView.findViewById(R.id.tv_optional_edit_name);
			holder.mTvContractCode = (TextView) convertView.findViewById(R.id.tv_optional_edit_code);
			holder.mIvGoTop = (ImageView) convertView.findViewById(R.id.iv_optional_edit_gotop);
			holder.mIvMove = (ImageView) convertView.findViewById(R.id.iv_optional_edit_move);
			convertView.setTag(holder);
		} else {
			holder = (ListViewItem) convertView.getTag();
		}
		final OptionalSecurityRole optionalSecurityRole = mList.get(position);
		// A click listener, not a checked-change listener, so this programmatic setChecked on a
		// recycled row does not write back into the map.
		holder.mCbOptionalDelete.setChecked(mCheckedMap.get(position));
		// The listener is rebound on each bind so it captures the current position.
		holder.mCbOptionalDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				mCheckedMap.put(position, cb.isChecked());
				int count = getSelectedCount();
				mTvCheckedCount.setText(String.valueOf(count));
				// The select-all box changes only at the extremes; a partial count leaves its text
				// and state as they were.
				if (count == mList.size()) {
					mCheckBox.setChecked(true);
					mCheckBox.setText(NGTUtils.getStrResource(R.string.disselect_all));
				} else if (count == 0) {
					mCheckBox.setChecked(false);
					mCheckBox.setText(NGTUtils.getStrResource(R.string.select_all));
				}
			}
		});
		holder.mTvContractName.setText(optionalSecurityRole.getSecurityName());
		holder.mTvContractCode.setText(optionalSecurityRole.getSecurityCode());
		holder.mIvGoTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goTop(position, parent);
			}
		});
		return convertView;
	}

	/**
	 * Adds false entries only for positions from the map's current size up to the list size, so
	 * existing states survive and the method can be called again after the list grows.
	 */
	public void initMap() {
		for (int i = mCheckedMap.size(); i < mList.size(); i++) {
			mCheckedMap.put(i, false);
		}
	}

	public List<OptionalSecurityRole> getSelected() {
		List<OptionalSecurityRole> selected = new ArrayList<OptionalSecurityRole>();
		for (int i = 0; i < mList.size(); i++) {
			if (mCheckedMap.get(i)) {
				selected.add(mList.get(i));
			}
		}
		return selected;
	}

	/**
	 * Counts over the map's size rather than the list's, so stale entries beyond the list still
	 * count.
	 */
	public int getSelectedCount() {
		int selectedCount = 0;
		for (int i = 0; i < mCheckedMap.size(); i++) {
			if (mCheckedMap.get(i)) {
				selectedCount++;
			}
		}
		return selectedCount;
	}

	public void setAllSelected(boolean isChecked) {
		for (int i = 0; i < mList.size(); i++) {
			mCheckedMap.put(i, isChecked);
		}
		// With an empty list the loop above sets nothing, so any leftover states are forced to
		// false.
		if (mList.size() == 0 && mCheckedMap.size() != 0) {
			for (int i = 0; i < mCheckedMap.size(); i++) {
				mCheckedMap.put(i, false);
			}
		}
		if (isChecked) {
			mCheckBox.setText(NGTUtils.getStrResource(R.string.disselect_all));
		} else {
			mCheckBox.setText(NGTUtils.getStrResource(R.string.select_all));
		}
		isRefreshOptional = true;
		notifyDataSetChanged();
	}

	/**
	 * Example: states [a,b,c,d] and position 3 give [d,a,b,c], matching the item moved to index 0.
	 */
	public void goTop(int position, ViewGroup viewGroup) {
		if (position == 0) {
			return;
		}
		OptionalSecurityRole temp = mList.get(position);
		mList.remove(position);
		mList.add(0, temp);
		// shift the checked states down by one and move the item's state to the top
		boolean status = mCheckedMap.get(position);
		for (int i = position; i > 0; i--) {
			mCheckedMap.put(i, mCheckedMap.get(i - 1));
		}
		mCheckedMap.put(0, status);
		isRefreshOptional = true;
		notifyDataSetChanged();
	}

	/**
	 * 删除数据时, 调用此方法删除list里的值
	 */
	public void remove(OptionalSecurityRole item) {
		// The index is taken before removal so the later states can each shift up one slot and the
		// last key is dropped; an item not in the list leaves the map untouched.
		int index = mList.indexOf(item);
		mList.remove(item);
		int last = mCheckedMap.size() - 1;
		if (index >= 0 && index <= last) {
			for (int i = index; i < last; i++) {
				mCheckedMap.put(i, mCheckedMap.get(i + 1));
			}
			mCheckedMap.remove(last);
		}
		notifyDataSetChanged();
	}

	public void insert(OptionalSecurityRole item, int position) {
		mList.add(position, item);
		isRefreshOptional = true;
		notifyDataSetChanged();
	}

	public List<OptionalSecurityRole> getmList() {
		return mList;
	}

	/**
	 * Returns the last item whose security code is null, or null if none.
	 */
	public OptionalSecurityRole getEmptyItem() {
		OptionalSecurityRole emptyItem = null;
		for (int i = 0; i < mList.size(); i++) {
			if ((mList.get(i)).getSecurityCode() == null) {
				emptyItem = mList.get(i);
			}
		}
		return emptyItem;
	}

	class ListViewItem {
		CheckBox mCbOptionalDelete;
		TextView mTvContractName;
		TextView mTvContractCode;
		ImageView mIvGoTop;
		ImageView mIvMove;
	}

	public boolean getMapStatus(int position) {
		return mCheckedMap.get(position);
	}

	public void changePositionStatus(int position, boolean status) {
		mCheckedMap.put(position, status);
	}

	/**
	 * 判断自选数据是否有改变, true: 表示有改变; false: 表示没有改变
	 */
	public boolean isRefreshOptional() {
		return isRefreshOptional;
	}
}
