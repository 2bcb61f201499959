/*
 * Binds one trade-match record per row into a seven-column layout: date, time, name, code,
 * buy/sell flag, price and quantity.
 */
package com.ixterix.hxzt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.common.M664016ResponseRole;

public class StockMatchAdapter extends ListBaseAdapter {

	public StockMatchAdapter(Context context) {
		super(context);
	}

	/**
	 * Caches the row's text views so a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder {
		TextView tvMatchDate;// 成交日期
		TextView tvMatchTime;// 成交时间
		TextView tvMatchName;
		TextView tvMatchCode;
		TextView tvMatchType;
		TextView tvMatchPrice;
		TextView tvMatchNum;
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is reused only if it carries a holder tag; otherwise the match layout is inflated
		// and tagged.
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.item_match_query, null);
			viewHolder = new ViewHolder();
			viewHolder.tvMatchDate = (TextView) convertView
					.findViewById(R.id.tv_match_date);
			viewHolder.tvMatchTime = (TextView) convertView
					.findViewById(R.id.tv_match_time);
			viewHolder.tvMatchName = (TextView) convertView
					.findViewById(R.id.tv_match_name);
			viewHolder.tvMatchCode = (TextView) convertView
					.findViewById(R.id.tv_match_code);
			viewHolder.tvMatchType = (TextView) convertView
					.findViewById(R.id.tv_match_type);
			viewHolder.tvMatchPrice = (TextView) convertView
					.findViewById(R.id.tv_match_price);
			viewHolder.tvMatchNum = (TextView) convertView
					.findViewById(R.id.tv_match_num);
			convertView.setTag(viewHolder);
		}

		// Each item in the inherited data list is cast to M664016ResponseRole, so the list must
		// hold only that type.
		M664016ResponseRole role = (M664016ResponseRole) getData().get(position);
		if (role != null) {
			viewHolder.tvMatchDate.setText(role.getTradeDate());
			viewHolder.tvMatchTime.setText(role.getTradeTime());
			viewHolder.tvMatchName.setText(role.getSecuName());
			viewHolder.tvMatchCode.setText(role.getSecuCode());
			viewHolder.tvMatchType.setText(role.getBuySellFlagName());
			// Price and quantity are numeric and pass through String.valueOf before display.
			viewHolder.tvMatchPrice
					.setText(String.valueOf(role.getMatchNetPrice()));
			viewHolder.tvMatchNum.setText(String.valueOf(role.getMatchQty()));
		}
		return convertView;
	}

}
