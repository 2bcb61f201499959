/*
 * Shows experience vouchers (M671010ResponseRole) and handles their action button. The mode field
 * chooses between follow-investment vouchers (0) and trading vouchers (any other value), which
 * changes the limit text, the date note, the type label and the click action. An inactive voucher
 * (active flag "0") sends request 681015 and opens a dialog with the wechat id. An active voucher
 * asks for confirmation, then either stores itself in AppContext and leaves the screen, or sends
 * request 664018 through carryProject. The context must be an Activity, because confirmations cast
 * it and call finish.
 */
package com.ixterix.hxzt.adapter.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.bean.common.M664018RequestRole;
import com.ixterix.hxzt.bean.common.M671010ResponseRole;
import com.ixterix.hxzt.bean.common.M681015ResponseRole;
import com.ixterix.hxzt.ui.MainActivity;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.DialogPromptEx1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 体验券适配器
 */
public class ExperienceVoucherAdapter extends ListBaseAdapter<M671010ResponseRole> {

	/**
	 * Read on every bind and every click, so setMode invalidates the list to redraw all rows with
	 * the new texts.
	 */
	private int mode = 0; // 0 为跟投体验券 ， 1为操盘体验券
	private Context mContext;
	/**
	 * Keyed by position. After changeCheck, at most one position inside the list size holds true.
	 */
	private Map<Integer, Boolean> map = new HashMap<>();
	/**
	 * When 0, the follow confirmation starts MainActivity before finishing; any other value only
	 * finishes the current Activity.
	 */
	private int parentIndex = 0;
	/**
	 * Shown in the activation dialog and copied to the clipboard on long press, so it needs to be
	 * set before a user taps an inactive voucher.
	 */
	private String wechat; //微信号

	public String getWechat() {
		return wechat;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}

	public ExperienceVoucherAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			convertView = this.getLayoutInflater(mContext).inflate(
					R.layout.item_voucher, null);
			vh = new ViewHolder();
			vh.mRlBackground = (RelativeLayout) convertView
					.findViewById(R.id.rl_item_voucher);
			vh.mTvPlanLimit = (TextView) convertView
					.findViewById(R.id.tv_item_voucher_plan_limit);
			vh.mTvValue = (TextView) convertView
					.findViewById(R.id.tv_item_voucher_value);
			vh.mTvDate = (TextView) convertView
					.findViewById(R.id.tv_item_voucher_date);
			vh.mTvType = (TextView) convertView
					.findViewById(R.id.tv_item_voucher_type);
			vh.mTvActive = (TextView) convertView
					.findViewById(R.id.tv_item_voucher_active);
			vh.mIvOutOfDate = (ImageView) convertView
					.findViewById(R.id.iv_out_of_date);
			convertView.setTag(vh);
		}
		final M671010ResponseRole role = mList.get(position);
		// Only the integer part is displayed, so a value of 10.8 shows as 10.
		vh.mTvValue.setText(role.getFreeCouponValue().intValue() + "");
		if (mode == 0) { // 根据券的模式，设置限制文字
			vh.mTvPlanLimit.setText("适用于隔日生效计划");
			vh.mTvDate.setText("注：每张券仅限使用一次");
			vh.mTvDate.setVisibility(View.VISIBLE);
		} else {
			vh.mTvDate.setText("");
			vh.mTvDate.setVisibility(View.GONE);
			// Trading vouchers show the day count from getPlanLimitText instead of the one-use
			// note, and the date line is removed with GONE.
			vh.mTvPlanLimit.setText("适用于" + role.getPlanLimitText() + "个交易日");
		}

		if ("0".equals(role.getActiveFlag())) { //根据激活情况，改变按钮文字
			vh.mTvActive.setText("去激活");
			vh.mTvActive
					.setBackgroundResource(R.drawable.corner_not_available_temporary);
			vh.mTvActive.setClickable(true);
			vh.mTvActive.setTextColor(NGTUtils.getColor(R.color.red_title));
		} else {
			vh.mTvActive.setBackgroundResource(R.drawable.corner_available);
			vh.mTvActive.setText("去使用");
			vh.mTvActive.setClickable(true);
			vh.mTvActive.setTextColor(NGTUtils.getColor(R.color.white));
		}

		// A new listener is attached on every bind, so a recycled button always acts on the role
		// of the row it currently shows.
		vh.mTvActive.setOnClickListener( // 去使用按钮事件
				new View.OnClickListener() {
					@Override
					public void onClick(View v) { // 分三种情况点击事件：激活、跟投券、操盘券
						if ("0".equals(role.getActiveFlag())) { // 激活事件
							// The activation request is sent before the dialog appears; its reply
							// is reported only on failure, as a toast.
							comuteTo();
							DialogPromptEx1 dialogPromptEx1 = new DialogPromptEx1(
									mContext,
									false,
									"添加客服微信激活体验券",
									-1,
									wechat,
									"提示：长按上方客服微信号，复制并在微信添加",
									null, "确定");
							dialogPromptEx1
									.setOnContentViewLongClickListener(new View.OnLongClickListener() {

										@Override
										public boolean onLongClick(View arg0) {
											ClipboardManager c = (ClipboardManager) mContext
													.getSystemService(Context.CLIPBOARD_SERVICE);
											ClipData myClip = ClipData
													.newPlainText("wechat",
															wechat);
											c.setPrimaryClip(myClip);
											UiTools.showToast("微信号已复制");
											// The app is launched only when the package manager
											// returns a launch intent for that package, that is,
											// when it is installed.
											Intent intent = mContext
													.getPackageManager()
													.getLaunchIntentForPackage(
															"com.tencent.mm");
											if (intent != null)
												mContext.startActivity(intent);
											// Returning false leaves the long press unconsumed.
											return false;
										}
									});
							dialogPromptEx1.show();
						} else {
							if (mode == 0) { // 跟投事件
								final DialogPromptEx1 dialogPromptEx1 = new DialogPromptEx1(
										mContext, false, "提示",
										"是否使用跟投体验券？", "取消", "确定");
								dialogPromptEx1
										.setOnConfirmClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View arg0) {
												dialogPromptEx1.dismiss();
												// The voucher and tab index 3 are stored in the
												// AppContext singleton before this Activity
												// finishes.
												AppContext.getInstance()
														.setVoucher(role);
												AppContext.getInstance()
														.setTabIndex(3);
												if (parentIndex == 0) {
													Intent intent = new Intent(
															mContext,
															MainActivity.class);
													mContext.startActivity(intent);
												}
												((Activity) mContext).finish();
											}
										});
								dialogPromptEx1.show();
							} else { // 操盘券跳转事件
								final DialogPromptEx1 dialogPromptEx1 = new DialogPromptEx1(
										mContext, false, "提示", "是否立即执行？",
										"取消", "确定");
								dialogPromptEx1
										.setOnConfirmClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View arg0) {
												dialogPromptEx1.dismiss();
												carryProject(role);
											}
										});
								dialogPromptEx1.show();
							}
						}
					}
				});

		if (mode == 0) {
			vh.mTvType.setText("跟投券");
		} else {
			vh.mTvType.setText("操盘券");
		}
		return convertView;
	}

	public void setMode(int mode) {
		this.mode = mode;
		this.notifyDataSetInvalidated();
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Each data load resets the flags, so every position, old and new, becomes unchecked.
	 */
	@Override
	public void addData(List data) {
		super.addData(data);
		initMap();
	}

	public void initMap() {
		for (int i = 0; i < mList.size(); i++) {
			map.put(i, false);
		}
		this.notifyDataSetInvalidated();
	}

	public void changeCheck(int position) {
		// Sets the given position's flag to true and every other to false. A position outside
		// 0..size-1 leaves all flags false.
		for (int i = 0; i < mList.size(); i++) {
			if (i != position) {
				map.put(i, false);
			} else {
				map.put(i, true);
			}

		}
		this.notifyDataSetInvalidated();
	}

	public boolean getCheck(int position) {
		return map.get(position);
	}

	private class ViewHolder {
		RelativeLayout mRlBackground;
		TextView mTvPlanLimit;
		TextView mTvValue;
		TextView mTvActive;
		TextView mTvDate;
		ImageView mIvOutOfDate;
		TextView mTvType;
	}

	/**
	 * 激活并执行此方案
	 * 
	 * @param role
	 *            选择的券
	 */
	private void carryProject(final M671010ResponseRole role) {
		M664018RequestRole request = new M664018RequestRole();
		request.setPlanCode(role.getPlanCode());
		// The Handler is created on the calling thread, so the reply is handled there. A what of 0
		// opens MainActivity on tab 2 and finishes this Activity; any other value shows the server
		// message.
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					Intent intent = new Intent(mContext, MainActivity.class);
					AppContext.getInstance().setTabIndex(2);
					mContext.startActivity(intent);
					((Activity) mContext).finish();
				} else {
					UiTools.showToast(mstr);
				}
			}

		};
		Api.requestWithRoleForResult(664018, handler, request);

	}

	private void comuteTo() {
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what != 0) {
					UiTools.showToast(mstr);
				}
			}

		};
		M681015ResponseRole bean = new M681015ResponseRole();
		ReserveParameterRole request = new ReserveParameterRole();
		// Sends 681015 with a newly built ReserveParameterRole, and passes a fresh
		// M681015ResponseRole to receive the reply.
		Api.requestWithRole(681015, bean, handler, request);
	}

	public int getParentIndex() {
		return parentIndex;
	}

	public void setParentIndex(int parentIndex) {
		this.parentIndex = parentIndex;
	}

}
