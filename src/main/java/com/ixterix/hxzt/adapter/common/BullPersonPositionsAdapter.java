/*
 * Binds rows of a holdings list to item_bullperson_positions. Each row shows an
 * M682002ResponseRole item's security name and code, cost price, latest price and floating
 * profit/loss ratio. getRealView reuses the ViewHolder stored in a recycled row's tag, or inflates
 * the layout and caches its five TextViews. It then colours and fills the price fields from the
 * item at that position in getData().
 */
package com.ixterix.hxzt.adapter.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.common.M682002ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;

/**
 * 牛人持仓adapter
 */
public class BullPersonPositionsAdapter extends ListBaseAdapter {
	private static final String TAG = BullPersonPositionsAdapter.class
			.getSimpleName();
	private Activity context;

	public BullPersonPositionsAdapter(Activity context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A recycled view without a tag is treated as new, so the holder is always filled before
		// binding starts.
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			vh = new ViewHolder();
			convertView = getLayoutInflater(context).inflate(
					R.layout.item_bullperson_positions, null);
			vh.mTvSecuName = 
					(TextView) convertView.findViewById(R.id.tv_bullperson_secuname);
			vh.mTvSecuCode = 
					(TextView) convertView.findViewById(R.id.tv_bullperson_secucode);
			vh.mTvAvg = 
					(TextView) convertView.findViewById(R.id.tv_bullperson_avg);
			vh.mTvLatest = 
					(TextView) convertView.findViewById(R.id.tv_bullperson_latest);
			vh.mTvFloat = 
					(TextView) convertView.findViewById(R.id.tv_bullperson_float);
			convertView.setTag(vh);
		}
		final M682002ResponseRole role = (M682002ResponseRole) getData().get(position);
		vh.mTvSecuName.setText(role.getSecuName());
		vh.mTvSecuCode.setText(role.getSecuCode());
		// Every branch sets the colour of all three price fields because rows are reused. A
		// positive ratio gives stock_red, a negative one stock_green, and exactly zero gives
		// gray_return.
		if (role.getFloatProfiltLossRatio() > 0) {
			vh.mTvAvg.setTextColor(NGTUtils.getColor(R.color.stock_red));
			vh.mTvLatest.setTextColor(NGTUtils.getColor(R.color.stock_red));
			vh.mTvFloat.setTextColor(NGTUtils.getColor(R.color.stock_red));
		}else if(role.getFloatProfiltLossRatio() < 0) {
			vh.mTvAvg.setTextColor(NGTUtils.getColor(R.color.stock_green));
			vh.mTvLatest.setTextColor(NGTUtils.getColor(R.color.stock_green));
			vh.mTvFloat.setTextColor(NGTUtils.getColor(R.color.stock_green));
		} else {
			vh.mTvAvg.setTextColor(NGTUtils.getColor(R.color.gray_return));
			vh.mTvLatest.setTextColor(NGTUtils.getColor(R.color.gray_return));
			vh.mTvFloat.setTextColor(NGTUtils.getColor(R.color.gray_return));
		}
		vh.mTvAvg.setText(NGTUtils.scaleDouble(role.getCostPrice(), 2));
		vh.mTvLatest.setText(NGTUtils.scaleDouble(role.getLatestPrice(), 2));
		// The ratio is multiplied by 100 before scaling to two places, so 0.0523 becomes 5.23 and
		// the text gets a trailing "%".
		vh.mTvFloat.setText(NGTUtils.scaleDouble
				(role.getFloatProfiltLossRatio() * 100, 2) + "%");
		return convertView;
	}


	class ViewHolder {
		TextView mTvSecuName;
		TextView mTvSecuCode;
		TextView mTvAvg;
		TextView mTvLatest;
		TextView mTvFloat;
	}

}
