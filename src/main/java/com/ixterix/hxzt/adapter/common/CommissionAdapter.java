/*
 * Binds commission detail rows from M671003ResponseRole items in mList into
 * item_commission_details, reusing the tagged ViewHolder when a row is recycled. Each row shows
 * the trade date, the income scaled to two places, and the invited person's code passed through
 * NGTUtils.hideCustCode followed by the commission type.
 */
package com.ixterix.hxzt.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.common.M671003ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;

public class CommissionAdapter extends ListBaseAdapter<M671003ResponseRole> {
	private Context context;
	private String TAG = CommissionAdapter.class.getSimpleName();

	public CommissionAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			vh = new ViewHolder();
			convertView = this.getLayoutInflater(context).inflate(
					R.layout.item_commission_details, null);
			vh.mTvDate = (TextView) convertView
					.findViewById(R.id.tv_commission_detail_date);
			vh.mTvIncome = (TextView) convertView
					.findViewById(R.id.tv_commission_detail_income);
			vh.mTvDetail = (TextView) convertView
					.findViewById(R.id.tv_commission_detail_detail);

			convertView.setTag(vh);
		}
		M671003ResponseRole role = mList.get(position);
		vh.mTvDate.setText(role.getTradeDate());
		// Concatenating with "" turns the scaled value into a String for setText.
		vh.mTvIncome.setText("" + NGTUtils.scaleDouble(role.getIncome(), 2));

		// Two spaces separate the masked invited person from the commission type inside one text
		// view.
		vh.mTvDetail.setText(NGTUtils.hideCustCode(role.getInvitedPerson())
				+ "  " + role.getCommissionType());

		return convertView;
	}

	class ViewHolder {
		TextView mTvDate;
		TextView mTvIncome;
		TextView mTvDetail;
	}

}
