/*
 * X axis that also holds a sparse array of labels keyed by integer index; it stays null until
 * setXLabels is called.
 */
package com.ixterix.hxzt.chart;

import android.util.SparseArray;

import com.github.mikephil.charting.components.XAxis;

public class SimsXAxis extends XAxis
{
    private SparseArray<String> mXLabels;
    
    public SparseArray<String> getXLabels() {return mXLabels;}
    
    public void setXLabels(SparseArray<String> labels) {mXLabels = labels;}
}
