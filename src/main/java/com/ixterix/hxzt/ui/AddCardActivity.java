/*
 * Lets a logged-in user add a bank card. The owner name comes from the login role in AppContext,
 * and the card number is typed on a custom popup keyboard. A TextWatcher looks up the bank from
 * the first six digits and unlocks the confirm button once more than 15 digits are present.
 * Confirming sends request 661006 with the card details and the stored ID number. The Handler
 * callback dismisses the progress dialog, closes the screen on success and toasts the server
 * message.
 */
package com.ixterix.hxzt.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.common.M661006RequestRole;
import com.ixterix.hxzt.keyboard.KeyboardNGTPopuWindow;
import com.ixterix.hxzt.util.BankUtils;
import com.ixterix.hxzt.util.UiTools;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 添加银行卡
 */
public class AddCardActivity extends BaseActivity {

    private RelativeLayout mRlRealName;
    private LinearLayout llAddBankCardHint;
    /**
     * 银行卡号
     */
    private EditText mEtCard;
    private TextView mTvCardOwner;
    private TextView mTvBank;
    private Button mBtnConfirm;

    private Handler mHandler;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        mAct = this;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        //未实名认证提示
        mRlRealName = (RelativeLayout) findViewById(R.id.rl_realName);
        mRlRealName.setOnClickListener(this);
        llAddBankCardHint = (LinearLayout) findViewById(R.id.ll_addBankCardHint);
        mTvCardOwner = (TextView) findViewById(R.id.tv_addcard_name);
        mEtCard = (EditText) findViewById(R.id.et_addcard_card);
        mTvBank = (TextView) findViewById(R.id.tv_addcard_bank);
        mBtnConfirm = (Button) findViewById(R.id.btn_addcard_confirm);
        // The button starts grey and disabled, and only the text watcher enables it, so a fresh
        // screen cannot submit an empty or short card number.
        mBtnConfirm.setBackgroundResource(R.drawable.corner_gray_bg);
        mBtnConfirm.setEnabled(false);
        // Assumes a login role is already stored in AppContext; the owner name cannot be edited
        // here and is sent unchanged on confirm.
        mTvCardOwner.setText(AppContext.getInstance().getmUserLoginResponseRole().getCustName());
        mBtnConfirm.setOnClickListener(this);

        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's full text rather than s. For example, 16 digits give a length
                // of 16: the first six digits are the bank lookup key, and because 16 is above 15
                // the button turns red and is enabled.
                int length = mEtCard.getText().toString().length();
                if (length >= 6) {
                    String card = mEtCard.getText().toString();
                    String bin = card.substring(0, 6);
                    String bank = BankUtils.getNameOfBank(mAct, Long.parseLong(bin));
                    mTvBank.setText(bank);

                    if (length > 15) {
                        // A failed check only shows a warning; the button is still enabled, so the
                        // server makes the final decision on the number.
                        if (!BankUtils.valid(card)) {
                            UiTools.showToast("可能是无效的银行卡号");
                        }

                        mBtnConfirm.setBackgroundResource(R.drawable.corner_red_bg);
                        mBtnConfirm.setEnabled(true);
                    } else {
                        mBtnConfirm.setBackgroundResource(R.drawable.corner_gray_bg);
                        mBtnConfirm.setEnabled(false);
                    }
                } else {
                    // Below six digits the bank label is cleared, which makes the confirm path
                    // fall back to a fixed unknown-bank name.
                    mTvBank.setText(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mEtCard.addTextChangedListener(mTextWatcher);

        mEtCard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true consumes every touch, so the EditText's own touch handling, which
                // would raise the system keyboard, does not run; a new custom keyboard popup is
                // built on each press.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 显示密码键盘
                    KeyboardNGTPopuWindow keyboardNGTPopuWindow = new KeyboardNGTPopuWindow(mAct, mEtCard, null);
                    keyboardNGTPopuWindow.show(mEtCard);
                }

                return true;
            }
        });

        // A non-null reserve parameter role shows the add-card hint and hides the real-name row;
        // otherwise the row is shown, and tapping it opens RealNameActivity.
        if (AppContext.getInstance().getReserveParameterRole() != null) {//未实名认证
            llAddBankCardHint.setVisibility(View.VISIBLE);
            mRlRealName.setVisibility(View.GONE);
        } else {//未绑定银行卡
            llAddBankCardHint.setVisibility(View.GONE);
            mRlRealName.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_realName:
                Intent intent = new Intent();
                intent.setClass(AddCardActivity.this, RealNameActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_addcard_confirm:
                String name = mTvCardOwner.getText().toString();
                String card = mEtCard.getText().toString();
                String bankName = mTvBank.getText().toString();

                // An empty bank label is sent as a fixed unknown-card name instead of an empty
                // string.
                if (bankName.length() < 1) {
                    bankName = "未知银行卡";
                }

                progressDialog = ProgressDialog.show(mAct, "", "正在添加银行卡...");

                M661006RequestRole role1 = new M661006RequestRole();
                role1.setCustName(name);// 姓名
                role1.setBankAcct(card);// 银行卡号
                role1.setBankAcctName(bankName);// 银行卡名字
                role1.setBankBranchName("");// 银行支行
                role1.setBankCode("");// 银行卡类型1借记2贷记
                role1.setCardIDNumber(AppContext.getInstance().getmUserLoginResponseRole().getCardIDNumber());// 身份证号
                // A new Handler is built on each confirm and is bound to the main thread, where
                // onClick runs, so it can touch the dialog and views directly. A what of 0 closes
                // the screen; any other value leaves it open, and the message is toasted in both
                // cases.
                mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        progressDialog.dismiss();
                        ResultPackage result = (ResultPackage) msg.obj;
                        String mstr = result.getMessage();
                        if (msg.what == 0) {
                            finish();
                        }
                        UiTools.showToast(mstr);

                    }
                };
                // The handler casts msg.obj to ResultPackage, so the reply to request 661006 must
                // carry one.
                Api.requestWithRoleForResult(661006, mHandler, role1);
                break;


            default:
                break;
        }

    }


}
