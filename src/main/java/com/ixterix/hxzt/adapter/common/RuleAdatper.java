/*
 * Lists course titles from M688005ResponseRole items and draws a dividing line above the first row
 * of each run of items that share a coursePosition. Each bind compares the current item with the
 * one before it in the list, so the lines depend only on list order and not on the order in which
 * rows are drawn.
 */
package com.ixterix.hxzt.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.common.M688005ResponseRole;

import java.util.ArrayList;

public class RuleAdatper extends ListBaseAdapter<M688005ResponseRole> {
	private LayoutInflater inflater;
	/**
	 * Reassigned on every bind from the previous item, so nothing carries over between calls.
	 */
	private String lastType = "";// 记录上一个条目的类型
	public RuleAdatper(ArrayList<M688005ResponseRole> list, Context context) {
		super(context);
		// The caller's list object itself becomes the adapter's data; the reference is stored, not
		// a copy.
		this.mList = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh;

		if (convertView == null || convertView.getTag() == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_lv_rule, null);
			vh.tvRuleName = (TextView) convertView.findViewById(R.id.tv_ruleName);
			vh.viewLine= convertView.findViewById(R.id.viewLine);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// 根据上一条的类型,判断是否显示横线
		M688005ResponseRole role = mList.get(position);// 当前条目
		vh.tvRuleName.setText(role.getCourseTitle());
		// The line is hidden when this row has the same coursePosition as the row above it.
		lastType = position > 0 ? mList.get(position - 1).getCoursePosition() : "";
		if (lastType.equals(role.getCoursePosition())) {
			vh.viewLine.setVisibility(View.GONE);
		} else {
			vh.viewLine.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	class ViewHolder {
		private TextView tvRuleName;
		private View viewLine;
	}

}
