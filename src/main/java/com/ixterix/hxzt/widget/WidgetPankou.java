/*
 * A custom LinearLayout that shows five sell levels and five buy levels of a depth quote above a
 * list of trade ticks. setVal rescales the quote with NGTUtils.setDepthToWithUnit and keeps the
 * result in mDepthRole. It writes each level's price and quantity into twenty text views, then
 * styleHq colours each price against the previous close. Pressing a level row copies that level's
 * price into mValue and pushes it to an attached PriceSpinner. The tick list and yesterday's quote
 * are shared with PankouAdapter, so the methods that change them also notify it. Only the
 * two-argument constructor inflates the layout and builds the adapter; the other two leave every
 * view field null.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.PankouAdapter;
import com.ixterix.hxzt.bean.MDepthQuotationResponseRole;
import com.ixterix.hxzt.bean.MTickQuotationRole;
import com.ixterix.hxzt.util.NGTUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 盘口自定义类
 */
public class WidgetPankou extends LinearLayout implements View.OnTouchListener{
		/**
		 * Row containers for the ten levels, numbered 1 to 5 outward on each side; each gets this
		 * view as its touch listener.
		 */
		public RelativeLayout rlSell1,rlSell2,rlSell3,rlSell4,rlSell5,rlBuy1,rlBuy2,rlBuy3,rlBuy4,rlBuy5;
		private PriceSpinner mPriceSpinner;
		/**
		 * sellN and buyN show a level's price and sellnumN and buynumN its quantity; the number
		 * matches the level number of the put (sell) or call (buy) getters used in setVal.
		 */
		public TextView sellnum1, sellnum2, sellnum3, sellnum4, sellnum5,buynum1, buynum2, 
													buynum3, buynum4, buynum5,
													sell1, sell2, sell3, sell4, sell5,buy1, buy2, buy3, buy4, buy5;
		// 盘口
		private MDepthQuotationResponseRole mDepthRole;
		private ListView mLvDealList;// 成交明细
		private PankouAdapter mAdapter;
		/**
		 * The same list instance is handed to the adapter, so it must be changed in place and
		 * never reassigned, or the adapter would keep showing the old list.
		 */
		private List<MTickQuotationRole> mTickList = new ArrayList<>();
		/**
		 * Starts as an empty role so the adapter has a non-null reference before
		 * setYesterdayQuotation supplies real data.
		 */
		private MDepthQuotationResponseRole yesterdayQuotation=new MDepthQuotationResponseRole();
		/**
		 * Created without a looper argument, so it posts to the looper of the thread that
		 * constructs this view.
		 */
		private Handler uiHandler=new Handler();
	
		/**
		 * Text of the last pressed level's price, starting as "" in the two-argument constructor;
		 * it can hold "null" when that level had no price.
		 */
		public String mValue;
		public WidgetPankou(Context context) {
			super(context);
		}
		public WidgetPankou(Context context, AttributeSet attrs) {
			super(context, attrs);
			LayoutInflater factory = LayoutInflater.from(context);  
			// Inflating with this as the root adds the layout's children to this view, which
			// initView and the list lookup below depend on.
			factory.inflate(R.layout.fragment_pankou, this);
			mValue="";
			initView();
			mLvDealList=(ListView) findViewById(R.id.lv_deal_list);	
			// The adapter receives the shared tick list and the current yesterday quote by
			// reference.
			mAdapter = new PankouAdapter(mTickList, context,yesterdayQuotation);
			mLvDealList.setAdapter(mAdapter);
			// Moves the list to its last row, where addData appends new ticks.
			mLvDealList.setSelection(mLvDealList.getCount() - 1);
			// Listeners are attached only after initView has looked up the rows.
			initAllClickEvent();
			
		}

		public WidgetPankou(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}
		
		/** 初始化控件 */
		public void initView() {
			sell1 = (TextView) findViewById(R.id.tv_sell_one_price);
			sellnum1 = (TextView) findViewById(R.id.tv_sell_one_num);
			sell2 = (TextView) findViewById(R.id.tv_sell_two_price);
			sellnum2 = (TextView) findViewById(R.id.tv_sell_two_num);
			sell3 = (TextView) findViewById(R.id.tv_sell_three_price);
			sellnum3 = (TextView) findViewById(R.id.tv_sell_three_num);
			sell4 = (TextView) findViewById(R.id.tv_sell_four_price);
			sellnum4 = (TextView) findViewById(R.id.tv_sell_four_num);
			sell5 = (TextView) findViewById(R.id.tv_sell_five_price);
			sellnum5 = (TextView) findViewById(R.id.tv_sell_five_num);

			buy1 = (TextView) findViewById(R.id.tv_buy_one_price);
			buynum1 = (TextView) findViewById(R.id.tv_buy_one_num);
			buy2 = (TextView) findViewById(R.id.tv_buy_two_price);
			buynum2 = (TextView) findViewById(R.id.tv_buy_two_num);
			buy3 = (TextView) findViewById(R.id.tv_buy_three_price);
			buynum3 = (TextView) findViewById(R.id.tv_buy_three_num);
			buy4 = (TextView) findViewById(R.id.tv_buy_four_price);
			buynum4 = (TextView) findViewById(R.id.tv_buy_four_num);
			buy5 = (TextView) findViewById(R.id.tv_buy_five_price);
			buynum5 = (TextView) findViewById(R.id.tv_buy_five_num);
			
			rlSell1 = (RelativeLayout) findViewById(R.id.rl_sell_one);
			rlSell2 = (RelativeLayout) findViewById(R.id.rl_sell_two);
			rlSell3  = (RelativeLayout) findViewById(R.id.rl_sell_three);
			rlSell4  = (RelativeLayout) findViewById(R.id.rl_sell_four);
			rlSell5  = (RelativeLayout) findViewById(R.id.rl_sell_five);
			rlBuy1 = (RelativeLayout) findViewById(R.id.rl_buy_one);
			rlBuy2 = (RelativeLayout) findViewById(R.id.rl_buy_two);
			rlBuy3 = (RelativeLayout) findViewById(R.id.rl_buy_three);
			rlBuy4 = (RelativeLayout) findViewById(R.id.rl_buy_four);
			rlBuy5 = (RelativeLayout) findViewById(R.id.rl_buy_five);
			
			
		}
		/** 设置数据 */
		public void setVal(MDepthQuotationResponseRole quota) {
			// The rescaled quote replaces mDepthRole, which onTouch and styleHq read later. A null
			// price or quantity shows "---", prices are formatted to the quote's scale, and
			// quantities print through string concatenation.
			mDepthRole=NGTUtils.setDepthToWithUnit(quota, quota.getQtyUnitValue());
			sell1.setText(mDepthRole.getPutOnePrice() == null ? "---":NGTUtils.scaleDouble(mDepthRole.getPutOnePrice(), mDepthRole.getScale()));
			sellnum1.setText(mDepthRole.getPutOneQty() == null ? "---": (mDepthRole.getPutOneQty() + ""));
			sell2.setText(mDepthRole.getPutTwoPrice()	== null ? "---":NGTUtils.scaleDouble(mDepthRole.getPutTwoPrice(), mDepthRole.getScale()));
			sellnum2.setText(mDepthRole.getPutTwoQty() == null ? "---": (mDepthRole.getPutTwoQty() + ""));
			sell3.setText(mDepthRole.getPutThreePrice() == null ? "---":NGTUtils.scaleDouble(mDepthRole.getPutThreePrice(), mDepthRole.getScale()));
			sellnum3.setText(mDepthRole.getPutThreeQty() == null ? "---": (mDepthRole.getPutThreeQty() + ""));
			sell4.setText(mDepthRole.getPutFourPrice() == null ? "---":NGTUtils.scaleDouble( mDepthRole.getPutFourPrice(), mDepthRole.getScale()));
			sellnum4.setText(mDepthRole.getPutFourQty() == null ? "---": (mDepthRole.getPutFourQty() + ""));
			sell5.setText(mDepthRole.getPutFivePrice() == null ? "---":NGTUtils.scaleDouble( mDepthRole.getPutFivePrice(), mDepthRole.getScale()));
			sellnum5.setText(mDepthRole.getPutFiveQty() == null ? "---": (mDepthRole.getPutFiveQty() + ""));
			
			buy1.setText(mDepthRole.getCallOnePrice() == null ? "---":NGTUtils.scaleDouble(mDepthRole.getCallOnePrice(), mDepthRole.getScale()));
			buynum1.setText(mDepthRole.getCallOneQty() == null ? "---": (mDepthRole.getCallOneQty() + ""));
			buy2.setText(mDepthRole.getCallTwoPrice() == null ? "---":NGTUtils.scaleDouble(mDepthRole.getCallTwoPrice(), mDepthRole.getScale()));
			buynum2.setText(mDepthRole.getCallTwoQty() == null ? "---": (mDepthRole.getCallTwoQty() + ""));
			buy3.setText(mDepthRole.getCallThreePrice() == null ? "---":NGTUtils.scaleDouble( mDepthRole.getCallThreePrice(), mDepthRole.getScale()));
			buynum3.setText(mDepthRole.getCallThreeQty() == null ? "---": (mDepthRole.getCallThreeQty() + ""));
			buy4.setText(mDepthRole.getCallFourPrice() == null ? "---":NGTUtils.scaleDouble( mDepthRole.getCallFourPrice(), mDepthRole.getScale()));
			buynum4.setText(mDepthRole.getCallFourQty() == null ? "---": (mDepthRole.getCallFourQty() + ""));
			buy5.setText(mDepthRole.getCallFivePrice() == null ? "---":NGTUtils.scaleDouble(mDepthRole.getCallFivePrice(), mDepthRole.getScale()));
			buynum5.setText(mDepthRole.getCallFiveQty() == null ? "---": (mDepthRole.getCallFiveQty() + ""));
			// Colouring runs after the texts are set and reads the same rescaled quote.
			styleHq();
		}
		public void initAllClickEvent(){
			rlSell1.setOnTouchListener(this);
			rlSell2.setOnTouchListener(this);
		 	rlSell3.setOnTouchListener(this);
			rlSell4.setOnTouchListener(this);
			rlSell5.setOnTouchListener(this);
			rlBuy1.setOnTouchListener(this);
			rlBuy2.setOnTouchListener(this);
			rlBuy3.setOnTouchListener(this);
			rlBuy4.setOnTouchListener(this);
			rlBuy5.setOnTouchListener(this);
		}
		
		public String getmValue() {
			return mValue;
		}

		public void setmValue(String mValue) {
			this.mValue = mValue;
		} 
		public PriceSpinner getPriceSpinner() {
			return mPriceSpinner;
		}
		public void setPriceSpinner(PriceSpinner mPriceSpinner) {
			this.mPriceSpinner = mPriceSpinner;
		}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Until setVal has run there are no prices, so the event is not consumed.
			if(mDepthRole==null){
				return false;
			}
			// Only ACTION_DOWN changes mValue, but once a quote exists every event on a row
			// returns true and is consumed. Example: pressing rl_buy_two while the call-two price
			// is 12.5 sets mValue to "12.5" and sends it to the spinner.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				switch (v.getId()) {
				case R.id.rl_sell_one:
						mValue=mDepthRole.getPutOnePrice()+"";
					break;
				case R.id.rl_sell_two:
					mValue=mDepthRole.getPutTwoPrice()+"";
				 	break;
				case R.id.rl_sell_three:
					mValue=mDepthRole.getPutThreePrice()+"";
					break;
				case R.id.rl_sell_four:
					mValue=mDepthRole.getPutFourPrice()+"";
					break;
				case R.id.rl_sell_five:
					mValue=mDepthRole.getPutFivePrice()+"";
					break;
				case R.id.rl_buy_one:
					mValue=mDepthRole.getCallOnePrice()+"";
					break;
				case R.id.rl_buy_two:
					mValue=mDepthRole.getCallTwoPrice()+"";
					break;
				case R.id.rl_buy_three:
					mValue=mDepthRole.getCallThreePrice()+"";
					break;
				case R.id.rl_buy_four:
					mValue=mDepthRole.getCallFourPrice()+"";
					break;
				case R.id.rl_buy_five:
					mValue=mDepthRole.getCallFivePrice()+"";
					break;
				}
				// Called for any pressed id; if none of the cases matched, mValue keeps its
				// previous text and is sent again.
				setPriceSpinnerVal();
				break;
			}
			return true;
			
		}
		/**
		 * 设置当前点击的值
		 */
		public void setPriceSpinnerVal() {
			
			// Only the exact texts "0.0", which is how a zero Double prints, and "null", which is
			// how a missing level prints, are filtered out; any other text, including other
			// spellings of zero, reaches the spinner. Nothing happens until a spinner has been
			// attached with setPriceSpinner.
			if(mPriceSpinner!=null&&!mValue.equals("0.0")&&!mValue.equals("null")){
				mPriceSpinner.setText(mValue);
			}
			
		}
		/** 始终返回空串 */
		public String switchDm(String postionStr){
			return "";
		}
		private void styleHq() {
			// Without a quote there is nothing to compare against the previous close.
			if (mDepthRole == null) {
				return;
			}

			// Buy levels are coloured first, then sell levels; an exception stops the remaining
			// levels from being recoloured, and they keep their old colours.
			try {

				// A missing level falls back to the close price, so its "---" text is coloured as
				// the close would be.
				setMColor(buy1, new BigDecimal((mDepthRole.getCallOnePrice()== null ? mDepthRole.getClosePrice() : mDepthRole
						.getCallOnePrice()).doubleValue()));
				setMColor(buy2, new BigDecimal((mDepthRole.getCallTwoPrice()== null ? mDepthRole.getClosePrice() : mDepthRole
						.getCallTwoPrice()).doubleValue()));
				setMColor(buy3, new BigDecimal((mDepthRole.getCallThreePrice()== null ? mDepthRole.getClosePrice() : mDepthRole
						.getCallThreePrice()).doubleValue()));
				setMColor(buy4, new BigDecimal((mDepthRole.getCallFourPrice()== null ? mDepthRole.getClosePrice() : mDepthRole
						.getCallFourPrice()).doubleValue()));
				setMColor(buy5, new BigDecimal((mDepthRole.getCallFivePrice()== null ? mDepthRole.getClosePrice() : mDepthRole
						.getCallFivePrice()).doubleValue()));

				setMColor(sell1, new BigDecimal((mDepthRole.getPutOnePrice()== null ? mDepthRole.getClosePrice() : mDepthRole
						.getPutOnePrice()).doubleValue()));
				setMColor(sell2, new BigDecimal((mDepthRole.getPutTwoPrice()== null ? mDepthRole.getClosePrice() : mDepthRole
						.getPutTwoPrice()).doubleValue()));
				setMColor(sell3, new BigDecimal((mDepthRole.getPutThreePrice()== null ? mDepthRole.getClosePrice() : mDepthRole
						.getPutThreePrice()).doubleValue()));
				setMColor(sell4, new BigDecimal((mDepthRole.getPutFourPrice()== null ? mDepthRole.getClosePrice() : mDepthRole
						.getPutFourPrice()).doubleValue()));
				setMColor(sell5, new BigDecimal((mDepthRole.getPutFivePrice()== null ? mDepthRole.getClosePrice() : mDepthRole
						.getPutFivePrice()).doubleValue()));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		private void setMColor(TextView t, BigDecimal v) {
			// The previous close goes through the same double-to-BigDecimal conversion as v.
			// compareTo ignores scale, so 10.0 and 10.00 count as equal. Example with a previous
			// close of 10.0: 9.8 is green, 10.2 is red and 10.0 is gray.
			BigDecimal zsNum =new BigDecimal( mDepthRole.getPrevClosePrice().doubleValue());
			if (v.compareTo(zsNum) < 0) {
				t.setTextColor(NGTUtils.getColor(R.color.green));
			} else if (v.compareTo(zsNum) > 0) {
				t.setTextColor(NGTUtils.getColor(R.color.red));
			} else {
				t.setTextColor(NGTUtils.getColor(R.color.gray));
			}
		}
		/**
		 * Sets all twenty texts to the omit string in black. mDepthRole is left as it was, so
		 * pressing a row still yields the last quote's price.
		 */
		public void clearView(){
			sell1.setText(NGTUtils.getStrResource(R.string.omit));
			sell1.setTextColor(NGTUtils.getColor(R.color.black));
			sellnum1.setText(NGTUtils.getStrResource(R.string.omit));
			sellnum1.setTextColor(NGTUtils.getColor(R.color.black));
			sell2.setText(NGTUtils.getStrResource(R.string.omit));
			sell2.setTextColor(NGTUtils.getColor(R.color.black));
			sellnum2.setText(NGTUtils.getStrResource(R.string.omit));
			sellnum2.setTextColor(NGTUtils.getColor(R.color.black));
			sell3.setText(NGTUtils.getStrResource(R.string.omit));
			sell3.setTextColor(NGTUtils.getColor(R.color.black));
			sellnum3.setText(NGTUtils.getStrResource(R.string.omit));
			sellnum3.setTextColor(NGTUtils.getColor(R.color.black));
			sell4.setText(NGTUtils.getStrResource(R.string.omit));
			sell4.setTextColor(NGTUtils.getColor(R.color.black));
			sellnum4.setText(NGTUtils.getStrResource(R.string.omit));
			sellnum4.setTextColor(NGTUtils.getColor(R.color.black));
			sell5.setText(NGTUtils.getStrResource(R.string.omit));
			sell5.setTextColor(NGTUtils.getColor(R.color.black));
			sellnum5.setText(NGTUtils.getStrResource(R.string.omit));
			sellnum5.setTextColor(NGTUtils.getColor(R.color.black));

			buy1.setText(NGTUtils.getStrResource(R.string.omit));
			buy1.setTextColor(NGTUtils.getColor(R.color.black));
			buynum1.setText(NGTUtils.getStrResource(R.string.omit));
			buynum1.setTextColor(NGTUtils.getColor(R.color.black));
			buy2.setText(NGTUtils.getStrResource(R.string.omit));
			buy2.setTextColor(NGTUtils.getColor(R.color.black));
			buynum2.setText(NGTUtils.getStrResource(R.string.omit));
			buynum2.setTextColor(NGTUtils.getColor(R.color.black));
			buy3.setText(NGTUtils.getStrResource(R.string.omit));
			buy3.setTextColor(NGTUtils.getColor(R.color.black));
			buynum3.setText(NGTUtils.getStrResource(R.string.omit));
			buynum3.setTextColor(NGTUtils.getColor(R.color.black));
			buy4.setText(NGTUtils.getStrResource(R.string.omit));
			buy4.setTextColor(NGTUtils.getColor(R.color.black));
			buynum4.setText(NGTUtils.getStrResource(R.string.omit));
			buynum4.setTextColor(NGTUtils.getColor(R.color.black));
			buy5.setText(NGTUtils.getStrResource(R.string.omit));
			buy5.setTextColor(NGTUtils.getColor(R.color.black));
			buynum5.setText(NGTUtils.getStrResource(R.string.omit));
			buynum5.setTextColor(NGTUtils.getColor(R.color.black));
		}
		
		/**
		 * Returns the live list shared with the adapter; a change made through it shows only after
		 * the adapter is notified.
		 */
		public List<MTickQuotationRole> getmTickList() {
			return mTickList;
		}
		/**
		 * The caller's entries are copied into the shared list, not kept by reference. Passing the
		 * list from getmTickList would clear it before the copy, leaving it empty. This runs on
		 * the caller's thread, unlike addData.
		 */
		public void setmTickList(List<MTickQuotationRole> mTickList) {
			this.mTickList.clear();
			this.mTickList.addAll(mTickList);
			mAdapter.notifyDataSetChanged();
		}
		public void addData(final MTickQuotationRole mTickRole){
			// The append, notify and scroll are all posted to the looper of the thread that
			// created this view.
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					// Append, notify and scroll run together in one posted task, so the scroll
					// counts the new row.
					mTickList.add(mTickRole);
					mAdapter.notifyDataSetChanged();
					mLvDealList.setSelection(mLvDealList.getCount() - 1);
				}
		 });
			
			
		}
		public MDepthQuotationResponseRole getYesterdayQuotation() {
			return yesterdayQuotation;
		}
		/**
		 * The adapter got the old reference at construction, so the new quote is forwarded to it
		 * and the list is redrawn.
		 */
		public void setYesterdayQuotation(
				MDepthQuotationResponseRole yesterdayQuotation) {
			this.yesterdayQuotation = yesterdayQuotation;
			mAdapter.setYesterdayQuotation(yesterdayQuotation);
			mAdapter.notifyDataSetChanged();
			 
		}
}
