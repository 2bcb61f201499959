/*
 * Guides a payment through the Alipay app. Tapping copy puts a fixed payee account on the
 * clipboard; if the Alipay client is installed, a confirmation dialog then loads a payment QR link
 * into the embedded WebView. The contact entry asks for confirmation before calling a fixed
 * service number, unless the call operation is blocked for the app.
 */
package com.ixterix.hxzt.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.util.AppUtil;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;

/**
 * 支付宝
 */
public class AlipayActivity extends BaseActivity {
    TextView mTvCopy, mTvContactUs;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay);
        mAct = this;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        mTvCopy = (TextView) findViewById(R.id.tv_alipay_copy);
        mTvCopy.setOnClickListener(this);
        mTvContactUs = (TextView) findViewById(R.id.tv_contact_us);
        mTvContactUs.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.wv_alipay);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_alipay_copy:
                //获取剪贴板管理器：
                ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
                ClipData myClip = ClipData.newPlainText("alipay", "payee@mail.example");
// 将ClipData内容放到系统剪贴板里。
                c.setPrimaryClip(myClip);
                // The clipboard is filled before the install check, so the account is copied even
                // when the app is missing and only a toast follows.
                if (AppUtil.isClientAvailable(mAct, "com.eg.android.AlipayGphone")) {
                    showAlipayDialog();

                } else {
                    UiTools.showToast("未安装支付宝，请先安装再进行操作");
                }
                break;
            case R.id.tv_contact_us:
                // This no-argument private method builds the call prompt and is separate from
                // Activity's showDialog(int).
                showDialog();
                break;
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
        builder.setMessage("点击确定拨打电话\n075500001234");
        builder.setPositiveButton(
                "确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        StringBuffer sb = new StringBuffer();
                        sb.append("tel:");
                        sb.append("075500001234");
                        // 13: 拨打电话操作, 1: 被禁止
                        if (NGTUtils.checkOp(mAct, 13) == 1) {
                            UiTools.showToast(NGTUtils.getStrResource(R.string.request_call));
                        } else {
                            // ACTION_CALL starts the call directly and needs the CALL_PHONE
                            // permission; the op check above keeps it from launching when the call
                            // operation is denied.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(sb.toString()));
                            mAct.startActivity(intent);
                        }


                    }
                });
        builder.setNegativeButton(
                "取消", new DialogInterface.OnClickListener() {
                    // The negative button only closes the dialog.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        //设置不能取消
        builder.setCancelable(false);
        builder.create().show();
    }


    private void showAlipayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
        builder.setMessage("点击确定打开支付宝");
        builder.setPositiveButton(
                "确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mAct.getPackageManager();
                        //打开支付宝二维码
                        webView.setWebChromeClient(new WebChromeClient());
                        webView.loadUrl("https://qr.alipay.com/PAYMENT_CODE_PLACEHOLDER");

                    }
                });
        builder.setNegativeButton(
                "取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        //设置不能取消
        builder.setCancelable(false);
        builder.create().show();
    }
}
