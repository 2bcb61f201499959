/*
 * Lists experience vouchers in two tabs, mode 0 and mode 1, chosen by a radio group. Each load
 * calls reqVoucher for both types with the shared mPageRole. Only the response whose type equals
 * mode when it arrives updates the list, the empty view (through uiHandler) and the refresh state.
 * The parent extra decides what a row tap does: pick an active mode-0 voucher, or open
 * MainActivity. Confirm stores the pick in AppContext and may jump to the main screen, while
 * cancel clears it. A separate 665010 request supplies a description that goes to the adapter.
 */
package com.ixterix.hxzt.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.common.ExperienceVoucherAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M665010RequestRole;
import com.ixterix.hxzt.bean.common.M665010ResponseRole;
import com.ixterix.hxzt.bean.common.M671010RequestRole;
import com.ixterix.hxzt.bean.common.M671010ResponseRole;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.PopupShareToOther;

import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 代金券
 *
 */
public class ExperienceVoucherActivity extends ListBaseActivity<M671010ResponseRole> {
    private Button mBtnCancel;// 取消
    private Button mBtnConfirm;// 确定
    private final static String TAG = "ExperienceVoucher";

    private RadioGroup mRgVoucherStatus;
    private RadioButton mRbVoucherTrader, mRbVoucherInvest;
    private RelativeLayout mTvNoVoucher;

    private int mode = 0;// 0代表投资体验金，1代表操盘体验券
    private View mViewLineOne, mViewLineTwo;
    private TextView tvGetVouvher;
    private Handler uiHandler;
    private int parent = 0; //按from的来源为标示
    private PopupShareToOther share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_voucher);
        parent = getIntent().getIntExtra("parent", 0);//0代表正常状态，1代表受限状态
        mAct = this;
        initView();

        // A stored voucher index of 1 opens the screen on the trader tab. Checking it runs the tab
        // listener, which sets mode 1 and loads. The index is then reset to -1 so it applies to
        // this launch only.
        if (AppContext.getInstance().getVoucherIndex() == 1) {
            mRbVoucherTrader.setChecked(true);
            AppContext.getInstance().setVoucherIndex(-1);
        }

        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // A what of 1 shows the no-voucher view and hides the list; any other value does
                // the reverse.
                switch (msg.what) {
                    case 1:
                        mTvNoVoucher.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        break;
                    default:
                        mListView.setVisibility(View.VISIBLE);
                        mTvNoVoucher.setVisibility(View.GONE);
                }
            }
        };

        // The share popup is anchored on the empty-state view, and tapping that view opens the
        // popup.
        share = new PopupShareToOther(this, findViewById(R.id.iv_no_voucher));

        // requestData loads both voucher lists; request fetches the description passed to the
        // adapter through setWechat.
        requestData();
        request();
    }

    @Override
    public void initView() {
        super.initView();
        tvGetVouvher = (TextView) findViewById(R.id.tv_get_vouvher);
        tvGetVouvher.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mListView = (ListView) findViewById(R.id.lv_voucher);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_positions);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        mTvNoVoucher = (RelativeLayout) findViewById(R.id.iv_no_voucher);
        mTvNoVoucher.setOnClickListener(this);
        mViewLineOne = findViewById(R.id.view_voucher_one);
        mViewLineTwo = findViewById(R.id.view_voucher_two);
        mRgVoucherStatus = (RadioGroup) findViewById(R.id.rg_voucher_status);
        mRbVoucherTrader = (RadioButton) findViewById(R.id.rb_voucher_trader);
        mRbVoucherInvest = (RadioButton) findViewById(R.id.rb_voucher_invest);
        mBtnCancel = (Button) findViewById(R.id.btn_voucher_cancel);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm = (Button) findViewById(R.id.btn_voucher_confirm);
        mBtnConfirm.setOnClickListener(this);
        mAdapter = new ExperienceVoucherAdapter(mAct);
        ((ExperienceVoucherAdapter) mAdapter).setParentIndex(parent);
        mListView.setAdapter(mAdapter);
        mRgVoucherStatus
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_voucher_invest:
                                mode = 0;
                                visibleTwo();
                                break;
                            case R.id.rb_voucher_trader:
                                mode = 1;
                                visibleOne();
                                break;
                        }

                        // A tab switch clears the data and the selection. It sets the adapter
                        // again so the list restarts, then reloads both voucher types from page 1.
                        mAdapter.clear();

                        ((ExperienceVoucherAdapter) mAdapter).setMode(mode);
                        // Clears the pick so that a voucher from the previous tab cannot be
                        // confirmed from this one.
                        selectRole = null;
                        mListView.setAdapter(mAdapter);

                        mPageRole.reset();
                        requestData();
                    }
                });
    }

    /**
     * @param type 券类型，取值同mode
     */
    private void reqVoucher(int type) {
        M671010RequestRole requestRole = new M671010RequestRole();
        // The type is sent as text, so 0 becomes "0".
        requestRole.setFreeCouponType(type + "");

        M671010ResponseRole role = new M671010ResponseRole();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr = result.getMessage();
                Log.e(TAG, "reqVoucher——mstr=" + mstr + ",msg.what=" + msg.what);

                if (msg.what == 0) {
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    List<M671010ResponseRole> list = (List<M671010ResponseRole>) pageRole.getResultObject();

                    for (M671010ResponseRole role : list) {
                        System.out.println(role.toString());
                    }
                    //显示无数据时的效果
                    if (mPageRole.getPageNO() == 1 && list.size() == 0) {
                        // The empty or list state changes only for the current tab's reply, so the
                        // other type's reply never hides the visible list.
                        if (type == mode) {
                            uiHandler.sendEmptyMessage(1);
                        }
                    } else {
                        if (type == mode) {
                            uiHandler.sendEmptyMessage(-1);
                        }
                    }

                    // This switch has only a default branch, so every type reaches it and the type
                    // == mode test does the filtering.
                    switch (type) {
                        default:
                            Log.e(TAG, "list大小：" + list.size());
                            Log.e(TAG, "mode=" + mode + ",type=" + type);
                            if (type == mode) {
                                //加载数据
                                executeOnLoadDataSuccess(list);
                                //默认判断是否选中同步界面勾
                                if (mode == 0) {

                                    // 加载app设置的券，勾选
                                    M671010ResponseRole aSelectRole = AppContext.getInstance().getVoucher();
                                    if (aSelectRole != null) {
                                        for (int i = 0; i < list.size(); i++) {
                                            final M671010ResponseRole mASelectRole = list.get(i);
                                            // Matching uses the role's equals. On the first match
                                            // the adapter checks that row and selectRole is set,
                                            // which restores a voucher confirmed earlier.
                                            if (mASelectRole.equals(aSelectRole)) {
                                                ((ExperienceVoucherAdapter) mAdapter).changeCheck(i);
                                                selectRole = mASelectRole;
                                                break;
                                            }
                                        }
                                    }
                                }

                                // For the current tab, both success and failure end the refresh
                                // spinner and set mState back to 0.
                                setSwipeRefreshLoadedState();
                                mState = 0;
                            }
                    }
                } else if (type == mode) {
                    setSwipeRefreshLoadedState();
                    mState = 0;
                    UiTools.showToast(mstr);
                }
            }
        };

        // Both calls in requestData pass the same mPageRole, so each type is sent the same page
        // number.
        Api.requestWithRole(671010, role, handler, mPageRole, requestRole);
    }

    /**
     * The voucher picked in the list, or null when nothing is picked. It is written to AppContext
     * on confirm.
     */
    private M671010ResponseRole selectRole = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_voucher_cancel:
                ((ExperienceVoucherAdapter) mAdapter).initMap();
                selectRole = null;
                AppContext.getInstance().setVoucher(null);
                break;
            case R.id.btn_voucher_confirm:
                AppContext appContext = AppContext.getInstance();
                // The pick is stored even when it is null, which clears any voucher stored
                // earlier.
                appContext.setVoucher(selectRole);

                //可用券跳转到主界面
                if (selectRole != null && selectRole.getActiveFlag().equals("1") && parent == 0) {
                    AppContext.getInstance().setTabIndex(2);
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }

                finish();
                break;
            case R.id.iv_no_voucher:
                if (share == null) {
                    share = new PopupShareToOther(mAct, v);
                }
                share.show();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the row after the last data item is ignored, since that row has no role behind
        // it.
        if (position == mAdapter.getData().size()) {
            return;
        }

        Intent intent;
        M671010ResponseRole role = mAdapter.getData().get(position);
        // With parent 0, an active mode-1 voucher opens MainActivity with operation index 2 and
        // never becomes the pick, while an active mode-0 voucher is checked and picked. With
        // parent 1, only active mode-0 vouchers can be picked, and mode 1 shows a toast instead.
        switch (this.parent) {
            case 0:
                if (mode == 1) {
                    if (role.getActiveFlag().equals("1")) {
                        intent = new Intent(this, MainActivity.class);
                        AppContext.getInstance().setOperationIndex(2);
                        startActivity(intent);
                    }
                    return;
                }

                if (role.getActiveFlag().equals("1")) {
                    ((ExperienceVoucherAdapter) mAdapter).changeCheck(position);
                    selectRole = role;
                }
                break;
            case 1:
                if (mode == 0) {
                    if (role.getActiveFlag().equals("1")) {
                        ((ExperienceVoucherAdapter) mAdapter).changeCheck(position);
                        selectRole = role;
                    }
                } else {
                    UiTools.showToast("不可操作");
                }
                break;
        }
    }

    @Override
    public void requestData() {
        // Loads the current type first, then the other: in mode 1 the calls are reqVoucher(1) then
        // reqVoucher(0).
        reqVoucher(mode);
        if (mode == 1) {
            reqVoucher(0);
        } else {
            reqVoucher(1);
        }
    }

    /**
     * Styles the invest tab (mode 0) as active. Its underline shows and its text is 18 and white,
     * while the trader tab gets size 16 in white80.
     */
    private void visibleTwo() {
        mViewLineOne.setVisibility(View.VISIBLE);
        mViewLineTwo.setVisibility(View.INVISIBLE);
        mRbVoucherInvest.setTextSize(18);
        mRbVoucherTrader.setTextSize(16);
        mRbVoucherInvest.setTextColor(ContextCompat.getColor(this, R.color.white));
        mRbVoucherTrader.setTextColor(ContextCompat.getColor(this, R.color.white80));
    }

    /**
     * The mirror of visibleTwo, used for the trader tab (mode 1).
     */
    private void visibleOne() {
        mViewLineOne.setVisibility(View.INVISIBLE);
        mViewLineTwo.setVisibility(View.VISIBLE);

        mRbVoucherInvest.setTextSize(16);
        mRbVoucherTrader.setTextSize(18);
        mRbVoucherInvest.setTextColor(ContextCompat.getColor(this, R.color.white80));
        mRbVoucherTrader.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.use_rule, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rule:
                Intent intent = new Intent(this, RulesActivity.class);
                // Opens the rules screen with type 14; DepositProfitActivity uses 15 for its own
                // rules.
                intent.putExtra("type", 14);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private List<M671010ResponseRole> test() {
        List<M671010ResponseRole> list = new ArrayList<>();
        M671010ResponseRole responseRole = new M671010ResponseRole(10000.0, "2018-02-05", "2017-05-06", "1", "111");
        list.add(responseRole);
        return list;
    }

    //获取到微信
    public void request() {
        M665010RequestRole request = new M665010RequestRole();
        // Requests the parameter of type "05"; its description is passed to the adapter through
        // setWechat.
        request.setParamType("05");
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr = result.getMessage();

                if (msg.what == 0) {
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    // Same double wrapping as the voucher replies: a paging wrapper around the
                    // 665010 role.
                    M665010ResponseRole role = (M665010ResponseRole) pageRole.getResultObject();

                    ((ExperienceVoucherAdapter) mAdapter).setWechat(role.getParamDescription());
                } else {
                    UiTools.showToast(mstr);
                }
            }
        };
        Api.requestWithRole(665010, new M665010ResponseRole(), handler, request);
    }
}
