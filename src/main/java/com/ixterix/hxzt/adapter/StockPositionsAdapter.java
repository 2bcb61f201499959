/*
 * Binds one holding per row. It shows the name, total and available quantity, cost and latest
 * price, market value, and profit/loss amount and percentage. The two profit columns are colored
 * by the sign of the profit/loss ratio. Each row holder keeps the layout's original colors so a
 * recycled row can be reset.
 */
package com.ixterix.hxzt.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.common.M664011ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;

public class StockPositionsAdapter extends ListBaseAdapter {

	/**
	 * The activity given to the constructor is kept and used to get the inflater.
	 */
	private Activity mAct;

	public StockPositionsAdapter(Activity context) {
		super(context);
		this.mAct = context;
	}

	private class ViewHolder {
		TextView tvPositionsContractName;
		TextView tvPositionsPositions;
		TextView tvPositionsAvailableQty;
		TextView tvPositionCostAmt;
		TextView tvPositionLast;
		TextView tvPositionMarketAmt;
		TextView tvPositionGrossProfit;
		TextView tvPositionGrossProfitPct;
		/**
		 * These fields hold the text colors the layout gave the profit columns before any
		 * recoloring.
		 */
		ColorStateList defaultProfitColor;
		ColorStateList defaultProfitPctColor;
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is reused only if it carries a holder tag; otherwise the positions layout is
		// inflated and tagged.
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(mAct).inflate(
					R.layout.item_stock_positions, null);
			viewHolder = new ViewHolder();
			viewHolder.tvPositionsContractName = (TextView) convertView
					.findViewById(R.id.tv_positions_contract_name);
			viewHolder.tvPositionsPositions = (TextView) convertView
					.findViewById(R.id.tv_positions_positions);
			viewHolder.tvPositionsAvailableQty = (TextView) convertView
					.findViewById(R.id.tv_positions_available_qty);
			viewHolder.tvPositionCostAmt = (TextView) convertView
					.findViewById(R.id.tv_positions_cost_amt);
			viewHolder.tvPositionLast = (TextView) convertView
					.findViewById(R.id.tv_positions_last);
			viewHolder.tvPositionMarketAmt = (TextView) convertView
					.findViewById(R.id.tv_positions_market_amt);
			viewHolder.tvPositionGrossProfit = (TextView) convertView
					.findViewById(R.id.tv_positions_gross_profit);
			viewHolder.tvPositionGrossProfitPct = (TextView) convertView
					.findViewById(R.id.tv_positions_gross_profit_pct);
			// Colors are captured right after inflation, before any setTextColor call, so they are
			// the layout's own values. A reused row that now shows a zero ratio gets these back
			// instead of keeping the previous holding's red or green.
			viewHolder.defaultProfitColor = viewHolder.tvPositionGrossProfit.getTextColors();
			viewHolder.defaultProfitPctColor = viewHolder.tvPositionGrossProfitPct.getTextColors();
			convertView.setTag(viewHolder);
		}

		// Each item in the inherited data list is cast to M664011ResponseRole, so the list must
		// hold only that type.
		M664011ResponseRole role = (M664011ResponseRole) getData().get(
				position);
		if (role != null) {
			viewHolder.tvPositionsContractName.setText(role.getSecuName());
			// The positions column gets the total quantity. The available-quantity column gets
			// the available quantity truncated to an int.
			viewHolder.tvPositionsPositions.setText(role.getPosiQty() + "");
			viewHolder.tvPositionsAvailableQty.setText(String.valueOf(role
					.getPosiAvailableQty().intValue()));
			// Cost and latest price go through NGTUtils.scaleDouble with scale 3. Market value
			// uses scale 2 and is then passed through NGTUtils.getNumKb.
			viewHolder.tvPositionCostAmt.setText(NGTUtils.scaleDouble(role.getCostPrice(),3));
			viewHolder.tvPositionLast.setText(NGTUtils.scaleDouble(role.getLastestPrice(),3));
			viewHolder.tvPositionMarketAmt.setText(NGTUtils.getNumKb(NGTUtils
					.scaleDouble(role.getPosiMarketAmt(), 2)));
			viewHolder.tvPositionGrossProfit.setText(NGTUtils.scaleDouble(role.getGrossProfitLoss(),2));
			// The ratio uses scale 2 with a "%" appended.
			viewHolder.tvPositionGrossProfitPct.setText(NGTUtils.scaleDouble(role
					.getGrossProfitLossRatio(),2)+"%");
			// Loss shows green and gain shows red. At exactly zero the layout's original color
			// is restored.
			if (role.getGrossProfitLossRatio() < 0) {
				// The amount column is colored by the ratio's sign, not its own. For a ratio of
				// -1.25, both columns turn green.
				viewHolder.tvPositionGrossProfit.setTextColor(NGTUtils.getColor(R.color.green));
				viewHolder.tvPositionGrossProfitPct.setTextColor(NGTUtils.getColor(R.color.green));
			}else if (role.getGrossProfitLossRatio() > 0) {
				viewHolder.tvPositionGrossProfit.setTextColor(NGTUtils.getColor(R.color.red));
				viewHolder.tvPositionGrossProfitPct.setTextColor(NGTUtils.getColor(R.color.red));
			} else {
				viewHolder.tvPositionGrossProfit.setTextColor(viewHolder.defaultProfitColor);
				viewHolder.tvPositionGrossProfitPct.setTextColor(viewHolder.defaultProfitPctColor);
			}
		}
		return convertView;
	}

}
