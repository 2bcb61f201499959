/*
 * Shows one paged list that switches between the people the user follows and the user's followers
 * through two radio tabs. A tab change resets mPageRole, restyles the header, attaches the
 * matching adapter and calls requestData. requestData sends request 661019 or 685006 according to
 * mode and handles the reply on a Handler. Success writes the total into the count text and passes
 * the rows to executeOnLoadDataSuccess; failure shows the server message. Tapping a row opens
 * NiurenDetailActivity and hands it the row through a sticky EventBus event.
 */
package com.ixterix.hxzt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.common.AttentionAdapter;
import com.ixterix.hxzt.adapter.common.FansAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M661019ResponseRole;
import com.ixterix.hxzt.bean.common.M685006ResponseRole;
import com.ixterix.hxzt.util.UiTools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import dalrolor.protocol.formobile.client.ResultPackage;

public class MyAttentionActivity extends ListBaseActivity {

    private TextView mTvFansCount;//总数量
    private RadioGroup mRgMyFocusMyFansTitle;
    private RadioButton rbMyFocus;
    private RadioButton rbMyFans;
    private View mViewOne;
    private View mViewTwo;

    /**
     * mode picks both the request code in requestData and the row type onItemClick casts to, so it
     * must change together with the adapter, as the tab listener does.
     */
    private int mode = 1;        //1：显示我的关注，2:显示我的粉丝

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        //总数量第一行
        mTvFansCount = (TextView) findViewById(R.id.tv_fansCount);
        //我的关注、我的粉丝
        mRgMyFocusMyFansTitle = (RadioGroup) findViewById(R.id.rg_myFocusMyFansTitle);
        rbMyFocus = (RadioButton) findViewById(R.id.rb_myFocus);
        rbMyFans = (RadioButton) findViewById(R.id.rb_myFans);
        mViewOne = findViewById(R.id.view_titleOne);
        mViewTwo = findViewById(R.id.view_titleTwo);

        mListView = (ListView) findViewById(R.id.lv_attention);
        mListView.setOnScrollListener(this);
        // AttentionAdapter matches the default mode 1, so the focus list is the one shown before
        // any tab is touched.
        mAdapter = new AttentionAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_positions);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        //切换我的关注、我的粉丝
        mRgMyFocusMyFansTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Resetting first keeps the new list from inheriting the paging of the list just
                // left.
                mPageRole.reset();

                // An id matching neither button leaves mode and adapter as they were, though
                // mPageRole has already been reset.
                switch (checkedId) {
                    case R.id.rb_myFocus:
                        //1:我的关注，2：我的粉丝
                        mode = 1;
                        showMyFocus();
                        requestData();
                        break;
                    case R.id.rb_myFans:
                        mode = 2;
                        showMyFans();
                        requestData();
                        break;
                }
            }
        });

    }


    //显示我的关注
    private void showMyFocus() {
        Log.e("showMyFocus：", "选中我的关注");
        // The chosen tab gets its underline, size 18 and full white, the other tab gets size 16
        // and white80; showMyFans mirrors this.
        mViewOne.setVisibility(View.VISIBLE);
        mViewTwo.setVisibility(View.INVISIBLE);
        rbMyFocus.setTextSize(18);
        rbMyFans.setTextSize(16);
        rbMyFocus.setTextColor(ContextCompat.getColor(MyAttentionActivity.this, R.color.white));
        rbMyFans.setTextColor(ContextCompat.getColor(MyAttentionActivity.this, R.color.white80));
        //适配我的关注
        mAdapter = new AttentionAdapter(this);
        // A new adapter on each switch is what the instanceof checks in requestData test against.
        mListView.setAdapter(mAdapter);
    }

    //显示我的粉丝
    private void showMyFans() {
        Log.e("showMyFans：", "选中我的粉丝");
        mViewOne.setVisibility(View.INVISIBLE);
        mViewTwo.setVisibility(View.VISIBLE);
        rbMyFocus.setTextSize(16);
        rbMyFans.setTextSize(18);
        rbMyFocus.setTextColor(ContextCompat.getColor(MyAttentionActivity.this, R.color.white80));
        rbMyFans.setTextColor(ContextCompat.getColor(MyAttentionActivity.this, R.color.white));
        //适配我的粉丝
        mAdapter = new FansAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 查询我的关注或我的粉丝列表
     */
    @Override
    public void requestData() {

        // Each branch builds a Handler without a Looper argument, so it is bound to the calling
        // thread's looper; from the tab listener that is the UI thread, where the views can be
        // updated.
        if (mode == 1){
            /**
             * 查询我的关注
             */
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ResultPackage resultPkg = (ResultPackage) msg.obj;
                    resultPkg.getMessage();
                    // Only what == 0 updates the list and the count text. Other values end the
                    // loading state and show the server text.
                    if (msg.what == 0) {
                        // The result object is a page wrapper: its page role holds the total row
                        // count, and its own result object holds this page's rows.
                        MBaseWidthPageRole rolePage = (MBaseWidthPageRole) resultPkg.getResultObject();
                        int count = rolePage.getPageRole().getTotalRowSize();
                        // A total of 12 gives 你关注了12人; the fans branch builds 你被12人关注 from the
                        // same field.
                        mTvFansCount.setText("你关注了" + count + "人");
                        List<M661019ResponseRole> model = (List<M661019ResponseRole>) rolePage
                                .getResultObject();
                        if (model != null) {
                            //适配我的关注
                            if (mAdapter instanceof AttentionAdapter) {
                                // executeOnLoadDataSuccess runs only while the attached adapter is
                                // an AttentionAdapter, so a reply arriving after a switch to
                                // another adapter type is not added.
                                executeOnLoadDataSuccess(model);
                            }
                            setSwipeRefreshLoadedState();
                            mState = 0;
                        }
                    } else {
                        setSwipeRefreshLoadedState();
                        mState = 0;
                        UiTools.showToast(resultPkg.getMessage());
                    }
                }
            };

            // The request carries mPageRole, so the page fetched follows the state that the tab
            // listener resets.
            Api.requestWithRole(661019,
                    new M661019ResponseRole(), handler, mPageRole);
        }else {
            /**
             * 查询我的粉丝
             */
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ResultPackage resultPkg = (ResultPackage) msg.obj;
                    resultPkg.getMessage();
                    if (msg.what == 0) {
                        MBaseWidthPageRole rolePage = (MBaseWidthPageRole) resultPkg.getResultObject();
                        int count = rolePage.getPageRole().getTotalRowSize();
                        mTvFansCount.setText("你被" + count + "人关注");
                        List<M685006ResponseRole> model = (List<M685006ResponseRole>) rolePage
                                .getResultObject();

                        if (model != null) {
                            if (mAdapter instanceof FansAdapter) {
                                executeOnLoadDataSuccess(model);
                            }
                            setSwipeRefreshLoadedState();
                            mState = 0;
                        }
                    } else {
                        setSwipeRefreshLoadedState();
                        mState = 0;
                        UiTools.showToast(resultPkg.getMessage());
                    }
                }
            };

            Api.requestWithRole(685006,
                    new M685006ResponseRole(), handler, mPageRole);
        }

    }

    /**
     * Only positions below the adapter's data size open a detail, so a click on any row past the
     * loaded data does nothing.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        /**
         * 跳转牛人
         */
        if(position < mAdapter.getDataSize()){
            List<MBaseRole> role = mAdapter.getData();
            MBaseRole data = role.get(position);
            // The Intent carries no extras; the row reaches the detail screen only as a sticky
            // event, which EventBus keeps so that a subscriber registering after startActivity
            // still receives it.
            Intent intent = new Intent(this,NiurenDetailActivity.class);
            startActivity(intent);
            // Rows are M661019ResponseRole in mode 1 and M685006ResponseRole in mode 2; both
            // convert to M681006ResponseRole, so the detail screen reads one type.
            if(mode == 1){
                //我的关注,要在跳转新页面，创建eventBus对象，接收消息
                EventBus.getDefault().postSticky(((M661019ResponseRole)data).toM681006ResponseRole());
            }else {
                //我的粉丝,要在跳转新页面，创建eventBus对象，接收消息
                EventBus.getDefault().postSticky(((M685006ResponseRole)data).toM681006ResponseRole());
            }
        }
    }
}
