/*
 * A numeric keypad, shown as a full-width dialog pinned to the bottom of the screen, that edits an
 * EditTextPassword in place of the system keyboard. Each digit key passes its own label text to
 * addPasswordText, the clear key calls cleanPasswordText and the backspace area calls
 * removePasswordText. The views are inflated and wired in onCreate, so nothing is set up until the
 * dialog is first created. When the password field passed in is null, every key does nothing.
 */
package com.ixterix.hxzt.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;

public class NumberKeyboardDialog extends Dialog {
    private static final String TAG = "NumberKeyboardDialog";
    /**
     * Used as the inflation context for the keypad layout.
     */
    private Activity context;

    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;
    private TextView tvFour;
    private TextView tvFive;
    private TextView tvSix;
    private TextView tvSeven;
    private TextView tvEight;
    private TextView tvNine;
    private TextView tvClean;
    private TextView tvZero;
    private RelativeLayout rlBackspace;

    private EditTextPassword etPwd;

    /**
     * One listener serves all ten digit keys. It reads the tapped view's text, so each key's label
     * must be exactly the digit to enter.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String numberText = ((TextView) v).getText().toString();
            if (etPwd != null) {
                etPwd.addPasswordText(numberText);
            }
        }
    };

    public NumberKeyboardDialog(@NonNull Activity context, EditTextPassword editTextPassword) {
        super(context, android.R.style.Theme_Holo_DialogWhenLarge);
        this.context = context;
        this.etPwd = editTextPassword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, which means before
        // super.onCreate and init.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Touching outside the keypad closes it.
        this.setCanceledOnTouchOutside(true);
        // The layout is inflated with no parent, so its root size is not applied; setLayout below
        // fixes the width to the screen and the height to the content.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_number_key_board, null);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvOne = (TextView) view.findViewById(R.id.tv_one);
        tvTwo = (TextView) view.findViewById(R.id.tv_two);
        tvThree = (TextView) view.findViewById(R.id.tv_three);
        tvFour = (TextView) view.findViewById(R.id.tv_four);
        tvFive = (TextView) view.findViewById(R.id.tv_five);
        tvSix = (TextView) view.findViewById(R.id.tv_six);
        tvSeven = (TextView) view.findViewById(R.id.tv_seven);
        tvEight = (TextView) view.findViewById(R.id.tv_eight);
        tvNine = (TextView) view.findViewById(R.id.tv_nine);
        tvClean = (TextView) view.findViewById(R.id.tv_clean);
        tvZero = (TextView) view.findViewById(R.id.tv_zero);
        rlBackspace = (RelativeLayout) view.findViewById(R.id.rl_backspace);

        tvZero.setOnClickListener(onClickListener);
        tvOne.setOnClickListener(onClickListener);
        tvTwo.setOnClickListener(onClickListener);
        tvThree.setOnClickListener(onClickListener);
        tvFour.setOnClickListener(onClickListener);
        tvFive.setOnClickListener(onClickListener);
        tvSix.setOnClickListener(onClickListener);
        tvSeven.setOnClickListener(onClickListener);
        tvEight.setOnClickListener(onClickListener);
        tvNine.setOnClickListener(onClickListener);

        // Clear and backspace have their own listeners because their labels are not digits.
        tvClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etPwd != null) {
                    etPwd.cleanPasswordText();
                }
            }
        });

        rlBackspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etPwd != null) {
                    etPwd.removePasswordText();
                }
            }
        });
    }
}
