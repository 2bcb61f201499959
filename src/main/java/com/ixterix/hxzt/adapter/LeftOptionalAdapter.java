/*
 * Shows a list of user-chosen securities, each row with its name and its code in parentheses. sort
 * rearranges the rows to follow the order of a quote list. The list passed to the constructor is
 * stored directly, so sort and addData change the caller's list as well.
 */
package com.ixterix.hxzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.MPrimaryQuotationResponseRole;
import com.ixterix.hxzt.bean.OptionalSecurityRole;

import java.util.ArrayList;
import java.util.List;

public class LeftOptionalAdapter extends BaseAdapter {
	private List<OptionalSecurityRole> mList;
	private Context mContext;

	public LeftOptionalAdapter(Context context, List<OptionalSecurityRole> listData) {
		this.mList = listData;
		this.mContext = context;
	}

	/**
	 * 排序 按主推排序
	 * 
	 * @param primaries
	 */
	public void sort(List<MPrimaryQuotationResponseRole> primaries) {
		// The current items are copied first because the stored list is cleared and then refilled
		// from this copy.
		List<OptionalSecurityRole> temp = new ArrayList<OptionalSecurityRole>();
		temp.addAll(mList);
		mList.clear();
		// Matching is by security code only. For each quote in order, the first item with that
		// code is added. For example, items [A, B, C] and quotes [C, A] give [C, A], and B is
		// dropped. Two quotes with the same code add the same item twice.
		for (MPrimaryQuotationResponseRole primaryRole : primaries) {
			for (OptionalSecurityRole optionalRole : temp) {
				if (primaryRole.getSecurityCode().equals(optionalRole.getSecurityCode())) {
					mList.add(optionalRole);
					break;
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_left_quotation, null);
			holder = new ViewHolder();
			holder.tvContractName = (TextView) convertView.findViewById(R.id.tv_constract_name);
			holder.tvContractCode = (TextView) convertView.findViewById(R.id.tv_constract_code);
			convertView.setTag(holder);
		}

		OptionalSecurityRole role = mList.get(position);
		if (role != null) {
			holder.tvContractName.setText(role.getSecurityName());
			holder.tvContractCode.setText("(" + role.getSecurityCode() + ")");
		}
		return convertView;
	}

	public List<OptionalSecurityRole> getmList() {
		return mList;
	}

	/**
	 * Replaces the list reference without notifying, so the caller must call notifyDataSetChanged
	 * itself.
	 */
	public void setmList(List<OptionalSecurityRole> mList) {
		this.mList = mList;
	}

	/**
	 * Replaces the contents of the stored list in place. It does not notify, so the view updates
	 * only after a separate notifyDataSetChanged.
	 */
	public void addData(List<OptionalSecurityRole> data) {
		mList.clear();
		mList.addAll(data);
	}

	private class ViewHolder {
		TextView tvContractName;
		TextView tvContractCode;
	}

}
