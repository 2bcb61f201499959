/*
 * Lists fans (M685006ResponseRole) in item_attention rows with an avatar, fan count, value,
 * nickname and a follow button. The button reads the item's isAttent flag: "0" shows 关注 TA and
 * calls focus, while any other value shows the mutual label and calls cancelFocus. Both methods
 * send a request with the fan's code. On success they rewrite isAttent through setAttentByCode and
 * redraw the list, so the row changes state without reloading data.
 */
package com.ixterix.hxzt.adapter.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.common.M661020RequestRole;
import com.ixterix.hxzt.bean.common.M661021RequestRole;
import com.ixterix.hxzt.bean.common.M685006ResponseRole;
import com.ixterix.hxzt.bean.common.ResultMsgRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.RoundImageView;

import dalrolor.protocol.formobile.client.ResultPackage;

public class FansAdapter extends ListBaseAdapter {
	Context context;

	public FansAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getRealView(final int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			vh = new ViewHolder();
			convertView = this.getLayoutInflater(context).inflate(
					R.layout.item_attention, null);
			vh.mTVFS = (TextView) convertView.findViewById(R.id.item_attention_fs);
			vh.mTvNZ = (TextView) convertView.findViewById(R.id.item_attention_nz);
			vh.mTvUserName = 
					(TextView) convertView.findViewById(R.id.item_attention_name);
			vh.mTvFollow = (TextView) convertView.findViewById(R.id.ib_item_follow);
			vh.mRivHead = (RoundImageView) 
					convertView.findViewById(R.id.iv_item_headphoto);
			convertView.setTag(vh);
		}

		final M685006ResponseRole role = (M685006ResponseRole) getData().get(position);
		// A null or empty avatar string falls back to the default drawable. Clearing the bitmap
		// first stops a recycled row from showing the previous fan's picture.
		if (role.getFansCustHeadImg() != null&&role.getFansCustHeadImg().length()>0) {
			vh.mRivHead.setImageBitmap(NGTUtils.convertStringToIcon
					(role.getFansCustHeadImg()));
		}else {
			vh.mRivHead.setImageBitmap(null);
			vh.mRivHead.setBackgroundResource(R.drawable.icon_default_avatar);
		}
		// intValue drops any fraction, so the fan count and value show only their integer parts.
		vh.mTVFS.setText(""+role.getFanscustbullFans().intValue());
		vh.mTvNZ.setText(""+role.getFanscustbullValue().intValue());
		vh.mTvUserName.setText(role.getFanscustNickname());
		// Padding, colour and background are set in both branches because recycled rows may come
		// from either state. The mutual label gets zero padding and a plain white background.
		if (role.getIsAttent().equals("0")) {
			vh.mTvFollow.setText("关注 TA");
			vh.mTvFollow.setPadding(UiTools.dip2px(context, 8),UiTools.dip2px(context, 4),
					UiTools.dip2px(context, 8),UiTools.dip2px(context, 4));
			vh.mTvFollow.setTextColor(ContextCompat.getColor(context, R.color.red_title));
			vh.mTvFollow.setBackgroundResource(R.drawable.shape_attention);
		} else {
			vh.mTvFollow.setText("已互相关注");
			vh.mTvFollow.setPadding(0, 0, 0, 0);
			vh.mTvFollow.setTextColor(ContextCompat.getColor(context, R.color.orange_focus));
			vh.mTvFollow.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		}
		// The click reads isAttent when tapped, not when bound. After a reply updates the item, a
		// second tap takes the other branch even before the row is redrawn.
		vh.mTvFollow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (role.getIsAttent().equals("0")) {
					focus(role.getFansCustCode(), position);
				} else {
					cancelFocus(role.getFansCustCode(), position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Unfollow: on return code 0 the item with custCode is marked "0" and the list is redrawn. The
	 * reply updates the item with that custCode wherever it sits when it arrives.
	 */
	public void cancelFocus(final String custCode, final int position) {
		M661021RequestRole request = new M661021RequestRole(custCode);
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				// Success here is judged by the package's return code, and the server message is
				// shown whether or not the call succeeded.
				if (result.getReturnCode() == 0) {
					setAttentByCode(custCode, "0");
					notifyDataSetChanged();
				}
				UiTools.showToast(mstr);
			}
		};
		Api.requestWithRole(661021, new ResultMsgRole(), handler, request);
	}

	private void setAttentByCode(String custCode, String isAttent) {
		// Walks the whole list and updates every item whose fan code matches, so duplicate entries
		// all change; a null custCode matches nothing.
		for (Object item : getData()) {
			M685006ResponseRole r = (M685006ResponseRole) item;
			if (custCode != null && custCode.equals(r.getFansCustCode())) {
				r.setIsAttent(isAttent);
			}
		}
	}

	/**
	 * Follow: on what 0 the item with custCode is marked "1", so its row switches to the mutual
	 * label.
	 */
	public void focus(final String custCode, final int position) {
		M661020RequestRole request = new M661020RequestRole(custCode);
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				// Success here is judged by msg.what, and the server message is shown only on
				// failure.
				if (msg.what == 0) {
					setAttentByCode(custCode, "1");
					notifyDataSetChanged();
				} else {
					UiTools.showToast(mstr);
				}
			}
		};
		Api.requestWithRole(661020, new ResultMsgRole(), handler,
				request);
	}

	class ViewHolder {
		RoundImageView mRivHead;
		TextView mTVFS;
		TextView mTvNZ;
		TextView mTvUserName;
		TextView mTvFollow;
	}

}
