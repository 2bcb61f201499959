/*
 * Shows one row per settlement record held in the base adapter's list, with only the record's
 * trade date. Footer rows and the row count come from ListBaseAdapter.
 */
package com.ixterix.hxzt.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.common.M664017ResponseRole;

/**
 * The base adapter is used without a type argument, so items come back as plain objects and are
 * cast when read.
 */
public class LeftDeliveryAdapter extends ListBaseAdapter {
	private Activity mAct;

	public LeftDeliveryAdapter(Activity act) {
		super(act);
		mAct = act;
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(mAct).inflate(R.layout.item_left_delivery, null);
			holder = new ViewHolder();
			holder.tvSettleDate = (TextView) convertView.findViewById(R.id.tv_settle_date);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cast assumes every item placed in this adapter's list is a settlement record.
		M664017ResponseRole role = (M664017ResponseRole) getData().get(position);
		if (role != null) {
			holder.tvSettleDate.setText(role.getTradeDate());
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tvSettleDate;
	}
}
