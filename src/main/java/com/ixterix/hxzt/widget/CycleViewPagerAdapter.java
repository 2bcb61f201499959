/*
 * Serves a ready-made list of page views to a ViewPager, one page per list entry, so the page
 * count is the list size. A page's view is added to the pager when the page is instantiated and
 * removed when it is destroyed; the view itself is the page's key.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 循环轮播的页面适配器,页面视图由调用者一次创建好
 */
public class CycleViewPagerAdapter extends PagerAdapter {
    private List<View> viewList;
    private Context context;

    public CycleViewPagerAdapter(List<View> viewList, Context context) {
        this.viewList = viewList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Identity comparison works because instantiateItem returns the list's view itself as the
        // key.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(container instanceof ViewPager) {
            ViewPager viewPager = (ViewPager) container;
            // A view can have only one parent, so each list entry must be a distinct view
            // instance.
            viewPager.addView(viewList.get(position));
        }
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager viewPager = null;
        View view = null;
        if(container instanceof ViewPager) {
            viewPager = (ViewPager) container;
        }
        if(object instanceof View) {
            view = (View) object;
        }
        viewPager.removeView(view);
    }

    /**
     * 获取指定位置的页面
     */
    public View getViewByPosition(int position) {
        return viewList.get(position);
    }

}
