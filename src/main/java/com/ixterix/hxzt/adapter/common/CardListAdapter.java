/*
 * Lists M661017ResponseRole bank cards with a single-selection mark. getView inflates
 * item_band_card or reuses the tagged ItemView. It shows the account name, the account's last five
 * characters, and a check icon only on the row whose position equals selectIndex. setSelect and
 * addCard change that state and call notifyDataSetChanged so visible rows rebind, and getSelected
 * reads the card at the current index.
 */
package com.ixterix.hxzt.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.common.M661017ResponseRole;

import java.util.ArrayList;
import java.util.List;

public class CardListAdapter extends BaseAdapter {
	private List<M661017ResponseRole> mList = new ArrayList<>();
	private Context mContext; // 上下文环境
	/**
	 * Starts at 0, so the first card is marked before any call to setSelect.
	 */
	private int selectIndex = 0; // 被选中项的索引

	public CardListAdapter() {
	}

	public CardListAdapter(List<M661017ResponseRole> list, Context context) {
		mList = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView itemView = null;
		if (convertView!=null&&convertView.getTag()!=null) {
			itemView = (ItemView) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_band_card, null);
			itemView = new ItemView();

			itemView.mIvCardBank = 
					(ImageView) convertView.findViewById(R.id.iv_card_bank);
			itemView.mIvCardChoose = 
					(ImageView) convertView.findViewById(R.id.iv_card_choose);
			itemView.mTvCardName = 
					(TextView) convertView.findViewById(R.id.tv_card_bank_name);
			itemView.mTvCardLimit = 
					(TextView) convertView.findViewById(R.id.tv_card_limit);

			convertView.setTag(itemView);
		}
		M661017ResponseRole role = mList.get(position);
		if (role != null) {
			switch (role.getBankCode()) {
			case "": 
				itemView.mIvCardBank.setBackgroundResource(R.drawable.icon_ccb);
				break;

			default:
				break;
			}
			// INVISIBLE rather than GONE keeps the icon's space, so selected and unselected rows
			// keep the same layout.
			if (selectIndex == position) {
				itemView.mIvCardChoose.setVisibility(View.VISIBLE);
			} else {
				itemView.mIvCardChoose.setVisibility(View.INVISIBLE);
			}
			itemView.mTvCardName.setText(role.getBankAcctName());
			// Shows only the tail of the account. For "1234567890" the length is 10, substring(5)
			// gives "67890", and the text reads 尾号(67890). An account of five characters or fewer
			// is shown whole.
			if (role.getBankAcct().length() > 5) {
				
				itemView.mTvCardLimit.setText("尾号("
						+ role.getBankAcct().
							substring(role.getBankAcct().length() - 5) + ")");
				
			} else {
				itemView.mTvCardLimit.setText("尾号(" + role.getBankAcct()+ ")");
			}
		}
		return convertView;
	}

	// 设置被选中项
	public void setSelect(int position) {
		selectIndex = position;
		notifyDataSetChanged();
	}
   //添加银行卡
	public void addCard(M661017ResponseRole role) {
		mList.add(role);
		notifyDataSetChanged();
	}
   //返回被选中的银行卡
	public M661017ResponseRole getSelected() {
		// Reads by the stored index, so an empty list or an index past the end throws
		// IndexOutOfBoundsException.
		return mList.get(selectIndex);
	}

	class ItemView {
		ImageView mIvCardBank;
		ImageView mIvCardChoose;
		TextView mTvCardName;
		TextView mTvCardLimit;
	}

}
