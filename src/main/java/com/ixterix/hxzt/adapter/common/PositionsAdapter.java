/*
 * Binds each M664011ResponseRole holding to a recycled item_positions row, filling in the name,
 * quantities, prices, market value and profit figures. The sign of the profit ratio colours four
 * fields together: green below zero, red above zero, and the layout's own colours at exactly zero.
 * Those own colours are captured once when a row is inflated and stored in its ViewHolder, so a
 * reused row can be restored after a previous item tinted it.
 */
package com.ixterix.hxzt.adapter.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.common.M664011ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;

/**
 * 持仓
 */
public class PositionsAdapter extends ListBaseAdapter {
    Context context;

    public PositionsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null || convertView.getTag() == null) {
            vh = new ViewHolder();
            convertView = getLayoutInflater(context).inflate(R.layout.item_positions, null);
            vh.mTvName = (TextView) convertView.findViewById(R.id.tv_positions_name);
            vh.mTvMarketValue = (TextView) convertView.findViewById(R.id.tv_positions_market_value);
            vh.mTvProfit = (TextView) convertView.findViewById(R.id.tv_positions_profit);
            vh.mTvProfitPercent = (TextView) convertView.findViewById(R.id.tv_positions_profit_percent);
            vh.mTvPositions = (TextView) convertView.findViewById(R.id.tv_positions_position);
            vh.mTvAvailable = (TextView) convertView.findViewById(R.id.tv_positions_available);
            vh.mTvCost = (TextView) convertView.findViewById(R.id.tv_positions_cost);
            vh.mTvNow = (TextView) convertView.findViewById(R.id.tv_positions_now);
            // This runs right after inflation, before any tinting, so the array holds the layout's
            // colours; indexes 0–3 are profit, percent, cost and current price, which matches the
            // reset branch below.
            vh.mDefaultColors = new ColorStateList[]{vh.mTvProfit.getTextColors(), vh.mTvProfitPercent.getTextColors(),
                    vh.mTvCost.getTextColors(), vh.mTvNow.getTextColors()};
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Reads the backing list directly, so position must lie within mList.
        M664011ResponseRole role=(M664011ResponseRole)mList.get(position);
        vh.mTvName.setText(role.getSecuName());
        vh.mTvPositions.setText(role.getPosiQty() + "");
        // Available quantity is truncated by intValue, so 100.7 would show as 100, while the held
        // quantity is printed as returned.
        vh.mTvAvailable.setText(role.getPosiAvailableQty().intValue()+"");
        vh.mTvCost.setText(NGTUtils.scaleDouble(role.getCostPrice(),2));
        vh.mTvNow.setText(NGTUtils.scaleDouble(role.getLastestPrice(),2));
        // Market value is rounded to two places first and then passed through NGTUtils.getNumKb
        // for display.
        vh.mTvMarketValue.setText(NGTUtils.getNumKb(NGTUtils.scaleDouble(role.getPosiMarketAmt(),2)));
        vh.mTvProfit.setText(NGTUtils.scaleDouble(role.getGrossProfitLoss(),2));
        // The ratio is shown with a percent sign as received, with no multiplication by 100.
        vh.mTvProfitPercent.setText(NGTUtils.scaleDouble(role.getGrossProfitLossRatio(),2) + "%");
        // Every branch sets all four colours, so no tint from a previously bound item survives on
        // a recycled row.
        if (role.getGrossProfitLossRatio() < 0) {
            vh.mTvProfit.setTextColor(NGTUtils.getColor(R.color.green));
            vh.mTvProfitPercent.setTextColor(NGTUtils.getColor(R.color.green));
            vh.mTvCost.setTextColor(NGTUtils.getColor(R.color.green));
            vh.mTvNow.setTextColor(NGTUtils.getColor(R.color.green));
        } else if(role.getGrossProfitLossRatio() > 0){
            vh.mTvProfit.setTextColor(NGTUtils.getColor(R.color.red));
            vh.mTvProfitPercent.setTextColor(NGTUtils.getColor(R.color.red));
            vh.mTvCost.setTextColor(NGTUtils.getColor(R.color.red));
            vh.mTvNow.setTextColor(NGTUtils.getColor(R.color.red));
        } else {
            vh.mTvProfit.setTextColor(vh.mDefaultColors[0]);
            vh.mTvProfitPercent.setTextColor(vh.mDefaultColors[1]);
            vh.mTvCost.setTextColor(vh.mDefaultColors[2]);
            vh.mTvNow.setTextColor(vh.mDefaultColors[3]);
        }
        return convertView;
    }

    class ViewHolder {
        TextView mTvName;
        TextView mTvMarketValue;
        TextView mTvProfit;
        TextView mTvProfitPercent;
        TextView mTvPositions;
        TextView mTvAvailable;
        TextView mTvCost;
        TextView mTvNow;
        ColorStateList[] mDefaultColors;
    }
}
