/*
 * Binds rows for projects whose operation has ended, each from an M681009ResponseRole, reusing
 * inflated rows through a tag-held ViewHolder. getRealView fills the name, scale, current yield
 * and profit, colors the yield by its sign, and drives a gray progress ring with days already run
 * against the plan limit. The payback icon and the subscription count are shown or hidden on each
 * bind from string flags on the role.
 */
package com.ixterix.hxzt.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.widget.ProgressExCircular;

/**
 * @Description 运营结束项目adapter
 */
public class OperationEndAdapter extends ListBaseAdapter {

	private static final String TAG = "OperationEndAdapter";

	private Context context;

	public OperationEndAdapter(Context context) {
		super(context);

		this.context = context;
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Reuse depends on the tag set at the end of this branch; a view without a tag is inflated
		// again.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = getLayoutInflater(context).inflate(
					R.layout.item_lv_operation_end, null);
			// 找id数据
			holder.mTvProjectName = (TextView) convertView
					.findViewById(R.id.tv_item_operation_name);// 项目名称
			holder.mTvCurrYie = (TextView) convertView
					.findViewById(R.id.item_curr_yield);// 当前收益率
			holder.mTvCurrProfit = (TextView) convertView
					.findViewById(R.id.tv_item_curr_profit);// 当前收益
			holder.mPbComplete = (ProgressExCircular) convertView
					.findViewById(R.id.pb_info_complete);
			// The gray ring colors are set once when the row is inflated and kept across rebinds.
			holder.mPbComplete.setColor("#00000000", "#B1B1B1", "#E4E4E4",
					"#B1B1B1", "#FFFFFF");// 灰色

			holder.mTvProjectScale = (TextView) convertView
					.findViewById(R.id.item_scale);// 项目规模
			holder.mTvRunTime = (TextView) convertView
					.findViewById(R.id.tv_run_time);
			holder.mTvConponTime = (TextView) convertView
					.findViewById(R.id.tv_conpon_time);
			holder.mIvApplyStatus = (ImageView) convertView
					.findViewById(R.id.iv_item_apply_status);// 申请回款

			holder.mTvSubscribeNum = (TextView) convertView
					.findViewById(R.id.tv_item_subscribe_num);
			holder.mTvSubscribeWord = (TextView) convertView
					.findViewById(R.id.tv_item_subscribe_word);

			convertView.setTag(holder);
		}
		final M681009ResponseRole role = (M681009ResponseRole) getData().get(
				position);

		holder.mTvProjectName.setText(role.getPlanName());// 项目名称
		holder.mTvProjectScale.setText(NGTUtils.getSimpleAmt(
				role.getPlanScale(), 2));// 项目规模

		// The yield rate is scaled by 100 for display, e.g. 0.034 becomes about 3.4 before
		// scaleDouble rounds it to scale 2.
		holder.mTvCurrYie.setText(NGTUtils.scaleDouble(
				role.getPlanCurrYieldRate() * 100, 2)+"");// 当前收益率
		holder.mTvCurrProfit.setText(NGTUtils.scaleDouble(
				role.getPlanCurrYieldAmt(), 2));// 当前收益金额
		
		// Only a negative rate turns both yield texts green; zero and positive rates use
		// red_title, and both branches set the color because recycled rows keep the last one.
		if(role.getPlanCurrYieldRate() < 0){
			holder.mTvCurrYie.setTextColor(NGTUtils.getColor(R.color.green));
			holder.mTvCurrProfit.setTextColor(NGTUtils.getColor(R.color.green));
		} else {
			holder.mTvCurrYie.setTextColor(NGTUtils.getColor(R.color.red_title));
			holder.mTvCurrProfit.setTextColor(NGTUtils.getColor(R.color.red_title));
		}

		// The icon shows only when reviewSign is the string "2"; equals is called on the value, so
		// the role is expected to carry a non-null reviewSign.
		if (role.getReviewSign().equals("2")) {
			holder.mIvApplyStatus.setVisibility(View.VISIBLE);
		} else {
			holder.mIvApplyStatus.setVisibility(View.GONE);
		}

		// The ring's maximum is the plan limit in days and its progress is the days run, e.g. 90
		// and 90 fill the ring.
		holder.mPbComplete.setMaxAndProgress(role.getPlanLimit(),
				role.getAlreadyRunDays());// 进度

		holder.mTvRunTime.setText(role.getAlreadyRunDays() + "");// 已运营天数
		holder.mTvConponTime.setText(role.getPlanLimit() + "");// 计划期限

		// The count and its label appear only when isSubscribe is "1" and the number is non-zero;
		// every other case hides both, so a reused row does not keep an old count.
		if (role.getIsSubscribe().equals("1")) {// 已认购
			if (role.getSubscribeNumber() != 0) {
				holder.mTvSubscribeNum.setVisibility(View.VISIBLE);
				holder.mTvSubscribeNum.setText(role.getSubscribeNumber() + "");
				holder.mTvSubscribeWord.setVisibility(View.VISIBLE);
			} else {
				holder.mTvSubscribeNum.setVisibility(View.GONE);
				holder.mTvSubscribeWord.setVisibility(View.GONE);
			}
		} else {
			holder.mTvSubscribeWord.setVisibility(View.GONE);
			holder.mTvSubscribeNum.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView mTvProjectName;// 项目名称
		TextView mTvProjectScale;// 项目规模
		TextView mTvCurrYie;// 当前收益率
		TextView mTvCurrProfit;// 当前收益金额
		private ProgressExCircular mPbComplete;// 圆形条
		TextView mTvRunTime;
		TextView mTvConponTime;
		ImageView mIvApplyStatus;// 申请回款
		TextView mTvSubscribeNum;// 认购数
		TextView mTvSubscribeWord;// 已认购
	}
}
