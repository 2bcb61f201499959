/*
 * Binds M661011ResponseRole cash-change rows from the ListBaseAdapter list to item views, reusing
 * a ViewHolder stored in each view's tag. Each row shows the signed amount in a color, the plan
 * name, the business type name, and the trade date and time.
 */
package com.ixterix.hxzt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.common.M661011ResponseRole;
import com.ixterix.hxzt.util.DateUtils;
import com.ixterix.hxzt.util.NGTUtils;

public class FinancailDeatilsAdapter extends ListBaseAdapter {

	private class ViewHolder {
		TextView mTvDate;
		TextView mTvName;
		TextView mTvBalance;
		TextView mTvAmt;
	}
	
	String balance;

	public FinancailDeatilsAdapter(Context context,String balance) {
		super(context);
		this.balance = balance;
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null || convertView.getTag() == null) {
			// The inflater comes from the parent's context, since no context is stored.
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_financail_deatils, null);
			viewHolder = new ViewHolder();
			viewHolder.mTvAmt = (TextView) convertView.findViewById(R.id.item_financail_deatils_amt);
			viewHolder.mTvBalance = (TextView) convertView.findViewById(R.id.item_financail_deatils_balance);
			viewHolder.mTvDate = (TextView) convertView.findViewById(R.id.item_financail_deatils_date);
			viewHolder.mTvName = (TextView) convertView.findViewById(R.id.item_financail_deatils_name);
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		M661011ResponseRole m661011ResponseRole = (M661011ResponseRole) this.getData().get(position);
		// Only amounts above zero get red and a "+"; zero and negative amounts are green with no
		// prefix.
		if(m661011ResponseRole.getCashChgAmt()>0){
			viewHolder.mTvAmt.setTextColor(NGTUtils.getColor(R.color.stock_red));
			viewHolder.mTvAmt.setText("+"+NGTUtils.getNumKb(m661011ResponseRole.getCashChgAmt()));
		}else{
			viewHolder.mTvAmt.setTextColor(NGTUtils.getColor(R.color.stock_green));
			viewHolder.mTvAmt.setText(NGTUtils.getNumKb(m661011ResponseRole.getCashChgAmt()));
		}
		// The view held as balance shows the plan name.
		viewHolder.mTvBalance.setText(m661011ResponseRole.getPlanName());
		// The trade date must match yyyyMMdd; it is reformatted to yyyy.MM.dd and joined with the
		// trade time by a space.
		viewHolder.mTvDate.setText(DateUtils.dateToString(DateUtils.stringToDate(m661011ResponseRole.getTradeDate(), "yyyyMMdd"), "yyyy.MM.dd")+" "+m661011ResponseRole.getTradeTime());
		viewHolder.mTvName.setText(m661011ResponseRole.getBizTypeName());
		return convertView;
	}
}
