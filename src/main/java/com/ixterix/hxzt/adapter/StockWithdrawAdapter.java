/*
 * Lists securities orders that can be cancelled, each row with a checkbox, and cancels the checked
 * orders one request at a time. mCheckedMap holds one flag per row position and must have an entry
 * for every position before rows are bound or doWithdraw runs; setData and addData fill it through
 * initCheckedMap. doWithdraw queues the checked rows in mWithdrawRoles, and withdraw sends request
 * 664014 for the head of that queue. Its handler files the head under success or failure, sends
 * the next head, and after the last response shows a summary toast, clears every check and asks
 * the fragment to reload.
 */
package com.ixterix.hxzt.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.common.M664014RequestRole;
import com.ixterix.hxzt.bean.common.M664015ResponseRole;
import com.ixterix.hxzt.fragment.StockWithdrawFragment;
import com.ixterix.hxzt.util.UiTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 证券撤单单适配器
 */
public class StockWithdrawAdapter extends ListBaseAdapter<M664015ResponseRole> {

	private Activity mAct;
	/**
	 * Keys are row positions 0..n-1 and values tell whether that row is checked; positions are not
	 * tied to order numbers, so the map is rebuilt whenever the data list is replaced.
	 */
	private Map<Integer, Boolean> mCheckedMap;
	/**
	 * Queue for the current cancel run; index 0 is always the order whose request is in flight.
	 */
	private List<M664015ResponseRole> mWithdrawRoles;
	/**
	 * Success and failure lists of the current run, emptied at the start of each doWithdraw and
	 * read only after the queue drains.
	 */
	private List<M664015ResponseRole> mSuccessRoles;
	private List<M664015ResponseRole> mFailRoles;
	private StockWithdrawFragment mWithdrawFragment;
	/**
	 * Plan code copied into every cancel request.
	 */
	private String mPlanCode;

	public StockWithdrawAdapter(StockWithdrawFragment fragment, String planCode) {
		super(fragment.getActivity());
		mCheckedMap = new HashMap<Integer, Boolean>();
		mWithdrawRoles = new ArrayList<M664015ResponseRole>();
		mSuccessRoles = new ArrayList<M664015ResponseRole>();
		mFailRoles = new ArrayList<M664015ResponseRole>();

		mAct = fragment.getActivity();
		mWithdrawFragment = fragment;
		mPlanCode = planCode;
	}

	@Override
	public View getRealView(final int position, View v, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view is reused only if it carries a holder tag; otherwise a fresh row is
		// inflated.
		if (v == null || v.getTag() == null) {
			LayoutInflater inflater = getLayoutInflater(parent.getContext());
			v = inflater.inflate(R.layout.item_stock_withdraw, null);
			holder = new ViewHolder();
			holder.tvContractName = (TextView) v
					.findViewById(R.id.tv_withdraw_stockname);
			holder.tvContractCode = (TextView) v
					.findViewById(R.id.tv_withdraw_stockcode);
			holder.tvTradeDate = (TextView) v
					.findViewById(R.id.tv_withdraw_date);
			holder.tvOrderNetPrice = (TextView) v
					.findViewById(R.id.tv_withdraw_price);
			holder.tvOrderQty = (TextView) v.findViewById(R.id.tv_withdraw_qty);
			holder.tvOperateType = (TextView) v
					.findViewById(R.id.tv_withdraw_operatetype);
			holder.tvOrderMatchQty = (TextView) v
					.findViewById(R.id.tv_withdraw_match_qty);
			holder.tvOrderStates = (TextView) v
					.findViewById(R.id.tv_withdraw_state);

			holder.cbWithdraw = (CheckBox) v.findViewById(R.id.cb_withdraw);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		final M664015ResponseRole role = getData().get(
				position);
		if (role != null) {
			// 证券名称(证券代码)
			holder.tvContractName.setText(role.getSecuName());
			holder.tvContractCode.setText("(" + role.getSecuCode() + ")");
			// 交易日期 交易时间
			String date = role.getTradeDate() + " " + role.getTradeTime();
			holder.tvTradeDate.setText(date);
			holder.tvOrderNetPrice.setText(String.valueOf(role
					.getOrderNetPrice()));
			// 数量
			holder.tvOrderQty.setText(String.valueOf(role.getOrderQty()));
			// 操作类型
			holder.tvOperateType.setText(role.getBuySellFlagName());
			holder.tvOrderMatchQty.setText(String.valueOf(role.getMatchQty()));
			holder.tvOrderStates.setText(role.getOrderStatusName());

			// The check state is read from the map and not from the view, because a recycled row
			// would otherwise show the previous row's check.
			holder.cbWithdraw.setChecked(mCheckedMap.get(position));

			// The listener is replaced on every bind so it captures this row's current position;
			// the CheckBox flips its own display and this only mirrors the flip into the map.
			holder.cbWithdraw.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mCheckedMap.put(position, !mCheckedMap.get(position));
				}
			});
		}
		return v;
	}

	@Override
	public void addData(@SuppressWarnings("rawtypes") List mList) {
		// Appends only non-empty pages and then extends the flags from the current map size, so
		// checks on rows already loaded survive paging.
		if (getData() != null && mList != null && !mList.isEmpty()) {
			getData().addAll(mList);
			initCheckedMap();
		}
		// The list is refreshed even when nothing was appended.
		this.notifyDataSetChanged();
	}

	@Override
	public void setData(ArrayList mList) {
		super.setData(mList);
		// Drops flags of the previous data and adds a false entry for each position so binding
		// and doWithdraw find a flag for each row.
		mCheckedMap.clear();
		initCheckedMap();
	}

	@Override
	public void clear() {
		// A reload (page 1) clears the rows, so the flags of the old rows go too.
		mCheckedMap.clear();
		super.clear();
	}

	private void initCheckedMap() {
		// Starts at the map size so only new positions get a false flag; e.g. 20 flags and 30 rows
		// adds false for positions 20 to 29.
		for(int i = mCheckedMap.size(); i < getDataSize(); i++) {
			mCheckedMap.put(i, false);
		}
	}

	/**
	 * Keeps every key and resets only the values, so the map size still matches the row count.
	 */
	public void setUncheckedAll() {
		for(int i = 0; i < mCheckedMap.size(); i++) {
			mCheckedMap.put(i, false);
		}
	}

	public void doWithdraw() {
		mWithdrawRoles.clear();
		mSuccessRoles.clear();
		mFailRoles.clear();

		// Walks positions in ascending order, so orders are cancelled in list order; mList.get(i)
		// maps each checked position to its row.
		for(int i =0; i< mCheckedMap.size(); i++) {
			if(mCheckedMap.get(i)) {
				mWithdrawRoles.add(mList.get(i));
			}
		}

		// With nothing checked, only a prompt is shown and no request is sent.
		if(mWithdrawRoles.size() == 0) {
			UiTools.showToast("请选择需要撤单的委托");
		} else {
			// Only the first order is sent here; each later one is sent from the previous
			// response's handler, so requests never overlap.
			withdraw(mWithdrawRoles.get(0));
		}
	}

	private void withdraw(M664015ResponseRole role) {
		// The loading dialog stays open across the whole queue and is closed only after the last
		// response.
		UiTools.showSimpleLD(mAct, "");
		M664014RequestRole request = new M664014RequestRole();
		request.setPlanCode(mPlanCode);
		request.setOrderCode(role.getOrderNO());
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The handler is bound to the looper of the thread calling withdraw and receives
				// the ResultPackage in msg.obj.
				ResultPackage result = (ResultPackage) msg.obj;
				result.getMessage();
				// Return code 0 counts as a successful cancel; any other code counts as a failure.
				if(result.getReturnCode() == 0) {
					mSuccessRoles.add(mWithdrawRoles.get(0));
				} else {
					mFailRoles.add(mWithdrawRoles.get(0));
				}

				// Dropping the recorded head makes the next order the head; e.g. three checked
				// orders produce three sequential requests and then one summary.
				mWithdrawRoles.remove(0);

				if(mWithdrawRoles.size() > 0) {
					withdraw(mWithdrawRoles.get(0));
				} else {
					UiTools.closeSimpleLD();
					// Builds space-separated order number lists for the success and failure
					// toasts.
					String successStr = "";
					String failStr = "";
					for(M664015ResponseRole role : mSuccessRoles) {
						successStr += role.getOrderNO() + " ";
					}
					for(M664015ResponseRole role : mFailRoles) {
						failStr += role.getOrderNO() + " ";
					}
					if(TextUtils.isEmpty(successStr) && TextUtils.isEmpty(failStr)) {
						UiTools.showToast("撤单失败");
					} else if(!TextUtils.isEmpty(successStr) && TextUtils.isEmpty(failStr)) {
						UiTools.showToast("撤单成功委托编号：" + successStr);
					} else if (!TextUtils.isEmpty(successStr) && !TextUtils.isEmpty(failStr)) {
						UiTools.showToast("撤单成功委托编号：" + successStr + "撤单失败委托编号：" + failStr);
					} else if (TextUtils.isEmpty(successStr) && !TextUtils.isEmpty(failStr)) {
						UiTools.showToast("撤单失败委托编号：" + failStr);
					}
					// Checks are cleared before the reload because the reloaded rows may sit at
					// different positions.
					setUncheckedAll();
					mWithdrawFragment.requestData();
				}
			}
		};
		// The response arrives in the handler above, which continues the queue.
		Api.requestWithRole(664014, new MBaseRole(), handler, request);
	}

	private class ViewHolder {
		TextView tvContractName;
		TextView tvContractCode;
		TextView tvTradeDate;
		TextView tvOrderNetPrice;
		TextView tvOrderQty;
		TextView tvOperateType;
		TextView tvOrderMatchQty;
		TextView tvOrderStates;

		CheckBox cbWithdraw;
	}

}
