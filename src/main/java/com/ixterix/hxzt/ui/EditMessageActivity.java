/*
 * Lets the user mark or delete notices from a list passed in the "message" intent extra. The list
 * goes to EditNoticeAdapter, which tracks the selection. The two action views read that selection,
 * build a comma-joined string of serial numbers, and hand it to readMessage or deleteMessage. Each
 * of those splits the string and sends one request per id, 661028 to mark as read and 661029 to
 * delete, without acting on the replies. A menu item toggles select-all on the adapter.
 */
package com.ixterix.hxzt.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.EditNoticeAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.common.M661022ResponseRole;
import com.ixterix.hxzt.bean.common.M661028RequestRole;
import com.ixterix.hxzt.bean.common.M661029RequestRole;

import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 消息实现内容
 *
 */
public class EditMessageActivity extends BaseActivity {
    List<M661022ResponseRole> mData;
    EditNoticeAdapter mEditNoticeAdapter;
    ListView mListView;
    TextView mTvDelete;
    TextView mTvBadge;
    List<String> deleteMsgId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_edit);
        // The cast expects the extra to be a list of M661022ResponseRole. It must be set before
        // initView, which hands mData to the adapter.
        mData = (List<M661022ResponseRole>) getIntent().getSerializableExtra("message");
        initView();
    }

    /**
     * 标记为已读
     * 1代表已读、0代表未读
     *
     * @param msgID 消息Id，多个以逗号分隔
     */
    private void readMessage(String msgID) {
        // Blank pieces are skipped. With an empty selection the joined string is "", which splits
        // to a single "" and sends no request.
        String[] msgCode = msgID.split(",");

        for (String code : msgCode) {
            if (code.isEmpty()) {
                continue;
            }
            M661028RequestRole m661028RequestRole = new M661028RequestRole();
            // Each piece must parse as an int. One request is sent per serial number, and each has
            // its own handler.
            m661028RequestRole.setSerialNO(Integer.parseInt(code));
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ResultPackage result = (ResultPackage) msg.obj;
                    // The reply message is read but not used, so neither request changes the
                    // screen.
                    result.getMessage();
                }
            };
            Api.requestWithRole(661028, new MBaseRole(), handler, m661028RequestRole);
        }
    }

    private void deleteMessage(String msgID) {
        String[] msgCode = msgID.split(",");

        for (String code : msgCode) {
            if (code.isEmpty()) {
                continue;
            }
            M661029RequestRole m661029RequestRole = new M661029RequestRole();
            m661029RequestRole.setSerialNO(Integer.parseInt(code));
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ResultPackage result = (ResultPackage) msg.obj;
                    result.getMessage();
                }
            };
            Api.requestWithRole(661029, new MBaseRole(), handler, m661029RequestRole);
        }
    }


    @Override
    public void initView() {
        super.initView();
        mListView = (ListView) findViewById(R.id.lv_notice_edit);
        mTvDelete = (TextView) findViewById(R.id.tv_notice_edit_delete);
        mTvDelete.setOnClickListener(this);
        mTvBadge = (TextView) findViewById(R.id.tv_notice_edit_badge);
        mTvBadge.setOnClickListener(this);
        mEditNoticeAdapter = new EditNoticeAdapter(mData, this, mTvTitle);
        mListView.setAdapter(mEditNoticeAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_notice_edit_delete:
                List<M661022ResponseRole> deleteMsg = mEditNoticeAdapter.getSelected();
                // The selected items are removed from mData, the list given to the adapter, before
                // notifyDataSetChanged. The rows therefore disappear without waiting for the
                // server.
                mData.removeAll(deleteMsg);
                StringBuffer deleteStr = new StringBuffer();
                // Joins serial numbers with commas, with none after the last: serials 3 and 7 give
                // "3,7".
                for (int i = 0; i < deleteMsg.size(); i++) {
                    deleteStr.append(deleteMsg.get(i).getSerialNO());
                    if (deleteMsg.size() - i != 1) {
                        deleteStr.append(",");
                    }

                }
                mEditNoticeAdapter.reset();
                deleteMessage(deleteStr.toString());
                mEditNoticeAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_notice_edit_badge:
                List<M661022ResponseRole> mReadMessage = mEditNoticeAdapter.getSelected();
                StringBuffer badgeStr = new StringBuffer();
                // Only unread items (read flag "0") are added, but the comma test uses the
                // position in the whole selection. Selecting unread 5 and then read 8 gives "5,",
                // and readMessage's split drops the trailing empty piece.
                for (int i = 0; i < mReadMessage.size(); i++) {
                    if (mReadMessage.get(i).getReadFlag().equals("0")) {
                        badgeStr.append(mReadMessage.get(i).getSerialNO());
                        if (mReadMessage.size() - i != 1) {
                            badgeStr.append(",");
                        }
                    }
                }
                // The adapter updates its own badge state before the requests go out; the replies
                // do not change it.
                mEditNoticeAdapter.CheckBadge();

                readMessage(badgeStr.toString());


                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.notice_edit, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.select_all:
                // The title flips between the two labels on each tap, and selectAll is called on
                // every tap regardless of the label.
                if (item.getTitle().toString().equals("全选")) {
                    item.setTitle("取消");
                } else {
                    item.setTitle("全选");
                }
                mEditNoticeAdapter.selectAll();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
