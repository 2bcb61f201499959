/*
 * Binds one follow-investment row per list item, in one of two modes chosen by the constructor's
 * isDetail flag: detail mode reads M680003ResponseRole items and shows the right-side progress
 * bar, while the other mode reads M681009ResponseRole items and shows the bottom follow button.
 * getRealView inflates or reuses a row through a cached ViewHolder, then hands it to set680003Role
 * or set665001Role to fill texts, the progress ring and the button state. Each bind installs a
 * fresh click listener that starts InvestmentBuyActivity with a converted project object, gated by
 * a real-name check in detail mode or a login check otherwise.
 */
package com.ixterix.hxzt.adapter.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.common.M680003ResponseRole;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.ui.InvestmentBuyActivity;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.ProgressExCircular;

//牛人风采跟投进度adapter
@SuppressLint("NewApi")
public class NiurenDetailWaitAdapter extends ListBaseAdapter {
	/**
	 * Kept as an Activity rather than a plain Context because the click listeners call
	 * startActivity on it and set665001Role reads drawables through its resources.
	 */
	private Activity context;
	/**
	 * Fixed at construction; it decides which role class every data item is cast to, so the list
	 * must hold only M680003ResponseRole items when true and only M681009ResponseRole items when
	 * false.
	 */
	private boolean isDetail;
	/**
	 * Read when a detail-mode button is clicked, not when the row is bound, so a later setCustCode
	 * call also affects rows already on screen.
	 */
	private String custCode = "";

	public NiurenDetailWaitAdapter(Activity context, boolean isDetail, String custCode) {
		super(context);

		this.context = context;
		this.isDetail = isDetail;
		this.custCode = custCode;
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row is only reused when its tag holds a ViewHolder, so all the view lookups
		// below run once per inflated row.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = getLayoutInflater(context).inflate(
					R.layout.item_niuren_detail_wait, null);

			holder.mLlBottom = (LinearLayout) convertView
					.findViewById(R.id.operation_wait_bottom);// 底部立即跟投按钮
			holder.mTvSubmit = (TextView) convertView
					.findViewById(R.id.tv_wait_button);
			// The button's original text colors and background are captured right after inflation
			// so set665001Role can restore them when a recycled row that showed the full state is
			// rebound to a project that still has room.
			holder.mSubmitColors = holder.mTvSubmit.getTextColors();
			holder.mSubmitBg = holder.mTvSubmit.getBackground();
			holder.mTvProjectName = (TextView) convertView
					.findViewById(R.id.tv_item_project_name);// 项目名称
			holder.mTvTargetYield = (TextView) convertView
					.findViewById(R.id.tv_item_target_yield);// 目标收益率
			holder.mTvLimit = (TextView) convertView
					.findViewById(R.id.tv_item_cycle);// 封闭期限
			holder.mTvScale = (TextView) convertView
					.findViewById(R.id.tv_item_scale);// 项目规模
			holder.mTvAmt = (TextView) convertView
					.findViewById(R.id.tv_item_follow_amt);// 项目跟投规模

			holder.mTvNum = (TextView) convertView
					.findViewById(R.id.tv_item_follow_num);// 项目跟投人数
			holder.mTvProjectType = (TextView) convertView
					.findViewById(R.id.tv_item_type);// 项目类型

			holder.mPbComplete = (ProgressExCircular) convertView
					.findViewById(R.id.pb_info_complete);
			// Ring colors are applied once per inflated row and stay on the view through every
			// rebind.
			holder.mPbComplete.setColor("#00000000", "#D43B33", "#E4E4E4",
					"#D43B33", "#FFFFFF");// 红色

			holder.mLlProBar = (LinearLayout) convertView
					.findViewById(R.id.ll_niuren_detail_bottom);// 右侧聚合条
			holder.mTvLeftScale = (TextView) convertView
					.findViewById(R.id.tv_item_left_scale);// 剩余跟投金额
			holder.mTvFollowNum = (TextView) convertView
					.findViewById(R.id.tv_item_follow_num2);// 已跟投笔数

			convertView.setTag(holder);
		}

		// 判断是牛人方案还是购买方案显示的文字
		if (isDetail) {
			// Both branches set every field the row shows, because a recycled view still carries
			// the values of the project it showed before.
			set680003Role(holder, position);
		} else {
			set665001Role(holder, position);
		}

		return convertView;
	}

	/**
	 * Detail mode: shows the progress bar area and hides the bottom button bar, then fills the row
	 * from an M680003ResponseRole.
	 */
	private void set680003Role(ViewHolder holder, int position) {
		holder.mLlProBar.setVisibility(View.VISIBLE);
		holder.mLlBottom.setVisibility(View.GONE);

		final M680003ResponseRole role = (M680003ResponseRole) getData()
				.get(position);

		holder.mTvProjectName.setText(role.getPlanName());// 项目名称
		holder.mTvProjectType.setText(role.getPlanTypeName());

		// The rate is multiplied by 100, so a fraction such as 0.085 becomes a percent figure of
		// about 8.5 before it is passed to scaleDouble with scale 2.
		holder.mTvTargetYield.setText(NGTUtils.scaleDouble(role
				.getPlanTargetYieldRate() * 100, 2)
				+ "");// 目标收益率
		holder.mTvLimit.setText(role.getPlanLimitName());// 封闭期限

		holder.mTvScale.setText(NGTUtils.getSimpleAmt(role.getPlanScale(), 2));// 项目规模
		holder.mTvAmt.setText(role.getAlreadyFollowAmt() + "");// 已跟投金额

		holder.mTvNum.setText(role.getAlreadyFollowNum() + "");// 已跟投笔数

		// intValue drops any fraction, so a scale of 1000.0 with 250.7 already followed gives the
		// ring max 1000 and progress 250.
		holder.mPbComplete.setMaxAndProgress(role.getPlanScale().intValue(),
				role.getAlreadyFollowAmt().intValue());
		holder.mTvFollowNum.setText(role.getAlreadyFollowNum() + "");// 牛人详情 已跟投笔数
		// The remaining amount is computed here as scale minus followed, e.g. 1000 minus 250.5
		// gives 749.5.
		holder.mTvLeftScale.setText(NGTUtils.scaleDouble(
				role.getPlanScale() - role.getAlreadyFollowAmt(), 2));// 剩余可跟投金额

		holder.mTvSubmit.setText("立即跟投");

		// Only exact equality counts as full, so 999.99 followed against a scale of 1000 still
		// leaves the button enabled.
		if (role.getAlreadyFollowAmt().equals(role.getPlanScale())) {
			holder.mTvSubmit.setText("跟投已满");
			holder.mTvSubmit
					.setBackgroundResource(R.drawable.item_invest_button_bg_gray);
			holder.mTvSubmit.setEnabled(false);
		} else {
			holder.mTvSubmit.setText("立即跟投");
			holder.mTvSubmit
					.setBackgroundResource(R.drawable.item_invest_button_bg);
			holder.mTvSubmit.setEnabled(true);
		}
		
		

		// The listener is replaced on every bind so that it captures the role of the current
		// position, not the one the recycled view last showed.
		holder.mTvSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(NGTUtils.isRealName(context)){//判断是否实名
					Intent intent = new Intent(context,
							InvestmentBuyActivity.class);
					// The detail role is converted to the M681009 form and stamped with the
					// adapter's custCode before being converted again into the object passed as
					// the "project" extra.
					M681009ResponseRole role09 = role.toM681009();
					role09.setCustCode(custCode);
					intent.putExtra("project", role09.toM684003());
					context.startActivity(intent);
				}

			}
		});
	}

	/**
	 * List mode: shows the bottom button bar, hides the progress bar area, and fills the row from
	 * an M681009ResponseRole.
	 */
	private void set665001Role(ViewHolder holder, int position) {
		holder.mLlBottom.setVisibility(View.VISIBLE);
		holder.mLlProBar.setVisibility(View.GONE);

		final M681009ResponseRole role = (M681009ResponseRole) getData().get(
				position);

		holder.mTvProjectName.setText(role.getPlanName());// 项目名称
		holder.mTvProjectType.setText(role.getPlanTypeName());

		holder.mPbComplete.setMaxAndProgress(role.getPlanScale().intValue(),
				role.getAlreadyFollowAmt().intValue());

		holder.mTvTargetYield.setText(NGTUtils.scaleDouble(
				role.getPlanFixedYieldRate() * 100, 2) + "");// 目标收益率
		holder.mTvLimit.setText(role.getPlanLimitName());// 封闭期限

		holder.mTvScale.setText(NGTUtils.getSimpleAmt(role.getPlanScale(), 2));// 项目规模
		holder.mTvAmt.setText(NGTUtils.getSimpleAmt(
				role.getAlreadyFollowAmt(), 2));// 已跟投金额

		holder.mTvNum.setText(role.getAlreadyFollowNum() + "");// 已跟投笔数

		// Unlike detail mode, the remaining amount comes straight from the role's surplus field
		// instead of being derived from scale and followed amount.
		holder.mTvFollowNum.setText(role.getAlreadyFollowNum() + "");// 牛人详情
																		// 已跟投笔数
		holder.mTvLeftScale.setText(NGTUtils.scaleDouble(
				role.getPlanSurplusAmount(), 2));// 剩余可跟投金额

		// The full state swaps in a hint text color and a gray background; the else branch puts
		// back the cached originals, so a reused row never keeps the full look by mistake.
		if (role.getAlreadyFollowAmt().equals(role.getPlanScale())) {
			holder.mTvSubmit.setText("跟投已满");
			holder.mTvSubmit.setTextColor(NGTUtils.getColor(R.color.item_hint));
			holder.mTvSubmit.setBackground(context.getResources().getDrawable(
					R.drawable.item_invest_button_bg2));
			holder.mTvSubmit.setEnabled(false);
			holder.mTvSubmit.setClickable(false);
		} else {
			holder.mTvSubmit.setText("立即跟投");
			holder.mTvSubmit.setTextColor(holder.mSubmitColors);
			holder.mTvSubmit.setBackground(holder.mSubmitBg);
			holder.mTvSubmit.setEnabled(true);
			holder.mTvSubmit.setClickable(true);
		}

		holder.mTvSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A non-null reserve parameter role on the shared AppContext is taken as the
				// logged-in state; without it the click only shows a toast asking the user to log
				// in.
				if (AppContext.getInstance().getReserveParameterRole() != null) {
					Intent intent = new Intent(context,
							InvestmentBuyActivity.class);
					intent.putExtra("project", role.toM684003());
					context.startActivity(intent);
				} else {
					UiTools.showToast("请先登录");
				}
			}
		});
	}

	class ViewHolder {
		TextView mTvProjectName;// 项目名称
		TextView mTvProjectType;// 项目类型名称
		TextView mTvTargetYield;// 目标收益率
		TextView mTvLimit;// 封闭期限
		TextView mTvScale;// 项目规模
		TextView mTvNum;// 跟投人数
		TextView mTvAmt;// 跟投金额
		TextView mTvSubmit;// 跟投状态
		LinearLayout mLlBottom;// 底部显示按钮
		private TextView mTvFollowNum;// 已跟投笔数
		private ProgressExCircular mPbComplete;// 跟投进度圆形条
		LinearLayout mLlProBar;// 牛人详情显示进度条的地方

		private TextView mTvLeftScale;// 剩余跟投金额
		private ColorStateList mSubmitColors;
		private Drawable mSubmitBg;
	}

	public String getCustCode() {
		return custCode;
	}

	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}
}
