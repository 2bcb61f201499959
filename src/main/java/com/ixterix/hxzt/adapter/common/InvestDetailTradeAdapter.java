/*
 * Shows executed trades, one row per M664003ResponseRole. Each row gets the security name and
 * code, a match price scaled to two places and colored by trade side, a 买入/卖出 quantity label, and
 * the match time split into a date field and a clock field. Rows reuse a ViewHolder kept in the
 * view's tag.
 */
package com.ixterix.hxzt.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.common.M664003ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;

public class InvestDetailTradeAdapter extends ListBaseAdapter {
	private String projectName;
	private static final String TAG = "InvestDetailAdapter";
	
	private LayoutInflater inflater;
	private Context context;

	public InvestDetailTradeAdapter(String projectName,Context context) {
		super(context);
		this.projectName = projectName;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_trade_detail, null);
			vh.mTvSecCode = (TextView) convertView
					.findViewById(R.id.tv_follow_seccode);
			vh.mTvSecName = (TextView) convertView
					.findViewById(R.id.tv_follow_secname);
			vh.mTvPrice = (TextView) convertView
					.findViewById(R.id.tv_follow_price);
			vh.mTvTradeBehivor = (TextView) convertView
					.findViewById(R.id.tv_follow_trade_behavior);
			vh.mTvDate = (TextView) convertView
					.findViewById(R.id.tv_follow_date);
			vh.mTvTime = (TextView) convertView
					.findViewById(R.id.tv_follow_time);

			convertView.setTag(vh);
		}
		if (mList.get(position) instanceof M664003ResponseRole) {
			M664003ResponseRole role = (M664003ResponseRole) mList
					.get(position);
			vh.mTvSecName.setText(role.getSecuName());
			vh.mTvSecCode.setText(role.getSecuCode());
			vh.mTvPrice.setText(NGTUtils.scaleDouble(role.getMatchNetPrice(), 2));
			// Both branches set the price color, so a recycled row never keeps the previous
			// trade's color; any side name without 买 counts as a sale, and a null side name
			// throws.
			if (role.getBuySellFlagName().contains("买")) {
				vh.mTvPrice.setTextColor(NGTUtils.getColor(R.color.stock_red));
				// intValue truncates the quantity, so 100.0 becomes 买入100股.
				vh.mTvTradeBehivor.setText("买入" + role.getMatchQty().intValue()
						+ "股");
			} else {
				vh.mTvPrice.setTextColor(NGTUtils.getColor(R.color.stock_green));
				vh.mTvTradeBehivor.setText("卖出" + role.getMatchQty().intValue()
						+ "股");
			}

			// The match time is read as an eight-digit date, optionally followed by a space and a
			// clock part. The date is rewritten by joining its first four characters, the next two
			// and the rest with hyphens, and a date part shorter than six characters throws
			// StringIndexOutOfBoundsException.
			String[] date = role.getMatchTime().split(" ");
			if (date.length > 1) {
				String dat = date[0].substring(0, 4) + "-"
						+ date[0].substring(4, 6) + "-" + date[0].substring(6);
				String time = date[1];
				// A six-digit time such as 143000 becomes 14:30:00.
				if (time.length() == 6) {
					time = time.substring(0, 2) + ":" + time.substring(2, 4)
							+ ":" + time.substring(4);
				} else {
					// Any other length is treated as a time whose hour lost its leading zero, so
					// 93015 becomes 09:30:15; fewer than three characters throws.
					time = "0" + time.substring(0, 1) + ":"
							+ time.substring(1, 3) + ":" + time.substring(3);
				}

				vh.mTvDate.setText(dat);
				vh.mTvTime.setText(time);
			} else {
				vh.mTvDate.setText(date[0].substring(0, 4) + "-"
						+ date[0].substring(4, 6) + "-" + date[0].substring(6));
				// Clearing the time stops a recycled row from showing the previous trade's time.
				vh.mTvTime.setText("");
			}
		}
		
		return convertView;
	}

	class ViewHolder {
		private TextView mTvSecCode;
		private TextView mTvSecName;
		private TextView mTvPrice;
		private TextView mTvTradeBehivor;
		private TextView mTvDate;
		private TextView mTvTime;
	}
}
