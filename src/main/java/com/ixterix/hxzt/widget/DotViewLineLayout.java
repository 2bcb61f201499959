/*
 * Draws a centred horizontal row of small coloured dots that acts as a page indicator for a
 * CycleViewPager. setViewPager builds the row, colouring the first dot as selected and the rest as
 * unselected. It also registers a listener on the pager. That listener records the selected page
 * in onPageSelected. It repaints the dots only later, in onPageScrollStateChanged, so the
 * indicator updates when the scroll state changes rather than at the moment of selection.
 */
package com.ixterix.hxzt.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class DotViewLineLayout extends RelativeLayout {

    private final static String TAG = "DotViewLineLayout";
    private CycleViewPager viewPager;
    private LinearLayout ll;
    private int position;
    private int size;
    private int selectColor;
    private int noSelectColor;

    public DotViewLineLayout(Context context) {
        super(context);
    }

    public DotViewLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotViewLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: size 3 builds three dots. The first dot is always added, so a size of 0 or 1 still
     * gives one dot. Each call adds another row to this layout, and ll points at the newest one.
     */
    public void setViewPager(Activity activity, int size, CycleViewPager viewPager, @ColorInt int selectColor, @ColorInt int noSelectColor) {
        this.viewPager = viewPager;
        this.noSelectColor = noSelectColor;
        this.selectColor = selectColor;
        this.size = size;
        this.setBackgroundColor(Color.parseColor("#00000000"));
        ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setBackgroundColor(Color.parseColor("#00000000"));
        // These are raw pixels: each dot is 16x16 px, with 8 px of space on each side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                16, 16);
        params.setMargins(8, 0, 8, 0);

        DotView dotRed = new DotView(activity);
        dotRed.setColor(selectColor);
        dotRed.setLayoutParams(params);
        this.ll.addView(dotRed);

        for (int i = 1; i < size; i++) {
            DotView dotWhite = new DotView(activity);
            dotWhite.setColor(noSelectColor);
            dotWhite.setLayoutParams(params);
            this.ll.addView(dotWhite);
        }

        LayoutParams params_ll = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_ll.addRule(CENTER_IN_PARENT);
        this.addView(ll, params_ll);

        viewPager.setCycleOnPageChangeExListener(new CycleOnPageChangeExListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only records the page; the dots are recoloured in onPageScrollStateChanged
                // below.
                DotViewLineLayout.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e(TAG, "切换监听触发position=" + DotViewLineLayout.this.position + ",DotViewLineLayout.this.size=" + DotViewLineLayout.this.size);
                // Pager positions are treated as 1-based here. Positions 1..size map to dots
                // 0..size-1, while position 0 and size+1 leave the dots unchanged. Example: with
                // size 3, position 2 highlights dot 1.
                if (DotViewLineLayout.this.position > 0 && DotViewLineLayout.this.position < DotViewLineLayout.this.size + 1) {
                    for (int i = 0; i < DotViewLineLayout.this.ll.getChildCount(); i++) {//先全部设为未选中颜色
                        ((DotView) (DotViewLineLayout.this.ll.getChildAt(i))).changeColor(DotViewLineLayout.this.noSelectColor);
                    }
                    ((DotView) (DotViewLineLayout.this.ll.getChildAt(DotViewLineLayout.this.position - 1))).changeColor(DotViewLineLayout.this.selectColor);//再将选中的设为选中颜色，页码从1开始故减1
                }
            }
        });
    }
}
