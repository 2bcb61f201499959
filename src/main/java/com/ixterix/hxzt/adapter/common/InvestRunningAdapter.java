/*
 * Renders each running plan as a list row showing the trader's avatar, nickname, "bull value" and
 * win rate, plus the plan's name, scale and fixed yield, days run and days left, and a circular
 * progress bar. getRealView pulls an M681009ResponseRole from getData() by position and rebinds
 * every field on a recycled or fresh ViewHolder. Tapping the avatar block opens the trader detail
 * screen and hands it the row's data through a sticky EventBus event. A Handler reacts to follow
 * or unfollow results by relabelling the tapped TextView and, through checkSame, syncing the
 * follow flag across every row for the same customer.
 */
package com.ixterix.hxzt.adapter.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.ui.NiurenDetailActivity;
import com.ixterix.hxzt.util.ImageTask;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.ProgressExCircular;
import com.ixterix.hxzt.widget.RoundImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 正在运行的计划适配器
 *
 */
public class InvestRunningAdapter extends ListBaseAdapter {
	
	/**
	 * Activity used both to inflate rows and to start the detail screen from click listeners.
	 */
	private Activity context;
	/**
	 * Reset to false at the end of every message the handler processes.
	 */
	private boolean isRequest = false;
	
	@SuppressLint("InflateParams")
	@Override
	public View getRealView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		// A view that carries a holder tag was inflated here before, so its child lookups are
		// reused instead of repeated.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			
			// Inflated with a null parent, so the root's layout params come from the ListView when
			// it attaches the row.
			convertView = getLayoutInflater(context).inflate(R.layout.item_lv_invest_running, null);
			holder.mLlAvatar = (LinearLayout) convertView.findViewById(R.id.ll_item_avatar);
			// 妖人头像
			holder.mRivAvatar = (RoundImageView) convertView.findViewById(R.id.riv_item_headphoto);
			// 妖人信息
			holder.mTvUserName = (TextView) convertView.findViewById(R.id.tv_item_username);
			holder.mTvBullValue = (TextView) convertView.findViewById(R.id.tv_item_bull_value);
			holder.mTvWinRate = (TextView) convertView.findViewById(R.id.tv_item_win_rate);
			// 项目信息
			holder.mTvProjectName = (TextView)convertView.findViewById(R.id.item_project_name);
			holder.mTvCurrYield = (TextView)convertView.findViewById(R.id.item_curr_yield);
			holder.mTvProjectScale = (TextView)convertView.findViewById(R.id.item_scale);
			// 信息完成度
			holder.mPbComplete = (ProgressExCircular) convertView.findViewById(R.id.pb_info_complete);
			// The progress bar colours are fixed per view, so they are set only once, when the row
			// is first built.
			holder.mPbComplete.setColor("#00000000", "#D43B33", "#E4E4E4", "#D43B33", "#FFFFFF");
			holder.mTvRunTime = (TextView)convertView.findViewById(R.id.tv_invest_runtime);
			// 订阅数
			holder.mTvSubscribeCount = (TextView) convertView.findViewById(R.id.tv_subscribeCount);
			
			holder.mTvSubcribeWord = (TextView) convertView.findViewById(R.id.tv_subscribe_count_word);
			convertView.setTag(holder);
		}
		
		// 设置跑马灯效果
		holder.mTvCurrYield.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		holder.mTvCurrYield.setSingleLine(true);
		holder.mTvCurrYield.setSelected(true);
		holder.mTvCurrYield.setFocusable(true);
		holder.mTvCurrYield.setFocusableInTouchMode(true);
		
		holder.mTvProjectName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		holder.mTvProjectName.setSingleLine(true);
		holder.mTvProjectName.setSelected(true);
		holder.mTvProjectName.setFocusable(true);
		holder.mTvProjectName.setFocusableInTouchMode(true);
		
		
		// The data list is untyped here, so each element is cast to the role type; the final local
		// lets the click listener below capture it.
		final M681009ResponseRole role = (M681009ResponseRole) getData().get(position);
		
		// 设置头像
				holder.mRivAvatar.setTag(role.getCustCode());
				ImageTask iamgeTask = new ImageTask(holder.mRivAvatar);
				iamgeTask.execute(role.getCustHeadImg(),role.getCustCode());
		// Days left in the plan: a 30-day limit with 12 days run gives "已运行12天（剩余18天）" and
		// progress 12 of 30.
		int remain = role.getPlanLimit() - role.getAlreadyRunDays();
		// 设置巅峰用户数据
		// 设置用户昵称、牛值、操盘胜率
		holder.mTvUserName.setText(role.getCustNickname());
		// intValue drops any fractional part of the bull value before display.
		holder.mTvBullValue.setText("牛值 " + role.getBullValue().intValue());
		holder.mTvWinRate.setText("操盘胜率 "
				+ NGTUtils.scaleDouble(role.getPlanWinPer() * 100, 0) + "%");
		
		//设置项目名称
		holder.mTvProjectName.setText(role.getPlanName());
		holder.mTvProjectScale.setText(NGTUtils.getSimpleAmt(role.getPlanScale(), 2));
		// The rate is scaled by 100 and formatted to 2 places, so 0.0523 becomes 5.23 before
		// formatting.
		holder.mTvCurrYield.setText(NGTUtils.scaleDouble(role.getPlanFixedYieldRate() * 100, 2));
		holder.mTvRunTime.setText("已运行" + role.getAlreadyRunDays() + "天"+"（"+"剩余"+remain+"天"+"）");
		holder.mPbComplete.setMaxAndProgress(role.getPlanLimit(), role.getAlreadyRunDays());
		// A negative yield is shown green; zero and positive yields are shown red.
		if(role.getPlanFixedYieldRate() < 0){
			holder.mTvCurrYield.setTextColor(NGTUtils.getColor(R.color.green));
		}else{
			holder.mTvCurrYield.setTextColor(NGTUtils.getColor(R.color.red_title));
		}
		holder.mPbComplete.setMaxAndProgress(role.getPlanLimit(), role.getAlreadyRunDays());
		
		// A new listener is set on each bind so the click always refers to the role of the row
		// currently shown.
		holder.mLlAvatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				context.startActivity(new Intent(context,NiurenDetailActivity.class));
				EventBus.getDefault().postSticky(role.toM681006ResponseRole());
			}
		});
		
		//判断是否隐藏
		if (role.getIsSubscribe().equals("1")) {
			if (role.getSubscribeNumber() == 0)
			{
				holder.mTvSubscribeCount.setVisibility(View.GONE);
				holder.mTvSubcribeWord.setVisibility(View.GONE);
			}else{
				holder.mTvSubscribeCount.setVisibility(View.VISIBLE);
				holder.mTvSubscribeCount.setText(role.getSubscribeNumber() + "");
				holder.mTvSubcribeWord.setVisibility(View.VISIBLE);
			}
		}else {
			holder.mTvSubcribeWord.setVisibility(View.GONE);
			holder.mTvSubscribeCount.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public InvestRunningAdapter(Activity act) {
		super(act);
		this.context = act;
	}
	
	/**
	 * Created while the adapter is constructed, on the thread running the constructor.
	 */
	Handler mHandler = initHandler();
	
	@SuppressLint("HandlerLeak")
	private Handler initHandler() {
		Handler msgHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				TextView follow = null;
				// A String payload carries no view; any other payload is the follow TextView,
				// which is made clickable again.
				if (!(msg.obj instanceof String)) {
					follow = (TextView) msg.obj;
					follow.setClickable(true);
				}
				// 0 means now following (label "取消关注", flag "1"), 1 means unfollowed (label "+关注",
				// flag "0"), and 2 means the user must log in first.
				switch (msg.what) {
				case 0:
					follow.setText("取消关注");
					checkSame((M681009ResponseRole) follow.getTag(), "1");
					break;
				case 1:
					follow.setText("+关注");
					checkSame((M681009ResponseRole) follow.getTag(), "0");
					break;
				case 2:
					UiTools.showToast("请登录后再进行操作");
					break;
				default:
					break;
				}
				isRequest = false;
			}
		};
		return msgHandler;
	}
	
	/**
	 * 同步同一用户所有条目的关注标识并刷新列表
	 */
	private void checkSame(M681009ResponseRole changedRole, String isFollow) {
		// The changed role is updated first, then every row with the same customer code, so all
		// plans by one trader show the same follow state; for example, unfollowing a trader with
		// three listed plans sets "0" on all three.
		changedRole.setAttentFlag(isFollow);
		for (Object obj : getData()) {
			M681009ResponseRole role = (M681009ResponseRole) obj;
			if (changedRole.getCustCode().equals(role.getCustCode())) {
				role.setAttentFlag(isFollow);
			}
		}
		// Redraws the visible rows with the new flags.
		notifyDataSetChanged();
	}
	
	// 正在投资ViewHolder
	class ViewHolder {
		/**
		 * Avatar container; it is the click target for opening the trader detail screen.
		 */
		LinearLayout mLlAvatar;
		RoundImageView  mRivAvatar;
		TextView mTvUserName, 
		mTvBullValue, 
		mTvWinRate, 
		mTvProjectName, mTvCurrYield, mTvProjectScale, mTvRunTime,mTvSubscribeCount,mTvSubcribeWord;
		// 完成度
		ProgressExCircular mPbComplete;
	}
}
