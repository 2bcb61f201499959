/*
 * Prompt dialog with an icon, a title, a message and two text buttons, inflated from
 * dialog_prompt. Every constructor runs init, which sets up the window and looks up the views that
 * the setters and getters then use. It closes on a touch outside and dims the screen behind it.
 * The buttons do nothing until a listener is given.
 */
package com.ixterix.hxzt.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixterix.hxzt.R;

public class DialogPrompt extends Dialog {
    private ImageView ivTitleIcon;
    private TextView tvTitle;
    private TextView tvPrompt;
    private TextView tvBtnLeft;
    private TextView tvBtnRight;

    public DialogPrompt(@NonNull Context context) {
        super(context);
        init();
    }

    public DialogPrompt(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected DialogPrompt(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        setCanceledOnTouchOutside(true);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Dimming only applies with FLAG_DIM_BEHIND set; the attributes are written back so the
        // change takes effect.
        layoutParams.dimAmount = 0.8f;// 背景变暗程度
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_prompt);
        setContentView(R.layout.dialog_prompt);

        // These lookups only work after setContentView; the setters and getters use these
        // references.
        ivTitleIcon = findViewById(R.id.iv_titleIcon);
        tvTitle = findViewById(R.id.tv_title);
        tvPrompt = findViewById(R.id.tv_prompt);
        tvBtnLeft = findViewById(R.id.tv_btnLeft);
        tvBtnRight = findViewById(R.id.tv_btnRight);
    }

    /**
     * 设置标题
     * @param strTitle 标题文字
     */
    public void setTitle(String strTitle) {
        tvTitle.setText(strTitle);
    }

    /**
     * 设置标题
     * @param strTitle 标题文字
     * @param resId 图标资源
     */
    public void setTitle(String strTitle, @DrawableRes int resId) {
        tvTitle.setText(strTitle);
        // The icon changes only through this overload; the single-argument setTitle leaves it as
        // it is.
        ivTitleIcon.setImageResource(resId);
    }

    /**
     * 设置提示文字
     * @param strPrompt 提示文字
     */
    public void setPrompt(String strPrompt) {
        tvPrompt.setText(strPrompt);
    }

    /**
     * 设置左侧按钮
     * @param strBtnLeft        按钮文字
     * @param onClickListener   按钮回调
     */
    public void setBtnLeft(String strBtnLeft, View.OnClickListener onClickListener) {
        tvBtnLeft.setText(strBtnLeft);
        // Replaces any earlier listener; the dialog is not dismissed unless the listener calls
        // dismiss.
        tvBtnLeft.setOnClickListener(onClickListener);
    }

    /**
     * 设置右侧按钮
     * @param strBtnRight       按钮文字
     * @param onClickListener   按钮回调
     */
    public void setBtnRight(String strBtnRight, View.OnClickListener onClickListener) {
        tvBtnRight.setText(strBtnRight);
        // Same rule as for the left button.
        tvBtnRight.setOnClickListener(onClickListener);
    }

    /**
     * The getters give direct access for styling beyond what the setters cover.
     */
    public ImageView getIvTitleIcon() {
        return ivTitleIcon;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvPrompt() {
        return tvPrompt;
    }

    public TextView getTvBtnLeft() {
        return tvBtnLeft;
    }

    public TextView getTvBtnRight() {
        return tvBtnRight;
    }
}
