/*
 * A pop-up window where the user picks a date and time on five number wheels and writes the chosen
 * value as text into a given TextView. The constructor inflates the layout, calls init() to look
 * up the views and build the two-digit label arrays, then sets the range, labels and start value
 * of each wheel. Listeners keep the day range right for the chosen month and year and, in special
 * mode, tie the minute wheel to the first hour. The confirm button formats the values by
 * showDateTimeType. While the window is open the activity window is dimmed, and dismiss() undoes
 * this.
 */
package com.ixterix.hxzt.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixterix.hxzt.R;

import java.util.Calendar;

public class PopupWindowSelectDateTime extends PopupWindow {

	private NumberPickerSizeEx np_yy,np_MM,np_dd,np_hh,np_mm;
	private LinearLayout ll_date,ll_time;
	private Button btn_cancel, btn_determine;
	private final String TAG = "PopupWindowSelectDateTime";
	
	private View mMenuView;
	private Activity context;
	//确定时间后，展示时间的样式
	private int showDateTimeType=0;
	/**
	 * Minute labels for special mode; the wheel value is an index, and on confirm an even index
	 * gives "00" and an odd index gives "30".
	 */
	private String[] second={"00","30","00","30","00","30"};
	/**
	 * Hour labels for special mode; the wheel holds an index into this array, and the text is
	 * parsed back to a number on confirm.
	 */
	private String[] hour={"8","9","10","11","13","14","15","16","17"};
	/**
	 * Labels "00" to "59" and "00" to "23" for non-special mode, filled by init() only when
	 * isSpecial is false, so each index equals the number it shows.
	 */
	private String[] secondSpecial=new String[60];
	private String[] hourSpecial=new String[24];
	private boolean isSpecial;
	
	/**
	 *
	 * @param tv	展示的输入框
	 * @param isSpecial	是否特殊
	 */
	public PopupWindowSelectDateTime(Activity context,final TextView tv,boolean isSpecial) {
		super(context);
		// Must be set before init(), which reads it to decide whether to fill the label arrays.
		this.isSpecial=isSpecial;
		this.context=context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.slection_datetime, null);
		init();
		final Calendar c = Calendar.getInstance();
		final int yy=c.get(Calendar.YEAR);
		final int MM = c.get(Calendar.MONTH);
		int dd = c.get(Calendar.DAY_OF_MONTH);
		int hh = c.get(Calendar.HOUR_OF_DAY);
		int mm = c.get(Calendar.MINUTE);

		//年
		np_yy.setDividerDrawable(context.getResources().getDrawable(R.drawable.selection_divider));
		// The year wheel runs from 1949 to three years after the current year.
		np_yy.setMaxValue(yy+3);		//最大值
		np_yy.setMinValue(1949);		//最小值
		np_yy.setValue(yy);			//当前值
		//月
		np_MM.setDividerDrawable(context.getResources().getDrawable(R.drawable.selection_divider));
		np_MM.setMaxValue(12);			//最大值
		np_MM.setMinValue(1);			//最小值
		np_MM.setValue(MM+1);			//当前值
		//日
		np_dd.setDividerDrawable(context.getResources().getDrawable(R.drawable.selection_divider));
		np_dd.setMaxValue(31);			//最大值
		np_dd.setMinValue(1);			//最小值
		// This works before the day range is set from the month, because the range is set by the
		// current month here and today's day always fits it.
		np_dd.setValue(dd);			//当前值
		//时
		np_hh.setDividerDrawable(context.getResources().getDrawable(R.drawable.selection_divider));
		if(isSpecial){
			np_hh.setDisplayedValues(hour);
			np_hh.setMaxValue(hour.length-1);		//最大值
			np_hh.setMinValue(0);		//最小值
			np_hh.setValue(0);			//当前值
		}else{
			np_hh.setDisplayedValues(hourSpecial);
			np_hh.setMaxValue(hourSpecial.length-1);		//最大值
			np_hh.setMinValue(0);		//最小值
			// Non-special mode starts at index 8, shown as "08"; below, the minute wheel starts at
			// index 30, shown as "30".
			np_hh.setValue(8);			//当前值
		}

		//分
		np_mm.setDividerDrawable(context.getResources().getDrawable(R.drawable.selection_divider));
		if(isSpecial) {
			np_mm.setDisplayedValues(second);
			np_mm.setMaxValue(second.length - 1);        //最大值
			np_mm.setMinValue(0);                //最小值
			// Index 1 is "30", the only minute allowed with the first hour in special mode.
			np_mm.setValue(1);            //当前值
		}else{
			np_mm.setDisplayedValues(secondSpecial);
			np_mm.setMaxValue(secondSpecial.length-1);        //最大值
			np_mm.setMinValue(0);                //最小值
			np_mm.setValue(30);            //当前值
		}
		//初始化天(天数会根据月份变化)
		initData(MM+1);
		
		//监听-设置年
		np_yy.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			//根据年份更改二月天数的最大值
			@Override
			public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
				int yy=newVal;
			// Only February depends on the year; other months keep the range that initData set.
			if ( np_MM.getValue()==2){ //闰年2月29天，非闰年2月28天
				if((yy%100!=0&&yy%4==0)||(yy%100==0&&yy%400==0)){
					np_dd.setMaxValue(29);
				}else{
					np_dd.setMaxValue(28);
				}
			}
			}
		});
		
		//监听-设置月
		np_MM.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker np,
                    int oldVal, int newVal) {
					//更改天数
				initData(newVal);
			}
		});

		//分    第一个小时只能选30
		np_mm.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// While the first hour is selected in special mode, any minute change snaps back
				// to index 1 ("30").
				if (np_hh.getValue()==0&&isSpecial){
					np_mm.setValue(1);
				}
			}
		});

		//时     选第一个小时时分钟置为30
		np_hh.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (newVal==0&&PopupWindowSelectDateTime.this.isSpecial){
					np_mm.setValue(1);
				}
			}
		});
		//确定
		btn_determine.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String time="";
				int npMM=np_MM.getValue();
				String strMM=npMM+"";
				// Pads to two digits, e.g. month 3 becomes "03".
				if(npMM<10){
					strMM="0"+npMM;
				}
				int npDD=np_dd.getValue();
				String strDD=npDD+"";
				if(npDD<10){
					strDD="0"+npDD;
				}
				String strHH="";
				String strmm="";
				if(isSpecial) {
					// Example: index 0 gives "8", which is padded to "08".
					int npHH = Integer.parseInt(hour[np_hh.getValue()]);
					strHH = npHH + "";
					if (npHH < 10) {
						strHH = "0" + npHH;
					}
				}else{
					strHH=hourSpecial[np_hh.getValue()];
				}

				int npmm=np_mm.getValue();
				if(isSpecial){
					if(npmm%2==0){
						strmm="00";
					}else{
						strmm="30";
					}
				}else{
					strmm=secondSpecial[npmm];
				}

				// Example: 2024, month 3, day 5, hour index 0 and minute index 1 give "2024-03-05
				// 08:30:00" for type 0, "20240305" for type 1 and "08:30" for type 2. Any other
				// type leaves the text empty.
				switch (showDateTimeType) {
				case 0:
					time = np_yy.getValue() + "-"+strMM+"-"+strDD+ " "
							+ strHH + ":" + strmm + ":00";
					break;
				case 1:
					time = np_yy.getValue() + strMM
				+ strDD ;
					break;
				case 2:
					time = strHH + ":" + strmm;
					break;
				}
				tv.setText(time);
				dismiss();
			}
		});
		//取消
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.dialogWindowAnim);
		// 实例化一个ColorDrawable颜色为白色
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#FFFFFF"));
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		backgroundAlpha(0.5f);
		// A release above the top of the inflated view closes the window; the event is always
		// consumed.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}
	/**
	 * Closes the window and then restores full opacity to the activity window, which the
	 * constructor set to 0.5.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		backgroundAlpha(1f);
	}
	/**
	 * 设置添加屏幕的背景透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Changes the alpha of the host activity's own window, not the pop-up's. Exactly 1 removes
		// the dim flag and any other value adds it.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		if (bgAlpha == 1) {
			context.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			context.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		context.getWindow().setAttributes(lp);
	}
	
	/**
	 * 根据月更改天的最大值
	 * @param newVal 月
	 */
	public void initData(int newVal) {
		switch (newVal) {
		case 1:
			np_dd.setMaxValue(31);
			break;
		case 2:
			int yy = np_yy.getValue();
			if((yy%100!=0&&yy%4==0)||(yy%100==0&&yy%400==0)){
       			np_dd.setMaxValue(29);
			}else{
				np_dd.setMaxValue(28);
			}
			break;
		case 3:
			np_dd.setMaxValue(31);
			break;
		case 4:
			np_dd.setMaxValue(30);
			break;
		case 5:
			np_dd.setMaxValue(31);
			break;
		case 6:
			np_dd.setMaxValue(30);
			break;
		case 7:
			np_dd.setMaxValue(31);
			break;
		case 8:
			np_dd.setMaxValue(31);
			break;
		case 9:
			np_dd.setMaxValue(30);
			break;
		case 10:
			np_dd.setMaxValue(31);
			break;
		case 11:
			np_dd.setMaxValue(30);
			break;
		case 12:
			np_dd.setMaxValue(31);
			break;
		}
	}
	
	/**
	 * 设置时间相关组件的可视性
	 * @param type 0 yyyy-MM-dd HH:mm:ss 1 yyyyMMdd 2 HH:mm
	 */
	public void setDateTimeType(int type) {
		// Only hides rows and never shows them again, so call this once, before the window is
		// shown; type 0 leaves both rows visible.
		showDateTimeType = type;
		if (type == 1) {
			this.ll_time.setVisibility(View.GONE);
		} else if (type == 2) {
			this.ll_date.setVisibility(View.GONE);
		}
	}
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Hides the soft keyboard first so it does not cover the wheels. Any exception here, such
		// as when no view has focus, is printed and the window is still shown.
		try { //防止键盘弹出覆盖时间控件
			InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			boolean isOpen = inputmanger.isActive();//isOpen若返回true，则表示输入法打开
			if (isOpen) {
				inputmanger.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.showAtLocation(parent, gravity, x, y);
	}
	
	/**
	 * Must run after the layout is inflated and before the constructor sets up the wheels, since
	 * every field set here is used right after.
	 */
	private void init() {
		this.np_yy = (NumberPickerSizeEx) mMenuView.findViewById(R.id.np_yy);
		this.np_MM = (NumberPickerSizeEx) mMenuView.findViewById(R.id.np_MM);
		this.np_dd = (NumberPickerSizeEx) mMenuView.findViewById(R.id.np_dd);
		this.np_hh = (NumberPickerSizeEx) mMenuView.findViewById(R.id.np_hh);
		this.np_mm = (NumberPickerSizeEx) mMenuView.findViewById(R.id.np_mm);
		this.ll_date = (LinearLayout) mMenuView.findViewById(R.id.ll_date);
		this.ll_time = (LinearLayout) mMenuView.findViewById(R.id.ll_time);
		this.btn_cancel = (Button) mMenuView.findViewById(R.id.btn_select_cancel);
		this.btn_determine = (Button) mMenuView.findViewById(R.id.btn_select_determine);

		if(!isSpecial) {
			for (int i = 0; i < 60; i++) {
				if (i < 10) {
					secondSpecial[i] = "0" + i;
				} else {
					secondSpecial[i] = i + "";
				}
			}
			for (int i = 0; i < 24; i++) {
				if (i < 10) {
					hourSpecial[i] = "0" + i;
				} else {
					hourSpecial[i] = i + "";
				}
			}
		}

	}
}
