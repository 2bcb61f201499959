/*
 * Shows one row per market index with its name, latest price, change and percent change, coloured
 * and marked with an arrow by direction. setPrimaryData fills the list on its first call and
 * afterwards replaces entries in place, matched by security and exchange code through getPrimary,
 * keeping each entry's earlier display name and position.
 */
package com.ixterix.hxzt.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.MPrimaryQuotationResponseRole;
import com.ixterix.hxzt.util.NGTUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionalIndexAdapter extends BaseAdapter {
	/**
	 * Holds the displayed index quotations in display order; it is never null, so the null checks
	 * below do not trigger.
	 */
	private List<MPrimaryQuotationResponseRole> mPrimaryRoles = new ArrayList<MPrimaryQuotationResponseRole>();

	private Activity mAct = null;
	private LayoutInflater mInflater;

	public OptionalIndexAdapter(Activity act) {
		super();
		this.mAct = act;
	}

	public int getCount() {
		int count = 0;
		if (this.mPrimaryRoles != null) {
			count = this.mPrimaryRoles.size();
		}
		return count;
	}

	public Object getItem(int position) {
		return this.mPrimaryRoles.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		View viewItem = null;
		// A recycled view without a ViewHolder tag is inflated afresh rather than reused.
		if (convertView == null || convertView.getTag() == null) {
			viewItem = getLayoutInflater().inflate(R.layout.stock_index, null);
			vh = new ViewHolder();
			vh.tvName = (TextView) viewItem.findViewById(R.id.tv_stock_index_name);
			vh.tvLastestPrice = (TextView) viewItem.findViewById(R.id.tv_stock_index_lastestprice);
			vh.tvZhangdie = (TextView) viewItem.findViewById(R.id.tv_stock_index_zhangdie);
			vh.tvZhangdiefu = (TextView) viewItem.findViewById(R.id.tv_stock_index_zhangdiefu);
			viewItem.setTag(vh);
		} else {
			viewItem = convertView;
			vh = (ViewHolder) convertView.getTag();
		}
		MPrimaryQuotationResponseRole indexQuot = this.mPrimaryRoles.get(position);
		if (indexQuot != null) {
			vh.tvName.setText(indexQuot.getSecurityName());
			if (this.mPrimaryRoles != null) {
				// Looks the row up again by its codes in the same list; the first match is used.
				MPrimaryQuotationResponseRole sideRole = getPrimary(indexQuot.getSecurityCode(), indexQuot.getExchangeCode());
				if (sideRole != null) {
					Double lastPrice = sideRole.getLastestPrice();
					// A latest price of zero shows the placeholder, and change fields keep
					// whatever the recycled view held.
					if (lastPrice == 0.0) {
						vh.tvLastestPrice.setText(NGTUtils.getStrResource(R.string.omit));
					} else {
						vh.tvLastestPrice.setText(NGTUtils.scaleDouble(lastPrice, 2));
						Double preClosePrice = sideRole.getPrevClosePrice();
						// Example: latest 3100.25 and previous close 3090.00 give a change of
						// 10.25, shown red with the increase arrow.
						if (preClosePrice != 0.0) {
							Double upDown = Double.valueOf(lastPrice - preClosePrice);
							vh.tvZhangdie.setText(NGTUtils.getSymbolNumber(upDown, 2));
							Drawable drawable;
							if (upDown > 0.0) {
								drawable = this.mAct.getResources().getDrawable(R.drawable.img_increase_arrow);
								// setCompoundDrawables needs explicit bounds; the drawable's
								// minimum size is used. A null drawable for an unchanged price
								// clears any arrow left from a recycled row.
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								vh.tvLastestPrice.setTextColor(NGTUtils.getColor(R.color.red));
								vh.tvZhangdie.setTextColor(NGTUtils.getColor(R.color.red));
								vh.tvZhangdiefu.setTextColor(NGTUtils.getColor(R.color.red));
							} else if (upDown < 0.0) {
								drawable = this.mAct.getResources().getDrawable(R.drawable.img_decrease_arrow);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								vh.tvLastestPrice.setTextColor(NGTUtils.getColor(R.color.stock_green));
								vh.tvZhangdie.setTextColor(NGTUtils.getColor(R.color.stock_green));
								vh.tvZhangdiefu.setTextColor(NGTUtils.getColor(R.color.stock_green));
							} else {
								drawable = null;
								vh.tvLastestPrice.setTextColor(NGTUtils.getColor(R.color.gray));
								vh.tvZhangdie.setTextColor(NGTUtils.getColor(R.color.gray));
								vh.tvZhangdiefu.setTextColor(NGTUtils.getColor(R.color.gray));
							}
							vh.tvLastestPrice.setCompoundDrawables(drawable, null, null, null);
							vh.tvZhangdiefu.setText(NGTUtils.getUpDownMarginWithSymbol(preClosePrice, lastPrice, 2));
						}
					}
				}
			}
		}
		return viewItem;
	}

	protected LayoutInflater getLayoutInflater() {
		if (this.mInflater == null) {
			// Created once from the activity and cached for later rows.
			this.mInflater = (LayoutInflater) this.mAct.getSystemService("layout_inflater");
		}
		return this.mInflater;
	}

	public void setPrimaryData(List<MPrimaryQuotationResponseRole> data, int changeValue) {
		// The first call needs at least three entries and renames the first three with fixed
		// names.
		if (this.mPrimaryRoles.size() == 0) {
			data.get(0).setSecurityName("上证指数");
			data.get(1).setSecurityName("深证成指");
			data.get(2).setSecurityName("创业板指");
			this.mPrimaryRoles.clear();
			this.mPrimaryRoles.addAll(data);
		} else {
			for (MPrimaryQuotationResponseRole item : data) {
				// Later calls need every incoming code pair to be present already; the new entry
				// takes the old one's name and slot.
				MPrimaryQuotationResponseRole oldItem = getPrimary(item.getSecurityCode(), item.getExchangeCode());
				item.setSecurityName(oldItem.getSecurityName());
				int index = this.mPrimaryRoles.indexOf(oldItem);
				this.mPrimaryRoles.remove(oldItem);
				this.mPrimaryRoles.add(index, item);
			}
		}
		notifyDataSetChanged();
	}

	public List<MPrimaryQuotationResponseRole> getPrimaryData() {
		return this.mPrimaryRoles;
	}

	private MPrimaryQuotationResponseRole getPrimary(String securityCode, String exchangeCode) {
		MPrimaryQuotationResponseRole role = null;
		for (MPrimaryQuotationResponseRole item : this.mPrimaryRoles) {
			if ((item.getSecurityCode().equals(securityCode)) && (item.getExchangeCode().equals(exchangeCode))) {
				role = item;
				break;
			}
		}
		return role;
	}

	class ViewHolder {
		TextView tvName;
		TextView tvLastestPrice;
		TextView tvZhangdie;
		TextView tvZhangdiefu;

		ViewHolder() {
		}
	}
}
