/*
 * Binds one order record per row into a ten-column layout. It shows the order's date, time,
 * security code and name, buy/sell flag, order and match price, order and match quantity, and
 * status name.
 */
package com.ixterix.hxzt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.common.M664015ResponseRole;

public class StockOrderAdapter extends ListBaseAdapter {

	public StockOrderAdapter(Context context) {
		super(context);
	}

	/**
	 * Caches the ten text views so a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder {
		TextView tvOrderDate;// 成交日期
		TextView tvOrderTime;// 成交时间
		TextView tvOrderContractCode;
		TextView tvOrderContractName;
		TextView tvOrderType;
		TextView tvOrderAvePrice;
		TextView tvOrderMatchAvePrice;
		TextView tvOrderNum;
		TextView tvOrderMatchNum;
		TextView tvOrderState;
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is reused only if it carries a holder tag; otherwise the order layout is inflated
		// and tagged.
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.item_order_query, null);
			viewHolder = new ViewHolder();
			viewHolder.tvOrderDate = (TextView) convertView
					.findViewById(R.id.tv_order_date);
			viewHolder.tvOrderTime = (TextView) convertView
					.findViewById(R.id.tv_order_time);
			viewHolder.tvOrderContractCode = (TextView) convertView
					.findViewById(R.id.tv_order_contract_code);
			viewHolder.tvOrderContractName = (TextView) convertView
					.findViewById(R.id.tv_order_contract_name);
			viewHolder.tvOrderType = (TextView) convertView
					.findViewById(R.id.tv_order_type);
			viewHolder.tvOrderAvePrice = (TextView) convertView
					.findViewById(R.id.tv_order_ave_price);
			// The match price and match quantity columns are found through the ids
			// tv_match_ave_price and tv_match_num, not the tv_order_ prefix.
			viewHolder.tvOrderMatchAvePrice = (TextView) convertView
					.findViewById(R.id.tv_match_ave_price);
			viewHolder.tvOrderNum = (TextView) convertView
					.findViewById(R.id.tv_order_num);
			viewHolder.tvOrderMatchNum = (TextView) convertView
					.findViewById(R.id.tv_match_num);
			viewHolder.tvOrderState = (TextView) convertView
					.findViewById(R.id.tv_order_state);
			convertView.setTag(viewHolder);
		}

		// Each item in the inherited data list is cast to M664015ResponseRole, so the list must
		// hold only that type.
		M664015ResponseRole role = (M664015ResponseRole) getData().get(
				position);
		if (role != null) {
			String date = role.getTradeDate();
			viewHolder.tvOrderDate.setText(date);
			String time = role.getTradeTime();
			viewHolder.tvOrderTime.setText(time);
			viewHolder.tvOrderContractCode.setText(role.getSecuCode());
			viewHolder.tvOrderContractName.setText(role.getSecuName());
			viewHolder.tvOrderType.setText(role.getBuySellFlagName());
			// The two prices and two quantities pass through String.valueOf. Date, time and status
			// are shown as returned.
			viewHolder.tvOrderAvePrice.setText(String.valueOf(role
					.getOrderNetPrice()));
			viewHolder.tvOrderMatchAvePrice.setText(String.valueOf(role
					.getMatchNetPrice()));
			viewHolder.tvOrderNum.setText(String.valueOf(role.getOrderQty()));
			viewHolder.tvOrderMatchNum.setText(String.valueOf(role
					.getMatchQty()));
			viewHolder.tvOrderState.setText(role.getOrderStatusName());
		}
		return convertView;
	}

}
