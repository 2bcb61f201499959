/*
 * Binds plan records of type M680003ResponseRole to list rows and reuses one holder per row view.
 * getRealView inflates the row layout only when a recycled view carries no holder tag, then
 * set680003Role fills every widget from the record at that position. Plan status "2" and all other
 * statuses take different paths for the profit label and the subscribe/positions button. Status
 * "0" alone shows the follow block with a fund-based progress ring, while every other status shows
 * run days instead. Button taps check AppContext for a reserve parameter role, then open the
 * positions or subscribe screen, or the login screen with a toast.
 */
package com.ixterix.hxzt.adapter.common;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.common.M680003ResponseRole;
import com.ixterix.hxzt.ui.LoginActivity;
import com.ixterix.hxzt.ui.PositionsActivity;
import com.ixterix.hxzt.ui.SubscribeActivity;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.ProgressExCircular;

public class NiurenDetailProjectAdapter extends ListBaseAdapter<M680003ResponseRole> {
	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups; it is filled
	 * once in getRealView and stored as the row's tag.
	 */
	class ViewHolder {
		private TextView tvPlanName,
				tvPlanProfitName,
				tvPlanProfit,
				tvPlanCycle,
				tvPlanScale,
				tvPlanState,
				tvItemFollowNum,
				tvItemLeftScale,
				tvItemSubscribeCount,
				tvSubscribePositions,
				tvItemRunDays;
		private ProgressExCircular pbInfoComplete;
		private LinearLayout llItemFollow;
	}

	/**
	 * Used for inflating, for colour lookups and as the launcher for every intent the row button
	 * fires.
	 */
	private Context context;

	public NiurenDetailProjectAdapter(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A view with no tag has no holder, so it is inflated fresh just like a null one; any
		// other tag is cast to this class's ViewHolder.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = getLayoutInflater(context).inflate(R.layout.item_niuren_details_end, null);
			holder.tvPlanName = (TextView) convertView.findViewById(R.id.tv_planName);
			holder.tvSubscribePositions = (TextView) convertView.findViewById(R.id.tv_subscribePositions);
			holder.tvPlanState = (TextView) convertView.findViewById(R.id.tv_planState);
			holder.tvPlanCycle = (TextView) convertView.findViewById(R.id.tv_planCycle);
			holder.tvPlanProfit = (TextView) convertView.findViewById(R.id.tv_planProfit);
			holder.tvPlanProfitName = (TextView) convertView.findViewById(R.id.tv_planProfit_name);
			holder.tvPlanScale = (TextView) convertView.findViewById(R.id.tv_planScale);
			holder.tvItemSubscribeCount = (TextView) convertView.findViewById(R.id.tv_subscribeCount);
			holder.pbInfoComplete = (ProgressExCircular) convertView.findViewById(R.id.pb_info_complete);
			// The ring colours are set only at creation because they do not vary per record.
			holder.pbInfoComplete.setColor("#00000000", "#D43B33", "#E4E4E4", "#D43B33", "#FFFFFF");

			holder.tvItemFollowNum = (TextView) convertView.findViewById(R.id.tv_item_follow_num);
			holder.tvItemLeftScale = (TextView) convertView.findViewById(R.id.tv_item_left_scale);
			holder.llItemFollow = (LinearLayout) convertView.findViewById(R.id.ll_item_follow);
			holder.tvItemRunDays = (TextView) convertView.findViewById(R.id.tv_item_run_days);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every widget is rebound on each call, including its visibility, because a recycled view
		// still shows the previous record.
		set680003Role(holder, position);
		return convertView;
	}
	/**
	 * Reads the record at position from mList and sets each widget; each branch sets visibility
	 * explicitly so nothing carries over from the row's earlier record.
	 */
	private void set680003Role(final ViewHolder holder, int position){
		final M680003ResponseRole role=mList.get(position);
		holder.tvPlanName.setText(role.getPlanName());
		Log.e("@@@@@",role.getIsSubscribe());
		// For status "2" the button appears only for records already subscribed and opens
		// positions; for other statuses it can also offer subscribing.
		if (role.getPlanStatus().equals("2")){
			//如果是已结束
			holder.tvPlanProfitName.setText(NGTUtils.getStrResource(R.string.item_invest_fack_lucre));
			if (role.getIsSubscribe().equals("0")){
				holder.tvItemSubscribeCount.setVisibility(View.GONE);
				holder.tvSubscribePositions.setVisibility(View.GONE);
			}else {
				// Here a zero count hides the text, while 12 shows "12人订阅该计划".
				if (role.getSubscribeNumber()!=0){
					holder.tvItemSubscribeCount.setVisibility(View.VISIBLE);
					holder.tvItemSubscribeCount.setText(role.getSubscribeNumber()+"人订阅该计划");
				}else {
					holder.tvItemSubscribeCount.setVisibility(View.GONE);
				}

				// The button is made visible first and hidden again when not yet subscribed, so
				// its final state depends only on getIsAlreadySubscribe.
				holder.tvSubscribePositions.setVisibility(View.VISIBLE);
				if (role.getIsAlreadySubscribe().equals("0")){
					holder.tvSubscribePositions.setVisibility(View.GONE);
				}else {
					holder.tvSubscribePositions.setText("查看持仓");
					holder.tvSubscribePositions.setBackgroundResource(R.drawable.corner_blue_bg_not_padding);
					// The listener is replaced on every bind and captures this row's role, so a
					// recycled view never opens an earlier record.
					holder.tvSubscribePositions.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent();
							// A null reserve parameter role sends the user to LoginActivity with a
							// toast instead of the positions screen.
							if (AppContext.getInstance().getReserveParameterRole() != null) {
								intent.putExtra("planCode",role.getPlanCode());
								intent.putExtra("planName",role.getPlanName());
								intent.setClass(context, PositionsActivity.class);
								// The status is read again at click time; in this branch it is
								// "2", so running is sent as false.
								if (role.getPlanStatus().equals("2")){
									intent.putExtra("running",false);
								}else {
									intent.putExtra("running",true);
								}
								context.startActivity(intent);
							} else {
								intent.setClass(context, LoginActivity.class);
								context.startActivity(intent);
								UiTools.showToast("请先登录");
							}
						}
					});
				}
			}
		}else {
			holder.tvPlanProfitName.setText(NGTUtils.getStrResource(R.string.item_invest_now_lucre));
			//如果无公开持仓，则不显示有几人订阅该计划提示
			if (role.getIsSubscribe().equals("0")){
				holder.tvItemSubscribeCount.setVisibility(View.GONE);
				holder.tvSubscribePositions.setVisibility(View.GONE);
			}else {
				holder.tvItemSubscribeCount.setVisibility(View.VISIBLE);
				holder.tvItemSubscribeCount.setText(role.getSubscribeNumber()+"人订阅该计划");

				holder.tvSubscribePositions.setVisibility(View.VISIBLE);
				if (role.getIsAlreadySubscribe().equals("0")){
					holder.tvSubscribePositions.setText("订阅持仓");
					holder.tvSubscribePositions.setBackgroundResource(R.drawable.corner_red_bg_not_padding);
					holder.tvSubscribePositions.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent();
							if (AppContext.getInstance().getReserveParameterRole() != null) {
								// The whole record goes out as the "project" extra, so
								// M680003ResponseRole must fit an Intent extra overload such as
								// Serializable or Parcelable.
								intent.putExtra("project",role);
								intent.setClass(context, SubscribeActivity.class);
								context.startActivity(intent);
							} else {
								intent.setClass(context, LoginActivity.class);
								context.startActivity(intent);
								UiTools.showToast("请先登录");
							}
						}
					});
				}else {
					holder.tvSubscribePositions.setText("查看持仓");
					holder.tvSubscribePositions.setBackgroundResource(R.drawable.corner_blue_bg_not_padding);
					holder.tvSubscribePositions.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent();
							if (AppContext.getInstance().getReserveParameterRole() != null) {
								intent.putExtra("planCode",role.getPlanCode());
								intent.putExtra("planName",role.getPlanName());
								intent.setClass(context, PositionsActivity.class);
								// The outer branch excluded status "2", so running is sent as true
								// here unless the record's status has changed by click time.
								if (role.getPlanStatus().equals("2")){
									intent.putExtra("running",false);
								}else {
									intent.putExtra("running",true);
								}
								context.startActivity(intent);
							} else {
								intent.setClass(context, LoginActivity.class);
								context.startActivity(intent);
								UiTools.showToast("请先登录");
							}
						}
					});
				}
			}
		}
		// The rate is a fraction turned into a percent: 0.0523 becomes 5.23 before scaleDouble
		// gets 2 as its second argument; zero or positive is coloured red_title, negative
		// stock_green.
		holder.tvPlanProfit.setText(NGTUtils.scaleDouble(role.getPlanCurrYieldRate() * 100, 2 ));
		if (role.getPlanCurrYieldRate() >= 0) {
			holder.tvPlanProfit.setTextColor(ContextCompat.getColor(context, R.color.red_title));
		} else {
			holder.tvPlanProfit.setTextColor(ContextCompat.getColor(context, R.color.stock_green));
		}
		holder.tvPlanCycle.setText(role.getPlanLimitName());
		holder.tvPlanScale.setText(NGTUtils.getSimpleAmt(role.getPlanScale(), 2));
		holder.tvPlanState.setText(role.getPlanStatusName());
		// Status "0" shows the follow block, with the ring's max set to the plan scale and its
		// progress set to the followed amount, both truncated by intValue; for example, a scale of
		// 100000 with 25000 followed.
		if (role.getPlanStatus().equals("0")) {
			holder.llItemFollow.setVisibility(View.VISIBLE);
			holder.tvItemRunDays.setVisibility(View.GONE);
			holder.pbInfoComplete.setMaxAndProgress(
					role.getPlanScale().intValue(),
					role.getAlreadyFollowAmt().intValue());

			holder.tvItemFollowNum.setText(role.getAlreadyFollowNum() + "");
			holder.tvItemLeftScale.setText(NGTUtils.getSimpleAmtTo(role.getLeftAmt(), 2));
		} else {
			// Any other status hides the follow block and measures the days run against the plan
			// limit.
			holder.llItemFollow.setVisibility(View.GONE);
			holder.tvItemRunDays.setVisibility(View.VISIBLE);
			// 进度条初始化
			holder.pbInfoComplete.setMaxAndProgress(role.getPlanLimit(),
					role.getAlreadyRunDays());
			// 运行天数（实际） 状态为运行7天（周期30天）
			if (role.getPlanStatus().equals("1")) {
				holder.tvItemRunDays.setText("已运行" + role.getAlreadyRunDays()
						+ "天（剩余"
						+ (role.getPlanLimit() - role.getAlreadyRunDays())
						+ "天）");
			} else {
				holder.tvItemRunDays.setText("实际运行"
						+ role.getAlreadyRunDays() + "天（周期"
						+ role.getPlanLimit() + "天）");
			}
		}
		
	}
}
