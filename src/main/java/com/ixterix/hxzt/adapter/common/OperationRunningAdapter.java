/*
 * Binds rows for projects still in operation, each from an M681009ResponseRole, reusing inflated
 * rows through a tag-held ViewHolder. getRealView shows yield, profit, run days, remaining days,
 * delay days and the close and warning amounts, and drives a red progress ring with days run
 * against the plan limit. One action button changes both its label and its click target on each
 * bind: with a pending additional margin it opens AdditionalMarginActivity, otherwise it writes
 * the plan to the shared AppContext and opens MainActivity.
 */
package com.ixterix.hxzt.adapter.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.ui.AdditionalMarginActivity;
import com.ixterix.hxzt.ui.MainActivity;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.widget.ProgressExCircular;

/**
 * @Description 运营中项目adapter
 */
public class OperationRunningAdapter extends ListBaseAdapter {

	private static final String TAG = "OperationRunningAdapter";

	private Context context;

	public OperationRunningAdapter(Context context) {
		super(context);

		this.context = context;
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Reuse depends on the tag set at the end of this branch; an untagged view is inflated
		// again.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = getLayoutInflater(context).inflate(
					R.layout.item_lv_operation_running, null);
			// 找id数据
			holder.mTvProjectName = (TextView) convertView
					.findViewById(R.id.tv_item_operation_name);// 运营中项目名称
			holder.mTvProjectScale = (TextView) convertView
					.findViewById(R.id.item_scale);
			holder.mTvCurrYie = (TextView) convertView
					.findViewById(R.id.item_curr_yield);// 当前收益率
			holder.mTvCurrProfit = (TextView) convertView
					.findViewById(R.id.tv_item_curr_profit);
			holder.mTvRunTime = (TextView) convertView
					.findViewById(R.id.tv_run_time);// 已运营天数
			holder.mTvConponTime = (TextView) convertView
					.findViewById(R.id.tv_conpon_time);// 剩余运营期限
			holder.mPbComplete = (ProgressExCircular) convertView
					.findViewById(R.id.pb_info_complete);
			holder.mPbComplete.setColor("#00000000", "#D43B33", "#E4E4E4",
					"#D43B33", "#FFFFFF");// 红色

			holder.mPlanDelayDays = (TextView) convertView
					.findViewById(R.id.tv_plan_delay_days);// 延期天数
			holder.mTvProjectOpenLine = (TextView) convertView
					.findViewById(R.id.tv_project_open_line);// 平仓线
			holder.mTvProjectPrecaution = (TextView) convertView
					.findViewById(R.id.tv_project_precaution);// 预警线
			holder.mTvOperation = (TextView) convertView
					.findViewById(R.id.tv_plan_instant_operation);
			convertView.setTag(holder);
		}
		final M681009ResponseRole role = (M681009ResponseRole) getData().get(
				position);

		// Remaining days are plan limit minus days run, e.g. 90 minus 30 gives 60; if days run
		// exceed the limit the result is negative and is shown as is.
		final int remain = role.getPlanLimit() - role.getAlreadyRunDays();// 剩余运营天数

		holder.mTvProjectName.setText(role.getPlanName());// 项目名称
		holder.mTvProjectScale.setText(NGTUtils.getSimpleAmt(
				role.getPlanScale(), 2));// 项目规模
		holder.mTvCurrYie.setText(NGTUtils.scaleDouble(
				role.getPlanCurrYieldRate() * 100, 2)+"");// 当前收益率
		holder.mTvCurrProfit.setText(NGTUtils.scaleDouble(
				role.getPlanCurrYieldAmt(), 2));// 当前收益金额
		holder.mPbComplete.setMaxAndProgress(role.getPlanLimit(),
				role.getAlreadyRunDays());// 进度
		
		// A negative rate colors both yield texts green and anything else red_title; both branches
		// set the color so recycled rows are always repainted.
		if(role.getPlanCurrYieldRate() < 0){
			holder.mTvCurrYie.setTextColor(NGTUtils.getColor(R.color.green));
			holder.mTvCurrProfit.setTextColor(NGTUtils
					.getColor(R.color.green));
		} else {
			holder.mTvCurrYie.setTextColor(NGTUtils.getColor(R.color.red_title));
			holder.mTvCurrProfit.setTextColor(NGTUtils
					.getColor(R.color.red_title));
		}

		// 是否有追加保证金
		if (role.getAdditionalMargin() > 0) {
			holder.mTvOperation.setText("追加保证金");
			holder.mTvOperation.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							AdditionalMarginActivity.class);
					// The row's role is converted with toM684003 and passed under the "role"
					// extra.
					intent.putExtra("role", role.toM684003());
					context.startActivity(intent);
				}
			});

		} else {
			holder.mTvOperation.setText("立即交易");
			holder.mTvOperation.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MainActivity.class);
					// Plan code, name and scale, plus tab index 2, are written to the AppContext
					// singleton before MainActivity starts, and they stay there until another
					// row's click overwrites them.
					AppContext.getInstance().setmPlanCode(role.getPlanCode());
					AppContext.getInstance().setmPlanName(role.getPlanName());
					AppContext.getInstance().setmPlanScale(
							role.getPlanScale());
					AppContext.getInstance().setTabIndex(2);
					context.startActivity(intent);
				}
			});
		}

		holder.mTvRunTime.setText(role.getAlreadyRunDays() + "");// 已运营天数
		holder.mTvConponTime.setText(remain + "");// 剩余运营期限

		// The delay label is built by concatenation, so a delay of 0 is still shown as zero days
		// rather than hidden.
		holder.mPlanDelayDays.setText("已延期"+role.getPlanDelayDays()+"天");// 已延期多少天
		holder.mTvProjectOpenLine.setText(NGTUtils.scaleDouble(
				role.getCloseAmt(), 2));
		holder.mTvProjectPrecaution.setText(NGTUtils.scaleDouble(
				role.getWarningAmt(), 2));
		return convertView;
	}

	class ViewHolder {
		TextView mTvProjectName;// 项目名称
		TextView mTvProjectScale;// 项目规模
		TextView mTvCurrYie;// 当前收益率
		TextView mTvCurrProfit;// 当前收益金额
		private ProgressExCircular mPbComplete;// 圆形条
		TextView mTvRunTime;// 已运营天数
		TextView mTvConponTime;// 剩余运营期限
		TextView mPlanDelayDays;// 已延期多少天

		TextView mTvProjectOpenLine;// 平仓线
		TextView mTvProjectPrecaution;// 预警线
		TextView mTvSubmit;
		TextView mTvOperation;// 追加保证金 ／ 立即交易
	}

}
