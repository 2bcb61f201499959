/*
 * Lists users with their nickname, best yield rate and plan win percentage as percentages, a value
 * as a whole number, an avatar loaded off the list, a subscribe button and a follow toggle.
 * Tapping subscribe posts the row's role as a sticky EventBus event and opens NiurenDetailActivity
 * with "subscribe" set to true. Tapping follow builds a handler for that row's position and calls
 * Api.requestFollow with the button view. The handler reads the button back from msg.obj, makes it
 * clickable again, and on what 0 or 1 updates both the label and the role's attent flag, so a
 * later rebind shows the same state.
 */
package com.ixterix.hxzt.adapter.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.common.M681006ResponseRole;
import com.ixterix.hxzt.ui.NiurenDetailActivity;
import com.ixterix.hxzt.util.ImageTask;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.widget.RoundImageView;

import org.greenrobot.eventbus.EventBus;

public class BullPersonAdapter extends ListBaseAdapter {
	Activity context;
	/**
	 * Holds the handler made for the most recent follow tap; each tap replaces it.
	 */
	Handler mHandler;
	/**
	 * Passed as is to Api.requestFollow; this class does not change it.
	 */
	private boolean isRequest = false;

	public BullPersonAdapter(Activity context) {
		super(context);
		this.context = context;
	}

	class ViewHolder {
		RoundImageView rivAvatar;
		TextView tvUsername;
		TextView tvHistReturn;
		TextView tvFollow;
		TextView tvBullValue;
		TextView tvWinRate;
		TextView tvSubscribe;
	}

	@Override
	public View getRealView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			vh = new ViewHolder();
			convertView = getLayoutInflater(context).inflate(R.layout.item_fragment_main, null);
			vh.rivAvatar = (RoundImageView) convertView.findViewById(R.id.riv_item_headphoto);
			vh.tvUsername = (TextView) convertView.findViewById(R.id.tv_item_username);
			vh.tvFollow = (TextView) convertView.findViewById(R.id.ib_item_follow);
			vh.tvHistReturn = (TextView) convertView.findViewById(R.id.tv_item_histreturn);
			vh.tvBullValue = (TextView) convertView.findViewById(R.id.tv_item_bull_value);
			vh.tvWinRate = (TextView) convertView.findViewById(R.id.tv_item_winrate);
			vh.tvSubscribe = (TextView) convertView.findViewById(R.id.tv_subscribe);
			convertView.setTag(vh);
		}
		final M681006ResponseRole role = (M681006ResponseRole) getData().get(position);
		vh.tvUsername.setText(role.getCustNickname());
		// The stored fraction is scaled to a percentage with two decimals; e.g. 0.1234 shows as
		// "12.34%".
		vh.tvHistReturn.setText(NGTUtils.scaleDouble(role.getBestYieldRate() * 100, 2) + "%");
		// Subscribe sign "1" shows the button; an already-subscribe value of "0" offers a red
		// subscribe action, any other value shows a gray subscribed label.
		if (role.getSubscribeSign().equals("1")) {
			vh.tvSubscribe.setVisibility(View.VISIBLE);
			if (role.getAlreadySubscribe().equals("0")) {
				vh.tvSubscribe.setText("订阅");
				vh.tvSubscribe.setBackgroundResource(R.drawable.corner_red_bg_not_padding);
			} else {
				vh.tvSubscribe.setText("已订阅");
				vh.tvSubscribe.setBackgroundResource(R.drawable.corner_gray_bg_not_padding);
			}
		} else {
			vh.tvSubscribe.setVisibility(View.GONE);
		}
		// The listener is set even when the button is hidden, since a GONE view takes no clicks.
		vh.tvSubscribe.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The event is sticky so the role is still available when the started activity
				// registers after this call.
				EventBus.getDefault().postSticky(role);
				Intent intent = new Intent(context, NiurenDetailActivity.class);
				intent.putExtra("subscribe", true);
				context.startActivity(intent);
			}
		});
		// The avatar view is tagged with the customer code, and the same code goes to ImageTask
		// along with the image, tying the load to this row's customer.
		vh.rivAvatar.setTag(role.getCustCode());
		ImageTask iamgeTask = new ImageTask(vh.rivAvatar);
		iamgeTask.execute(role.getCustHeadImg(), role.getCustCode());
		vh.tvWinRate.setText(NGTUtils.scaleDouble(role.getPlanWinPer() * 100, 2) + "%");
		vh.tvBullValue.setText(role.getBullValue().intValue() + "");
		// Flag "1" means already followed, so the button offers to unfollow.
		if (role.getAttentFlag().equals("1")) {
			vh.tvFollow.setText("取消关注");
		} else {
			vh.tvFollow.setText("+关注");
		}
		// A final alias lets the click listener pass this row's follow button to the request.
		final ViewHolder holder = vh;
		vh.tvFollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The handler captures the position at tap time and writes the new flag into that
				// data item.
				mHandler = initHandler(position);				
				Api.requestFollow(role.getCustCode(), mHandler, holder.tvFollow, isRequest,context);
			}
		});
		return convertView;
	}

	private Handler initHandler(final int position) {
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The message object must be the follow TextView handed to Api.requestFollow.
				TextView follow = (TextView) msg.obj;
				follow.setClickable(true);
				// Any other what value only makes the button clickable again and leaves label and
				// flag unchanged.
				switch (msg.what) {
				case 0:
					follow.setText("取消关注");
					((M681006ResponseRole) getData().get(position)).setAttentFlag("1");
					break;
				case 1:
					follow.setText("+关注");
					((M681006ResponseRole) getData().get(position)).setAttentFlag("0");
					break;
				}
			}
		};
		return mHandler;
	}
}
