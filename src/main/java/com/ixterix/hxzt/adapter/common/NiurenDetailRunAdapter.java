/*
 * Binds plan rows for two record types through one adapter, chosen by the isDetail flag given at
 * construction. getRealView inflates a row only when no holder tag exists and caches its children
 * in a ViewHolder. It then calls set680003Role for M680003ResponseRole data or set681009Role for
 * M681009ResponseRole data. Both binders fill the same widgets with yield, name, scale, a run-day
 * ring and a run-time text. The list must hold only the type matching the flag, or the cast throws
 * ClassCastException.
 */
package com.ixterix.hxzt.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.common.M680003ResponseRole;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.widget.ProgressExCircular;
import com.ixterix.hxzt.widget.RoundImageView;

public class NiurenDetailRunAdapter extends ListBaseAdapter {
	/**
	 * Holds the row's child views, looked up once at inflation and reused through the view tag.
	 */
	class ViewHolder {
		private TextView mTvProjectName, mTvCurrYie,mTvScale, mTvRunTime,mTvUserName,mTvBullValue,mTvWinRate;
		private ProgressExCircular mPbComplete;
		LinearLayout mLlAvatar;
		RoundImageView mRivAvatar;
	}
	private Context context;
	/**
	 * Fixed for the adapter's lifetime: true casts every item to M680003ResponseRole, false to
	 * M681009ResponseRole.
	 */
	private boolean isDetail ;
	public NiurenDetailRunAdapter(Context context,boolean isDetail) {
		super(context);
		this.isDetail = isDetail;
		this.context=context;
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views lacking a tag are treated like null ones and inflated, so the cast in the else
		// branch only ever sees this class's holder.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = getLayoutInflater(context).inflate(
					R.layout.item_niuren_details_end, null);
			holder.mLlAvatar = (LinearLayout) convertView.findViewById(R.id.ll_item_avatar);
			holder.mTvCurrYie = (TextView) convertView.findViewById(R.id.item_curr_yield);
			holder.mTvProjectName = (TextView) convertView.findViewById(R.id.item_project_name);
			holder.mTvScale = (TextView) convertView.findViewById(R.id.item_scale);
			holder.mPbComplete = (ProgressExCircular) convertView.findViewById(R.id.pb_info_complete);
			holder.mPbComplete.setColor("#00000000", "#D43B33", "#E4E4E4", "#D43B33", "#FFFFFF");
			holder.mTvRunTime = (TextView) convertView.findViewById(R.id.tv_invest_runtime);
			holder.mRivAvatar = (RoundImageView) convertView.findViewById(R.id.riv_item_headphoto);
			holder.mTvUserName = (TextView) convertView.findViewById(R.id.tv_item_username);
			holder.mTvBullValue = (TextView) convertView.findViewById(R.id.tv_item_bull_value);
			holder.mTvWinRate = (TextView) convertView.findViewById(R.id.tv_item_win_rate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (this.isDetail) {
			set680003Role(holder, position);
		}else {
			set681009Role(holder, position);
		}
		return convertView;
	}

	private void set680003Role(final ViewHolder holder, int position) {
		final M680003ResponseRole item = (M680003ResponseRole) mList.get(position);
		// Remaining days are the limit minus the days run: a limit of 30 with 7 run gives 23, and
		// a run count above the limit gives a negative number shown as is.
		int leftDays = item.getPlanLimit() - item.getAlreadyRunDays();
		// 计划目标
		holder.mTvCurrYie.setText(NGTUtils.scaleDouble(item.getPlanTargetYieldRate()*100, 2)+"");
		// 计划名称
		holder.mTvProjectName.setText(item.getPlanName());
		// 计划规模
		holder.mTvScale.setText(NGTUtils.getSimpleAmt(item.getPlanScale(), 2));
		// 进度条初始化
		holder.mPbComplete.setMaxAndProgress(item.getPlanLimit(), item.getAlreadyRunDays());
		// 运行时间
		holder.mTvRunTime.setText("已运行"+item.getAlreadyRunDays()+"天（剩余"+leftDays+"天）");
		// The colour follows the current yield rate, not the target rate shown in this field, so a
		// negative current rate turns a positive target green.
		if (item.getPlanCurrYieldRate()<0){
			holder.mTvCurrYie.setTextColor(NGTUtils.getColor(R.color.green));	
		}else{
			holder.mTvCurrYie.setTextColor(NGTUtils.getColor(R.color.red_title));
		}
	}
	
	private void set681009Role(final ViewHolder holder, int position) {
		// Items come from getData() and are cast here, so an item of any other type throws
		// ClassCastException.
		M681009ResponseRole item = (M681009ResponseRole)getData().get(position);
		int leftDays = item.getPlanLimit() - item.getAlreadyRunDays();
		// 计划目标
		holder.mTvCurrYie.setText(NGTUtils.scaleDouble(item.getPlanFixedYieldRate()*100, 2)+"");
		// 计划名称
		holder.mTvProjectName.setText(item.getPlanName());
		// 计划规模
		holder.mTvScale.setText(NGTUtils.getSimpleAmtTo(item.getPlanScale(), 2));
		// 进度条初始化
		holder.mPbComplete.setMaxAndProgress(item.getPlanLimit(), item.getAlreadyRunDays());
		// 运行时间
		holder.mTvRunTime.setText("已运行"+item.getAlreadyRunDays()+"天（剩余"+leftDays+"天）");
		// As in the other binder, the colour is chosen from the current rate, not the fixed rate
		// displayed.
		if (item.getPlanCurrYieldRate()<0){
			holder.mTvCurrYie.setTextColor(NGTUtils.getColor(R.color.green));	
		}else{
			holder.mTvCurrYie.setTextColor(NGTUtils.getColor(R.color.red_title));
		}
	}

}
