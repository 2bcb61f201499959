package com.ixterix.hxzt.widget.bean;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Column chart of the app, used in layouts under this name; all behaviour is hellocharts'
 * ColumnChartView.
 */
public class ColumnChartView extends lecho.lib.hellocharts.view.ColumnChartView {

	public ColumnChartView(Context context) {
		super(context);
	}

	public ColumnChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
