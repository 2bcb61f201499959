/*
 * Shows a five-level order book, with five sell rows and five buy rows, each holding a price and a
 * quantity, and lets a tap on a row hand that row's price to a PriceSpinner. The two-argument
 * constructor inflates hq_5d, binds every cell and row, and registers the widget as the touch
 * listener of all ten rows. setVal stores a unit-converted copy of the quotation in mDepthRole,
 * fills the cells and colors each price against the previous close. onTouch reads prices back from
 * that same stored copy, so touches do nothing until setVal has run once. clearView blanks the
 * cells but keeps mDepthRole, so rows stay tappable with the last prices.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.MDepthQuotationResponseRole;
import com.ixterix.hxzt.util.NGTUtils;

import java.math.BigDecimal;

public class HqWidget extends LinearLayout implements View.OnTouchListener{
	public TextView sell1;//五档卖1
	public TextView sell2;
	public TextView sell3;
	public TextView sell4;
	public TextView sell5;
	
	public TextView sellnum1;//五档卖量
	public TextView sellnum2;
	public TextView sellnum3;
	public TextView sellnum4;
	public TextView sellnum5;
	
	public TextView buy1;//五档买1
	public TextView buy2;
	public TextView buy3;
	public TextView buy4;
	public TextView buy5;
	
	public TextView buynum1;//五档买量
	public TextView buynum2;
	public TextView buynum3;
	public TextView buynum4;
	public TextView buynum5;	

	public RelativeLayout rlSell1;//五档卖1
	public RelativeLayout rlSell2;
	public RelativeLayout rlSell3;
	public RelativeLayout rlSell4;
	public RelativeLayout rlSell5;
	public RelativeLayout rlBuy1;//五档买1
	public RelativeLayout rlBuy2;
	public RelativeLayout rlBuy3;
	public RelativeLayout rlBuy4;
	public RelativeLayout rlBuy5;	
	

	/**
	 * Quotation as returned by NGTUtils.setDepthToWithUnit in setVal; while it is null, onTouch
	 * returns false and styleHq returns at once.
	 */
	private MDepthQuotationResponseRole mDepthRole;
	/**
	 * Text of the last tapped price, built by concatenating the stored price, so it is not rounded
	 * to the display scale; e.g. 12.5 gives "12.5" and a zero double gives "0.0".
	 */
	public String mValue;
	
	/**
	 * Optional receiver of tapped prices; setPriceSpinnerVal skips the update while it is null.
	 */
	private PriceSpinner mPriceSpinner;
	
	

	/**
	 * Builds only the bare LinearLayout: no layout is inflated, every view field stays null and no
	 * row listener is registered, since that happens only in the two-argument constructor.
	 */
	public HqWidget(Context context) {
		super(context);
	}

	public HqWidget(Context context,AttributeSet attributeSet) {
		super(context,attributeSet);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		// Inflating into this must come first, because every findViewById below searches the
		// children added here.
		inflater.inflate(R.layout.hq_5d, this);  
		// Starts empty so that setPriceSpinnerVal can call equals on it before any row has been
		// touched.
		mValue="";
		sell1=(TextView)findViewById(R.id.tv_sell_one_price);//五档卖1
		sellnum1=(TextView)findViewById(R.id.tv_sell_one_num);//五档卖量1
		sell2=(TextView)findViewById(R.id.tv_sell_two_price);
		sellnum2=(TextView)findViewById(R.id.tv_sell_two_num);
		sell3=(TextView)findViewById(R.id.tv_sell_three_price);
		sellnum3=(TextView)findViewById(R.id.tv_sell_three_num);
		sell4=(TextView)findViewById(R.id.tv_sell_four_price);
		sellnum4=(TextView)findViewById(R.id.tv_sell_four_num);
		sell5=(TextView)findViewById(R.id.tv_sell_five_price);
		sellnum5=(TextView)findViewById(R.id.tv_sell_five_num);
		
		buy1=(TextView)findViewById(R.id.tv_buy_one_price);//五档买1
		buynum1=(TextView)findViewById(R.id.tv_buy_one_num);//五档买量1
		buy2=(TextView)findViewById(R.id.tv_buy_two_price);
		buynum2=(TextView)findViewById(R.id.tv_buy_two_num);
		buy3=(TextView)findViewById(R.id.tv_buy_three_price);
		buynum3=(TextView)findViewById(R.id.tv_buy_three_num);
		buy4=(TextView)findViewById(R.id.tv_buy_four_price);
		buynum4=(TextView)findViewById(R.id.tv_buy_four_num);
		buy5=(TextView)findViewById(R.id.tv_buy_five_price);
		buynum5=(TextView)findViewById(R.id.tv_buy_five_num);
		
		rlSell1=(RelativeLayout)findViewById(R.id.rl_sell_one);//五档卖1
		rlSell2=(RelativeLayout)findViewById(R.id.rl_sell_two);
		rlSell3=(RelativeLayout)findViewById(R.id.rl_sell_three);
		rlSell4=(RelativeLayout)findViewById(R.id.rl_sell_four);
		rlSell5=(RelativeLayout)findViewById(R.id.rl_sell_five);
		
		rlBuy1=(RelativeLayout)findViewById(R.id.rl_buy_one);//五档买1
		rlBuy2=(RelativeLayout)findViewById(R.id.rl_buy_two);
		rlBuy3=(RelativeLayout)findViewById(R.id.rl_buy_three);
		rlBuy4=(RelativeLayout)findViewById(R.id.rl_buy_four);
		rlBuy5=(RelativeLayout)findViewById(R.id.rl_buy_five);
		
		// Must follow the lookups, since it calls setOnTouchListener on the row fields filled
		// above.
		initAllClickEvent();
		
	}
	
	/**
	 * Prices go through scaleDouble with the scale read from the original role, while quantities
	 * are the converted values turned into strings by concatenation. styleHq runs last because it
	 * reads mDepthRole, which is current only after the assignment below.
	 */
	public void setVal(MDepthQuotationResponseRole role){
		Log.d("test", "role.getQtyUnitValue():"+role.getQtyUnitValue());
		// The converted copy is what gets stored, so onTouch and the colors work on converted
		// values rather than on role itself.
		mDepthRole=NGTUtils.setDepthToWithUnit(role,role.getQtyUnitValue());
		sell1.setText(NGTUtils.scaleDouble(mDepthRole.getPutOnePrice(),role.getScale()));
		sellnum1.setText(mDepthRole.getPutOneQty()+"");
		sell2.setText(NGTUtils.scaleDouble(mDepthRole.getPutTwoPrice(),role.getScale()));
		sellnum2.setText(mDepthRole.getPutTwoQty()+"");
		sell3.setText(NGTUtils.scaleDouble(mDepthRole.getPutThreePrice(),role.getScale()));
		sellnum3.setText(mDepthRole.getPutThreeQty()+"");
		sell4.setText(NGTUtils.scaleDouble(mDepthRole.getPutFourPrice(),role.getScale()));
		sellnum4.setText(mDepthRole.getPutFourQty()+"");
		sell5.setText(NGTUtils.scaleDouble(mDepthRole.getPutFivePrice(),role.getScale()));
		sellnum5.setText(mDepthRole.getPutFiveQty()+"");
		
		buy1.setText(NGTUtils.scaleDouble(mDepthRole.getCallOnePrice(),role.getScale()));
		buynum1.setText(mDepthRole.getCallOneQty()+"");
		buy2.setText(NGTUtils.scaleDouble(mDepthRole.getCallTwoPrice(),role.getScale()));
		buynum2.setText(mDepthRole.getCallTwoQty()+"");
		buy3.setText(NGTUtils.scaleDouble(mDepthRole.getCallThreePrice(),role.getScale()));
		buynum3.setText(mDepthRole.getCallThreeQty()+"");
		buy4.setText(NGTUtils.scaleDouble(mDepthRole.getCallFourPrice(),role.getScale()));
		buynum4.setText(mDepthRole.getCallFourQty()+"");
		buy5.setText(NGTUtils.scaleDouble(mDepthRole.getCallFivePrice(),role.getScale()));
		buynum5.setText(mDepthRole.getCallFiveQty()+"");
		styleHq();
	}
	
	/**
	 * Routes touches on all ten rows to onTouch on this widget, which tells the rows apart by view
	 * id.
	 */
	public void initAllClickEvent(){
		rlSell1.setOnTouchListener(this);//五档卖1
		rlSell2.setOnTouchListener(this);
		rlSell3.setOnTouchListener(this);
		rlSell4.setOnTouchListener(this);
		rlSell5.setOnTouchListener(this);
		rlBuy1.setOnTouchListener(this);//五档买1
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
	
	

	/**
	 * Returns false without acting while no quotation is stored, letting the touch pass on;
	 * otherwise it returns true for every action, consuming the gesture. Only ACTION_DOWN picks a
	 * price, with the row id selecting the matching put (sell) or call (buy) level. An id outside
	 * the ten rows leaves mValue unchanged, yet setPriceSpinnerVal still runs and resends the
	 * earlier value.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean isToken=false;
		if(mDepthRole==null){
			return isToken;
		}else {
			isToken=true;
		}
		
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

			default:
				break;
			}
			setPriceSpinnerVal();//把最新的值赋给输入框
			

			break;
		// Nothing happens on release; the price was already taken on press.
		case MotionEvent.ACTION_UP:

			break;
		}
		return isToken;
	}
	
	
	/**
	 * Pushes mValue into the spinner unless no spinner is set or the text is "0.0", the form a
	 * zero double price takes after concatenation, so an empty level does not overwrite the input.
	 * An empty mValue is passed through.
	 */
	public void setPriceSpinnerVal(){
		if(mPriceSpinner!=null&&!mValue.equals("0.0")){
			mPriceSpinner.setText(mValue);
		}
		
	}	
	
	/**
	 * Always returns an empty string, whatever val is.
	 */
	public String switchDm(String val) {
		return "";
	}	
	
	
	//根据昨收价判断五档价格的颜色
	private void styleHq(){
		if(mDepthRole==null){
			return;
		}
		
		// An exception that escapes setPriceColor stops the rows after it, leaving their earlier
		// colors; it is printed and not rethrown.
		try {
					
			// 盘中报价显示的颜色
			setPriceColor(sell1, mDepthRole.getPutOnePrice());
			setPriceColor(sell2, mDepthRole.getPutTwoPrice());
			setPriceColor(sell3, mDepthRole.getPutThreePrice());
			setPriceColor(sell4, mDepthRole.getPutFourPrice());
			setPriceColor(sell5, mDepthRole.getPutFivePrice());
			setPriceColor(buy1, mDepthRole.getCallOnePrice());
			setPriceColor(buy2, mDepthRole.getCallTwoPrice());
			setPriceColor(buy3, mDepthRole.getCallThreePrice());
			setPriceColor(buy4, mDepthRole.getCallFourPrice());
			setPriceColor(buy5, mDepthRole.getCallFivePrice());
			

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Colors one row; a price or previous close that cannot be converted gives black.
	 */
	private void setPriceColor(TextView t, double price) {
		try {
			// new BigDecimal(double) rejects NaN and infinity with NumberFormatException, so such
			// prices end in the catch below.
			setMColor(t, new BigDecimal(price));
		} catch (NumberFormatException e) {
			t.setTextColor(NGTUtils.getColor(R.color.black));
		}
	}

	/**
	 * Both sides are BigDecimals built from the exact binary value of a double, so compareTo
	 * orders them as the doubles would. For example, against a previous close of 10.2, a price of
	 * 10.5 turns red, 9.8 green and 10.2 black. The previous close is converted again on every
	 * call, once per row.
	 */
	private void setMColor(TextView t, BigDecimal v) {
		BigDecimal zsNum = new BigDecimal(mDepthRole.getPrevClosePrice()); // 昨收价
		if (v.compareTo(zsNum) < 0) {
			t.setTextColor(NGTUtils.getColor(R.color.green));
		} else if (v.compareTo(zsNum) > 0) {
			t.setTextColor(NGTUtils.getColor(R.color.red));
		} else {
			t.setTextColor(NGTUtils.getColor(R.color.black));
		}
	}
	
	/**
	 * Resets all twenty price and quantity cells to the omit string in black. mDepthRole is kept,
	 * so a later touch still sends a price from the last quotation while the cells look empty.
	 */
	public void clearView(){
	    sell1.setText(NGTUtils.getStrResource(R.string.omit));//五档卖1
	    sell1.setTextColor(NGTUtils.getColor(R.color.black));
	    sellnum1.setText(NGTUtils.getStrResource(R.string.omit));//五档卖量1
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
	    
	    buy1.setText(NGTUtils.getStrResource(R.string.omit));//五档买1
	    buy1.setTextColor(NGTUtils.getColor(R.color.black));
	    buynum1.setText(NGTUtils.getStrResource(R.string.omit));//五档买量1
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

}
