/*
 * Shows a six-cell PIN style entry box. Each cell is a bold, centred TextView, and a 1 px grey
 * divider sits after each cell. listPassword holds the real characters while listText holds the
 * cells. Every mutator keeps the two lists in step, so cell i shows character i, or the mask "*"
 * while isShow is false. Text is entered one character at a time with addPasswordText or replaced
 * in full with setPasswordText. InputOverListener is called only when addPasswordText fills the
 * sixth cell.
 */
package com.ixterix.hxzt.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;

import java.util.ArrayList;
import java.util.List;

public class EditTextPassword extends LinearLayout {
    private static final String TAG = "EditTextPassword";
    private InputOverListener inputOverListener;
    private List<TextView> listText;
    private List<String> listPassword;
    private boolean isShow = false;
    private Context context;
    private String passWord = "*";

    public EditTextPassword(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public EditTextPassword(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

    }

    public EditTextPassword(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EditTextPassword(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * Must run before any other method, because every mutator indexes listText from 0 to 5.
     */
    private void init() {
        listPassword = new ArrayList<>();
        listText = new ArrayList<>();

        //创建一个线性布局容器
        LinearLayout llMain = new LinearLayout(context);
        LayoutParams layoutParamsLlMain = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsLlMain.setMargins(8, 8, 8, 8);
        llMain.setBackgroundResource(R.drawable.shape_editext_password);
        llMain.setOrientation(LinearLayout.HORIZONTAL);
        llMain.setLayoutParams(layoutParamsLlMain);
        // The 48dp cell size is converted to pixels for this screen; see dp2px.
        int wh = dp2px(48, context);
        //创建6个TextView
        LayoutParams layoutParams = new LayoutParams(wh, wh);
        for (int i = 0; i < 6; i++) {
            TextView editText = new TextView(context);
            editText.setGravity(Gravity.CENTER);
            editText.setLayoutParams(layoutParams);
            editText.setTextSize(20f);
            editText.setTextColor(Color.parseColor("#000000"));
            editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            editText.setBackgroundColor(Color.parseColor("#FFFFFF"));
            editText.setMaxLines(1);
            // The one-character length filter limits each cell; the methods below always set
            // either one character or an empty string.
            InputFilter[] filters = {new InputFilter.LengthFilter(1)};
            editText.setFilters(filters);

            View viewLine = new View(context);
            LayoutParams layoutParamsViewLine = new LayoutParams(1, wh);
            viewLine.setLayoutParams(layoutParamsViewLine);
            viewLine.setBackgroundColor(Color.parseColor("#C8C8CB"));

            listText.add(editText);

            llMain.addView(editText);
            llMain.addView(viewLine);
        }
        addView(llMain);
    }

    //设置密码文本
    public void setPasswordText(String passwordText) {
        // Replaces the whole entry and keeps only the first six characters. Example: "12345678"
        // fills all six cells, while "12" fills two and clears the rest. Unlike addPasswordText,
        // this never calls the listener.
        listPassword.clear();
        char[] chars = passwordText.toCharArray();
        int length = chars.length;
        for (int i = 0; i < 6; i++) {
            if (i < length) {
                if (isShow) {
                    listText.get(i).setText(String.valueOf(chars[i]));
                } else {
                    listText.get(i).setText(passWord);
                }
                listPassword.add(chars[i] + "");
            } else {
                listText.get(i).setText("");
            }
        }
    }

    //添加密码文本
    public void addPasswordText(String passwordText) {
        // Empty input, or input while all six cells are full, is ignored. Only the first character
        // of a longer string is taken, so "ab" adds "a".
        if (passwordText.length() > 0 && listPassword.size() < 6) {
            String pwd = passwordText.substring(0, 1);
            listPassword.add(pwd);
            if (isShow) {
                listText.get(listPassword.size() - 1).setText(pwd);
            } else {
                listText.get(listPassword.size() - 1).setText(passWord);
            }
            // The listener fires on the transition to six characters, with the six characters
            // joined in entry order. If no listener is set, the full entry is just kept.
            if (listPassword.size() == 6) {
                if (inputOverListener != null) {
                    String temp = "";
                    for (String charInput : listPassword) {
                        temp += charInput;
                    }
                    inputOverListener.inputOver(temp);
                }
            }
        }
    }

    public void removePasswordText() {
        // Removes the last character and clears its cell; on an empty entry, index is -1 and
        // nothing happens.
        int index = listPassword.size() - 1;
        if (index > -1) {
            listPassword.remove(index);
            listText.get(index).setText("");
        }
    }

    //清除密码文本
    public void cleanPasswordText() {
        listPassword.clear();
        for (int i = 0; i < 6; i++) {
            listText.get(i).setText("");
        }
    }

    /**
     * When showing, only filled cells are rewritten, since empty cells already hold "". When
     * hiding, filled cells get the mask and the rest are cleared.
     */
    public void setPassword(boolean isShow) {
        this.isShow = isShow;
        if (isShow) {
            int length = listPassword.size();
            for (int i = 0; i < 6; i++) {
                if (i < length) {
                    listText.get(i).setText(listPassword.get(i));
                }
            }
        } else {
            for (int i = 0; i < 6; i++) {
                listText.get(i).setText(i < listPassword.size() ? passWord : "");
            }
        }
    }

    public String getPasswordText() {
        String temp = "";
        for (String charInput : listPassword) {
            temp += charInput;
        }
        return temp;
    }

    public static int dp2px(int dp, Context context) {
        // The result is truncated by the int cast; for example, 48dp at density 2.0 gives 96 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public interface InputOverListener {
        void inputOver(String inputText);
    }

    public void setInputOverListener(InputOverListener inputOverListener) {
        this.inputOverListener = inputOverListener;
    }
}
