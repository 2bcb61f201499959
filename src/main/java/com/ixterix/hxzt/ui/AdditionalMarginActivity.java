/*
 * Takes an additional margin for one plan, passed in as a serialized M684003ResponseRole under the
 * "role" extra. The screen shows the plan name and a hint with the role's additional margin,
 * floored at zero and shown to two decimals. Submitting parses the typed amount and sends request
 * 664005 with the plan code. The reply handler clears the input, closes the screen on success and
 * toasts the server message.
 */
package com.ixterix.hxzt.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.common.M664005RequestRole;
import com.ixterix.hxzt.bean.common.M684003ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;

import java.math.BigDecimal;

import dalrolor.protocol.formobile.client.ResultPackage;

public class AdditionalMarginActivity extends BaseActivity {

    EditText mEtAdditionalMargin;
    TextView mTvProjectName, mTvHint;
    Button mBtnSubmit;

    /**
     * onCreate replaces this default instance with the intent extra, and it must do so before
     * initView reads getPlanName.
     */
    M684003ResponseRole role = new M684003ResponseRole();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_margin);
        mAct = this;
        role = (M684003ResponseRole) getIntent().getSerializableExtra("role");
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        //保证金输入框
        mEtAdditionalMargin = (EditText) findViewById(R.id.et_additional_margin);
        //项目名输入框
        mTvProjectName = (TextView) findViewById(R.id.tv_additional_margin);
        mTvProjectName.setText(role.getPlanName());
        //保证金输入框下面Hint
        mTvHint = (TextView) findViewById(R.id.tv_additional_margin_hint);
        Double doubleValue = role.getAdditionalMargin();
        String zero = "0";
        // Compares as BigDecimal against zero to clamp a negative margin: for example, -12.5
        // becomes 0, and the hint shows that value formatted by scaleDouble to 2 places.
        BigDecimal bigDecimal1 = new BigDecimal(doubleValue);
        BigDecimal bigDecimal2 = new BigDecimal(zero);
        int result = bigDecimal1.compareTo(bigDecimal2);
        if (result < 0) {
            doubleValue = 0d;
        }
        mTvHint.setText("请输入最低保证金" + NGTUtils.scaleDouble(doubleValue, 2) + "元");
        //提交按钮
        mBtnSubmit = (Button) findViewById(R.id.btn_additional_margin);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        mTvTitle.setText(role.getPlanName());
    }


    @Override
    public void requestData() {

        String margin = mEtAdditionalMargin.getText().toString();
        if (margin == null || margin.length() == 0) {
            UiTools.showToast("请先输入保证金金额！");
        } else {
            M664005RequestRole tempRole = new M664005RequestRole();
            tempRole.setPlanCode(role.getPlanCode());
            // Input such as "12.3.4" throws NumberFormatException, which shows a toast and returns
            // before anything is sent.
            try {
                tempRole.setMargin(Double.parseDouble(margin));
            } catch (NumberFormatException e) {
                UiTools.showToast("请输入正确的保证金金额！");
                return;
            }
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ResultPackage result = (ResultPackage) msg.obj;
                    String mstr = result.getMessage();
                    // The input is cleared on every reply, success or failure, so a failed attempt
                    // must be typed again.
                    mEtAdditionalMargin.setText("");
                    if (msg.what == 0) {
                        finish();
                    }
                    UiTools.showToast(mstr);
                }
            };
            // Unlike the add-card flow, this uses requestWithRole and passes an extra empty
            // MBaseRole next to the request role.
            Api.requestWithRole(664005, new MBaseRole(), handler, tempRole);

        }


    }
}
