/*
 * Renders one row per security in a quotation list held by ListBaseAdapter, showing latest price,
 * change, change margin, best bid and ask, open, high, low, volume, turnover, close and previous
 * close. getRealView fills a reused ViewHolder from each MPrimaryQuotationResponseRole, and the
 * change texts and price colour depend on both the latest price and the previous close.
 * refreshData later swaps in fresh quotes for securities already listed, matched by security code,
 * and triggers a redraw.
 */
package com.ixterix.hxzt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.MPrimaryQuotationResponseRole;
import com.ixterix.hxzt.util.NGTUtils;

import java.util.List;

public class QuotationAdapter extends ListBaseAdapter<MPrimaryQuotationResponseRole> {

	private Context mContext;
	
	public QuotationAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it carries a holder tag; otherwise a new row is
		// inflated and all fourteen TextViews are looked up once.
		ViewHolder vh;
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(mContext).inflate(R.layout.item_quotation, null);
			vh = new ViewHolder();
			vh.tvLastestPrice = (TextView) convertView.findViewById(R.id.tv_lastest_price);
			vh.tvUpDown = (TextView) convertView.findViewById(R.id.tv_up_down);
			vh.tvUpDownMargin = (TextView) convertView.findViewById(R.id.tv_up_down_margin);
			vh.tvBuyPrice = (TextView) convertView.findViewById(R.id.tv_buy_price);
			vh.tvBuyQty = (TextView) convertView.findViewById(R.id.tv_buy_qty);
			vh.tvSellPrice = (TextView) convertView.findViewById(R.id.tv_sell_price);
			vh.tvSellQty = (TextView) convertView.findViewById(R.id.tv_sell_qty);
			vh.tvOpenPrice = (TextView) convertView.findViewById(R.id.tv_open_price);
			vh.tvHighestPrice = (TextView) convertView.findViewById(R.id.tv_highest_price);
			vh.tvLowestPrice = (TextView) convertView.findViewById(R.id.tv_lowest_price);
			vh.tvMatchQty = (TextView) convertView.findViewById(R.id.tv_match_qty);
			vh.tvMatchAmt = (TextView) convertView.findViewById(R.id.tv_match_amt);
			vh.tvClosePrice = (TextView) convertView.findViewById(R.id.tv_close_price);
			vh.tvPrevClosePrice = (TextView) convertView.findViewById(R.id.tv_prev_close_price);
			convertView.setTag(vh);
		}
		MPrimaryQuotationResponseRole role = getData().get(position);
		// A null entry leaves the row untouched, so a recycled view keeps whatever it last showed.
		if (role != null) {
			Double latestPrice = role.getLastestPrice();
			// A latest price of 0 is treated like a missing one: the price, change and margin all
			// show the omit string in black.
			if (latestPrice == null || latestPrice == 0) {
				vh.tvLastestPrice.setText(NGTUtils.getStrResource(R.string.omit));
				vh.tvLastestPrice.setTextColor(NGTUtils.getColor(R.color.black));
				vh.tvUpDown.setText(NGTUtils.getStrResource(R.string.omit));
				vh.tvUpDown.setTextColor(NGTUtils.getColor(R.color.black));
				vh.tvUpDownMargin.setText(NGTUtils.getStrResource(R.string.omit));
				vh.tvUpDownMargin.setTextColor(NGTUtils.getColor(R.color.black));
			} else {
				// The latest price is displayed to two decimal places regardless of which colour
				// branch follows.
				vh.tvLastestPrice.setText(String.valueOf(NGTUtils.scaleDouble(latestPrice, 2)));
				Double prevClosePrice = role.getPrevClosePrice();
				// With no previous close, the change texts show the omit string and all three colours
				// are black.
				if (prevClosePrice != null) {
					// Example: latest 10.50 and previous close 10.00 give a change of 0.50, shown
					// as "0.50" in red; 9.80 gives -0.20 in stock green; equal prices give 0 in
					// gray.
					Double upDown = latestPrice - prevClosePrice;
					vh.tvUpDown.setText(NGTUtils.scaleDouble(upDown, 2));
					
					// The sign of the change picks one colour for the change, the margin and the
					// latest price together, so the three always agree.
					if (upDown > 0) {
						vh.tvUpDown.setTextColor(NGTUtils.getColor(R.color.red));
						vh.tvUpDownMargin.setTextColor(NGTUtils.getColor(R.color.red));
						vh.tvLastestPrice.setTextColor(NGTUtils.getColor(R.color.red));
					} else if (upDown < 0) {
						vh.tvUpDown.setTextColor(NGTUtils.getColor(R.color.stock_green));
						vh.tvUpDownMargin.setTextColor(NGTUtils.getColor(R.color.stock_green));
						vh.tvLastestPrice.setTextColor(NGTUtils.getColor(R.color.stock_green));
					} else {
						vh.tvUpDown.setTextColor(NGTUtils.getColor(R.color.gray));
						vh.tvUpDownMargin.setTextColor(NGTUtils.getColor(R.color.gray));
						vh.tvLastestPrice.setTextColor(NGTUtils.getColor(R.color.gray));
					}
					if (prevClosePrice != null) {
						// getUpDownMargin receives the previous close first and the latest price
						// second, with 2 as the scale.
						vh.tvUpDownMargin.setText(NGTUtils.getUpDownMargin(prevClosePrice, latestPrice, 2));
					} 
				} else {
					vh.tvLastestPrice.setTextColor(NGTUtils.getColor(R.color.black));
					vh.tvUpDown.setText(NGTUtils.getStrResource(R.string.omit));
					vh.tvUpDown.setTextColor(NGTUtils.getColor(R.color.black));
					vh.tvUpDownMargin.setText(NGTUtils.getStrResource(R.string.omit));
					vh.tvUpDownMargin.setTextColor(NGTUtils.getColor(R.color.black));
				}
			}
			// Each field below shows the omit string when null, so a reused row keeps no old
			// text. Buy and sell prices are shown raw, not scaled to two places.
			Double buyPrice = role.getCallOnePrice();
			if (buyPrice != null) {
				vh.tvBuyPrice.setText(buyPrice + "");
			} else {
				vh.tvBuyPrice.setText(NGTUtils.getStrResource(R.string.omit));
			}
			Long buyQty = role.getCallOneQty();
			if (buyQty != null) {
				vh.tvBuyQty.setText(buyQty + "");
			} else {
				vh.tvBuyQty.setText(NGTUtils.getStrResource(R.string.omit));
			}
			Double sellPrice = role.getPutOnePrice();
			if (sellPrice != null) {
				vh.tvSellPrice.setText(sellPrice + "");
			} else {
				vh.tvSellPrice.setText(NGTUtils.getStrResource(R.string.omit));
			}
			Long sellQty = role.getPutOneQty();
			if (sellQty != null) {
				vh.tvSellQty.setText(sellQty + "");
			} else {
				vh.tvSellQty.setText(NGTUtils.getStrResource(R.string.omit));
			}
			Double openPrice = role.getOpenPrice();
			if (openPrice != null) {
				vh.tvOpenPrice.setText(String.valueOf(NGTUtils.scaleDouble(openPrice, 2)));
			} else {
				vh.tvOpenPrice.setText(NGTUtils.getStrResource(R.string.omit));
			}
			Double highPrice = role.getHighestPrice();
			if (highPrice != null) {
				vh.tvHighestPrice.setText(String.valueOf(NGTUtils.scaleDouble(highPrice, 2)));
			} else {
				vh.tvHighestPrice.setText(NGTUtils.getStrResource(R.string.omit));
			}
			Double lowPrice = role.getLowestPrice();
			if (lowPrice != null) {
				vh.tvLowestPrice.setText(String.valueOf(NGTUtils.scaleDouble(lowPrice, 2)));
			} else {
				vh.tvLowestPrice.setText(NGTUtils.getStrResource(R.string.omit));
			}
			Long matchQty = role.getTotalMatchQty();
			if (matchQty != null) {
				// The integer volume is converted to Double because getSimpleAmt takes a Double
				// amount, and it is formatted to a scale of 2 like the turnover.
				vh.tvMatchQty.setText(NGTUtils.getSimpleAmt(Double.valueOf(matchQty), 2));
			} else {
				vh.tvMatchQty.setText(NGTUtils.getStrResource(R.string.omit));
			}
			Double matchAmt = role.getTotalMatchAmt();
			if (matchAmt != null) {
				vh.tvMatchAmt.setText(NGTUtils.getSimpleAmt(role.getTotalMatchAmt(), 2));
			} else {
				vh.tvMatchAmt.setText(NGTUtils.getStrResource(R.string.omit));
			}
			Double closePrice = role.getClosePrice();
			if (closePrice != null) {
				vh.tvClosePrice.setText(String.valueOf(NGTUtils.scaleDouble(closePrice, 2)));
			} else {
				vh.tvClosePrice.setText(NGTUtils.getStrResource(R.string.omit));
			}
			Double prevClosePrice = role.getPrevClosePrice();
			if (prevClosePrice != null) {
				vh.tvPrevClosePrice.setText(String.valueOf(NGTUtils.scaleDouble(prevClosePrice, 2)));
			} else {
				vh.tvPrevClosePrice.setText(NGTUtils.getStrResource(R.string.omit));
			}
		}
		return convertView;
	}
	
	/**
	 * 按证券代码刷新已有数据
	 * @param list
	 */
	public void refreshData(List<MPrimaryQuotationResponseRole> list) {
		// Each incoming quote replaces the first existing entry with the same security code,
		// keeping its position; quotes whose code is not listed are ignored rather than appended,
		// and exchange code plays no part in the match.
		for (MPrimaryQuotationResponseRole value : list) {
			for (int i = 0; i < mList.size(); i++) {
				MPrimaryQuotationResponseRole role = mList.get(i);
				if (value.getSecurityCode().equals(role.getSecurityCode())) {
					mList.set(i, value);
					break;
				}
			}
		}
		// Called once after all replacements, so the list redraws a single time however many
		// quotes arrive.
		notifyDataSetChanged();
	}
	
	private class ViewHolder {
		TextView tvLastestPrice; 	//最新价格
		TextView tvUpDown;			//涨跌额
		TextView tvUpDownMargin;  	//涨跌幅
		TextView tvBuyPrice;		//买价格
		TextView tvBuyQty;			//买数量
		TextView tvSellPrice;		//卖价格
		TextView tvSellQty;			//卖数量
		TextView tvOpenPrice;		//开盘价
		TextView tvHighestPrice;	//最高价
		TextView tvLowestPrice;		//最低价
		TextView tvMatchQty;		//成交数量
		TextView tvMatchAmt;		//成交金额
		TextView tvClosePrice; 	//收盘价
		TextView tvPrevClosePrice;	//昨收盘价格
	}
	
}
