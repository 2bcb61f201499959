/*
 * Lets the user withdraw profit from the plan named by the "planCode" intent extra. On creation it
 * wires the views and then sends request 687005. The reply fills moneyAvailable and the
 * available-profit label. The amount field, its clear icon and the agreement checkbox all call
 * checkMoneyUpdateBtn, so the submit button is enabled only when the box is ticked and the text is
 * non-empty. Submitting sends request 687006 with the parsed amount and closes the screen on
 * success.
 */
package com.ixterix.hxzt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M687005RequestRole;
import com.ixterix.hxzt.bean.common.M687005ResponseRole;
import com.ixterix.hxzt.bean.common.M687006RequestRole;
import com.ixterix.hxzt.bean.common.ResultMsgRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 提取盈利
 *
 */
public class DepositProfitActivity extends BaseActivity {
    private final static String TAG = "DepositProfitActivity";

    private RelativeLayout depositWithdraw;
    /**
     * Withdrawable profit reported by the server. It stays 0.0 until the 687005 reply arrives, so
     * tapping "all" before then fills in "0.0".
     */
    private Double moneyAvailable = 0.0;
    private ImageView ivClearMoney;
    private EditText etDepositMoney;
    private Button btnDepositProfit;
    private CheckBox cbAgree;
    /**
     * Read from the intent in initView and sent with both requests. It is null if the extra is
     * absent.
     */
    private String planCode;
    private TextView tvRuleDetail;
    private TextView tvDepositAdvisableMoney;
    private TextView tvDepositAllMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_profit);
        mAct = this;
        initView();

        // Runs after initView because the request needs planCode and its reply writes to
        // tvDepositAdvisableMoney.
        getAvailable();
    }

    @Override
    public void initView() {
        super.initView();
        planCode = getIntent().getStringExtra("planCode");

        ivClearMoney = (ImageView)findViewById(R.id.iv_clearMoney);
        ivClearMoney.setOnClickListener(this);
        etDepositMoney = (EditText)findViewById(R.id.et_deposit_money);
        depositWithdraw = (RelativeLayout)findViewById(R.id.deposit_withdraw);
        tvDepositAdvisableMoney = (TextView)findViewById(R.id.tv_deposit_advisable_money);

        tvDepositAllMoney = (TextView)findViewById(R.id.tv_deposit_all_money);
        tvDepositAllMoney.setOnClickListener(this);
        cbAgree = (CheckBox)findViewById(R.id.cb_agree);
        tvRuleDetail = (TextView)findViewById(R.id.tv_ruleDetail);
        tvRuleDetail.setOnClickListener(this);
        btnDepositProfit = (Button)findViewById(R.id.btn_deposit_profit);
        btnDepositProfit.setOnClickListener(this);


        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkMoneyUpdateBtn();
            }
        });

        etDepositMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                NGTUtils.checkZero(etDepositMoney);
                // The clear icon hides while the trimmed text is blank. It uses INVISIBLE rather
                // than GONE, so it keeps its layout space and the field does not shift.
                if (s.toString().trim().isEmpty()) {
                    ivClearMoney.setVisibility(View.INVISIBLE);
                } else {
                    ivClearMoney.setVisibility(View.VISIBLE);
                }
                checkMoneyUpdateBtn();
            }
        });
    }

    /**
     * Called from both the checkbox listener and the text listener, so the button always reflects
     * whichever changed last. The text is tested untrimmed here.
     */
    private void checkMoneyUpdateBtn() {
        if (cbAgree.isChecked() && !etDepositMoney.getText().toString().isEmpty()) {
            btnDepositProfit.setEnabled(true);
            btnDepositProfit.setBackgroundResource(R.drawable.corner_red_bg);
        } else {
            btnDepositProfit.setEnabled(false);
            btnDepositProfit.setBackgroundResource(R.drawable.corner_gray_bg);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ruleDetail:
                Intent intent = new Intent(mAct, RulesActivity.class);
                intent.putExtra("type", 15);
                startActivity(intent);
                break;
            case R.id.iv_clearMoney:
                etDepositMoney.setText("");
                break;
            case R.id.tv_deposit_all_money:
                // Fills the field with Double's string form: 12.5 becomes "12.5" and 100 becomes
                // "100.0". The text watcher then updates the clear icon and the button.
                etDepositMoney.setText("" + moneyAvailable);
                break;
            case R.id.btn_deposit_profit:
                deposit();
                break;
        }
    }

    /**
     * 提盈查询
     */
    public void getAvailable() {
        M687005RequestRole request = new M687005RequestRole();
        request.setPlanCode(planCode);
        // Created on the UI thread, so handleMessage runs there and can touch views. A what of 0
        // means success; any other value shows the server message as a toast.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr = result.getMessage();


                if (msg.what == 0) {
                    // The reply is wrapped twice: the package holds a paging wrapper, and that
                    // wrapper's result object is the 687005 role.
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    M687005ResponseRole role = (M687005ResponseRole) pageRole.getResultObject();
                    moneyAvailable = role.getExtractProfitAmount();

                    tvDepositAdvisableMoney.setText("可提取盈利"+ NGTUtils.getNumKb(moneyAvailable)+"元");
                } else {
                    UiTools.showToast(mstr);
                }
            }
        };
        Api.requestWithRole(687005, new M687005ResponseRole(), handler, request);
    }

    /**
     * 提盈存款
     */
    public void deposit() {
        M687006RequestRole request = new M687006RequestRole();
        request.setPlanCode(planCode);
        // Text that is empty after trimming or not numeric, such as ".", sends nothing. The amount
        // goes to the server as entered.
        double amount;
        try {
            amount = Double.parseDouble(etDepositMoney.getText().toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        request.setExtractProfitAmount(amount);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr = result.getMessage();

                // On success the screen closes. The server message is shown as a toast in both
                // cases.
                if (msg.what == 0) {
                    DepositProfitActivity.this.finish();
                }
                UiTools.showToast(mstr);
            }
        };
        Api.requestWithRole(687006, new ResultMsgRole(), handler, request);
    }
}
