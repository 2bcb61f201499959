/*
 * Changes the login password. The submit button runs local checks on the three fields and, if they
 * pass, sends request 661024. On success the customer's ReserveParameterRole in AppContext is
 * replaced with one holding the new password, and the screen closes.
 */
package com.ixterix.hxzt.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.bean.common.M661024RequestRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;

import dalrolor.protocol.formobile.client.ResultPackage;

public class ModifyPasswordActivity extends BaseActivity {
    private EditText mEtOld, mEtNew, mEtNewConfirm;
    private Button mBtnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        mEtOld = (EditText) findViewById(R.id.et_modify_password_old);
        mEtNew = (EditText) findViewById(R.id.et_modify_password_new);
        mEtNewConfirm = (EditText) findViewById(R.id.et_modify_password_confirm);
        mBtnConfirm = (Button) findViewById(R.id.btn_modify_password_submit);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_modify_password_submit:
                final String old = mEtOld.getText().toString();
                final String newPsw = mEtNew.getText().toString();
                String newConfirm = mEtNewConfirm.getText().toString();
                // The checks run in this order and stop at the first failure: old equals new, new
                // differs from confirm, then NGTUtils.isRightPwd returning 1. Example: old
                // "abc123", new "abc123", confirm "xyz" shows only the same-as-old message.
                if (old.equals(newPsw)) {
                    UiTools.showToast("新密码与旧密码不能相同！");
                } else if (!newPsw.equals(newConfirm)) {
                    UiTools.showToast("新密码与密码确认必须相同！");
                } else if (NGTUtils.isRightPwd(mAct, newPsw) == 1) {
                    UiTools.showToast("请输入有效位数（6-10位）的密码");
                } else {
                    M661024RequestRole request = new M661024RequestRole(
                            old, newPsw, newConfirm);
                    Handler mhandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            ResultPackage rpk = (ResultPackage) msg.obj;
                            String mstr = rpk.getMessage();
                            switch (msg.what) {
                                case 0:
                                    // A fresh role is built that carries only the existing
                                    // customer code and newPsw, and it replaces the stored one.
                                    // newPsw is final so this callback can read it.
                                    ReserveParameterRole user = new ReserveParameterRole();
                                    user.setCustCode(AppContext.getInstance().getReserveParameterRole().getCustCode());
                                    user.setCustPswd(newPsw);
                                    AppContext.getInstance().setReserveParameterRole(user);
                                    finish();
                                    break;
                            }
                            // The server's message is shown as a toast for every result code,
                            // including success.
                            UiTools.showToast(mstr);
                        }
                    };
                    Api.requestWithRoleForResult(661024, mhandler, request);
                }
                break;
        }
    }
}
