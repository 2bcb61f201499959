/*
 * Shows one message passed in the "message" extra as an M661022ResponseRole, putting its content
 * in the body TextView and its title in the inherited mTvTitle. When its read flag is "0",
 * requestData sends request 661028 with the message's serial number. The reply is read, but
 * nothing changes locally either way.
 */
package com.ixterix.hxzt.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.common.M661022ResponseRole;
import com.ixterix.hxzt.bean.common.M661028RequestRole;

import dalrolor.protocol.formobile.client.ResultPackage;

public class MessageDetailActivity extends BaseActivity {
    M661022ResponseRole mData;
    TextView mTvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        mAct = this;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // The extra must be present; MessageActivity's item click supplies it.
        mData = (M661022ResponseRole) getIntent().getSerializableExtra("message");
        mTvContent = (TextView) findViewById(R.id.tv_msg_detail_content);
        mTvContent.setText(mData.getMsgContent());
        mTvTitle.setText(mData.getMsgTitile());
        // Only unread messages (flag "0") trigger the mark-read request; any other flag value
        // skips it.
        if (mData.getReadFlag().equals("0")) {
            requestData();
        }
    }

    // 将消息标记为已读
    @Override
    public void requestData() {
        M661028RequestRole localRole = new M661028RequestRole();
        localRole.setSerialNO(mData.getSerialNO());
        Handler mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage rpk = (ResultPackage) msg.obj;
                rpk.getMessage();
            }
        };
        Api.requestWithRole(661028, new MBaseRole(), mhandler, localRole);

    }
}
