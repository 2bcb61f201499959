/*
 * Shows the user's message list with paging and pull-to-refresh, built on ListBaseActivity, whose
 * inherited fields (mListView, mAdapter, mSwipeRefreshLayout, mState, mPageRole) this class fills
 * and updates. requestData sends request 661022 with the current mPageRole and hands each returned
 * page of M661022ResponseRole items to executeOnLoadDataSuccess. A tap opens MessageDetailActivity
 * for that item, and a long press opens EditMessageActivity with the whole loaded list. Both pass
 * their data as the Serializable extra "message".
 */
package com.ixterix.hxzt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.common.MessageAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M661022ResponseRole;
import com.ixterix.hxzt.util.UiTools;

import java.io.Serializable;
import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 消息
 */

public class MessageActivity extends ListBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Set before initView, because the click listeners built there create their Intents from
        // mAct.
        mAct = this;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        //初始化ListView，SwipeRefreshLayout
        mListView = (ListView) findViewById(R.id.lv_msg);
        mAdapter = new MessageAdapter(this);
        mListView.setAdapter(mAdapter);
        // This activity, through its base class, receives both scroll and refresh events, and
        // those handlers drive paging and reloads.
        mListView.setOnScrollListener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_positions);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        //长按ListView项进入消息编辑页面
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Nothing happens while the list is empty. Otherwise the whole adapter list, not
                // just the pressed item, is sent, and the cast requires that list to be
                // Serializable. Returning true stops the long press from also firing a normal
                // click.
                if (mAdapter.getDataSize() > 0) {
                    List<M661022ResponseRole> data = mAdapter.getData();
                    Intent intent = new Intent(mAct, EditMessageActivity.class);
                    intent.putExtra("message", (Serializable) data);
                    startActivity(intent);
                }
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions at or beyond the loaded data size are ignored, so only rows backed by
                // an item open the detail screen.
                if (position < mAdapter.getDataSize()) {
                    Intent intent = new Intent(mAct, MessageDetailActivity.class);
                    intent.putExtra("message", (Serializable) mAdapter.getData().get(position));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 向服务器请求消息列表数据（分页）
     */
    @Override
    public void requestData() {
        Handler mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage rpk = (ResultPackage) msg.obj;
                String mstr = rpk.getMessage();
                switch (msg.what) {
                    case 0:
                        MBaseWidthPageRole page = (MBaseWidthPageRole) rpk
                                .getResultObject();
                        List<M661022ResponseRole> data = (List<M661022ResponseRole>) page
                                .getResultObject();
                        // A null list skips the data update, but the refresh indicator is still
                        // reset and mState goes back to 0.
                        if (data != null) {
                            // 填充数据
                            executeOnLoadDataSuccess(data);
                        }
                        setSwipeRefreshLoadedState();
                        mState = 0;
                        break;

                    default:
                        // Any non-zero result shows the server's message as a toast.
                        UiTools.showToast(mstr);
                        break;
                }
            }
        };
        Api.requestWithRole(661022, new M661022ResponseRole(), mhandler, mPageRole);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
