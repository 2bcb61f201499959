/*
 * Wallet screen that shows the available cash and links to financial details, deposit, card
 * management, vouchers and recharge. getData fetches the balance with request 661018, and it runs
 * both from onCreate and from every onResume. Tapping the recharge row opens a popup that uses
 * this activity as its click listener, so the popup's payment rows land in the same onClick. Each
 * payment case starts its screen through NGTUtils.startActivityRealName and then dismisses the
 * popup.
 */
package com.ixterix.hxzt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M661018ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;

import dalrolor.protocol.formobile.client.ResultPackage;

public class MyWalletActivity extends BaseActivity {
    private RelativeLayout mRlFinancailDetails ;
    private RelativeLayout mRlRecharge;
    private RelativeLayout mRlDeposit ;
    private RelativeLayout mRlCardManage;
    private RelativeLayout mRlVoucher;
    private TextView mTvBalance;
    /**
     * Holds the popup created by the recharge row; each payment-option case dismisses it after
     * starting the chosen screen.
     */
    private PopupWindow mPopupWindow ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initView();
        // Because onResume also calls getData, the first launch sends the balance query twice.
        getData();
    }

    @Override
    public void initView() {
        super.initView();
        mTvBalance = (TextView) findViewById(R.id.tv_wallet_balance);
        mRlFinancailDetails = (RelativeLayout) findViewById(R.id.rl_wallet_financail_details);
        mRlFinancailDetails.setOnClickListener(this);
        mRlRecharge = (RelativeLayout) findViewById(R.id.rl_wallet_recharge);
        mRlRecharge.setOnClickListener(this);
        mRlDeposit = (RelativeLayout) findViewById(R.id.rl_wallet_depoit);
        mRlDeposit.setOnClickListener(this);
        mRlCardManage = (RelativeLayout) findViewById(R.id.rl_wallet_card_manage);
        mRlCardManage.setOnClickListener(this);
        mRlVoucher = (RelativeLayout) findViewById(R.id.rl_wallet_voucher);
        mRlVoucher.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        Intent intent = null ;
        switch (view.getId()){
            case R.id.rl_wallet_recharge:
                //充值
                this.mPopupWindow = UiTools.showRechargePopupWindow(this, this);
                break;
            case R.id.rl_wallet_depoit:
                intent = new Intent(MyWalletActivity.this,DepositActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_wallet_financail_details:
                //金流明细
                intent = new Intent(MyWalletActivity.this,FinancailDeatilsActivity.class);
                // Passes the balance as the text currently shown, in its formatted form, not as
                // the raw amount.
                intent.putExtra("balance", mTvBalance.getText());
                startActivity(intent);
                break;
            case R.id.rl_wallet_card_manage:
                intent = new Intent(MyWalletActivity.this,BankCardManageActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_wallet_voucher:
                intent = new Intent(MyWalletActivity.this,ExperienceVoucherActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_payByBank:
                // Online-bank recharge; like the cases below, it starts its screen and then closes
                // the popup.
                NGTUtils.startActivityRealName(MyWalletActivity.this, RechargeByEbankActivity.class);
                this.mPopupWindow.dismiss();
                break;
            case R.id.rl_payByAlipay:
                NGTUtils.startActivityRealName(this,RechargeActivity.class);
                this.mPopupWindow.dismiss();
                break;
            case R.id.rl_payByWechat:
                NGTUtils.startActivityRealName(this,RechargeByWechatActivity.class);
                this.mPopupWindow.dismiss();
                break;
            case R.id.rl_payByQQ:
                NGTUtils.startActivityRealName(this,RechargeByQQActivity.class);
                this.mPopupWindow.dismiss();
                break;
            case R.id.rl_payByGateway:
                NGTUtils.startActivityRealName(this,RechargeByGatewayActivity.class);
                this.mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 获取用户账户信息
     */
    public void getData() {
        M661018ResponseRole responseRole = new M661018ResponseRole();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage rp = (ResultPackage) msg.obj;
                rp.getMessage();
                // Only what == 0 updates the screen; any other result leaves the previous balance
                // text unchanged and shows no message.
                if (msg.what == 0) {
                    MBaseWidthPageRole role = (MBaseWidthPageRole)rp.getResultObject();
                    M661018ResponseRole resRole = (M661018ResponseRole)role.getResultObject();
                    // The response is stored on the app-wide AppContext before the amount is
                    // formatted for display.
                    AppContext.getInstance().setCashAvailable(resRole);
                    mTvBalance.setText(NGTUtils.getNumKb(resRole.getCashAvailableAmt()));
                }
            }
        };
        // This query is not paged, so no page role or request object is sent, unlike the list
        // screens.
        Api.requestWithoutRole(661018,responseRole,handler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the balance every time the screen returns to the foreground, for example after
        // a recharge or deposit screen closes.
        getData();
    }
}
