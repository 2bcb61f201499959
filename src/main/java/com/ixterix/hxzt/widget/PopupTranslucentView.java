/*
 * Popup that puts its content on a full-screen, partly transparent dark backdrop and animates both
 * itself: on opening the backdrop fades in and the content slides down from above, and on dismiss
 * the reverse runs before the window closes. The startAnimationCount counter tracks running
 * animations, so open and dismiss requests are ignored while any are in flight, and the real
 * super.dismiss() waits until the count falls back to zero. setContentView must be called before
 * showing or dismissing, because it creates the backdrop that the animations run on.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

public class PopupTranslucentView extends PopupWindow {

    private static final String TAG = "PopupTranslucentView";

    private ViewGroup viewGroup;
    private View contentView;
    /**
     * Shared length in milliseconds of all four animations, so the fade and the slide end
     * together.
     */
    private long duration = 300;
    private AlphaAnimation inMain;
    private AlphaAnimation outMain;
    private TranslateAnimation inMenu;
    private TranslateAnimation outMenu;
    /**
     * Incremented on each animation start and decremented on each end; nonzero means a transition
     * is still running.
     */
    private int startAnimationCount = 0;
    private Context context;

    public PopupTranslucentView(Context context){
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // The window's own background is fully transparent so that only the backdrop tint shows.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    }

    @Override
    public void setContentView(View contentView) {
        // Content is forced to full width and wrap height, whatever layout params the caller set.
        ViewGroup.LayoutParams layoutParamsContentView = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParamsContentView);
        this.contentView = contentView;
        // The RelativeLayout backdrop fills the window, and it is what the fade animations act on.
        viewGroup = new RelativeLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.setLayoutParams(layoutParams);
        viewGroup.setBackgroundColor(Color.parseColor("#50000000"));
        // A tap on the backdrop outside the content goes through the animated dismiss rather than
        // closing at once.
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupTranslucentView.this.dismiss();
            }
        });
        viewGroup.addView(contentView);
        // A blank full-size view is stacked after the content inside the backdrop.
        View view = new View(context);
        ViewGroup.LayoutParams layoutParamsView = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParamsView);
        viewGroup.addView(view);
        super.setContentView(viewGroup);
    }

    @Override
    public void setAnimationStyle(int animationStyle) {
        //没用
    }

    public void showAsViewDown(View anchor, int x, int y){
        // Android 7.0~7.1 上按锚点在窗口中的坐标手动定位
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // Example: an anchor at window y 200 with height 100 and y offset 10 places the popup
            // top at 310.
            super.showAtLocation(anchor, Gravity.NO_GRAVITY, x, location[1] + y + anchor.getHeight());
        }else {
            super.showAsDropDown(anchor, x, y);
        }
        // Runs after the window is shown so the animations start on views already attached.
        open();
    }


    @Override
    public void dismiss() {
        // Ignored while any animation is still running, which prevents a second dismiss or a
        // dismiss during opening.
        if(startAnimationCount == 0){
            if(outMain == null){
                outMain = new AlphaAnimation(1, 0);
                outMain.setDuration(duration);
                outMain.setFillAfter(true);
                outMain.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Both out animations count themselves; close() runs after each one ends
                        // but closes the window only once both have finished.
                        startAnimationCount++;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        startAnimationCount--;
                        close();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            if(outMenu == null){
                // Slides the content up by its own full height; fill-after keeps it off-screen
                // until the window closes.
                outMenu = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
                outMenu.setDuration(duration);
                outMenu.setFillAfter(true);
                outMenu.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        startAnimationCount++;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        startAnimationCount--;
                        close();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            // If contentView is null only the backdrop fade runs, and close() still fires when it
            // ends.
            viewGroup.startAnimation(outMain);
            if(contentView != null){
                contentView.startAnimation(outMenu);
            }
        }
    }

    private void open(){
        // Same guard as in dismiss(); open animations never call close(), so they only update the
        // counter.
        if(startAnimationCount == 0){
            if(inMain == null){
                inMain = new AlphaAnimation(0, 1);
                inMain.setDuration(duration);
                inMain.setFillAfter(true);
                inMain.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        startAnimationCount++;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        startAnimationCount--;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            if(inMenu == null){
                // Starts one full content height above and ends at the content's own position, the
                // reverse of outMenu.
                inMenu = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
                inMenu.setDuration(duration);
                inMenu.setFillAfter(true);
                inMenu.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        startAnimationCount++;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        startAnimationCount--;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            viewGroup.startAnimation(inMain);
            if(contentView != null){
                contentView.startAnimation(inMenu);
            }
        }
    }

    private void close(){
        // Only the last animation to end actually dismisses the window; super is called directly
        // to avoid re-entering the animated dismiss().
        if(startAnimationCount == 0){
            super.dismiss();
        }
    }


}
