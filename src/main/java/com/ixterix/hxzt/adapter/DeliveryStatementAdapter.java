/*
 * Binds the delivery statement rows (M664017ResponseRole) from the list held by ListBaseAdapter to
 * item views, one row per trade. Each view keeps a ViewHolder in its tag so recycled views skip
 * findViewById. Money fields are shown with two decimals through NGTUtils.scaleDouble. refreshData
 * updates rows in place by security code and then redraws the list.
 */
package com.ixterix.hxzt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.common.M664017ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;

import java.util.List;

/**
 * 交割单适配器
 */
public class DeliveryStatementAdapter extends ListBaseAdapter {

	private Context mContext;

	private class ViewHolder {
		TextView tvSecurityCode;
		TextView tvSecurityName;
		TextView tvBussinessTypeName;
		TextView tvMatchPrice;
		TextView tvMatchQty;
		TextView tvMatchAmt;
		TextView tvMatchSettleAmt;
		TextView tvMatchId;
		TextView tvStampTax;
		TextView tvTransferFee;
		TextView tvCommissionFee;
	}

	public DeliveryStatementAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled view with no tag is inflated again, so a view whose tag is not this holder
		// never reaches the cast.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(mContext).inflate(R.layout.item_delivery_statement, null);
			viewHolder = new ViewHolder();
			viewHolder.tvSecurityCode = (TextView) convertView.findViewById(R.id.tv_security_code);
			viewHolder.tvSecurityName = (TextView) convertView.findViewById(R.id.tv_security_name);
			viewHolder.tvBussinessTypeName = (TextView) convertView.findViewById(R.id.tv_bussiness_type_name);
			viewHolder.tvMatchPrice = (TextView) convertView.findViewById(R.id.tv_match_price);
			viewHolder.tvMatchQty = (TextView) convertView.findViewById(R.id.tv_match_qty);
			viewHolder.tvMatchAmt = (TextView) convertView.findViewById(R.id.tv_match_amt);
			viewHolder.tvMatchSettleAmt = (TextView) convertView.findViewById(R.id.tv_match_settle_amt);
			viewHolder.tvMatchId = (TextView) convertView.findViewById(R.id.tv_match_id);
			
			viewHolder.tvStampTax = (TextView) convertView.findViewById(R.id.tv_stamp_tax);//印花税
			viewHolder.tvTransferFee = (TextView) convertView.findViewById(R.id.tv_transfer_fee);//过户费
			viewHolder.tvCommissionFee = (TextView) convertView.findViewById(R.id.tv_commission_fee);//佣金
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		M664017ResponseRole role = (M664017ResponseRole) getData().get(position);
		viewHolder.tvSecurityCode.setText(role.getSecuCode());
		viewHolder.tvSecurityName.setText(role.getSecuName());
		viewHolder.tvBussinessTypeName.setText(role.getBizTypeName());			
		viewHolder.tvMatchPrice.setText(NGTUtils.scaleDouble(role.getMatchNetPrice(), 2));
		// Appending "" makes a String, so setText shows the value as text; an int passed directly
		// would be taken as a resource id.
		viewHolder.tvMatchQty.setText(role.getMatchQty()+"");
		viewHolder.tvMatchAmt.setText(NGTUtils.scaleDouble(role.getMatchAmt(), 2));
		viewHolder.tvMatchSettleAmt.setText(NGTUtils.scaleDouble(role.getSettleAmt(), 2));
		viewHolder.tvMatchId.setText(role.getMatchID());
		viewHolder.tvStampTax.setText(NGTUtils.scaleDouble(role.getStampTaxAmt(), 2));//印花税
		viewHolder.tvCommissionFee.setText(NGTUtils.scaleDouble(role.getCommissionFeeAmt(), 2));//佣金
		viewHolder.tvTransferFee.setText(NGTUtils.scaleDouble(role.getTransferFeeAmt(), 2));//过户费
		return convertView;
	}
	
	/**
	 * Only replaces existing rows: each incoming row overwrites the first stored row with the same
	 * security code, and rows with no match are dropped. With stored [A, B] and input [B', C], the
	 * list becomes [A, B'] and C is ignored. Both rows' codes must be non-null.
	 */
	public void refreshData(List<M664017ResponseRole> list){
		for(M664017ResponseRole data1:list){
			for(int i=0;i<mList.size();i++){
				M664017ResponseRole data2 = (M664017ResponseRole) mList.get(i);
				if(data1.getSecuCode().equals(data2.getSecuCode())){
					mList.set(i, data1);
					break;
				}
			}
		}
		
		notifyDataSetChanged();
	}

}
