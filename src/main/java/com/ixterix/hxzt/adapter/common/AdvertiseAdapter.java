/*
 * Turns each ad entry into a full-size, center-cropped ImageView, created when the pager asks for
 * that page and removed again in destroyItem, so only the pages the ViewPager keeps alive hold
 * views. The view also serves as the page key returned from instantiateItem.
 */
package com.ixterix.hxzt.adapter.common;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixterix.hxzt.bean.common.M688003ResponseRole;
import com.ixterix.hxzt.ui.AdvertisementActivity;
import com.ixterix.hxzt.ui.AdvertisementImageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动广告（banner）适配器：每页一张图片，图片取 masterURL；点击打开该广告的活动页或图片页。
 */
public class AdvertiseAdapter extends PagerAdapter {

	private List<M688003ResponseRole> mList;
	private Context mContext;

	/**
	 * The list is kept as passed, not copied. A null list shows no pages.
	 */
	public AdvertiseAdapter(List<M688003ResponseRole> list, Context context) {
		this.mList = list != null ? list : new ArrayList<M688003ResponseRole>();
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so matching is by
		// identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final M688003ResponseRole role = mList.get(position);
		ImageView imageView = new ImageView(mContext);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// A null entry or an empty URL leaves the image blank instead of calling Glide with
		// nothing to load.
		if (role != null && !TextUtils.isEmpty(role.getMasterURL())) {
			Glide.with(mContext).load(role.getMasterURL()).into(imageView);
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 有活动类型的打开活动页,否则打开图片页
				Class<?> page = TextUtils.isEmpty(role.getActivityType()) ? AdvertisementImageActivity.class
						: AdvertisementActivity.class;
				// putExtra accepts role only because the entry type is Serializable or Parcelable;
				// the chosen screen receives it under the key "role".
				mContext.startActivity(new Intent(mContext, page).putExtra("role", role));
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object here is the ImageView that instantiateItem added, so removing it undoes that
		// step.
		container.removeView((View) object);
	}

}
