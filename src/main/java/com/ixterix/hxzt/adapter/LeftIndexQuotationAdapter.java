/*
 * Shows one row per stock index held in the base adapter's list, with the index name and its
 * security code. Footer rows and the row count come from ListBaseAdapter.
 */
package com.ixterix.hxzt.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.IndexQuotationDetail;

public class LeftIndexQuotationAdapter extends ListBaseAdapter<IndexQuotationDetail> {
	private Activity mAct;

	public LeftIndexQuotationAdapter(Activity act) {
		super(act);
		mAct = act;
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The holder is reused only when the recycled view carries one; otherwise a new row is
		// inflated and tagged.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(mAct).inflate(R.layout.item_left_quotation, null);
			holder = new ViewHolder();
			holder.tvContractName = (TextView) convertView.findViewById(R.id.tv_constract_name);
			holder.tvContractCode = (TextView) convertView.findViewById(R.id.tv_constract_code);
			convertView.setTag(holder);
		}

		IndexQuotationDetail role = getData().get(position);
		if (role != null) {
			holder.tvContractName.setText(role.getSecurityName());
			// The code is wrapped in parentheses, so a code of ABC is shown as "(ABC)".
			holder.tvContractCode.setText("(" + role.getSecurityCode() + ")");
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tvContractName;
		TextView tvContractCode;
	}

}
