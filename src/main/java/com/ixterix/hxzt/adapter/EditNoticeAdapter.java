/*
 * Shows notices with a checkbox each for batch actions. Selection lives in selectMap, keyed by row
 * position and seeded false for every row at construction, so the data list must not grow later: a
 * position with no key returns null and unboxing it throws. Every call to notifyDataSetChanged,
 * and every checkbox click, rewrites the title TextView with the current selected count. selectAll
 * toggles all rows, getSelected returns the checked notices, and CheckBadge marks them read and
 * clears them.
 */
package com.ixterix.hxzt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.common.M661022ResponseRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditNoticeAdapter extends BaseAdapter {
	
	/**
	 * 数据源
	 */
	private List<M661022ResponseRole> mData;
	/**
	 * context上下文
	 */
	private Activity mAct;
	
	private LayoutInflater inflater;
	
	private TextView mTvTitle;
	
	/**
	 * 保存所有item状态
	 */
	Map<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();
	
	Map<Integer,CheckBox> checkedBox = new HashMap<Integer, CheckBox>();
	
	/**
	 * 是否全选
	 */
	private boolean isSelectAll = false;
	
	public class ViewHolder {
		/**
		 * 选择框
		 */
		private CheckBox mCbSelect;
		
		/**
		 * 右图片
		 */
		private ImageView mIvState;
		
		/**
		 * 消息内容
		 */
		private TextView mTvTitle;
		/**
		 * 标题
		 */
		private TextView mTvName;
		/**
		 * 日期
		 */
		private TextView mTvDate;

	}
	
	/**
	 * Kept as a field, so it always points at the holder of the last view bound.
	 */
	ViewHolder viewHolder = null;
	
	public EditNoticeAdapter(List<M661022ResponseRole> list, Activity act,TextView title) {
		this.mData = list;
		this.mAct = act;
		this.inflater = LayoutInflater.from(act);
		this.mTvTitle = title;
		initMap();
	}

	private void initMap() {
		for (int i = 0; i < mData.size(); i++) {
			selectMap.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public M661022ResponseRole getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.item_notice_edit_list, null);
			viewHolder =  new ViewHolder();
			viewHolder.mCbSelect = (CheckBox) convertView.findViewById(R.id.cb_notice_edit_check);
			viewHolder.mIvState = (ImageView) convertView.findViewById(R.id.iv_notice_edit_item);
			viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_msg_edit_item_content);
			viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_msg_edit_item_title);
			viewHolder.mTvDate = (TextView) convertView.findViewById(R.id.tv_msg_edit_item_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 未读消息显示状态图标
		if (mData.get(position).getReadFlag() !=null) {
			// A read flag of "0" shows the unread icon; null or any other value hides it.
			if (mData.get(position).getReadFlag().equals("0")) {
				viewHolder.mIvState.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mIvState.setVisibility(View.INVISIBLE);
			}
		}else {
			viewHolder.mIvState.setVisibility(View.INVISIBLE);
		}
		
		viewHolder.mTvName.setText(mData.get(position).getMsgTitile());
		viewHolder.mTvTitle.setText(mData.get(position).getMsgContent());
		viewHolder.mTvDate.setText(mData.get(position).getMsgDate() +" " + mData.get(position).getMsgTime());
		// The listener reacts to clicks, not check changes, so setting the state here from
		// selectMap triggers no update.
		viewHolder.mCbSelect.setChecked(selectMap.get(position));
		viewHolder.mCbSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				// position is the final parameter captured by this listener, so the click updates
				// the row the view was last bound to.
				selectMap.put(position, cb.isChecked());
				if(cb.isChecked()){
					checkedBox.put(position, viewHolder.mCbSelect);
				}
				updateTitle();
			}
		});
		return convertView;
	}
	
	/**
	 * 全选按钮点击事件
	 */
	public void selectAll() {
		// Toggles on the isSelectAll flag, not on the real count: after all rows are checked one
		// by one the flag is still false, so the next call checks all again instead of clearing
		// them.
		if (isSelectAll) {
			// 当前是全选状态
			for (int i = 0; i < mData.size(); i++) {
				selectMap.put(i, false);
			}
			isSelectAll = false;
		} else {
			for (int i = 0; i < mData.size(); i++) {
				selectMap.put(i, true);
			}
			isSelectAll = true;
		}
		notifyDataSetChanged();
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		updateTitle();
	}
	
	private void updateTitle(){
		mTvTitle.setText("已选择"+ getCheckCount() +"条");
	}
	
	//获取选中的条数
	private int getCheckCount(){
		int num =0;
		// Keys run from 0 to size minus 1, so indexing by i visits every seeded entry.
		for (int i = 0 ; i < selectMap.size(); i++){
			if(selectMap.get(i)){
				num ++ ;
			}
		}
		return num;
	}
	
	//获取所有选中的对象
	public List<M661022ResponseRole> getSelected(){
		List<M661022ResponseRole> selectData = new ArrayList<M661022ResponseRole>();
		for (int i = 0 ; i < mData.size(); i++){
			if(selectMap.get(i)){
				selectData.add(mData.get(i));
			}
		}
		return selectData;
	}
	
	//复位多选框
	public void reset(){
		// Does not call notifyDataSetChanged, so checkboxes and the title keep their old state
		// until the caller refreshes.
		for (int i = 0; i < mData.size(); i++){
			if(selectMap.get(i)){
				selectMap.put(i, false);
			}
		}
	}
	/**
	 * 已读
	 */
	public void CheckBadge(){
		// Selected notices get read flag "1" and are unchecked; the refresh then hides their
		// unread icons and the title drops to zero.
		for (int i = 0 ; i<mData.size(); i++){
			if(selectMap.get(i)){
				mData.get(i).setReadFlag("1");
				selectMap.put(i, false);
			}
		}
		notifyDataSetChanged();
	}
}
