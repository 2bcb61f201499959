package com.ixterix.hxzt.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.common.CardListAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M661017ResponseRole;
import com.ixterix.hxzt.util.UiTools;

import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * Popup under an anchor view listing the user's bank cards (query 661017, sent when the popup is
 * built). The card in use is marked, or the first card when it is not in the list; tapping a
 * card marks it and closes the popup. Read the choice with getChosenCard() in the dismiss
 * listener, when getCardSize() is above 0.
 */
public class PopupChooseCard extends PopupWindow {
	private View anchor;
	private M661017ResponseRole current;
	private List<M661017ResponseRole> cards = new ArrayList<M661017ResponseRole>();
	private CardListAdapter adapter;

	/**
	 * @param anchor  the popup is shown under this view
	 * @param current the card in use, or null
	 */
	public PopupChooseCard(Activity mAct, View anchor, M661017ResponseRole current) {
		super(LayoutInflater.from(mAct).inflate(R.layout.popup_choose_card, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.anchor = anchor;
		this.current = current;
		// 设置背景，点击外部可关闭
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setOutsideTouchable(true);

		ListView lvCards = (ListView) getContentView().findViewById(R.id.lv_popup_choose_card);
		adapter = new CardListAdapter(cards, mAct);
		lvCards.setAdapter(adapter);
		lvCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setSelect(position);
				dismiss();
			}
		});
		requestCards();
	}

	/**
	 * 查询银行卡列表
	 */
	private void requestCards() {
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				if (msg.what != 0) {
					UiTools.showToast(result.getMessage());
					return;
				}
				MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
				List<M661017ResponseRole> list = (List<M661017ResponseRole>) pageRole.getResultObject();
				cards.clear();
				cards.addAll(list);
				// 标记正在使用的银行卡
				int index = 0;
				for (int i = 0; current != null && i < cards.size(); i++) {
					if (cards.get(i).getBankAcct() != null
							&& cards.get(i).getBankAcct().equals(current.getBankAcct())) {
						index = i;
						break;
					}
				}
				adapter.setSelect(index);
			}
		};
		Api.queryBankCard(handler);
	}

	public void show() {
		showAsDropDown(anchor);
	}

	public int getCardSize() {
		return cards.size();
	}

	/**
	 * Returns the marked card, or the card given to the constructor while the list is empty.
	 */
	public M661017ResponseRole getChosenCard() {
		if (cards.isEmpty()) {
			return current;
		}
		return adapter.getSelected();
	}
}
