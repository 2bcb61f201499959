/*
 * Image banner built on the cycling pager. setImageResources or setImageUrl builds one ImageView
 * per image, plus a copy of the last image before them and a copy of the first after them. It
 * installs these pages through a new adapter and selects page 1, the first real image. Both
 * setters also record the screen width, which onMeasure uses as the exact banner width when
 * stretch is on. In stretch mode onMeasure measures every page, takes the tallest as the banner
 * height and measures all pages again at that height, so images that load later can resize the
 * banner. Pages must be ImageViews, since onMeasure casts each one.
 */
package com.ixterix.hxzt.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class CycleViewPagerImageBanner extends CycleViewPager {

    @SuppressWarnings("unused")
    private static final String TAG = "CycleViewPagerImageBann";
    /**
     * Read by onMeasure and by setImageResources for page height, so set it before loading images.
     */
    private boolean stretch = true;
    /**
     * Screen width in pixels, set by either image setter; it stays 0 until one of them runs.
     */
    private int width;
    /**
     * Starts with an empty page list so onMeasure can run before any images are set.
     */
    CycleViewPagerAdapter adapter = new CycleViewPagerAdapter(new ArrayList<View>(), context);

    public CycleViewPagerImageBanner(Context context) {
        super(context);
    }

    public CycleViewPagerImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    public void setImageResources(int[] ids, Activity activity) {
        // Deprecated display lookup, hence the suppression; it gives the full screen width.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        List<View> imageViewList = new ArrayList<View>();
        // An empty array produces an adapter with no pages.
        if (ids.length != 0) {
            // One params object is shared by every page: width matches the parent, and height
            // wraps in stretch mode and matches otherwise.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, this.stretch ? -2 : -1);
            // i = -1 and i = ids.length are the end copies of the last and the first image, in
            // both cycle modes.
            for (int i = -1; i <= ids.length; i++) {
                ImageView iv = new ImageView(this.context);
                iv.setLayoutParams(params);
                // Wraps the index: with 3 ids, i running from -1 to 3 gives resources 2, 0, 1, 2,
                // 0.
                iv.setImageResource(ids[(i + ids.length) % ids.length]);
                iv.setFitsSystemWindows(true);
                imageViewList.add(iv);
            }
        }
        adapter = new CycleViewPagerAdapter(imageViewList, this.context);
        setAdapter(adapter);
        // Page 1 is the first real image; page 0 is the copy of the last.
        setCurrentItem(1);
    }

    /**
     * 从网络获取图片
     * @param urls 图片链接数组
     * @param activity 调用方法的活动
     */
    @SuppressWarnings("deprecation")
    public void setImageUrl(String [] urls, Activity activity) {
        //获取屏幕宽度
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        List<View> imageViewList = new ArrayList<View>();
        int len = urls.length;
        // With no URLs the adapter gets no pages.
        if (len > 0) {
            final ImageView iv1 = new ImageView(context);
            // This LayoutParams object belongs to the leading copy; every other page gets its
            // own, so each height set below applies to one page only.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
            iv1.setLayoutParams(params);
            // Glide loads asynchronously and ties the request to the activity; until the bitmap
            // arrives, the page keeps its wrapping height.
            Glide.with(activity).asBitmap().load(urls[len-1]).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int width1 = resource.getWidth();
                    int height1 = resource.getHeight();
                    // Scales the height to the screen width with the aspect ratio kept, in integer
                    // math: a 750x400 image on a 1080 px screen gives 1080*400/750 = 576.
                    int nh = (width * height1 / width1);
                    ViewGroup.LayoutParams para = iv1.getLayoutParams();
                    para.height = nh;
                    iv1.setLayoutParams(para);
                    iv1.setImageBitmap(resource);
                }
            });
            imageViewList.add(iv1);
            // The real pages, in URL order, sit between the two copies.
            for (int i = 0; i < len; i++) {
                final ImageView iv = new ImageView(context);
                iv.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                Glide.with(activity).asBitmap().load(urls[i]).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width1 = resource.getWidth();
                        int height1 = resource.getHeight();
                        int nh = (width * height1 / width1);
                        ViewGroup.LayoutParams para = iv.getLayoutParams();
                        para.height = nh;
                        iv.setLayoutParams(para);
                        iv.setImageBitmap(resource);
                    }
                });
                imageViewList.add(iv);
            }
            final ImageView iv2 = new ImageView(context);
            iv2.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            // The trailing copy shows the first URL, so a swipe past the end lands on it.
            Glide.with(activity).asBitmap().load(urls[0]).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int width1 = resource.getWidth();
                    int height1 = resource.getHeight();
                    int nh = (width * height1 / width1);
                    ViewGroup.LayoutParams para = iv2.getLayoutParams();
                    para.height = nh;
                    iv2.setLayoutParams(para);
                    iv2.setImageBitmap(resource);
                }
            });
            imageViewList.add(iv2);
        }
        adapter = new CycleViewPagerAdapter(imageViewList, context);
        setAdapter(adapter);
        setCurrentItem(1);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // A WRAP_CONTENT page counts with its measured height, so an image without a set height
        // still sizes the banner.
        int maxHeight = 0;
        // Pages come from the adapter, not from the child views currently attached.
        int count = adapter.getCount();
        if (stretch) {
            for (int i = 0; i < count; i++) {
                View v = adapter.getViewByPosition(i);

                ImageView iv = (ImageView) v;
                // Cropping keeps the aspect ratio while filling the common height chosen below.
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Children are measured with no height limit; the size taken is the height set
                // in their layout params, or the measured height when that height wraps.
                int MeasureSpecHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                v.measure(widthMeasureSpec, MeasureSpecHeight);
                int measuredHeight = v.getLayoutParams().height >= 0 ? v.getLayoutParams().height : v.getMeasuredHeight();
                if (measuredHeight > maxHeight) {
                    maxHeight = measuredHeight;
                }

            }
            // The tallest page fixes the banner height for all pages.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }
        for (int i = 0; i < count; i++) {
            View v = adapter.getViewByPosition(i);
            if (stretch) {
                // Second pass: every page is measured at the same exact height.
                v.measure(widthMeasureSpec, heightMeasureSpec);
            } else {
                ImageView iv = (ImageView) v;
                // Without stretch, each image is scaled to fill its view exactly, ignoring aspect
                // ratio, and the specs reach the pager unchanged.
                iv.setScaleType(ImageView.ScaleType.FIT_XY);

            }
        }
        // Stretch mode forces the width to the recorded screen width rather than the parent's.
        widthMeasureSpec = stretch ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Affects the next measure and the next setImageResources call.
     */
    public void setStretch(boolean stretch) {
        this.stretch = stretch;
    }


}
