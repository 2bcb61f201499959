/*
 * Shows full quotation rows (price, change, best bid and ask, open, high, low, volume, amount,
 * close, previous close) for a list of securities. The quotation list is the caller's list and is
 * edited in place. refreshData swaps in new quotations matched by security and exchange code, and
 * the overridden notifyDataSetChanged then rebuilds the list in the order of the security list set
 * through setLeftList, dropping quotations not in it. setLeftList should therefore come before any
 * refresh, since an empty security list empties the quotation list. The closed flag chosen at
 * construction makes rows show the close price in place of the latest price.
 */
package com.ixterix.hxzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.MPrimaryQuotationResponseRole;
import com.ixterix.hxzt.bean.OptionalSecurityRole;
import com.ixterix.hxzt.util.NGTUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionalQuotationAdapter extends BaseAdapter {
	/**
	 * The caller's list itself, not a copy; clearing and refilling in notifyDataSetChanged changes
	 * it for the caller too.
	 */
	private List<MPrimaryQuotationResponseRole> mList = null;
	/**
	 * Defines display order; starts empty, so notifying before setLeftList clears every quotation.
	 */
	private List<OptionalSecurityRole> leftList = new ArrayList<OptionalSecurityRole>();
	private boolean isClosed = false;

	private Context mContext;

	public OptionalQuotationAdapter(Context context, List<MPrimaryQuotationResponseRole> list, boolean isClosed) {
		this.mContext = context;
		this.mList = list;
		this.isClosed = isClosed;
	}

	/**
	 * Replaces the entries of the list that match the given quotations.
	 * @param dataList new quotations.
	 */
	public void refreshData(List<MPrimaryQuotationResponseRole> dataList) {
		// Each new quotation replaces only the first entry with the same code pair; quotations
		// with no match are ignored rather than appended.
		for (MPrimaryQuotationResponseRole newQuotation : dataList) {
			for (int i = 0; i < mList.size(); i++) {
				MPrimaryQuotationResponseRole oldQuotation = mList.get(i);
				if (newQuotation.getSecurityCode().equals(oldQuotation.getSecurityCode())
						&& newQuotation.getExchangeCode().equals(oldQuotation.getExchangeCode())) {
					mList.set(i, newQuotation);
					break;
				}
			}
		}
		this.notifyDataSetChanged();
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
		ViewHolder viewHolder = null;
		// Views lacking a ViewHolder tag are inflated afresh instead of reused.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_quotation, null);
			viewHolder = new ViewHolder();
			viewHolder.tvLastestPrice = (TextView) convertView.findViewById(R.id.tv_lastest_price);
			viewHolder.tvUpDown = (TextView) convertView.findViewById(R.id.tv_up_down);
			viewHolder.tvUpDownMargin = (TextView) convertView.findViewById(R.id.tv_up_down_margin);
			viewHolder.tvBuyPrice = (TextView) convertView.findViewById(R.id.tv_buy_price);
			viewHolder.tvBuyQty = (TextView) convertView.findViewById(R.id.tv_buy_qty);
			viewHolder.tvSellPrice = (TextView) convertView.findViewById(R.id.tv_sell_price);
			viewHolder.tvSellQty = (TextView) convertView.findViewById(R.id.tv_sell_qty);
			viewHolder.tvOpenPrice = (TextView) convertView.findViewById(R.id.tv_open_price);
			viewHolder.tvHighestPrice = (TextView) convertView.findViewById(R.id.tv_highest_price);
			viewHolder.tvLowestPrice = (TextView) convertView.findViewById(R.id.tv_lowest_price);
			viewHolder.tvMatchQty = (TextView) convertView.findViewById(R.id.tv_match_qty);
			viewHolder.tvMatchAmt = (TextView) convertView.findViewById(R.id.tv_match_amt);
			viewHolder.tvClosePrice = (TextView) convertView.findViewById(R.id.tv_close_price);
			viewHolder.tvPrevClosePrice = (TextView) convertView.findViewById(R.id.tv_prev_close_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MPrimaryQuotationResponseRole item = mList.get(position);
		if (item != null) {
			Double lastestPrice;
			// In closed mode the close price drives the price, change and colours.
			if (isClosed) {
				lastestPrice = item.getClosePrice();
			} else {
				lastestPrice = item.getLastestPrice();
			}
			// Null or zero price sets placeholders and black text on the three price fields.
			if (lastestPrice == null || lastestPrice == 0) {
				viewHolder.tvLastestPrice.setText(NGTUtils.getStrResource(R.string.omit));
				viewHolder.tvLastestPrice.setTextColor(NGTUtils.getColor(R.color.black));
				viewHolder.tvUpDown.setText(NGTUtils.getStrResource(R.string.omit));
				viewHolder.tvUpDown.setTextColor(NGTUtils.getColor(R.color.black));
				viewHolder.tvUpDownMargin.setText(NGTUtils.getStrResource(R.string.omit));
				viewHolder.tvUpDownMargin.setTextColor(NGTUtils.getColor(R.color.black));
			} else {
				viewHolder.tvLastestPrice.setText(NGTUtils.scaleDouble(lastestPrice, 2));
				Double preClosePrice = item.getPrevClosePrice();
				// Example: price 10.50 and previous close 10.00 give a change of 0.50 shown in
				// red; 9.80 gives -0.20 in green; equal prices show grey.
				if (preClosePrice != null) {
					Double upDown = lastestPrice - preClosePrice;
					viewHolder.tvUpDown.setText(NGTUtils.scaleDouble(upDown, 2));
					if (upDown > 0) {
						viewHolder.tvUpDown.setTextColor(NGTUtils.getColor(R.color.red));
						viewHolder.tvUpDownMargin.setTextColor(NGTUtils.getColor(R.color.red));
						viewHolder.tvLastestPrice.setTextColor(NGTUtils.getColor(R.color.red));
					} else if (upDown < 0) {
						viewHolder.tvUpDown.setTextColor(NGTUtils.getColor(R.color.stock_green));
						viewHolder.tvUpDownMargin.setTextColor(NGTUtils.getColor(R.color.stock_green));
						viewHolder.tvLastestPrice.setTextColor(NGTUtils.getColor(R.color.stock_green));
					} else {
						viewHolder.tvUpDown.setTextColor(NGTUtils.getColor(R.color.gray));
						viewHolder.tvUpDownMargin.setTextColor(NGTUtils.getColor(R.color.gray));
						viewHolder.tvLastestPrice.setTextColor(NGTUtils.getColor(R.color.gray));
					}
					if (preClosePrice != null) {
						viewHolder.tvUpDownMargin.setText(NGTUtils.getUpDownMargin(preClosePrice, lastestPrice, 2));
					}
				} else {
					// Without a previous close the change cannot be computed, so the change fields
					// show placeholders while the price stays shown.
					viewHolder.tvLastestPrice.setTextColor(NGTUtils.getColor(R.color.black));
					viewHolder.tvUpDown.setText(NGTUtils.getStrResource(R.string.omit));
					viewHolder.tvUpDown.setTextColor(NGTUtils.getColor(R.color.black));
					viewHolder.tvUpDownMargin.setText(NGTUtils.getStrResource(R.string.omit));
					viewHolder.tvUpDownMargin.setTextColor(NGTUtils.getColor(R.color.black));
				}
			}
			// Bid and ask values are shown with the default Double or Long string form, unlike the
			// prices formatted to two places.
			Double buyPrice = item.getCallOnePrice();
			if (buyPrice != null) {
				viewHolder.tvBuyPrice.setText(buyPrice + "");
			} else {
				viewHolder.tvBuyPrice.setText(NGTUtils.getStrResource(R.string.omit));
			}
			Long buyQty = item.getCallOneQty();
			if (buyQty != null) {
				viewHolder.tvBuyQty.setText(buyQty + "");
			} else {
				viewHolder.tvBuyQty.setText(NGTUtils.getStrResource(R.string.omit));
			}
			Double sellPrice = item.getPutOnePrice();
			if (sellPrice != null) {
				viewHolder.tvSellPrice.setText(sellPrice + "");
			} else {
				viewHolder.tvSellPrice.setText(NGTUtils.getStrResource(R.string.omit));
			}
			Long sellQty = item.getPutOneQty();
			if (sellQty != null) {
				viewHolder.tvSellQty.setText(sellQty + "");
			} else {
				viewHolder.tvSellQty.setText(NGTUtils.getStrResource(R.string.omit));
			}
			Double openPrice = item.getOpenPrice();
			if (openPrice != null) {
				viewHolder.tvOpenPrice.setText(openPrice + "");
			} else {
				viewHolder.tvOpenPrice.setText(NGTUtils.getStrResource(R.string.omit));
			}
			Double highestPrice = item.getHighestPrice();
			if (highestPrice != null) {
				viewHolder.tvHighestPrice.setText(highestPrice + "");
			} else {
				viewHolder.tvHighestPrice.setText(NGTUtils.getStrResource(R.string.omit));
			}
			Double lowestPrice = item.getLowestPrice();
			if (lowestPrice != null) {
				viewHolder.tvLowestPrice.setText(lowestPrice + "");
			} else {
				viewHolder.tvLowestPrice.setText(NGTUtils.getStrResource(R.string.omit));
			}
			Long matchQty = item.getTotalMatchQty();
			if (matchQty != null) {
				// Volume is converted to lots by dividing by the quantity unit, e.g. 5000 shares
				// over a unit of 100 gives 50; the unit must be non-null.
				viewHolder.tvMatchQty.setText(NGTUtils.getSimpleAmt(Double.valueOf(matchQty.doubleValue()
						/ item.getQtyUnitValue().doubleValue()), 2) + "手");
			} else {
				viewHolder.tvMatchQty.setText(NGTUtils.getStrResource(R.string.omit));
			}
			if (item.getTotalMatchAmt() != null) {
				viewHolder.tvMatchAmt.setText(NGTUtils.getSimpleAmt(item.getTotalMatchAmt(), 2));
			} else {
				viewHolder.tvMatchAmt.setText(NGTUtils.getStrResource(R.string.omit));
			}
			// The close price is shown regardless of the closed flag.
			Double closePrice = item.getClosePrice();
			if (closePrice != null) {
				viewHolder.tvClosePrice.setText(NGTUtils.scaleDouble(closePrice, 2));
			} else {
				viewHolder.tvClosePrice.setText(NGTUtils.getStrResource(R.string.omit));
			}
			Double preClosePrice = item.getPrevClosePrice();
			// A null previous close shows the placeholder.
			if (preClosePrice != null) {
				viewHolder.tvPrevClosePrice.setText(NGTUtils.scaleDouble(preClosePrice, 2));
			} else {
				viewHolder.tvPrevClosePrice.setText(NGTUtils.getStrResource(R.string.omit));
			}
		}
		return convertView;
	}

	public List<MPrimaryQuotationResponseRole> getData() {
		return this.mList;
	}

	/**
	 * 合约列表
	 */
	public void setLeftList(List<OptionalSecurityRole> leftList) {
		this.leftList = leftList;
	}

	@Override
	public void notifyDataSetChanged() {
		// reorder the quotations to follow the order of the security list
		List<MPrimaryQuotationResponseRole> datas = new ArrayList<MPrimaryQuotationResponseRole>();
		for (int i = 0; i < leftList.size(); i++) {
			OptionalSecurityRole securityRole = leftList.get(i);
			for (MPrimaryQuotationResponseRole indexRole : mList) {
				if (securityRole.getExchangeCode().equals(indexRole.getExchangeCode())
						&& securityRole.getSecurityCode().equals(indexRole.getSecurityCode())) {
					datas.add(indexRole);
				}
			}
		}
		// The list is rebuilt in place before the base notification so the view reads the
		// reordered data.
		mList.clear();
		mList.addAll(datas);
		super.notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView tvLastestPrice;
		TextView tvUpDown;
		TextView tvUpDownMargin;
		TextView tvBuyPrice;
		TextView tvBuyQty;
		TextView tvSellPrice;
		TextView tvSellQty;
		TextView tvOpenPrice;
		TextView tvHighestPrice;
		TextView tvLowestPrice;
		TextView tvMatchQty;
		TextView tvMatchAmt;
		TextView tvClosePrice; // 收盘价
		TextView tvPrevClosePrice; // 昨收
	}
}
