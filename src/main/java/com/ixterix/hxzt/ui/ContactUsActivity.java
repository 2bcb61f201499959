/*
 * Shows customer-service contact details and lets the user reach them. On create it binds the
 * views, then asks the server for the QQ, phone and WeChat numbers and writes them into three text
 * views. The QQ, WeChat and phone actions later read their numbers back from those text views, so
 * they use whatever text is showing when tapped. Each of the three share images asks the server
 * for a separate parameter and shows its description in a copy-to-clipboard dialog. Every server
 * reply comes back on a Handler, where what == 0 means success and anything else shows the reply's
 * message as a toast.
 */
package com.ixterix.hxzt.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M665010RequestRole;
import com.ixterix.hxzt.bean.common.M665010ResponseRole;
import com.ixterix.hxzt.bean.common.M688001ResponseRole;
import com.ixterix.hxzt.util.AppUtil;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.DialogPromptEx1;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 联系我们
 *
 */
public class ContactUsActivity extends BaseActivity {
    /**
     * These three text views are also where the click actions get their numbers, so their text
     * must be set before a tap does anything useful.
     */
    private TextView mTvContactQqFirst;
    private TextView mTvContactTelFirst;
    private TextView mTvContactWechatFirst;
    private M688001ResponseRole number;
    private ImageView ivSharesShare, ivSharesGet, ivSharesMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        initView();
        // Runs after initView because the reply handler writes into the text views that initView
        // looks up.
        getBaseData();
    }

    @Override
    public void initView() {
        super.initView();
        mTvContactQqFirst = (TextView) findViewById(R.id.tv_contact_qq_first);
        mTvContactQqFirst.setOnClickListener(this);
        mTvContactWechatFirst = (TextView) findViewById(R.id.tv_contact_wechat_first);
        mTvContactWechatFirst.setOnClickListener(this);
        mTvContactTelFirst = (TextView) findViewById(R.id.tv_contact_tel_first);
        mTvContactTelFirst.setOnClickListener(this);
        ivSharesShare = (ImageView) findViewById(R.id.iv_sharesShare);
        ivSharesShare.setOnClickListener(this);
        ivSharesGet = (ImageView) findViewById(R.id.iv_sharesGet);
        ivSharesGet.setOnClickListener(this);
        ivSharesMethod = (ImageView) findViewById(R.id.iv_sharesMethod);
        ivSharesMethod.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_contact_wechat_first:
                // Opens the dialog only when AppUtil reports the WeChat package as available;
                // otherwise it just shows a toast.
                if (AppUtil.isClientAvailable(mAct, "com.tencent.mm")) {
                    showWechatDialog();
                } else {
                    UiTools.showToast("没装微信");
                }
                break;
            case R.id.tv_contact_qq_first:
                if (AppUtil.isClientAvailable(mAct, "com.tencent.mobileqq")) {
                    // Reached only when AppUtil reports the QQ package as available.
                    gotoQQ();
                } else {
                    UiTools.showToast("没装QQ");
                }
                break;
            case R.id.tv_contact_tel_first:
                showTelDialog();
                break;
            // The three share images share one request path and differ only in the choice index
            // (0, 1 or 2) passed to requestWechat.
            case R.id.iv_sharesShare:
                requestWechat(0);
                break;
            case R.id.iv_sharesGet:
                requestWechat(1);
                break;
            case R.id.iv_sharesMethod:
                requestWechat(2);
                break;
            default:
                break;
        }
    }

    private void gotoQQ() {
        final DialogPromptEx1 dialogPromptEx1 = new DialogPromptEx1(mAct, false, "提示",
                "确定打开QQ聊天页面?", "取消", "确定");
        dialogPromptEx1.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPromptEx1.dismiss();
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mTvContactQqFirst.getText().toString()
                        + "&version=1";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        dialogPromptEx1.show();
    }

    /**
     * 显示是否复制微信号
     */
    private void showWechatDialog() {
        // The dialog body is the WeChat number from the text view, and a long press on that body
        // copies it.
        final DialogPromptEx1 dialogPromptEx1 = new DialogPromptEx1(mAct, false, "添加老师微信号领取福利", -1,
                mTvContactWechatFirst.getText().toString(), "提示：长按上方客服微信号，复制并在微信添加", null, "确认");
        dialogPromptEx1.setOnContentViewLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager c = (ClipboardManager) mAct.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;
                String text = mTvContactWechatFirst.getText().toString();
                // Puts the number on the system clipboard as plain text with the label "wechat",
                // so it can be pasted into WeChat's search.
                myClip = ClipData.newPlainText("wechat", text);
                c.setPrimaryClip(myClip);
                UiTools.showToast("微信号已复制");
                // getLaunchIntentForPackage returns null when the package has no launchable
                // activity, so WeChat is started only for a non-null intent.
                Intent intent = mAct.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                if (intent != null) {
                    mAct.startActivity(intent);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        dialogPromptEx1.show();
    }

    /**
     * 显示是否电话
     */
    private void showTelDialog() {
        // Shows the number in the prompt and dials it only after the user confirms.
        final DialogPromptEx1 dialogPromptEx1 = new DialogPromptEx1(mAct, false, "提示",
                "点击确定拨打电话\n" + mTvContactTelFirst.getText().toString(), "取消", "确定");
        dialogPromptEx1.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPromptEx1.dismiss();
                // Builds a tel: URI from the phone text view, for example "tel:4001234567".
                StringBuffer sb = new StringBuffer();
                sb.append("tel:");
                sb.append(mTvContactTelFirst.getText().toString());
                // 13: call phone operation, 1: operation ignored
                if (NGTUtils.checkOp(mAct, 13) == 1) {
                    UiTools.showToast(NGTUtils.getStrResource(R.string.request_call));
                } else {
                    // ACTION_CALL places the call directly instead of opening the dialer, which on
                    // Android requires the CALL_PHONE permission.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(sb.toString()));
                    mAct.startActivity(intent);
                }
            }
        });
        dialogPromptEx1.show();
    }

    /**
     * 获取联系方式
     */
    private void getBaseData() {
        // The Handler receives a ResultPackage in msg.obj; on success the data sits two levels
        // deep, inside an MBaseWidthPageRole and then the typed response role.
        Handler mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr = result.getMessage();
                if (msg.what == 0) {
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    number = (M688001ResponseRole) pageRole.getResultObject();
                    mTvContactQqFirst.setText(number.getQqNumber());
                    mTvContactTelFirst.setText(number.getPhoneNumber());
                    mTvContactWechatFirst.setText(number.getWechatNumber());
                } else {
                    UiTools.showToast(mstr);
                }
            }
        };
        // Sends request 688001 with no request object, only an empty response role and the handler
        // for the reply.
        Api.requestWithoutRole(688001, new M688001ResponseRole(), mHander);
    }

    /**
     * 显示微信号
     *
     * @param wechat
     */
    private void showDialog(final String wechat) {
        // Works like showWechatDialog, but copies and displays the string it is given rather than
        // the text view's content.
        final DialogPromptEx1 dialogPromptEx1 = new DialogPromptEx1(ContactUsActivity.this, false, "添加老师微信号领取福利",
                -1, wechat, "提示：长按上方老师微信号，复制并在微信添加", null, "确定");
        dialogPromptEx1.setOnContentViewLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;
                myClip = ClipData.newPlainText("wechat", wechat);
                c.setPrimaryClip(myClip);
                UiTools.showToast("微信号已复制");
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                if (intent != null) {
                    startActivity(intent);
                }
                return false;
            }
        });
        dialogPromptEx1.show();
    }

    /**
     * 获取微信号
     */
    private void requestWechat(int choice) {
        // Maps choice 0, 1 or 2 to a param type code. Any other value leaves the type unset and
        // still sends the request.
        M665010RequestRole request = new M665010RequestRole();
        switch (choice) {
            case 0:
                request.setParamType("09");
                break;
            case 1:
                request.setParamType("10");
                break;
            case 2:
                request.setParamType("11");
                break;
            default:
                break;
        }
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr = result.getMessage();
                if (msg.what == 0) {
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    M665010ResponseRole role = (M665010ResponseRole) pageRole.getResultObject();
                    // The parameter description from the reply becomes the dialog's copyable
                    // content.
                    showDialog(role.getParamDescription());
                } else {
                    UiTools.showToast(mstr);
                }

            }
        };
        Api.requestWithRole(665010, new M665010ResponseRole(), handler, request);
    }
}
