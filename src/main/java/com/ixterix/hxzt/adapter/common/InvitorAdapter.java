/*
 * Lists the users the current user has invited, one row each: a masked account, the registration
 * date and the total commission to two places. The rows are typed M671004ResponseRole and are read
 * straight from the base class's mList.
 */
package com.ixterix.hxzt.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.common.M671004ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;

/**
 * @description 我的邀请中邀请用户适配器
 *
 */
public class InvitorAdapter extends ListBaseAdapter<M671004ResponseRole> {
	
	/**
	 * Log tag constant for this adapter.
	 */
	private String TAG = "InvitorAdapter";
	private Context context;
	
	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// Reuses a row's holder when the view already carries one in its tag.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = getLayoutInflater(context).inflate(R.layout.item_invitor_detail, null);
			
			holder.mTvAccount = (TextView)convertView.findViewById(R.id.tv_invitor_account);
			holder.mTvDate = (TextView)convertView.findViewById(R.id.tv_invitor_date);
			holder.mTvCommission = (TextView)convertView.findViewById(R.id.tv_invitor_commission);
			
			convertView.setTag(holder);
		}
		
		// The base adapter is typed for this role, so no cast is needed.
		M671004ResponseRole role = mList.get(position);
		// The invited person's account is passed through hideCustCode before display, so the raw
		// value is not shown directly.
		holder.mTvAccount.setText(NGTUtils.hideCustCode(role.getInvitedPerson()));
		holder.mTvDate.setText(role.getRegisterDate());
		// The empty-string concatenation makes sure the formatted commission is set as text.
		holder.mTvCommission.setText(NGTUtils.scaleDouble(role.getTotalCommission(), 2) + "");
		
		return convertView;
	}
	
	public InvitorAdapter(Context context) {
		super(context) ;
		this.context = context;
	}
	
	// 邀请用户ViewHolder
	class ViewHolder {
		TextView mTvAccount, mTvDate, mTvCommission;
	}
}
