/*
 * Lists the user's bank cards and offers a menu item that opens AddCardActivity. mList is shared
 * with BankCardAdapter, so each successful queryBankCard reply clears it, refills it from the
 * paged result and notifies the adapter. The query is sent from onResume, so the list loads when
 * the screen first shows and reloads on every return to it, such as after adding a card.
 */
package com.ixterix.hxzt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.common.BankCardAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M661017ResponseRole;
import com.ixterix.hxzt.util.UiTools;

import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * <p>ClassName: BankCardManageActivity</p>
 * <p>Description: 银行卡管理</p>
 */
public class BankCardManageActivity extends BaseActivity {
    private Handler mHandler;
    private ListView mListView;
    private BankCardAdapter mAdapter;
    /**
     * The adapter is given this same list, so the list must be changed in place and never
     * replaced, or the adapter would keep showing the old one.
     */
    private List<M661017ResponseRole> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_manage);
        // mAct is set before initView because the adapter, the menu inflater and the add-card
        // intent all use it.
        mAct = this;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        mListView = (ListView) findViewById(R.id.lv_bank_card);
        mAdapter = new BankCardAdapter(mList, mAct);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_card:
                Intent intent = new Intent(mAct, AddCardActivity.class);
                mAct.startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates R.menu.add_card, whose add_card item opens AddCardActivity in
        // onOptionsItemSelected.
        MenuInflater inflater = new MenuInflater(mAct);
        inflater.inflate(R.menu.add_card, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void requestData() {
        // A new handler is made for each request, replacing the previous mHandler.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr = result.getMessage();
                if (msg.what == 0) {
                    // The list is cleared only on success, so a failed query leaves the previous
                    // cards on screen and shows a toast.
                    mList.clear();
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    List<M661017ResponseRole> reslt = (List<M661017ResponseRole>) pageRole.getResultObject();
                    for (M661017ResponseRole card : reslt) {
                        // Prints each returned card to standard output.
                        System.out.println(card);
                    }
                    mList.addAll(reslt);
                    // Needed so the ListView redraws from the refilled mList.
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                UiTools.showToast(mstr);
            }
        };
        Api.queryBankCard(mHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after onCreate, so returning from AddCardActivity
        // refreshes the list.
        requestData();
    }
}
