/*
 * Hosts the app's main screen: a portrait tab host whose tabs come from NGTMainTab, plus startup
 * work that runs once in onCreate. After the layout is set, it starts an update check through
 * NGTUtils and fires server requests 665002 and 665003. Only when the local SecurityDB is empty
 * does it also send 665007. Each reply arrives on a Handler and is written into DBHelper or
 * SecurityDB, using the static mAct as context. On every onResume it applies a tab index left in
 * AppContext and shows a dialog for each pending push message string held there, removing the
 * string when the user confirms. Other screens can switch tabs through setCurrentTab, getTabHost
 * or the tab host registered in AppContext.
 */
package com.ixterix.hxzt.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.app.AppManager;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.bean.SecuBasicInfoResponseRole;
import com.ixterix.hxzt.bean.common.M665002RequestRole;
import com.ixterix.hxzt.bean.common.M665002ResponseRole;
import com.ixterix.hxzt.bean.common.M665003ResponseRole;
import com.ixterix.hxzt.bean.common.PushMessage;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.database.SecurityDB;
import com.ixterix.hxzt.fragment.InvestFragment;
import com.ixterix.hxzt.util.AppUtil;
import com.ixterix.hxzt.util.DoubleClickExitHelper;
import com.ixterix.hxzt.util.JsonUtils;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.widget.MyFragmentTabHost;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dalrolor.protocol.formobile.client.ResultPackage;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class MainActivity extends AppCompatActivity {
    /**
     * Static reference to the running instance, set in onCreate; the update dialogs and the
     * Handler callbacks use it as their Context.
     */
    public static Activity mAct;
    private DoubleClickExitHelper mDoubleClickExitHelper;
    private MyFragmentTabHost mTabHost;
    private LayoutInflater mInflater;
    /**
     * WeChat API handle created in onCreate from APP_ID; the 更新 button of both update dialogs
     * calls openWXApp on it.
     */
    private IWXAPI api;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Copy of AppContext's pending-message flag, refreshed in each onResume; checkIntent shows
     * dialogs only while it is true.
     */
    private boolean message = false;
    /**
     * Message strings whose dialog is currently open. A string stays here from the moment its
     * dialog is shown until the user confirms it, so repeated onResume calls don't stack a second
     * dialog for the same message.
     */
    private final Set<String> shownMessages = new HashSet<String>();
    /**
     * Tab index read from AppContext in onResume; -1 means no tab change was requested.
     */
    private int index = -1;
    /**
     * Update-check callback passed to NGTUtils.CheckUpdate: needUpdate shows a dialog with no
     * cancel button, while canUpdate shows one the user can close with 取消. In both, 更新 opens
     * WeChat and finishes this activity.
     */
    public NGTUtils.CheckUpdataCallBack mCallback = new NGTUtils.CheckUpdataCallBack() {
        @Override
        public void needUpdate(String serverVersion) {
            Dialog dialog = new AlertDialog.Builder(mAct)
                    .setTitle("更新提示")
                    .setMessage("当前有新版本，请前往牛跟投公众号下载更新")
                    .setIcon(R.drawable.app_launcher)
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            MainActivity.this.api.openWXApp();
                            finish();
                        }
                    })
                    .create();
            // Neither the back key nor an outside touch dismisses this dialog, so the only ways
            // out are the 更新 button or the back-key listener below.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The back key exits the whole app through AppManager instead of dismissing
                    // the dialog. Auto-repeat events from a held key (repeat count above 0) are
                    // skipped, and returning false leaves the event unconsumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        AppManager.getAppManager().AppExit();
                    }
                    return false;
                }
            });
            dialog.show();
        }

        @Override
        public void canUpdate(String serverVersion) {
            Dialog dialog = new AlertDialog.Builder(mAct)
                    .setTitle("更新提示")
                    .setMessage("当前有新版本，请前往牛跟投公众号下载更新")
                    .setIcon(R.drawable.app_launcher)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            MainActivity.this.api.openWXApp();
                            finish();
                        }
                    })
                    .create();
            // Back and outside touches are blocked, so the user must choose with 取消 or 更新.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    };

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /******************* 添加透明系统条 ************************/
        if (AppUtil.hasSoftKeys(getWindowManager())) {//判断含有虚拟按键栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
            }
        } else {//不含有虚拟按键栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);//布局不受屏幕边界限制
                NGTUtils.initAfterSetContentView(MainActivity.this, findViewById(R.id.rl_main_activity));
            }
        }
        /******************** 添加透明系统条 ***********************/
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        NGTUtils.verifyStoragePermissions(this);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        // Registered with AppManager, whose AppExit is what the forced-update dialog's back key
        // calls.
        AppManager.getAppManager().addActivity(this);
        // mAct must be set before CheckUpdate and the requests below, since their callbacks use it
        // as Context.
        mAct = this;
        initView();
        NGTUtils.CheckUpdate(mCallback);
        getType();
        getLimit();
        // Security data (665007) is requested only when the local table is empty; the request is
        // skipped whenever SecurityDB already holds rows.
        if (SecurityDB.getInstance(this).isEmpty()) {
            requestSecu();
        }
        System.out.println("---------------------");
    }

    /**
     * Shows one dialog per pending message string from AppContext, but only while the message flag
     * is set. HashSet.add returns false for a string already in shownMessages, so a message whose
     * dialog is still open is skipped. Example: with messages A and B pending and A's dialog still
     * open from an earlier resume, only B gets a new dialog.
     */
    private void checkIntent() {
        if (message) {
            for (String str : AppContext.getInstance().getMessageList()) {
                if (shownMessages.add(str)) {
                    showDialog(str);
                }
            }

        }
    }


    /**
     * Builds a non-cancelable dialog from the JSON message string, which JsonUtils parses into
     * title, content, and date plus time. Confirming removes the string both from AppContext and
     * from shownMessages, so it is not shown again on the next resume.
     */
    private void showDialog(final String str) {
        PushMessage msg = JsonUtils.getMessage(str);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("系统消息");
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("消息标题：" + msg.getMsgTitle() + "\n");
        sBuffer.append("消息内容：" + msg.getMsgContent() + "\n");
        sBuffer.append("发送时间：" + msg.getMsgDate() + " " + msg.getMsgTime());
        builder.setMessage(sBuffer.toString());
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppContext.getInstance().removeMessage(str);
                shownMessages.remove(str);
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sets up the tab host on the support FragmentManager, with R.id.realtabcontent as the
     * fragment container. Each tab switch passes the tab's tag to setTitle; initTabs sets that tag
     * to the tab's name string.
     */
    public void initView() {
        mDoubleClickExitHelper = new DoubleClickExitHelper(this);
        mTabHost = (MyFragmentTabHost) findViewById(R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                setTitle(tabId);
            }
        });
        initTabs();
    }

    /**
     * Requests 665007 with an empty ReserveParameterRole. On result code 0 it inserts each
     * SecuBasicInfoResponseRole of the returned page into SecurityDB one by one; any other code is
     * ignored.
     */
    private void requestSecu() {
        Handler mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage rpk = (ResultPackage) msg.obj;
                String mstr = rpk.getMessage();
                switch (msg.what) {
                    case 0:
                        MBaseWidthPageRole page = (MBaseWidthPageRole) rpk
                                .getResultObject();
                        List<SecuBasicInfoResponseRole> data = (List<SecuBasicInfoResponseRole>) page
                                .getResultObject();
                        for (SecuBasicInfoResponseRole mrole : data) {
                            SecurityDB.getInstance(mAct).addSecurity(mrole);
                        }
                        break;

                    default:
                        break;
                }
            }
        };
        SecuBasicInfoResponseRole secuRole = new SecuBasicInfoResponseRole();
        ReserveParameterRole reserveRole = new ReserveParameterRole();
        Api.requestWithRole(665007, secuRole, mhandler, reserveRole);
    }

    /**
     * Adds one tab per NGTMainTab constant, in declaration order. Each tab's tag and label are the
     * same resource string, its indicator is inflated from tab_item_view with that constant's
     * icon, and its fragment class comes from getClz.
     */
    public void initTabs() {
        mInflater = getLayoutInflater();
        NGTMainTab[] tabs = NGTMainTab.values();
        int count = tabs.length;
        for (int i = 0; i < count; i++) {
            NGTMainTab tab = tabs[i];
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(tab
                    .getResName()));
            View indicator = mInflater
                    .inflate(R.layout.tab_item_view, null);
            ImageView icon = (ImageView) indicator.findViewById(R.id.tab_icon);
            icon.setImageResource(tab.getResIcon());
            TextView title = (TextView) indicator.findViewById(R.id.tab_title);
            title.setText(getString(tab.getResName()));
            tabSpec.setIndicator(indicator);
            mTabHost.addTab(tabSpec, tab.getClz(), null);
        }
        // The finished tab host is shared through AppContext, and tab 1, the second NGTMainTab
        // constant, is shown first unless onResume applies a pending index.
        mTabHost.getTabWidget().setDividerDrawable(null);
        AppContext.getInstance().setTabHost(mTabHost);
        mTabHost.setCurrentTab(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the JPushInterface.onResume call in onResume.
        JPushInterface.onPause(this);
    }

    public void setCurrentTab(int index) {
        mTabHost.setCurrentTab(index);
    }

    /**
     * Switches to tab index, then after 200 ms asks the fragment of tab 1 to show its inner tab
     * index2. That fragment is always taken from tab 1 and cast to InvestFragment, whatever index
     * was passed. The delay moves the lookup out of the call that switched tabs.
     */
    public void setCurrentTabToInvestFrgment2(int index, final int index2) {
        mTabHost.setCurrentTab(index);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InvestFragment investFragment = (InvestFragment) mTabHost.getTabInfo(1).getFragment();
                investFragment.setCurrentTab(index2);
            }
        }, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending tab request left in AppContext is applied once and then reset to -1, so later
        // resumes keep the user's current tab.
        index = AppContext.getInstance().getTabIndex();
        if (index != -1) {
            mTabHost.setCurrentTab(index);
            AppContext.getInstance().setTabIndex(-1);
        }
        JPushInterface.onResume(this);
        // The flag and message list are read on every resume, so messages added to AppContext
        // while the activity was away are shown when it returns.
        message = AppContext.getInstance().getMessage();
        Log.e("test", "message = " + message);
        checkIntent();

    }

    public MyFragmentTabHost getTabHost() {
        return mTabHost;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handed entirely to DoubleClickExitHelper, and its return value decides
        // whether the event counts as handled; other keys keep the default behavior.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return mDoubleClickExitHelper.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests 665002 with an M665002RequestRole built from "1". On code 0 it prints each returned
     * type and stores the whole list through DBHelper.addProType; other codes are ignored.
     */
    public void getType() {
        M665002RequestRole lqppRole = new M665002RequestRole("1");

        Handler mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage rpk = (ResultPackage) msg.obj;
                String mstr = rpk.getMessage();
                switch (msg.what) {
                    case 0:
                        MBaseWidthPageRole page = (MBaseWidthPageRole) rpk
                                .getResultObject();
                        List<M665002ResponseRole> data = (List<M665002ResponseRole>) page
                                .getResultObject();
                        for (M665002ResponseRole mrole : data) {
                            System.out.println(mrole.toString());
                        }
                        DBHelper.getHelper(mAct).addProType(data);
                        break;

                    default:
                        break;
                }
            }
        };
        Api.requestWithRole(665002, new M665002ResponseRole(), mhandler,
                lqppRole);
    }

    /**
     * 查询计划期限列表(665003)并存入本地数据库,供发布计划和筛选使用
     */
    public void getLimit() {
        Api.requestWithoutRole(665003, new M665003ResponseRole(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only result code 0 is handled, and the page's list is passed to addProLimit
                // unchanged; other codes leave the database as it is.
                if (msg.what == 0) {
                    MBaseWidthPageRole page = (MBaseWidthPageRole) ((ResultPackage) msg.obj).getResultObject();
                    DBHelper.getHelper(mAct).addProLimit((List<M665003ResponseRole>) page.getResultObject());
                }
            }
        });
    }

    /**
     * Returns true when the given scheme string contains platformapi/startapp anywhere; a null
     * argument throws NullPointerException.
     */
    public boolean parseScheme(String scheme) {
        return scheme.contains("platformapi/startapp");
    }
}
