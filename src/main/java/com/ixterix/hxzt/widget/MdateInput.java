/*
 * A date field that cannot be typed into: a tap opens a DatePikerDialogNoKeybord, and the chosen
 * day is kept as year, 1-based month and day fields and shown as text in format1. Callers seed
 * those fields with setCurDate, setBeginDate, setEndData or setDate, because showDlg passes them
 * to the dialog as they stand and they start at 0. getDate, getValue and getValue2 build their
 * results from the same three fields, not from the field's text.
 */
package com.ixterix.hxzt.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.util.NGTUtils;

import java.util.Calendar;
import java.util.Date;

public class MdateInput extends LinearLayout {
    private EditText et_date_input;
    private int mYear;
    /**
     * Held 1-based, with January as 1. It is converted to and from the picker's 0-based months
     * where the dialog is created and where it reports a date.
     */
    private int mMonth;
    private int mDay;

    private String format1 = "yyyy-MM-dd";
    private String hintString;
    private DatePikerDialogNoKeybord dateDlg = null;

    public MdateInput(Context context) {
        this(context, null);
    }

    public MdateInput(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.date_input, this);

        et_date_input = (EditText) findViewById(R.id.et_date_input);
        // With focus off, the field never brings up the keyboard, so the click listener is the
        // only way to change it.
        et_date_input.setFocusable(false);
        et_date_input.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDlg();
            }
        });

        // The attribute is looked up with a null namespace. A missing attribute, or one that is
        // not a resource reference, gives 0 and so an empty hint.
        int resouceId = attrs == null ? 0 : attrs.getAttributeResourceValue(null, "DateInputHint", 0);
        if (resouceId > 0) {
            hintString = context.getResources().getText(resouceId).toString();
        } else {
            hintString = "";
        }
        // The hint is set as a hint, not as text, so setCurDate still sees an empty field and
        // fills in today.
        et_date_input.setHint(hintString);
    }

    public void showDlg() {
        // The dialog is built once and given the current mYear/mMonth/mDay each time it opens.
        // The month minus 1 matches DatePickerDialog's 0-based months.
        if (dateDlg == null)
            dateDlg = new DatePikerDialogNoKeybord(getContext(), setDataLst(),
                    mYear, mMonth - 1, mDay);
        // While the dialog is open, a second tap does nothing, so the day the user is choosing is
        // not reset.
        if (!dateDlg.isShowing()) {
            dateDlg.updateDate(mYear, mMonth - 1, mDay);
            dateDlg.show();
        }
    }

    public void setCurDate() {
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // Only an empty field is filled, so a day that is already set is kept.
        if (TextUtils.isEmpty(et_date_input.getText()))
            setText(mYear, mMonth, mDay);
    }

    public void setBeginDate() {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls back across month and year, so on the 3rd of a month this lands late
        // in the month before. Unlike setCurDate, the text is always overwritten.
        c.add(Calendar.DATE, -8);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);

        setText(mYear, mMonth, mDay);
    }

    public void setEndData() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);

        setText(mYear, mMonth, mDay);
    }

    public DatePickerDialog.OnDateSetListener setDataLst() {
        return new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is 0-based, and adding 1 restores the 1-based form that
                // setText expects.
                setDate(year, monthOfYear + 1, dayOfMonth);
            }
        };
    }

    public void setDate(int year, int monthOfYear, int dayOfMonth) {
        setText(year, monthOfYear, dayOfMonth);
    }

    public Date getDate() {
        // Month and day are not zero-padded here, so month 3 is written as "3". The string is then
        // parsed with format1.
        Date d = NGTUtils.str2Date(new StringBuilder(Integer.toString(mYear))
                .append("-").append(Integer.toString(mMonth)).append("-")
                .append(Integer.toString(mDay)).toString(), format1);

        return d;
    }

    public void setText(int year, int monthOfYear, int dayOfMonth) {
        mYear = year;
        mMonth = monthOfYear;
        mDay = dayOfMonth;

        Date d = getDate();
        et_date_input.setText(NGTUtils.parseDate(d, format1));
    }

    public String getValue() {
        // Month and day below 10 get a leading zero, so month 3 and day 7 become "03" and "07".
        String month, day;
        if (mMonth < 10)
            month = "0" + mMonth;
        else
            month = "" + mMonth;

        if (mDay < 10)
            day = "0" + mDay;
        else
            day = "" + mDay;

        return mYear + "-" + month + "-" + day;
    }

    public String getValue2() {
        String month, day;
        if (mMonth < 10)
            month = "0" + mMonth;
        else
            month = "" + mMonth;

        if (mDay < 10)
            day = "0" + mDay;
        else
            day = "" + mDay;

        // This uses the same padding as getValue but has no separators.
        return mYear + month + day;
    }
}
