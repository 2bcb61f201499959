/*
 * A CheckBox that cycles a sort direction on each click, shows an up or down arrow on its right,
 * and then notifies its OnSortListener with itself. The direction starts at NO; setSortToNo
 * returns it there and clears the arrow.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.ixterix.hxzt.R;

public class SortCheckBox extends CheckBox {
	
	private Sort mSort = Sort.NO;
	
	private OnSortListener listener = null;

	public SortCheckBox(Context context) {
		super(context);
		init();
	}

	public SortCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public SortCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	/**
	 * A click goes from NO or DES to ASC and from ASC to DES, so clicking never returns to NO; the
	 * listener runs after the state and icon change, so getSort gives the new direction.
	 */
	private void init(){
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mSort==Sort.NO||mSort==Sort.DES){
					mSort = Sort.ASC;
					setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.img_increase_arrow), null);
				}else if(mSort==Sort.ASC){
					mSort = Sort.DES;
					setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.img_decrease_arrow), null);
				}
				
				if(listener!=null){
					listener.sort(SortCheckBox.this);
				}
				
			}
		});
	}
	
	
	public void setSortToNo(){
		mSort = Sort.NO;
		setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}
	
	public void setOnSortListener(OnSortListener listener){
		this.listener = listener;
	}
	
	public Sort getSort(){
		return mSort;
	}
	
	public static enum Sort{
		ASC,DES,NO;
	}
	
	public interface OnSortListener{
		public void sort(SortCheckBox sort);
	}
}
