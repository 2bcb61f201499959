/*
 * Message dialog whose constructors fill the dialog_prompt_us layout through init. It hides the
 * title, either button and the close icon when their text is null or the flag is false, and every
 * button dismisses by default. The three constructors that take a confirm text then make the
 * dialog ignore the back key. The two with a time argument instead start a countdown on the cancel
 * label that dismisses the dialog shortly after it reaches one second. show may be called from any
 * thread, and onStop cancels the countdown and any pending dismiss.
 */
package com.ixterix.hxzt.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixterix.hxzt.R;

public class DialogPromptEx1 extends Dialog {
    private ImageView ivCloseDialog;
    private TextView tvPromptTitle;
    private TextView tvMessage;
    private TextView tvCancel;
    private View viewLine;
    private TextView tvComfirm;
    private ImageView ivTitleIcon;
    private TextView tvHint;
    /**
     * Shared dismiss listener for the close icon and both buttons until it is replaced.
     */
    private View.OnClickListener onClickListener;
    /**
     * Both this timer and dismissHandler are kept so onStop can cancel the countdown and remove
     * the delayed dismiss.
     */
    private CountDownTimer countDownTimer;
    private Handler dismissHandler;

    //所有参数
    public DialogPromptEx1(Context context, boolean isShowCloseImageView, String strTitle, @DrawableRes int resId,
                           String strMessage, String strHint, String strCancel, String strComfirm) {
        super(context);
        init(isShowCloseImageView, strTitle, resId, strMessage, strHint, strCancel, strComfirm);
        change();
    }

    //无hint
    public DialogPromptEx1(Context context, boolean isShowCloseImageView, String strTitle, @DrawableRes int resId,
                           String strMessage, String strCancel, String strComfirm) {
        super(context);
        init(isShowCloseImageView, strTitle, resId, strMessage, null, strCancel, strComfirm);
        change();
    }

    //无图标
    public DialogPromptEx1(Context context, boolean isShowCloseImageView, String strTitle,
                           String strMessage, String strCancel, String strComfirm) {
        super(context);
        // -1 means no icon resource, leaving the layout's own icon.
        init(isShowCloseImageView, strTitle, -1, strMessage, null, strCancel, strComfirm);
        change();
    }

    //无关闭按钮
    public DialogPromptEx1(Context context, String strTitle, @DrawableRes int resId,
                           String strMessage, String strCancel, int time) {
        super(context);
        // No confirm text, so only the cancel button shows, and the countdown runs on it.
        init(false, strTitle, resId, strMessage, null, strCancel, null);
        change(time);
    }

    //无关闭按钮
    public DialogPromptEx1(Context context, String strTitle,
                           String strMessage, String strCancel, int time) {
        super(context);
        init(false, strTitle, -1, strMessage, null, strCancel, null);
        change(time);
    }


    public void show() {
        // On the main thread the dialog shows at once; otherwise the call is posted, so the dialog
        // appears later and not before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    DialogPromptEx1.super.show();
                }
            });
        }
    }

    public void showAndFinish(final Activity activity) {
        show();
        // Set after show, replacing any earlier dismiss listener; any dismiss, whether from a
        // button or the countdown, finishes the activity.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.finish();
            }
        });
    }

    private void change() {
        // The back key no longer closes the dialog; init has already turned off closing on outside
        // touches.
        setCancelable(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (dismissHandler != null) {
            // A null token removes every callback and message on that handler, including the
            // posted dismiss.
            dismissHandler.removeCallbacksAndMessages(null);
        }
    }

    private void change(final int time) {
        // The original label is captured once, so each tick rebuilds the text instead of stacking
        // suffixes.
        final String text = tvCancel.getText().toString();
        // One extra second makes the count start near time+1; with time 3 the timer runs 4000 ms
        // and ticks each second.
        CountDownTimer timer = new CountDownTimer((time + 1) * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                tvCancel.setText(text + "(" + (millisUntilFinished / 1000) + ")");
                // When a tick reports one whole second left, dismiss is posted a second later,
                // roughly when the count ends; onFinish does nothing.
                if (millisUntilFinished / 1000 == 1) {
                    Handler handler = new Handler();
                    dismissHandler = handler;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 1000);
                }
            }

            public void onFinish() {
            }
        };
        countDownTimer = timer;
        timer.start();
    }

    private void init(boolean isShowClseImageView, String strTitle, @DrawableRes int resId, String strMessage, String strHint, String strCancel, String strComfirm) {
        // Touches outside never close this dialog.
        setCanceledOnTouchOutside(false);
        // Must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_message2);
        setContentView(R.layout.dialog_prompt_us);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        ivTitleIcon = (ImageView) findViewById(R.id.iv_titleIcon);
        ivCloseDialog = (ImageView) findViewById(R.id.iv_closeDialog);
        tvPromptTitle = (TextView) findViewById(R.id.tv_promptTitle);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        viewLine = findViewById(R.id.view_line);
        tvComfirm = (TextView) findViewById(R.id.tv_comfirm);

        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        ivCloseDialog.setOnClickListener(onClickListener);
        tvComfirm.setOnClickListener(onClickListener);
        tvCancel.setOnClickListener(onClickListener);


        // The sentinel -1 skips setting the icon.
        if (resId != -1) {
            ivTitleIcon.setImageResource(resId);
        }
        if (strTitle == null) {
            tvPromptTitle.setVisibility(View.GONE);
        } else {
            tvPromptTitle.setText(strTitle);
        }

        // The divider sits between the buttons, so it is hidden when either one is missing.
        if (strCancel == null) {
            tvCancel.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvCancel.setText(strCancel);
        }
        if (strComfirm == null) {
            tvComfirm.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvComfirm.setText(strComfirm);

        }
        if (!isShowClseImageView) {
            ivCloseDialog.setVisibility(View.GONE);
        }
        tvMessage.setText(strMessage);
        // A null hint leaves the layout's own hint text.
        if (strHint != null) {
            tvHint.setText(strHint);
        }

    }

    public void setOnCancelClickListener(View.OnClickListener onClickListener) {
        // Replaces the default listener, so the button no longer dismisses unless the new listener
        // does.
        tvCancel.setOnClickListener(onClickListener);
    }

    public void setOnConfirmClickListener(View.OnClickListener onClickListener) {
        tvComfirm.setOnClickListener(onClickListener);
    }

    /**
     * 设置内容长按事件
     */
    public void setOnContentViewLongClickListener(View.OnLongClickListener onLongClickListener) {
        tvMessage.setOnLongClickListener(onLongClickListener);
    }

    public ImageView getIvCloseDialog() {
        return ivCloseDialog;
    }

    public TextView getTvPromptTitle() {
        return tvPromptTitle;
    }

    public TextView getTvMessage() {
        return tvMessage;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public View getViewLine() {
        return viewLine;
    }

    public TextView getTvComfirm() {
        return tvComfirm;
    }
}
