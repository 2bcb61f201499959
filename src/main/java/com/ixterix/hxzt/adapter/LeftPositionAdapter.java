/*
 * Shows one row per position record held in the base adapter's list, with only its security code.
 * Footer rows and the row count come from ListBaseAdapter.
 */
package com.ixterix.hxzt.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.common.M664011ResponseRole;

public class LeftPositionAdapter extends ListBaseAdapter<M664011ResponseRole> {
	private Activity mAct;

	public LeftPositionAdapter(Activity act) {
		super(act);
		mAct = act;
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A view is inflated when it is null or does not carry this adapter's holder tag.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			holder = new ViewHolder();
			convertView = getLayoutInflater(mAct).inflate(R.layout.item_left_position, null);
			holder.tvContractCode = (TextView) convertView.findViewById(R.id.tv_constract_code);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		M664011ResponseRole role = getData().get(position);
		if (role != null) {
			// A null record leaves the recycled row showing the previous record's code.
			holder.tvContractCode.setText(role.getSecuCode());
		}

		return convertView;
	}

	private class ViewHolder {
		TextView tvContractCode;
	}
}
