/*
 * Shows one instrument's day summary: current price, change and change percent, open, previous
 * close, amplitude, high, low, volume in lots, average price and turnover. The constructor
 * inflates jrhq and binds the eleven text views; setVal then fills them from a depth quotation
 * plus the instrument's basic info. It treats NaN or zero prices as missing and shows the omit
 * string for them. The current price, change and open are colored red_title at or above the
 * previous close and stock_green below it.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.MDepthQuotationResponseRole;
import com.ixterix.hxzt.bean.SecuBasicInfoResponseRole;
import com.ixterix.hxzt.util.NGTUtils;

public class JrhqWidget extends LinearLayout {
    private TextView jrhqNow;
    private TextView jrhqHighLow;
    private TextView jrhqHighLowAmount;
    private TextView jrhqZs;
    private TextView jrhqJk;
    private TextView jrhqZf ;
	private TextView jrhqZg ;
	private TextView jrhqZd ;
	private TextView jrhqZshou ;
	private TextView jrhqJj;
	private TextView jrhqCje;
	
	
	
	public JrhqWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		inflater.inflate(R.layout.jrhq, this);  
		// Must follow inflation, since the lookups search the inflated children.
		initView();
	}
	
	private void initView(){
		jrhqNow=(TextView)findViewById(R.id.jrhq_now);
		jrhqHighLow=(TextView)findViewById(R.id.jrhq_highlow);
		jrhqHighLowAmount=(TextView)findViewById(R.id.jrhq_highlow_amount);
		jrhqJk=(TextView)findViewById(R.id.jrhq_jk);
		jrhqZs=(TextView)findViewById(R.id.jrhq_zs);
		
		jrhqZf=(TextView)findViewById(R.id.jrhq_zf);
		jrhqZg=(TextView)findViewById(R.id.jrhq_zg);
		jrhqZd=(TextView)findViewById(R.id.jrhq_zd);
		jrhqZshou=(TextView)findViewById(R.id.jrhq_zshou);
		jrhqJj=(TextView)findViewById(R.id.jrhq_jj);
		jrhqCje=(TextView)findViewById(R.id.jrhq_cje);
	}

    /**
     * A scale of 0 falls back to 2 decimals for all prices. The current-price cell shows the close
     * price when present and the latest price otherwise, but its color and the change values
     * always come from the latest price. When the latest price is missing, the earlier colors of
     * those three cells stay as they were.
     */
    public void setVal(MDepthQuotationResponseRole depthRole,SecuBasicInfoResponseRole securityRole){
    	int scale=depthRole.getScale();
    	if(scale==0){
    		scale=2;
    	}
    	Double lastestPrice=depthRole.getLastestPrice();
    	if(lastestPrice.isNaN()||lastestPrice==0){
    		jrhqNow.setText(NGTUtils.getStrResource(R.string.omit));
    	}else{
    		Double closePrice=depthRole.getClosePrice();
    		if(closePrice.isNaN()||closePrice==0){
    			jrhqNow.setText(NGTUtils.scaleDouble(lastestPrice, scale));
    		}else{
    			jrhqNow.setText(NGTUtils.scaleDouble(closePrice, scale));
    		}
    		if(lastestPrice<depthRole.getPrevClosePrice()){
    			jrhqNow.setTextColor(NGTUtils.getColor(R.color.stock_green));
    			jrhqHighLow.setTextColor(NGTUtils.getColor(R.color.stock_green));
    			jrhqHighLowAmount.setTextColor(NGTUtils.getColor(R.color.stock_green));
    		}else{
    			jrhqNow.setTextColor(NGTUtils.getColor(R.color.red_title));
    			jrhqHighLowAmount.setTextColor(NGTUtils.getColor(R.color.red_title));
    			jrhqHighLow.setTextColor(NGTUtils.getColor(R.color.red_title));
    		}
    	}
    	String zd;
    	Double zhangdie=lastestPrice-depthRole.getPrevClosePrice();
    	// If scaleDouble yields an empty string for the change, "--" is shown instead of a signed
    	// number.
    	if(NGTUtils.scaleDouble(zhangdie,scale).equals("")){
    		zd="--";
    	}else{
    		zd=NGTUtils.getSymbolNumber(zhangdie,scale);
    	}
    	Double zs=depthRole.getPrevClosePrice();
    	// A missing or zero previous close or latest price blanks both change fields; the percentage
    	// always uses 2 decimals, regardless of scale.
    	if(zs.isNaN()||zs==0||lastestPrice.isNaN()||lastestPrice==0){
    		jrhqHighLow.setText(NGTUtils.getStrResource(R.string.omit));
    		jrhqHighLowAmount.setText(NGTUtils.getStrResource(R.string.omit));
    	}else{
    		jrhqHighLow.setText(zd);//涨跌=最新价-昨收
    		jrhqHighLowAmount.setText(NGTUtils.getUpDownMarginWithSymbol(zs, lastestPrice, 2)); 
    	}
    	if(depthRole.getOpenPrice().isNaN()||depthRole.getOpenPrice()==0){
    		jrhqJk.setText(NGTUtils.getStrResource(R.string.omit));
    	}else{
    		jrhqJk.setText(NGTUtils.scaleDouble(depthRole.getOpenPrice(), scale));
    		if(depthRole.getOpenPrice()<depthRole.getPrevClosePrice()){
    			jrhqJk.setTextColor(NGTUtils.getColor(R.color.stock_green));
    		}else{
    			jrhqJk.setTextColor(NGTUtils.getColor(R.color.red_title));
    		}
    	}
    	
    	if(zs.isNaN()||zs==0){
    		jrhqZs.setText(NGTUtils.getStrResource(R.string.omit));
    	}else{
    		jrhqZs.setText(NGTUtils.scaleDouble(depthRole.getPrevClosePrice(), scale));
    	}
    	
    	// Amplitude is the day's range over the previous close; e.g. high 10.5, low 9.9 and
    	// previous close 10 give 0.06, which formatPercent shows with 2 decimals. Only a NaN
    	// result is blanked.
    	Double zhenfu=(depthRole.getHighestPrice()-depthRole.getLowestPrice())/depthRole.getPrevClosePrice();
    	if(zhenfu.isNaN()){
    		jrhqZf.setText(NGTUtils.getStrResource(R.string.omit));
    	}else{
    		jrhqZf.setText(NGTUtils.formatPercent(zhenfu,2));
    	}
    	if(depthRole.getHighestPrice().isNaN()||depthRole.getHighestPrice()==0){
    		jrhqZg.setText(NGTUtils.getStrResource(R.string.omit));
    	}else{
    		jrhqZg.setText(NGTUtils.scaleDouble(depthRole.getHighestPrice(), scale));
    	}
    	if(depthRole.getLowestPrice().isNaN()||depthRole.getLowestPrice()==0){
    		jrhqZd.setText(NGTUtils.getStrResource(R.string.omit));
    	}else{
    		jrhqZd.setText(NGTUtils.scaleDouble(depthRole.getLowestPrice(), scale));
    	}
    	
    	// Volume is divided by the quantity unit to give lots; e.g. 12000 with a unit of 100 gives
    	// 120. A null quantity leaves the cell as it was.
    	if(depthRole.getTotalMatchQty()!=null){
    		jrhqZshou.setText(NGTUtils.getSimpleAmt(Double.valueOf(depthRole.getTotalMatchQty())/depthRole.getQtyUnitValue(),2)+"手");
    	}
    	// calcAvePrice returns 0 when an input is missing, and the check below shows that as
    	// omitted.
    	Double avgPrice=calcAvePrice(depthRole,securityRole.getContractMultiplierValue());
    	
    	if(avgPrice!=null&&!avgPrice.isNaN()&&avgPrice!=0){
    		jrhqJj.setText(NGTUtils.scaleDouble(avgPrice, scale));
    	}else{
    		jrhqJj.setText(NGTUtils.getStrResource(R.string.omit));
    	}
    	// A null turnover leaves the cell unchanged.
    	if(depthRole.getTotalMatchAmt()!=null){
    		jrhqCje.setText(NGTUtils.getSimpleAmt(depthRole.getTotalMatchAmt(),2));
    	}
    }
    
    
    /**
	 * 计算均价
	 * @param mDpqRole
	 * @param contractMultiplierValue
	 * @return
	 */
	public Double calcAvePrice(MDepthQuotationResponseRole mDpqRole,int contractMultiplierValue){
		Double avePrice;
		Double dealVol=mDpqRole.getTotalMatchAmt();//成交额
		Long dealAmt = mDpqRole.getTotalMatchQty();//成交量
		//均价 = 成交额/成交量/合约乘数，
		if(dealVol!=null&&dealAmt!=null&&dealVol!=0&&dealAmt!=0&&contractMultiplierValue!=0){
			avePrice=(dealVol/dealAmt)/contractMultiplierValue;
		}else{
			// Zero rather than null stands for no average, which setVal then shows as omitted.
			avePrice=0d;
		}
		return avePrice;
	}
	
}
