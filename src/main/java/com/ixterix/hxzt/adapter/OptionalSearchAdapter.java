/*
 * Backs a search result list in which each row shows a security's name and code plus a checkbox
 * marking whether it is in the caller's optional list. setData swaps in search results and
 * redraws, and getView ticks each row by matching it against that optional list. Ticking or
 * unticking a row adds or removes an entry in the same list object the constructor was given,
 * which getOptionalData hands back, so the caller sees every change directly.
 */
package com.ixterix.hxzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.OptionalSecurityRole;
import com.ixterix.hxzt.bean.SecuBasicInfoResponseRole;

import java.util.ArrayList;
import java.util.List;

/*自选搜索Adapter
 */
public class OptionalSearchAdapter extends BaseAdapter
{
	private Context							mContext;
	private List<OptionalSecurityRole> 		mOptionalList;	//自选数据
	/**
	 * Starts empty so getCount is 0 before the first setData; later it may be the caller's own
	 * list, kept by reference.
	 */
	private List<SecuBasicInfoResponseRole>	mList	= new ArrayList<SecuBasicInfoResponseRole>(); //搜索数据

	public OptionalSearchAdapter(Context context, List<OptionalSecurityRole> optionalList)
	{
		mContext = context;
		mOptionalList = optionalList;
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ListViewItem item;
		// A recycled view without a holder tag is treated as new, so the cast in the else branch
		// only ever sees a ListViewItem.
		if (convertView == null || convertView.getTag() == null)
		{
			item = new ListViewItem();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_optional, null);
			item.mCbSearchAdd 	= (CheckBox) convertView.findViewById(R.id.cb_optional_search_add);
			item.mTvSearchName 	= (TextView) convertView.findViewById(R.id.tv_optional_search_name);
			item.mTvSearchCode 	= (TextView) convertView.findViewById(R.id.tv_optional_search_code);
			convertView.setTag(item);
		}
		else
			item = (ListViewItem) convertView.getTag();
		
		SecuBasicInfoResponseRole data = mList.get(position);
		// A fresh OptionalSecurityRole is built on each bind, so membership is checked by field
		// values in isOptional, not by identity.
		final OptionalSecurityRole optionalRole = new OptionalSecurityRole(data);
		item.mTvSearchName.setText(data.getSecurityName());
		item.mTvSearchCode.setText(data.getSecurityCode());
		// Both the checked state and the listener are reset on every bind because recycled rows
		// would otherwise keep the previous security's state and click handler.
		item.mCbSearchAdd.setChecked(isOptional(optionalRole));
		item.mCbSearchAdd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A CheckBox toggles itself before its click listener runs, so isChecked here is
				// the new state; removal uses List.remove(Object) and so depends on
				// OptionalSecurityRole's equality.
				if (item.mCbSearchAdd.isChecked())
					mOptionalList.add(optionalRole);
				else
					mOptionalList.remove(optionalRole);
			}
		});
		return convertView;
	}
	
	/**判断该证券是否已经是自选
	 */
	private boolean isOptional(OptionalSecurityRole optionalRole)
	{
		boolean isOptional = false;
		
		// A match needs both security code and exchange code, so the same code on another exchange
		// is not ticked.
		for (OptionalSecurityRole data : mOptionalList)
		{
			if (data.getSecurityCode().equals(optionalRole.getSecurityCode()) && 
				data.getExchangeCode().equals(optionalRole.getExchangeCode()))
			{
				isOptional = true;
				break;
			}
		}
		return isOptional;
	}
	
	/**获取添加好自选的List
	 */
	public List<OptionalSecurityRole> getOptionalData()
	{
		return mOptionalList;
	}

	class ListViewItem
	{
		CheckBox 	mCbSearchAdd;	//搜索是否被添加
		TextView	mTvSearchName;	//搜索结果证券名称
		TextView 	mTvSearchCode;	//搜索结果证券代码
	}

	public void setData(List<SecuBasicInfoResponseRole> data)
	{
		// A null argument empties the current list rather than replacing it; non-null data is
		// adopted without copying.
		if (data == null)
			mList.clear();
		else
			mList = data;
		notifyDataSetChanged();
	}
}
