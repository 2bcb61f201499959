/*
 * Shows plan yield records as a column chart, ten at a time. addData appends records.
 * generateNegativeSubcolumnsData builds one column per record in the window that begins at
 * startIndex. Positive yields are red, others green, and each column's label appears only when it
 * is selected. The arrows, and horizontal swipes on the chart, move the window by ten and
 * highlight the matching dot. The dots are built by pageUp, which is called from outside, so their
 * count does not follow the list size.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.common.M683002ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.widget.bean.ColumnChartView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;

public class ColumnWidget extends LinearLayout implements View.OnClickListener,View.OnTouchListener{
	private ColumnChartData data;
	private Context context;
	private ColumnChartView mColumnChart;
	private ImageView mIvLeft;
	private ImageView mIvRight;
	private ImageView[] mBottomImages;
	private LinearLayout mLlGalleryIndicator;
	/**
	 * currIndex is the highlighted dot; startIndex is the first record in the visible window.
	 */
	private int currIndex = 0;
	private float startX;
	private float startY;
	private List<M683002ResponseRole> list = new ArrayList<M683002ResponseRole>();
	private int startIndex = 0;
	private int totalPage = 0;
	
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.column_widget, this);
		mColumnChart = (ColumnChartView) view.findViewById(R.id.column_chart);
		mColumnChart.setValueSelectionEnabled(true);
		mColumnChart.setOnTouchListener(this);
		mIvLeft = (ImageView) view.findViewById(R.id.iv_chart_leftmore);
		mIvLeft.setOnClickListener(this);
		mIvRight = (ImageView) view.findViewById(R.id.iv_chart_rightmore);
		mIvRight.setOnClickListener(this);
		mLlGalleryIndicator = (LinearLayout) findViewById(R.id.ll_gallery_indicator);
		generateNegativeSubcolumnsData();
	}
	
	public ColumnWidget(Context context) {
		this(context, null);
	}
	
	public ColumnWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ColumnWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_chart_leftmore:
				// From 20 the window moves to 10 and currIndex drops by one. A start between 1 and
				// 9 snaps to 0 without moving the dot.
				if (startIndex >= 10) {
					startIndex -= 10;
					currIndex--;
				} else if (startIndex > 0 && startIndex < 10) {
					startIndex = 0;
				}
				break;
			case R.id.iv_chart_rightmore:
				if (list.size() > 10) {
					// Example with 25 records: 0 goes to 10 (10 < 25), 10 goes to 20 (20 < 25),
					// and 20 stays.
					if (startIndex + 10 < list.size()) {
						startIndex += 10;
						currIndex++;
					}
				}
				break;
		}
		// mBottomImages stays null until pageUp runs. If currIndex is past the last dot, no dot is
		// highlighted.
		if (mBottomImages != null) {
			for (int j = 0, total = mBottomImages.length; j < total; j++) {
				if (j == currIndex) {
					mBottomImages[j].setBackgroundResource((R.drawable.icon_column_checked));
				} else {
					mBottomImages[j].setBackgroundResource((R.drawable.icon_column_unchecked));
				}
			}
		}
		// The chart is rebuilt on every arrow click, even when the window did not move.
		generateNegativeSubcolumnsData();
	}
	
	// a horizontal swipe on the chart pages left or right
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = event.getX();
				startY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				
				// A rightward drag of more than 10 pixels pages back, and a leftward one pages
				// forward. Both go through performClick, so onClick does the paging.
				if (event.getX() - startX > 10) {
					mIvLeft.performClick();
				} else if (event.getX() - startX < -10) {
					mIvRight.performClick();
				}
				break;
		}
		// Returning false lets the chart still handle the touch for value selection.
		return false;
	}
	
	public void addData(List<M683002ResponseRole> list) {
		if (list != null) {
			this.list.addAll(list);
			int num = list.size() / 10;
			if (list.size() % 10 != 0) {
				num += 1;
			}
		}
		generateNegativeSubcolumnsData();
	}
	
	private void generateNegativeSubcolumnsData() {
		int num;
		// With 25 records, a start of 0 gives 10 columns and a start of 20 gives 5. An empty list
		// gives none.
		if (startIndex + 10 <= list.size()) {
			num = 10;
		} else {
			num = list.size() - startIndex;
		}
		
		List<Column> columns = new ArrayList<>();
		for (int i = startIndex; i < startIndex + num; i++) {
			List<SubcolumnValue> values = new ArrayList<>();
			SubcolumnValue item;
			if (list.get(i).getPlanYieldRate() > 0) {
				item = new SubcolumnValue(list.get(i).getPlanYieldRate().floatValue(), NGTUtils.getColor(R.color.stock_red));
			} else {
				item = new SubcolumnValue(list.get(i).getPlanYieldRate().floatValue(), NGTUtils.getColor(R.color.stock_green));
			}
			// The label starts with a line break, then the rate to two places and a %, then the
			// expiration date on its own line.
			item.setLabel("\n" + NGTUtils.scaleDouble(list.get(i).getPlanYieldRate(), 2) + "%\n" + list.get(i).getExpirationDate());
			values.add(item);
			StringBuffer buffer = new StringBuffer();
			buffer.append(item.getLabelAsChars());
			Column column = new Column(values);
			column.setHasLabels(true);
			column.setHasLabelsOnlyForSelected(true);
			columns.add(column);
		}
		data = new ColumnChartData(columns);
		// Both axes are removed, so only the columns and their labels are drawn.
		data.setAxisXBottom(null);
		data.setAxisYLeft(null);
		
		mColumnChart.setColumnChartData(data);
	}
	public int getTotalPage() {
		return totalPage;
	}
	/**
	 * Each call adds one dot and rebuilds them all, checking the first one whatever currIndex is.
	 * Each dot is 50×10 pixels with 5-pixel side margins.
	 */
	public void pageUp(){
		totalPage++;
		mBottomImages = new ImageView[totalPage];
		mLlGalleryIndicator.removeAllViews();
		for (int i = 0; i < mBottomImages.length; i++) {
			ImageView mImage = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(50, 10);
			params.setMargins(5, 0, 5, 0);
			mImage.setLayoutParams(params);
			if (i == 0) {
				mImage.setBackgroundResource(R.drawable.icon_column_checked);
			} else {
				mImage.setBackgroundResource(R.drawable.icon_column_unchecked);
			}
			mBottomImages[i] = mImage;
			mLlGalleryIndicator.addView(mBottomImages[i]);
		}
		
	}

}
