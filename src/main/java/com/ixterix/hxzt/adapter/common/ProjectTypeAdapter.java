/*
 * Shows a list of M665002ResponseRole items as rows, inflating item_project_type for each row and
 * putting getPlanTypeName into its one TextView. Each inflated row keeps a ViewHolder in its tag,
 * so a recycled row skips the findViewById lookup.
 */
package com.ixterix.hxzt.adapter.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.common.M665002ResponseRole;

import java.util.List;

/**
 * 发布计划：计划类型选择列表，每行显示类型名称。
 */
public class ProjectTypeAdapter extends BaseAdapter {

	private List<M665002ResponseRole> mList;
	private Activity mAct;

	/**
	 * The list is kept as passed, not copied, so refilling it and calling notifyDataSetChanged
	 * updates the rows. A null list shows no rows.
	 */
	public ProjectTypeAdapter(List<M665002ResponseRole> list, Activity mAct) {
		this.mList = list;
		this.mAct = mAct;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids change whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a holder tag is inflated fresh rather than cast, which would
		// fail on a null tag.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mAct).inflate(R.layout.item_project_type, parent, false);
			holder = new ViewHolder();
			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_item_project_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		M665002ResponseRole role = mList.get(position);
		// A null element shows an empty name instead of throwing.
		holder.mTvName.setText(role == null ? "" : role.getPlanTypeName());
		return convertView;
	}

	class ViewHolder {
		TextView mTvName;
	}

}
