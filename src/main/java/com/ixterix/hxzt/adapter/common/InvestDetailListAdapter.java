/*
 * Binds follow-investment records to rows of item_lv_invest_details_list, reusing each row's
 * tagged ViewHolder and filling name, amount and invest time from an M664002ResponseRole.
 */
package com.ixterix.hxzt.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.common.M664002ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;

/**
 * 
 * 投资详情 跟随交易相关 Adapter
 * 
 * 
 */

public class InvestDetailListAdapter extends ListBaseAdapter {
	private static final String TAG = "InvestDetailListAdapter";

	private LayoutInflater inflater;
	private Context context;

	public InvestDetailListAdapter(Context context) {
		super(context);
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
			convertView = inflater.inflate(R.layout.item_lv_invest_details_list, null);
			vh.mTvName = (TextView) convertView
					.findViewById(R.id.tv_item_follow_name);
			vh.mTvAmt = (TextView) convertView
					.findViewById(R.id.tv_item_follow_amt);
			vh.mTvDate = (TextView) convertView
					.findViewById(R.id.tv_item_follow_date);

			convertView.setTag(vh);
		}
		// Entries of any other type are skipped rather than cast, so such a row keeps whatever
		// text its view already held, which on a recycled view is an earlier row's values.
		if (mList.get(position) instanceof M664002ResponseRole) {
			M664002ResponseRole role = (M664002ResponseRole) mList.get(position);
			vh.mTvName.setText(role.getCustNickname());
			// Unlike the follow-detail row, the amount is shown bare: only the value scaled to two
			// places, with no label or unit.
			vh.mTvAmt.setText(NGTUtils.scaleDouble(role.getGrossInvestAmt(), 2));
			vh.mTvDate.setText(role.getInvestTime());
		}

		

		return convertView;
	}

	class ViewHolder {

		TextView mTvName;
		TextView mTvAmt;
		TextView mTvDate;
	}
}
