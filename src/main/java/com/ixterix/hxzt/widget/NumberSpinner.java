/*
 * A numeric input with minus and plus controls, each present as both a Button and a TextView, that
 * steps the value held as text in an inner EditText by a decimal step and keeps it within optional
 * bounds. Each step reads the current text as a BigDecimal, adds or subtracts, clamps against nmax
 * or nmin and writes the result back; the registered ZWidgetOnChanged callback then gets the text.
 * Holding a control starts a worker thread that wakes every mInterval milliseconds and posts a
 * message to a Handler on the UI thread, which applies one more step while the touch flag is still
 * set. Focus and click listeners set on the widget are passed on to the inner EditText.
 */
package com.ixterix.hxzt.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.keyboard.StockKeyboardUtil;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;

import java.math.BigDecimal;

public class NumberSpinner extends FrameLayout {
    private long mInterval = 500; // 长按时连续加/减的间隔时间(毫秒)

    private String step = "1.00";// 每次加/减的数
    /**
     * A null bound means no limit on that side. Bounds are compared with compareTo, so "10" and
     * "10.00" count as equal.
     */
    private BigDecimal nmax = null, nmin = null;

    /**
     * Starts as the field's initial text. After that it changes only in onChanged, which skips it
     * when no callback is registered.
     */
    private String mvalue = "";

    private Button plusBtn, minusBtn;
    private TextView plusTv, mTvUnitName, minusTv;
    private LinearLayout linearLayout;
    private EditText spinnerEditText;

    private String mUnitName = "";

    /**
     * When this is null, onChanged neither notifies anyone nor updates mvalue.
     */
    ZWidgetOnChanged zWidgetOnChanged = null;
    private StockKeyboardUtil mKeyboardUtil;

    public NumberSpinner(Context context) {
        super(context);
    }


    public NumberSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.number_spinner, this);

        mTvUnitName = (TextView) findViewById(R.id.spinner_unitname);
        // The unit label starts hidden, but the text watcher below still keeps its text in step
        // with the field.
        mTvUnitName.setVisibility(View.GONE);

        linearLayout = (LinearLayout) findViewById(R.id.linearLayout_number_spinner);
        minusBtn = (Button) findViewById(R.id.spinner_btn_minus);
        minusTv = (TextView) findViewById(R.id.spinner_tv_minus);
        plusBtn = (Button) findViewById(R.id.spinner_btn_plus);
        plusTv = (TextView) findViewById(R.id.spinner_tv_plus);
        spinnerEditText = (EditText) findViewById(R.id.spinner_et);

        setFocusable(true);
        setLongClickable(true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberSpinner);
        // getIndex gives each set attribute's position within the NumberSpinner styleable, so case
        // 0 is the first attribute declared there.
        final int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                // 第一个属性:边框颜色
                case 0:
                    // The resource id, not a colour value, is passed on. setColor reacts only to
                    // the red and sell_blue ids, so an absent attribute yields 0 and changes
                    // nothing.
                    int color = a.getResourceId(0, 0);
                    setColor(color);
                    break;
            }
        }
        // The TypedArray must be recycled once it has been read, and it is not touched after this.
        a.recycle();

        spinnerEditText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The unit name is shown only beside a non-empty value, so clearing the field also
                // clears the label.
                if (s.length() == 0)
                    mTvUnitName.setText("");
                else
                    mTvUnitName.setText(mUnitName);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Set on this widget through super, bypassing the setOnFocusChangeListener override, so
        // focus given to the widget is passed on to spinnerEditText.
        super.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    spinnerEditText.requestFocus();
            }
        });

        mvalue = spinnerEditText.getText().toString();

        // The Button and the TextView on each side run the same step, so either one can be tapped.
        plusBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doPlus();
                onChanged();
            }
        });

        plusTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doPlus();
                onChanged();
            }
        });

        plusBtn.setOnTouchListener(new OnTouchListener() {
            // Each touch listener keeps its own handler, flag and thread, so the four controls
            // repeat independently.
            Handler plusH;
            volatile boolean isonTouch = false;

            Thread curT = null;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The handler is rebuilt on every touch event on the UI thread, so its messages
                // run there. The worker reads plusH when it sends, so it always posts to the
                // latest handler.
                plusH = new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (isonTouch)
                            doPlus();
                    }
                };
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // ACTION_MOVE arrives many times during a press, and this flag keeps it to
                        // a single repeat thread per press.
                        if (isonTouch)
                            break;
                        isonTouch = true;
                        // The loop sleeps first, so a press shorter than mInterval repeats
                        // nothing. Holding for 1.2 s with a 500 ms interval wakes the thread at
                        // 500 and 1000 ms, giving two extra steps.
                        curT = new Thread() {
                            public void run() {
                                super.run();
                                while (isonTouch) {
                                    try {
                                        Thread.sleep(mInterval);
                                        plusH.sendMessage(plusH.obtainMessage());
                                    } catch (Exception ex) {
                                    }

                                }
                            }
                        };
                        curT.start();
                        break;
                    // Clearing the flag ends the repeat loop. Any exception from stop(), including
                    // curT still being null, is swallowed. The value is reported via onChanged,
                    // and again by the click listener once a tap's step is applied.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isonTouch = false;
                        try {
                            curT.stop();
                        } catch (Exception ex) {
                        }
                        onChanged();
                        break;
                }
                // Returning false leaves the event to the view's own handling, so a tap still
                // reaches the click listener.
                return false;
            }
        });

        // Same repeat logic as the plus button, with its own thread and flag.
        plusTv.setOnTouchListener(new OnTouchListener() {
            Handler plusH;
            volatile boolean isonTouch = false;

            Thread curT = null;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                plusH = new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (isonTouch)
                            doPlus();
                    }
                };
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (isonTouch)
                            break;
                        isonTouch = true;
                        curT = new Thread() {
                            public void run() {
                                super.run();
                                while (isonTouch) {
                                    try {
                                        Thread.sleep(mInterval);
                                        plusH.sendMessage(plusH.obtainMessage());
                                    } catch (Exception ex) {
                                    }

                                }
                            }
                        };
                        curT.start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isonTouch = false;
                        try {
                            curT.stop();
                        } catch (Exception ex) {
                        }
                        onChanged();
                        break;
                }
                return false;
            }
        });

        minusBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                doMinus();
                onChanged();
            }
        });

        minusTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                doMinus();
                onChanged();
            }
        });

        minusBtn.setOnTouchListener(new OnTouchListener() {
            Handler minusH;
            volatile boolean isonTouch = false;

            Thread curT = null;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                minusH = new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (isonTouch)
                            doMinus();
                    }
                };
                switch (event.getAction()) {
                    // Unlike the plus controls, a press does not start repeating until the first
                    // ACTION_MOVE event.
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isonTouch = false;
                        try {
                            curT.stop();
                        } catch (Exception ex) {
                        }
                        onChanged();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isonTouch)
                            break;
                        isonTouch = true;
                        curT = new Thread() {
                            public void run() {
                                super.run();
                                while (isonTouch) {
                                    try {
                                        Thread.sleep(mInterval);
                                    } catch (Exception ex) {
                                    }

                                    // The message is sent outside the try, so one goes out after
                                    // every sleep even if the sleep was interrupted. The handler
                                    // still checks the flag before stepping.
                                    minusH.sendMessage(minusH.obtainMessage());
                                }
                            }
                        };
                        curT.start();

                        break;
                }
                return false;
            }
        });

        // Same as the minus button's listener: repeating starts on the first move, not on the
        // press.
        minusTv.setOnTouchListener(new OnTouchListener() {
            Handler minusH;
            volatile boolean isonTouch = false;

            Thread curT = null;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                minusH = new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (isonTouch)
                            doMinus();
                    }
                };
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isonTouch = false;
                        try {
                            curT.stop();
                        } catch (Exception ex) {
                        }
                        onChanged();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isonTouch)
                            break;
                        isonTouch = true;
                        curT = new Thread() {
                            public void run() {
                                super.run();
                                while (isonTouch) {
                                    try {
                                        Thread.sleep(mInterval);
                                    } catch (Exception ex) {
                                    }

                                    minusH.sendMessage(minusH.obtainMessage());
                                }
                            }
                        };
                        curT.start();

                        break;
                }
                return false;
            }
        });
    }

    public void setOnChanged(ZWidgetOnChanged zBack) {
        zWidgetOnChanged = zBack;
    }

    /**
     * Only stored here; the label picks it up the next time the field's text changes.
     */
    public void setUnitName(String Name) {
        mUnitName = Name;
    }

    public BigDecimal getNmax() {
        return nmax;
    }

    public EditText getSpinEditText() {
        return spinnerEditText;
    }

    public void setSpinEditText(EditText spinEditText) {
        this.spinnerEditText = spinEditText;
    }

    public void setNmax(BigDecimal nmax) {
        this.nmax = nmax;
    }

    public BigDecimal getNmin() {
        return nmin;
    }

    public void setNmin(BigDecimal nmin) {
        this.nmin = nmin;
    }

    /**
     * Sets the label directly, and the text watcher overwrites it on the next text change.
     */
    public void setUnitNameText(String unitnameText) {
        if (mTvUnitName != null)
            mTvUnitName.setText(unitnameText);
    }

    private OnFocusChangeListener zblur() {
        return new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    spinnerEditText.setGravity(Gravity.RIGHT);
                    onChanged();
                } else {
                    spinnerEditText.setGravity(Gravity.LEFT);
                }
            }
        };
    }

    /**
     * The value is sent as the field's current text, not as a number, so blank or partial input is
     * passed through unchanged.
     */
    private void onChanged() {
        if (zWidgetOnChanged != null) {
            mvalue = String.valueOf(this.getText());
            zWidgetOnChanged.onChanged(mvalue);
        }
    }

    private void doPlus() {
        // Blank or non-numeric text counts as 0, so the first plus on an empty field gives the
        // step itself.
        BigDecimal i = editableDecimal(spinnerEditText.getText());
        // The step string is parsed on every press. Adding keeps the larger scale, so "3" plus
        // "1.00" gives "4.00".
        i = i.add(new BigDecimal(step));
        // Reaching or passing the upper bound snaps to nmax itself: with nmax 10 and step 1.00,
        // "9.50" becomes nmax rather than 10.50.
        i = (nmax != null && i.compareTo(nmax) >= 0) ? nmax : i;
        spinnerEditText.setText(String.valueOf(i));
        UiTools.setSelectEnd(spinnerEditText);
    }

    private void doMinus() {
        BigDecimal i = editableDecimal(spinnerEditText.getText());
        // Only subtracts when the value is positive, so "0.50" becomes 0.49 with step 0.01 and
        // "1.20" becomes 0.20 with step 1.
        if (i.signum() > 0) {
            i = i.subtract(new BigDecimal(step));
        }
        // Reaching or passing the lower bound snaps to nmin: with nmin 0 and step 1.00, "0.50"
        // would become -0.50 and is set to 0 instead. Without nmin, a positive value can still
        // step below zero.
        i = (nmin != null && nmin.compareTo(i) >= 0) ? nmin : i;
        spinnerEditText.setText(String.valueOf(i));
        UiTools.setSelectEnd(spinnerEditText);
    }

    /**
     * Blank text is read as 0, and so is text such as "-" or "." that is not a number.
     */
    private BigDecimal editableDecimal(Editable e) {
        String val = e.toString().trim();
        if (val.isEmpty())
            val = "0";

        try {
            return new BigDecimal(val);
        } catch (NumberFormatException ex) {
            return BigDecimal.ZERO;
        }
    }

    public String getStep() {
        return step;
    }

    /**
     * The labels on both TextView controls show the step. The string must be a plain decimal such
     * as "0.01", because doPlus and doMinus pass it to new BigDecimal, which otherwise throws
     * NumberFormatException.
     */
    public void setStep(String step) {
        plusTv.setText(step);
        minusTv.setText(step);
        this.step = step;
    }

    public Editable getText() {
        return spinnerEditText.getText();
    }

    public void setText(String value) {
        spinnerEditText.setText(value);
    }

    /**
     * Takes InputType flags for the inner field, for example a decimal number type.
     */
    public void setTextType(int mNumberDecimal) {
        spinnerEditText.setInputType(mNumberDecimal);
    }

    /**
     * Matches colour resource ids. Any id other than red or sell_blue leaves the borders and
     * buttons as they are.
     */
    public void setColor(int color) {
        switch (color) {
            case R.color.red:
                linearLayout.setBackgroundResource(R.drawable.square_red_border);
                plusBtn.setBackgroundColor(NGTUtils.getColor(R.color.red));
                plusTv.setBackgroundResource(R.drawable.square_red_border);
                minusBtn.setBackgroundColor(NGTUtils.getColor(R.color.red));
                minusTv.setBackgroundResource(R.drawable.square_red_border);
                break;
            case R.color.sell_blue:
                linearLayout.setBackgroundResource(R.drawable.square_blue_border);
                plusBtn.setBackgroundColor(NGTUtils.getColor(R.color.sell_blue));
                plusTv.setBackgroundResource(R.drawable.square_blue_border);
                minusBtn.setBackgroundColor(NGTUtils.getColor(R.color.sell_blue));
                minusTv.setBackgroundResource(R.drawable.square_blue_border);
                break;
            default:
                break;
        }
    }

    public void hideSoftInputMethod(Activity activity) {
        UiTools.hideSoftInputMethod(activity, spinnerEditText);
    }

    /**
     * Outside focus listeners watch the inner EditText, so they see focus given to and taken from
     * the field itself.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        spinnerEditText.setOnFocusChangeListener(onFocusChangeListener);
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        spinnerEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Clicks are listened for on the inner EditText, not on the whole widget, so taps on the plus
     * and minus controls do not trigger this listener.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        spinnerEditText.setOnClickListener(onClickListener);
    }

    /**
     * Receives the field's text each time a click or the end of a press reports a change.
     */
    public static interface ZWidgetOnChanged {
        public void onChanged(String value);
    }
}
