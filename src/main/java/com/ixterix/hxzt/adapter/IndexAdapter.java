/*
 * Builds the rows of a stock index list. Each row shows an index's name from the index list. When
 * the second list holds a quote with the same security code and exchange code, the row also shows
 * the latest price, the change and the change percentage. These are colored red for a rise, green
 * for a fall and gray otherwise. setData and setPrimaryData may be called in either order, and
 * each replaces its list and redraws. Until a matching quote is present, a row shows only the
 * name, with blank gray fields. The row count follows only the index list.
 */
package com.ixterix.hxzt.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.IndexQuotationDetail;
import com.ixterix.hxzt.bean.MPrimaryQuotationResponseRole;
import com.ixterix.hxzt.util.NGTUtils;

import java.util.List;

public class IndexAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Activity mAct;

	/**
	 * 股票指数信息
	 */
	private List<IndexQuotationDetail> mIndexQuotationDetails;
	/**
	 * 主推
	 */
	private List<MPrimaryQuotationResponseRole> mPrimaryRoles;

	public IndexAdapter(Activity context) {
		this.mAct = context;
	}

	@Override
	public int getCount() {
		// Returns zero while no index list has been set, so the adapter can be attached to a list
		// before setData is called.
		return mIndexQuotationDetails == null ? 0 : mIndexQuotationDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return mIndexQuotationDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row is inflated when there is nothing to recycle, or when the recycled view
		// carries no holder tag.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater().inflate(R.layout.stock_index, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_stock_index_name);
			holder.tvLastestPrice = (TextView) convertView.findViewById(R.id.tv_stock_index_lastestprice);
			holder.tvZhangdie = (TextView) convertView.findViewById(R.id.tv_stock_index_zhangdie);
			holder.tvZhangdiefu = (TextView) convertView.findViewById(R.id.tv_stock_index_zhangdiefu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		IndexQuotationDetail detail = mIndexQuotationDetails.get(position);
		if (detail != null) {
			holder.tvName.setText(detail.getSecurityName());
			// Every field is reset to blank, gray and arrow-less first, because recycled rows keep
			// whatever the last index drew on them. Without this, a falling index could inherit a
			// rise arrow and red text.
			holder.tvLastestPrice.setText("");
			holder.tvZhangdie.setText("");
			holder.tvZhangdiefu.setText("");
			holder.tvLastestPrice.setCompoundDrawables(null, null, null, null);
			holder.tvLastestPrice.setTextColor(NGTUtils.getColor(R.color.gray));
			holder.tvZhangdie.setTextColor(NGTUtils.getColor(R.color.gray));
			holder.tvZhangdiefu.setTextColor(NGTUtils.getColor(R.color.gray));
			if (mPrimaryRoles != null) {
				MPrimaryQuotationResponseRole primaryRole = getPrimary(detail.getSecurityCode(),
						detail.getExchangeCode());
				if (primaryRole != null) {
					Double latestPrice = primaryRole.getLastestPrice();
					// A latest price of zero shows the omit string and skips the change fields
					// entirely.
					if (latestPrice == 0d) {
						holder.tvLastestPrice.setText(NGTUtils.getStrResource(R.string.omit));
					} else {
						holder.tvLastestPrice.setText(NGTUtils.scaleDouble(latestPrice, 2));
						Double prevClosePrice = primaryRole.getPrevClosePrice();
						// The change fields are filled only when a previous close exists. For
						// example, latest 3050.5 and previous close 3000 give a change of 50.5, so
						// the row is red with the increase arrow.
						if (prevClosePrice != 0d) {
							Drawable drawable = null;
							Double dValue = latestPrice - prevClosePrice;
							holder.tvZhangdie.setText(NGTUtils.getSymbolNumber(dValue, 2));
							if (dValue > 0) {// 红涨
								drawable = mAct.getResources().getDrawable(R.drawable.img_increase_arrow);
								// setCompoundDrawables draws a drawable at its own bounds, so the
								// bounds must be set here or the arrow would not appear.
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								holder.tvLastestPrice.setTextColor(NGTUtils.getColor(R.color.red));
								holder.tvZhangdie.setTextColor(NGTUtils.getColor(R.color.red));
								holder.tvZhangdiefu.setTextColor(NGTUtils.getColor(R.color.red));
							} else if (dValue < 0) {
								drawable = mAct.getResources().getDrawable(R.drawable.img_decrease_arrow);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								holder.tvLastestPrice.setTextColor(NGTUtils.getColor(R.color.stock_green));
								holder.tvZhangdie.setTextColor(NGTUtils.getColor(R.color.stock_green));
								holder.tvZhangdiefu.setTextColor(NGTUtils.getColor(R.color.stock_green));
							} else {
								holder.tvLastestPrice.setTextColor(NGTUtils.getColor(R.color.gray));
								holder.tvZhangdie.setTextColor(NGTUtils.getColor(R.color.gray));
								holder.tvZhangdiefu.setTextColor(NGTUtils.getColor(R.color.gray));
							}
							// In the unchanged case the drawable is still null, which clears any
							// arrow left on a recycled row.
							holder.tvLastestPrice.setCompoundDrawables(drawable, null, null, null);
							holder.tvZhangdiefu
									.setText(NGTUtils.getUpDownMarginWithSymbol(prevClosePrice, latestPrice, 2));
						}
					}
				}
			}

		}
		return convertView;
	}

	/**
	 * The inflater is created on first use from the activity and then cached.
	 */
	protected LayoutInflater getLayoutInflater() {
		if (mInflater == null) {
			mInflater = (LayoutInflater) mAct.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}
		return mInflater;
	}

	public void setData(List<IndexQuotationDetail> data) {
		mIndexQuotationDetails = data;
		notifyDataSetChanged();
	}

	public List<IndexQuotationDetail> getData() {
		return mIndexQuotationDetails;
	}

	public void setPrimaryData(List<MPrimaryQuotationResponseRole> data) {
		mPrimaryRoles = data;
		notifyDataSetChanged();
	}

	public List<MPrimaryQuotationResponseRole> getPrimaryData() {
		return mPrimaryRoles;
	}

	/**
	 * Scans the quote list in order and returns the first entry whose security code and exchange
	 * code both match. It returns null when there is no match. A code shared by two exchanges
	 * therefore needs both values to tell them apart.
	 */
	private MPrimaryQuotationResponseRole getPrimary(String securityCode, String exchangeCode) {

		for (MPrimaryQuotationResponseRole role : mPrimaryRoles) {
			if (role.getSecurityCode().equals(securityCode) && role.getExchangeCode().equals(exchangeCode)) {
				return role;
			}
		}
		return null;
	}

	/**
	 * Caches the row's text views in the view tag so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		TextView tvName, tvLastestPrice, tvZhangdie, tvZhangdiefu;

	}

}
