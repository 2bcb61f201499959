/*
 * Shows the user's commission totals and two paged lists, one of commission records and one of
 * invited users. It also offers a withdraw action, a share popup and a rules link. onCreate binds
 * the views, creates uiHandler and loads the summary through getCommission. The base class's
 * onResume then calls requestData, which picks the list request from mode. Each list response
 * handler feeds rows to executeOnLoadDataSuccess and posts a code to uiHandler that shows either
 * the list or an empty-state view; the radio tabs swap adapter, mode and page before requesting
 * again.
 */
package com.ixterix.hxzt.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.common.CommissionAdapter;
import com.ixterix.hxzt.adapter.common.InvitorAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M671002ResponseRole;
import com.ixterix.hxzt.bean.common.M671003ResponseRole;
import com.ixterix.hxzt.bean.common.M671004ResponseRole;
import com.ixterix.hxzt.bean.common.M671013RequestRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.DialogPromptEx1;
import com.ixterix.hxzt.widget.DialogWithEdittext;
import com.ixterix.hxzt.widget.PopupShareToOther;

import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

public class InviteCommissionActivity extends ListBaseActivity {

    private Button mBtnGoInvite;
    private RadioGroup mRgCommissionTab;
    private LinearLayout mLlCommissionDetail;
    private LinearLayout mLlInvitorDetail;
    private TextView mTvNoCommission;
    private LinearLayout mLlCommissionAvaliable;
    private ProgressDialog progressDialog;
    private Handler uiHandler;
    private TextView mTvCommissionTotal;
    private TextView mTvCommissionToday;
    private TextView mTvCommissionAvailable;
    /**
     * Selects which list requestData loads: 1 for commission records, 2 for invited users; any
     * other value makes requestData do nothing.
     */
    private int mode = 1;//默认为查看佣金明细
    private ImageView mIvRules;
    private ImageView mIvQcode;
    private DialogWithEdittext.Builder builder;
    private PopupWindow popupWindow;
    private PopupShareToOther share;
    private ImageView ivInviteHint;
    private LinearLayout mLlBack;
    private RelativeLayout mIvNoInvitor;
    /**
     * Withdrawable amount from the last successful summary response; it stays 0 until
     * getCommission succeeds, and it is the amount getToAvaliable sends.
     */
    private double cashAvailable=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_commission);
        mAct = this;
        initView();
        // Switches between the list and the empty-state view by message code: 1 and 2 show the
        // empty view with different text, and anything else (the handlers send -1) shows the list.
        // It is assigned here, before any list request can reply, because the first request starts
        // in onResume, which runs after onCreate.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        mTvNoCommission.setText(R.string.no_commission);
                        mTvNoCommission.setVisibility(View.VISIBLE);
                        mIvNoInvitor.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        break;
                    case 2:
                        mTvNoCommission.setText(R.string.no_invitor);
                        mTvNoCommission.setVisibility(View.VISIBLE);
                        mIvNoInvitor.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        break;
                    default:
                        mListView.setVisibility(View.VISIBLE);
                        mIvNoInvitor.setVisibility(View.GONE);
                        mTvNoCommission.setVisibility(View.GONE);
                        break;
                }
            }
        };
        // Anchored to the invite button; onClick rebuilds it against the clicked view only if this
        // field is null.
        share = new PopupShareToOther(this,findViewById(R.id.btn_go_invite));
        getCommission();
    }

    @Override
    public void initView() {
        super.initView();
        ivInviteHint = (ImageView) findViewById(R.id.iv_invite_hint);
        ivInviteHint.setOnClickListener(this);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(this);
        mLlInvitorDetail = (LinearLayout) findViewById(R.id.ll_invitor_detail);
        mLlCommissionDetail = (LinearLayout) findViewById(R.id.ll_commission_detail);
        mLlCommissionAvaliable = (LinearLayout) findViewById(R.id.ll_commission_available);
        mLlCommissionAvaliable.setOnClickListener(this);
        mIvRules = (ImageView) findViewById(R.id.iv_commission_rule);
        mIvRules.setOnClickListener(this);
        mIvNoInvitor = (RelativeLayout) findViewById(R.id.iv_no_invitor);
        mIvNoInvitor.setOnClickListener(this);
        mTvCommissionTotal = (TextView) findViewById(R.id.tv_commission_total);
        mTvCommissionToday = (TextView) findViewById(R.id.tv_commission_today);
        mTvCommissionAvailable = (TextView) findViewById(R.id.tv_commission_available);
        mTvNoCommission = (TextView) findViewById(R.id.tv_no_commission);
        mTvNoCommission.setOnClickListener(this);
        mRgCommissionTab = (RadioGroup) findViewById(R.id.rg_commission_tab);
        // Each tab change installs a fresh adapter of the matching type, sets mode and resets
        // paging before requesting, so the new list starts empty from the first page. The adapter
        // is attached after the switch, so the default case just re-attaches the current one.
        mRgCommissionTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_commission_detail:
                        mAdapter = new CommissionAdapter(mAct);
                        mode = 1;
                        mPageRole.reset();
                        mLlCommissionDetail.setVisibility(View.VISIBLE);
                        mLlInvitorDetail.setVisibility(View.GONE);
                        requestData();
                        break;
                    case R.id.rb_invitor_detail:
                        mAdapter = new InvitorAdapter(mAct);
                        mode = 2;
                        mPageRole.reset();
                        mLlInvitorDetail.setVisibility(View.VISIBLE);
                        mLlCommissionDetail.setVisibility(View.GONE);
                        requestData();
                        break;
                    default:
                        break;
                }
                mListView.setAdapter(mAdapter);
            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_positions);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);

        mListView = (ListView) findViewById(R.id.lv_commission_list);
        mListView.setOnScrollListener(this);

        // Commission records are the initial tab, matching mode's default of 1.
        mAdapter = new CommissionAdapter(mAct);
        mListView.setAdapter(mAdapter);
        mBtnGoInvite = (Button) findViewById(R.id.btn_go_invite);
        mBtnGoInvite.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.iv_commission_rule:
            case R.id.iv_invite_hint:
                Intent intent = new Intent();
                intent.setClass(mAct, RulesActivity.class);
                // Both the rule icon and the invite hint open the same rules screen, selected by
                // the type extra 7.
                intent.putExtra("type", 7);
                mAct.startActivity(intent);
                break;
            case R.id.ll_commission_available:
                // Asks for confirmation before withdrawing the available commission to the account
                // balance; only the confirm button starts the request, after closing the dialog.
                DialogPromptEx1 dialogPromptEx1 = new DialogPromptEx1(mAct, false, "提取佣金", "提现至我的账户余额", "取消", "确定");
                final DialogPromptEx1 finalDialogPromptEx = dialogPromptEx1;
                dialogPromptEx1.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalDialogPromptEx.dismiss();
                        getToAvaliable();
                    }
                });
                dialogPromptEx1.show();
                break;
            case R.id.btn_go_invite:
                if (share == null) {
                    share = new PopupShareToOther(mAct,v);
                }
                share.show();
                break;
            default:
                break;
        }
    }


    /**
     * Sends a withdrawal of cashAvailable while a blocking progress dialog is shown. The reply
     * message is toasted either way. Only a reply with what 0 re-runs getCommission, so the totals
     * and cashAvailable reflect the withdrawal.
     */
    private void getToAvaliable() {
        progressDialog = ProgressDialog.show(mAct, "", "正在提取...");
        M671013RequestRole request = new M671013RequestRole();
        request.setExtractAmt(cashAvailable);
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                progressDialog.dismiss();
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr = result.getMessage();
                if (msg.what == 0) {
                    UiTools.showToast(mstr);
                    getCommission();
                } else {
                    UiTools.showToast(mstr);
                }
            }
        };
        Api.requestWithRoleForResult(671013, handler, request);
    }

    @Override
    public void requestData() {
        // Called by the base class on resume, refresh and load-more, and by the tab listener; mode
        // decides which request serves the current page in mPageRole.
        switch (mode) {
            case 1:
                getCommissionList();
                break;
            case 2:
                getInvitorList();
                break;
            default:
                break;
        }
    }

    /**
     * Requests one page of commission records for the page held in mPageRole; the reply is handled
     * only when what is 0.
     */
    private void getCommissionList() {
        M671003ResponseRole role = new M671003ResponseRole();
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                result.getMessage();
                if (msg.what == 0) {
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    List<M671003ResponseRole> list = (List<M671003ResponseRole>) pageRole.getResultObject();
                    for (M671003ResponseRole r : list) {
                        System.out.println(r.toString());
                    }

                    // Example: page 1 with 0 rows posts 1 (empty view); page 1 with 3 rows, or
                    // page 2 with 0 rows, posts -1, so an empty later page keeps the list visible.
                    if (mPageRole.getPageNO()==1&&list.size() == 0) {
                        uiHandler.sendEmptyMessage(1);
                    }else {
                        uiHandler.sendEmptyMessage(-1);
                    }

                    // Rows are added only while the commission adapter is still installed, so a
                    // reply arriving after the user switched tabs is not mixed into the
                    // invited-user list.
                    if (mAdapter instanceof CommissionAdapter) {
                        executeOnLoadDataSuccess(list);
                    }

                    // Returning mState to STATE_NONE lets the base class's scroll handling load
                    // the next page again.
                    setSwipeRefreshLoadedState();
                    mState = STATE_NONE;
                }
            }
        };
        Api.requestWithRole(671003, role, handler, mPageRole);
    }

    /**
     * Same flow as getCommissionList, but for invited users, with empty-state code 2.
     */
    private void getInvitorList() {
        M671004ResponseRole role = new M671004ResponseRole();
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                result.getMessage();
                if (msg.what == 0) {
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    List<M671004ResponseRole> list = (List<M671004ResponseRole>) pageRole.getResultObject();
                    for (M671004ResponseRole r : list) {
                        System.out.println(r.toString());
                    }
                    if (mPageRole.getPageNO()==1&&list.size() == 0) {
                        uiHandler.sendEmptyMessage(2);
                    }else {
                        uiHandler.sendEmptyMessage(-1);
                    }

                    // Drops the rows when the commission tab has since replaced the invited-user
                    // adapter.
                    if (mAdapter instanceof InvitorAdapter) {
                        executeOnLoadDataSuccess(list);
                    }
                    setSwipeRefreshLoadedState();
                    mState = STATE_NONE;
                }
            }
        };
        System.out.println(mPageRole.toString());
        Api.requestWithRole(671004, role, handler, mPageRole);
    }

    /**
     * Loads the summary figures without paging. On success it shows the total, withdrawable and
     * today's amounts, formatted by NGTUtils.getNumKb, and keeps the withdrawable amount in
     * cashAvailable. On failure it toasts the reply message.
     */
    private void getCommission() {
        M671002ResponseRole role = new M671002ResponseRole();
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr = result.getMessage();
                if (msg.what == 0) {
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    M671002ResponseRole response = (M671002ResponseRole) pageRole.getResultObject();
                    mTvCommissionTotal.setText(NGTUtils.getNumKb(response.getEarnTotal()));
                    mTvCommissionAvailable.setText(NGTUtils.getNumKb(response.getExtactCommission()));
                    cashAvailable = response.getExtactCommission();
                    mTvCommissionToday.setText(NGTUtils.getNumKb(response.getTodayCommission()));
                } else {
                    UiTools.showToast(mstr);
                }
            }
        };
        Api.requestWithoutRole(671002, role, handler);
    }
}
