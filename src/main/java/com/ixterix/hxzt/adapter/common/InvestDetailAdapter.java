/*
 * Shows one row per follow-investment record. A row is inflated from item_follow_detail only when
 * no tagged view can be reused; its child views are looked up once and kept in a ViewHolder stored
 * as the view's tag. Each entry of the base adapter's mList is read as an M664002ResponseRole, and
 * its nickname, its invest time and its amount (scaled to two places inside the 跟投…元 label) are
 * shown, while the head image is always hidden.
 */
package com.ixterix.hxzt.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.common.M664002ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;

public class InvestDetailAdapter extends ListBaseAdapter {
	private String projectName;
	private static final String TAG = "InvestDetailAdapter";
	
	private LayoutInflater inflater;
	private Context context;

	public InvestDetailAdapter(String projectName,Context context) {
		super(context);
		this.projectName = projectName;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A recycled view is reused only when it carries a tag, so the ViewHolder cast never sees
		// null; an untagged view is replaced by a new inflation.
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_follow_detail, null);
			vh.mIvHead = (ImageView) convertView
					.findViewById(R.id.iv_item_invest_head);
			vh.mTvCustname = (TextView) convertView
					.findViewById(R.id.tv_item_invest_custname);
			vh.mTvFollowAmt = (TextView) convertView
					.findViewById(R.id.tv_item_invest_follow_amt);
			vh.mTvProjectName = (TextView) convertView
					.findViewById(R.id.tv_item_invest_project_name);
			vh.mTvDate = (TextView) convertView
					.findViewById(R.id.tv_item_invest_date);

			convertView.setTag(vh);
		}
		// Every entry must be an M664002ResponseRole, since any other type makes this cast throw
		// ClassCastException.
		M664002ResponseRole role = (M664002ResponseRole) mList
				.get(position);
		// 头像
		vh.mIvHead.setVisibility(View.GONE);

		// 昵称
			vh.mTvCustname.setText(role.getCustNickname());

		// 跟投金额
		vh.mTvFollowAmt.setText("跟投"
				+ NGTUtils.scaleDouble(role
						.getGrossInvestAmt(), 2) + "元");

		// 跟投日期
		vh.mTvDate.setText(role.getInvestTime());
		
		return convertView;
	}

	class ViewHolder {

		private ImageView mIvHead;
		private TextView mTvCustname;
		private TextView mTvFollowAmt;
		private TextView mTvProjectName;
		private TextView mTvDate;

	}
}
