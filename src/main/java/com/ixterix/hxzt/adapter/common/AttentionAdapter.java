/*
 * Shows the users this account follows, each with an avatar, fan count, a value, a nickname and an
 * unfollow button. The avatar is decoded from a string through NGTUtils, or a default drawable is
 * used when none is given. Tapping the button sends request 661021 with the followed user's code;
 * on return code 0 that item is removed from the data and the list is refreshed, otherwise the
 * server message is toasted.
 */
package com.ixterix.hxzt.adapter.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.common.M661019ResponseRole;
import com.ixterix.hxzt.bean.common.M661021RequestRole;
import com.ixterix.hxzt.bean.common.ResultMsgRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.RoundImageView;

import dalrolor.protocol.formobile.client.ResultPackage;

public class AttentionAdapter extends ListBaseAdapter {
	Context context;

	public AttentionAdapter(Context context) {
		super(context);
		this.context = context;
	}

	class ViewHolder {
		TextView mTVFS;
		TextView mTvUserName;
		TextView mTvNZ;
		TextView mTvFollow;
		RoundImageView mRivHead;
	}

	@Override
	public View getRealView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = getLayoutInflater(context).inflate(R.layout.item_attention, null);
			holder.mTVFS = (TextView) convertView.findViewById(R.id.item_attention_fs);
			holder.mTvNZ = (TextView) convertView.findViewById(R.id.item_attention_nz);
			holder.mTvUserName = (TextView) convertView.findViewById(R.id.item_attention_name);
			holder.mTvFollow = (TextView) convertView.findViewById(R.id.ib_item_follow);
			holder.mRivHead = (RoundImageView) convertView.findViewById(R.id.iv_item_headphoto);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final M661019ResponseRole role = (M661019ResponseRole) getData().get(position);
		// A null or empty image string falls back to the default avatar; clearing the bitmap first
		// removes an image left by a recycled row.
		if (role.getAttentCustHeadImg() != null && role.getAttentCustHeadImg().length() > 0) {
			Bitmap bitmap = NGTUtils.convertStringToIcon(role.getAttentCustHeadImg());
			holder.mRivHead.setImageBitmap(bitmap);
		} else {
			holder.mRivHead.setImageBitmap(null);
			holder.mRivHead.setBackgroundResource(R.drawable.icon_default_avatar);
		}
		// Both numbers are shown as whole values through intValue, so any fraction is dropped;
		// e.g. 12.7 shows as "12".
		holder.mTVFS.setText(role.getAttentcustbullFans().intValue() + "");
		holder.mTvNZ.setText(role.getAttentcustbullValue().intValue() + "");
		holder.mTvUserName.setText(role.getAttentcustNickname());
		holder.mTvFollow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row is removed by its data item rather than by position, since removal
				// and notifyDataSetChanged rebind rows and shift positions.
				M661021RequestRole request = new M661021RequestRole(role.getAttentCustCode());
				Handler handler = new Handler() {
				@Override
					public void handleMessage(Message msg) {
						ResultPackage result = (ResultPackage) msg.obj;
						String mstr = result.getMessage();
						if (result.getReturnCode() == 0) {
							getData().remove(role);
							AttentionAdapter.this.notifyDataSetChanged();
						} else {
							// On failure the row stays and the server's message is shown.
							UiTools.showToast(mstr);
						}
					}
				};
				Api.requestWithRole(661021, new ResultMsgRole(), handler, request);
			}
		});
		return convertView;
	}
}
