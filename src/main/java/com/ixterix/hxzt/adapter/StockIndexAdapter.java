/*
 * Drives a list of market indexes where each row shows the index name, a "more" icon and a grid of
 * constituent quotes. setData supplies the index rows. setDetailData then groups constituent
 * details under each index code, so it needs setData to have run first. setPrimaryData and
 * refreshPrimaryData hold the latest quotation snapshots, and getView joins them to each row's
 * details by security code through getPrimaryData. Tapping the icon opens IndexListActivity, and
 * tapping a grid cell opens QuotationDetailActivity. Both screens are started for a result with
 * ORDER_REQUESTCODE.
 */
package com.ixterix.hxzt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.IndexQuotation;
import com.ixterix.hxzt.bean.IndexQuotationDetail;
import com.ixterix.hxzt.bean.MPrimaryQuotationResponseRole;
import com.ixterix.hxzt.bean.SecuBasicInfoResponseRole;
import com.ixterix.hxzt.ui.stock.IndexListActivity;
import com.ixterix.hxzt.ui.stock.QuotationDetailActivity;
import com.ixterix.hxzt.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockIndexAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<IndexQuotation> mIndexQuotations;
	private Activity mAct;
	/**
	 * Both startActivityForResult calls pass this code, so the hosting activity receives the same
	 * request code from either screen.
	 */
	public static final int ORDER_REQUESTCODE = 0x04;
	/**
	 * Maps an index code to at most six constituent details, and setDetailData fills it. A row
	 * whose code has no entry gets no grid adapter and no click handlers.
	 */
	private Map<String, List<IndexQuotationDetail>> mMap = new HashMap<String, List<IndexQuotationDetail>>();

	public StockIndexAdapter(Activity act) {
		mAct = act;
	}

	/**
	 * Starts empty, so getPrimaryData returns an empty list until setPrimaryData supplies
	 * quotations.
	 */
	private List<MPrimaryQuotationResponseRole> mPrimaryRoles = new ArrayList<MPrimaryQuotationResponseRole>();

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before setData is
		// called.
		return mIndexQuotations == null ? 0 : mIndexQuotations.size();
	}

	@Override
	public Object getItem(int position) {
		return mIndexQuotations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tvName;
		ImageView ivMore;
		MyGridView gvStockIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A view is reused only if it carries a holder tag; otherwise a fresh row is inflated and
		// tagged.
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater().inflate(R.layout.item_stock_index,
					null);
			viewHolder = new ViewHolder();
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.tv_item_stock_index_name);
			viewHolder.ivMore = (ImageView) convertView
					.findViewById(R.id.iv_item_stock_index_more);
			viewHolder.gvStockIndex = (MyGridView) convertView
					.findViewById(R.id.gv_stock_index);
			convertView.setTag(viewHolder);
		}
		final IndexQuotation indexQuotation = mIndexQuotations.get(position);
		if (indexQuotation != null) {
			viewHolder.tvName.setText(indexQuotation.getIndexName());
			List<IndexQuotationDetail> list = mMap.get(indexQuotation
					.getIndexCode());
			// A recycled row may still hold the grid adapter and listeners of another index. They
			// are cleared first so that a row without details cannot show or open the previous
			// index's data.
			viewHolder.gvStockIndex.setAdapter(null);
			viewHolder.gvStockIndex.setOnItemClickListener(null);
			viewHolder.ivMore.setOnClickListener(null);
			if (list != null) {
				viewHolder.ivMore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mAct,
								IndexListActivity.class);
						intent.putExtra("IndexQuotation", indexQuotation);
						mAct.startActivityForResult(intent, ORDER_REQUESTCODE);
					}
				});
				// adapter
				final IndexAdapter adapter = new IndexAdapter(mAct);
				viewHolder.gvStockIndex.setAdapter(adapter);
				adapter.setData(list);
				// Holds, in detail-list order, only the details that found a quotation with the
				// same security code. For example, with six details of which four match, roles has
				// size 4.
				final List<MPrimaryQuotationResponseRole> roles = getPrimaryData(list);
				// Grid taps are wired only when at least one quotation matched.
				if (roles.size() > 0) {
					adapter.setPrimaryData(roles);
					viewHolder.gvStockIndex
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// Taps are looked up by grid position in roles, and positions
									// at or past its size do nothing. With the four-of-six
									// example, taps on cells 4 and 5 are ignored.
									if (roles.size() > position) {
										MPrimaryQuotationResponseRole Role = roles
												.get(position);
										Intent intent = new Intent(mAct,
												QuotationDetailActivity.class);
										// The detail screen receives a new role object under the
										// key "role", carrying only the exchange code, security
										// code and name.
										SecuBasicInfoResponseRole role = new SecuBasicInfoResponseRole();
										role.setExchangeCode(Role.getExchangeCode());
										role.setSecurityCode(Role.getSecurityCode());
										role.setSecurityName(Role.getSecurityName());
										intent.putExtra("role", role);
										mAct.startActivityForResult(intent,
												ORDER_REQUESTCODE);
									}
								}
							});
				}
			}
		}
		return convertView;
	}

	protected LayoutInflater getLayoutInflater() {
		// The inflater is taken from the activity on first use and cached for later binds.
		if (mInflater == null) {
			mInflater = (LayoutInflater) mAct.getSystemService(mAct
					.LAYOUT_INFLATER_SERVICE);
		}
		return mInflater;
	}

	public void setData(List<IndexQuotation> list) {
		this.mIndexQuotations = list;
		notifyDataSetChanged();
	}

	/**
	 * For each index row, scans the whole list and keeps, in list order, the details whose index
	 * code equals the row's code. The kept list replaces that code's map entry even when it is
	 * empty. The loop reads mIndexQuotations, so setData must have been called before this.
	 */
	public void setDetailData(List<IndexQuotationDetail> list) {
		for (IndexQuotation indexQuotation : mIndexQuotations) {
			String code = indexQuotation.getIndexCode();
			List<IndexQuotationDetail> ls = new ArrayList<IndexQuotationDetail>();
			for (IndexQuotationDetail quotationDetail : list) {
				if (code.equals(quotationDetail.getIndexCode())) {
					ls.add(quotationDetail);
					// Caps each index at six details. If eight details match a code, only the
					// first six in list order are kept.
					if (ls.size() >= 6) {
						break;
					}
				}
			}
			mMap.put(code, ls);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own map rather than a copy, so any change the caller makes shows on
	 * the next bind.
	 */
	public Map<String, List<IndexQuotationDetail>> getDetailMap() {
		return mMap;
	}

	public void setPrimaryData(List<MPrimaryQuotationResponseRole> list) {
		mPrimaryRoles = list;
		notifyDataSetChanged();
	}

	/**
	 * For each incoming quotation, overwrites the first stored quotation with the same security
	 * code. It writes into the list last passed to setPrimaryData. Incoming quotations with no
	 * stored match are dropped, and the stored list keeps its size and order.
	 */
	public void refreshPrimaryData(List<MPrimaryQuotationResponseRole> list) {
		for (int i = 0; i < list.size(); i++) {
			MPrimaryQuotationResponseRole role = list.get(i);
			for (int j = 0; j < mPrimaryRoles.size(); j++) {
				MPrimaryQuotationResponseRole roles = mPrimaryRoles.get(j);
				String code = role.getSecurityCode();
				String scode = roles.getSecurityCode();
				if (code.equals(scode)) {
					mPrimaryRoles.set(j, role);
					break;
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * For each detail, takes the first stored quotation with an equal security code. It copies the
	 * detail's security name onto that stored object and adds it to the result. Details without a
	 * match add nothing, so the result can be shorter than the input.
	 */
	public List<MPrimaryQuotationResponseRole> getPrimaryData(
			List<IndexQuotationDetail> list) {
		List<MPrimaryQuotationResponseRole> roles = new ArrayList<MPrimaryQuotationResponseRole>();
		for (IndexQuotationDetail quotationDetail : list) {
			String code = quotationDetail.getSecurityCode();
			for (MPrimaryQuotationResponseRole role : mPrimaryRoles) {
				String scode = role.getSecurityCode();
				if (scode.equals(code)) {
					role.setSecurityName(quotationDetail.getSecurityName());
					roles.add(role);
					break;
				}
			}
		}
		return roles;
	}
}
