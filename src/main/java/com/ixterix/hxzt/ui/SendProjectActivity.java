/*
 * Builds and sends a plan-publishing form: the user picks a type, limit and margin ratio from list
 * popups, enters a scale and a target yield, ticks the agreement box, then the send button issues
 * request 664004. Choosing a type fires requests 665005 and 664006, whose replies fill curClose
 * and name. Choosing a margin repeats 665005 with that ratio. Each request has its own Handler
 * that stores the reply in a field and posts a code from 0 to 4 to mHandler, which rewrites the
 * matching label. A type must be chosen before these requests run, because getName and
 * getCloseRatio read curType.
 */
package com.ixterix.hxzt.ui;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.common.ProjectLimitAdapter;
import com.ixterix.hxzt.adapter.common.ProjectMarginAdapter;
import com.ixterix.hxzt.adapter.common.ProjectTypeAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.bean.common.M664004RequestRole;
import com.ixterix.hxzt.bean.common.M664006RequestRole;
import com.ixterix.hxzt.bean.common.M664006ResponseRole;
import com.ixterix.hxzt.bean.common.M665002ResponseRole;
import com.ixterix.hxzt.bean.common.M665003ResponseRole;
import com.ixterix.hxzt.bean.common.M665004ResponseRole;
import com.ixterix.hxzt.bean.common.M665005RequestRole;
import com.ixterix.hxzt.bean.common.M665005ResponseRole;
import com.ixterix.hxzt.bean.common.ResultMsgRole;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;

import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

public class SendProjectActivity extends BaseActivity {

    private TextView mTvType;
    private TextView mTvLimit;
    private TextView mEtLimit;
    private TextView mTvMargin;
    private Button mBtnSend;

    /**
     * Plan types are read from the local database when the activity object is constructed, before
     * onCreate, so the type popup lists whatever was stored at that moment.
     */
    private List<M665002ResponseRole> projectType = DBHelper.getHelper(AppContext.getInstance()).getProType();
    private M665002ResponseRole curType = null;
    /**
     * Plan limits are loaded the same way, at construction time, from the same database helper.
     */
    private List<M665003ResponseRole> projectLimit = DBHelper.getHelper(AppContext.getInstance()).getProLimit();
    private M665003ResponseRole curLimit = null;
    /**
     * Starts empty and is filled in place by getMargin's reply. The margin adapter is built on
     * this same list object, so it sees new rows once notifyDataSetChanged is called.
     */
    private List<M665004ResponseRole> projectMargin = new ArrayList<M665004ResponseRole>();
    private M665004ResponseRole curMargin = null;
    /**
     * Holds only the agreement popup built in showPopupWindow. createPopupWindow uses its own
     * local popup of the same name. The popup-button cases in onClick dismiss this field.
     */
    private PopupWindow popupWindow;
    /**
     * The adapter of the most recently opened list popup. The item-click listener and getMargin's
     * reply both act on it, so opening another popup replaces what they see.
     */
    private BaseAdapter mAdapter;
    private Handler mHandler;
    private ProgressDialog progressDialog;


    /**
     * Stays null until the 664006 reply arrives. Send refuses to proceed while it is null and asks
     * for it again.
     */
    private M664006ResponseRole name = null;
    /**
     * Close and warning ratios from the 665005 reply. Both the labels shown by mHandler code 4 and
     * the sent request read it.
     */
    private M665005ResponseRole curClose = null;
    private LinearLayout mLlMargin;
    private TextView mEtScale;
    private TextView mTvName;
    private TextView mEtTargetYield;
    private LinearLayout mLlPrecaution;
    private TextView mTvPrecaution;
    private TextView mTvClose;
    private CheckBox mCbAgree;
    private TextView mTvRules;

    private TextWatcher watcher;
    private TextWatcher scaleWatcher;


    @Override
    protected void  onCreate(Bundle savedInstanceState) {
        // mAct is assigned before super.onCreate runs, so it already refers to this activity
        // during the base class's setup.
        mAct = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_project);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        mTvType = (TextView) findViewById(R.id.tv_send_project_type);
        mTvType.setOnClickListener(this);
        mTvName = (TextView) findViewById(R.id.tv_send_project_name);
        mTvLimit = (TextView) findViewById(R.id.tv_send_project_limit);
        mTvLimit.setOnClickListener(this);
        mEtLimit = (TextView) findViewById(R.id.et_send_project_limit);
        mTvClose = (TextView) findViewById(R.id.tv_send_project_close);
        mEtScale = (TextView) findViewById(R.id.et_send_project_scale);
        mEtTargetYield = (TextView) findViewById(R.id.et_send_project_target_yield);

        // Clamps the target yield, which is entered as a percentage, to 0–100. Typing 150 sets the
        // text to "100". That setText fires this watcher again, but 100 is not above 100, so the
        // second pass stops.
        watcher = new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the widget's own text rather than the Editable argument; both refer to the
                // same field.
                String text = mEtTargetYield.getText().toString();
                if (text.equals(""))
                    return;
                text = NGTUtils.checkMoney(text);
                System.out.println(text);
                Double result = Double.parseDouble(text);
                if (result >100){
                    mEtTargetYield.setText("100");
                }else if (result < 0){
                    mEtTargetYield.setText("0");
                }

            }
        };

        // Caps the plan scale at 2000000 and raises negatives to 0. Entering 2500000 shows a toast
        // and rewrites the field to "2000000". The re-triggered pass then finds the value in range
        // and changes nothing.
        scaleWatcher = new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = mEtScale.getText().toString();
                if (text.equals(""))
                    return;
                text = NGTUtils.checkMoney(text);
                System.out.println(text);
                Double result = Double.parseDouble(text);
                if (result >2000000){
                    UiTools.showToast("计划规模最大为2,000,000");
                    mEtScale.setText("2000000");
                }else if (result < 0){
                    mEtScale.setText("0");
                }

            }
        };




        mEtTargetYield.addTextChangedListener(watcher);
        mEtScale.addTextChangedListener(scaleWatcher);
        mTvMargin = (TextView) findViewById(R.id.tv_send_project_margin);
        mTvMargin.setOnClickListener(this);
        mBtnSend = (Button) findViewById(R.id.btn_send_project_send);
        mBtnSend.setOnClickListener(this);
        mLlMargin = (LinearLayout) findViewById(R.id.ll_send_project_margin);
        mLlPrecaution = (LinearLayout) findViewById(R.id.ll_send_project_precaution);
        mTvPrecaution = (TextView) findViewById(R.id.tv_send_project_precaution);
        mCbAgree = (CheckBox) findViewById(R.id.cb_register_agree_rules);
        mTvRules = (TextView) findViewById(R.id.tv_register_rules);
        mTvRules.setOnClickListener(this);



        // Runs on the main thread. Codes: 0 type label, 1 limit label, 2 margin label, 3 plan
        // name, 4 close and warning lines. Each code reads the field that its sender has just set.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        mTvType.setText(curType.getPlanTypeName());
                        break;
                    case 1:
                        mTvLimit.setText(curLimit.getPlanLimitName());
                        break;
                    case 2:
                        mTvMargin.setText(curMargin.getMarginRatioValueName());
                        break;
                    case 3:
                        mTvName.setText(name.getPlanName());
                        break;
                    case 4:
                        // For type names containing "先锋", both ratios are described as a share of
                        // the total plan scale; otherwise as a share of the margin. The ratio is
                        // multiplied by 100 before rounding to two places, so a close ratio of
                        // 0.15 displays as 15 percent.
                        if(curType.getPlanTypeName().contains("先锋")){
                            mTvClose.setText("亏损达到计划总规模的"+ NGTUtils.scaleDoubleToFloat(curClose.getCloseRatio()*100,2) +"%");
                            mTvPrecaution.setText("亏损达到计划总规模的"+ NGTUtils.scaleDoubleToFloat(curClose.getWarningRatio()*100,2) + "%");
                        }else{
                            mTvClose.setText("亏损达到保证金的"+ NGTUtils.scaleDoubleToFloat(curClose.getCloseRatio()*100,2) +"%");
                            mTvPrecaution.setText("亏损达到保证金的"+ NGTUtils.scaleDoubleToFloat(curClose.getWarningRatio()*100,2) + "%");
                        }
                        break;
                }
            }
        };
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        // Also receives clicks from the three buttons of the agreement popup, because
        // showPopupWindow registers this activity as their listener.
        switch (v.getId()) {
            case R.id.tv_register_rules:
                showPopupWindow();
                break;
            case R.id.tv_send_project_type:
                createPopupWindow(v, 0);
                break;
            case R.id.tv_send_project_limit:
                createPopupWindow(v, 1);
                break;
            case R.id.tv_send_project_margin:
                // A type is required first because choosing a margin calls getCloseRatio, which
                // reads curType.
                if (curType == null) {
                    UiTools.showToast("请先选择当前计划类型！");
                    break;
                }
                createPopupWindow(v, 2);
                break;
            case R.id.btn_send_project_send:
                // Checks run in order and the first failure shows a toast and stops. Missing name
                // or close data also re-issues its request, so a later tap can pass.
                if (curType == null) {
                    UiTools.showToast("请先选择计划类型！");
                    break;
                }
                if (name == null) {
                    UiTools.showToast("请等待获取计划名称");
                    getName();
                    break;
                }
                if (curClose == null) {
                    UiTools.showToast("请等待获取平仓线");
                    getCloseRatio();
                    break;
                }
                if (mEtScale.getText().toString().length() == 0) {
                    UiTools.showToast("请先输入计划规模");
                    mEtScale.requestFocus();
                    break;
                }
                if (mEtTargetYield.getText().toString().length() == 0) {
                    UiTools.showToast("请先输入预期收益");
                    mEtTargetYield.requestFocus();
                    break;
                }
                // Rejects a zero yield. The 0–100 watcher alone would let 0 through.
                if (Double.parseDouble(mEtTargetYield.getText().toString()) == 0) {
                    UiTools.showToast("预期收益不能为0");
                    break;
                }
                // && binds tighter than ||. Type names containing "X" need a typed limit in
                // mEtLimit; all other types need a limit chosen from the list.
                if (!curType.getPlanTypeName().contains("X") && curLimit == null
                        ||curType.getPlanTypeName().contains("X") && mEtLimit.getText().toString().length() == 0) {
                    UiTools.showToast("请先确定计划期限！");
                    break;
                }
                // A margin is optional only for "先锋" types, matching the margin row that the type
                // selection hides for them.
                if (curMargin == null && !curType.getPlanTypeName().contains("先锋")) {
                    UiTools.showToast("请先选择保证金比例！");
                    break;
                }
                if (!mCbAgree.isChecked()) {
                    UiTools.showToast("请先同意服务协议！");
                    break;
                }

                progressDialog = ProgressDialog.show(mAct, "", "正在发布...");
                // Converts the percentage to a rate: "8.5" becomes 0.085.
                Double targetYield = Double.valueOf(mEtTargetYield.getText().toString().length() == 0 ? "0.00" : mEtTargetYield.getText().toString()) / 100;
                Double scale = Double.valueOf(mEtScale.getText().toString().length() == 0 ? "0.00" : mEtScale.getText().toString());
                M664004RequestRole request = new M664004RequestRole();
                request.setPlanType(curType.getPlanType());
                request.setPlanName(name.getPlanName());
                request.setPlanScale(scale);
                request.setPlanTargetYieldRate(targetYield);
                // The limit comes from the typed field for "X" types and from the chosen list
                // entry otherwise. This mirrors the visibility switch made when the type is
                // selected.
                if(!curType.getPlanTypeName().contains("X")){
                    request.setPlanLimit(curLimit.getPlanLimit());
                }else {
                    request.setPlanLimit(Integer.parseInt(mEtLimit.getText().toString()));
                }
                // For "先锋" types no margin may have been chosen, so the ratio is set only when one
                // exists.
                if (curMargin != null) {
                    request.setMarginRatioValue(curMargin.getMarginRatioValue());
                }
                request.setCloseRatio(curClose.getCloseRatio());

                // The reply dismisses the progress dialog and re-enables the button. what 0 is
                // treated as success: the server message is shown and the activity closes. On any
                // other value the message is shown and the form stays open.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        progressDialog.dismiss();
                        ResultPackage result = (ResultPackage) msg.obj;
                        String message = result.getMessage();
                        mBtnSend.setEnabled(true);
                        if (msg.what == 0) {
                            UiTools.showToast(message);
                            finish();
                        } else {
                            UiTools.showToast(message);
                        }
                    }
                };
                Log.e("test", request.toString());
                Api.requestWithRole(664004, new ResultMsgRole(), handler, request);
                // The button stays disabled until the reply handler re-enables it, so repeated
                // taps cannot send the same request twice.
                mBtnSend.setEnabled(false);
                break;
            //处理服务协议
            case R.id.btn_modify_personal_photo:
                // RulesActivity receives "type" 5 from this button and 3 from the other one; the
                // dialog is closed after launching it.
                Intent intent = new Intent(mAct, RulesActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
                popupWindow.dismiss();
                break;
            //处理风险揭示
            case R.id.btn_modify_personal_picture:
                Intent intent1 = new Intent(mAct, RulesActivity.class);
                intent1.putExtra("type", 3);
                startActivity(intent1);
                popupWindow.dismiss();
                break;
            //取消
            case R.id.btn_modify_personal_cancel:
                popupWindow.dismiss();
                break;

        }
    }

    /**
     * Shows a bottom sheet with two generic buttons, relabels them as the operation agreement and
     * the risk notice, and dims the screen behind it. The dismiss listener undoes the dimming
     * however the sheet closes.
     */
    private void showPopupWindow() {
        //设置contentView
        View popupWindowView = getLayoutInflater().inflate(R.layout.popupwindow_modify_personal, null);
        // The final true makes the popup focusable, so it takes input while shown.
        popupWindow = new PopupWindow(popupWindowView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_main, null),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        Button mBtnRule = (Button) popupWindowView.findViewById(R.id.btn_modify_personal_photo);
        mBtnRule.setText(NGTUtils.getStrResource(R.string.operation_agreement));
        Button mBtnCancel = (Button) popupWindowView.findViewById(R.id.btn_modify_personal_cancel);
        Button mBtnDeal = (Button) popupWindowView.findViewById(R.id.btn_modify_personal_picture);
        mBtnDeal.setText(NGTUtils.getStrResource(R.string.risk_operation));

        mBtnRule.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnDeal.setOnClickListener(this);


    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // An alpha of exactly 1 clears FLAG_DIM_BEHIND; any other value adds it. Callers here pass
        // only 1.0f and 0.5f.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * 创建弹出框
     */
    private void createPopupWindow(View v, final int mode) {
        // mode 0 lists plan types, 1 lists limits and 2 lists margin ratios. Each call builds a
        // new popup at 90% of the display width; on a 1080-pixel display that is 972.
        LayoutInflater inflater = LayoutInflater.from(this);
        View convertView = inflater.inflate(R.layout.popupwindow_send_project, null);
        PopupWindow popupWindow = new PopupWindow(convertView, (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9), WindowManager.LayoutParams.WRAP_CONTENT, true);
        ListView listView = (ListView) convertView.findViewById(R.id.lv_project_type);
        TextView mPopuWindowTitle = (TextView) convertView.findViewById(R.id.tv_project_type_name);
        switch (mode) {
            case 0:
                mPopuWindowTitle.setText(NGTUtils.getStrResource(R.string.send_project_type_hint));
                mAdapter = new ProjectTypeAdapter(projectType, mAct);
                break;
            case 1:
                mPopuWindowTitle.setText(NGTUtils.getStrResource(R.string.send_project_deadline_hint));
                mAdapter = new ProjectLimitAdapter(projectLimit, mAct);
                break;
            case 2:
                mPopuWindowTitle.setText(NGTUtils.getStrResource(R.string.send_project_bail_scale_hint));
                mAdapter = new ProjectMarginAdapter(projectMargin, mAct);
                // Margin ratios are fetched again on every opening. Until the reply arrives, the
                // adapter shows whatever the list already holds, which is empty the first time.
                getMargin();
                break;
            default:
                break;
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Chooses the action by the runtime class of the clicked item, not by mode, so a
                // stale mAdapter would route clicks by its own item type.
                MBaseRole role = (MBaseRole) mAdapter.getItem(position);
                // Selecting a type first restores the list-based limit view and the precaution
                // row. "先锋" types then hide the margin row. Other types show it, and "X" types
                // swap to the typed limit field.
                if (role instanceof M665002ResponseRole) {
                    curType = (M665002ResponseRole) role;
                    mTvLimit.setVisibility(View.VISIBLE);
                    mEtLimit.setVisibility(View.GONE);
                    mLlPrecaution.setVisibility(View.VISIBLE);
                    if(curType.getPlanTypeName().contains("先锋")){
                        mLlMargin.setVisibility(View.GONE);;
                    }else {
                        if (curType.getPlanTypeName().contains("X")) {
                            mEtLimit.setVisibility(View.VISIBLE);
                            mTvLimit.setVisibility(View.GONE);
                        }
                        mLlMargin.setVisibility(View.VISIBLE);
                    }
                    // Both requests need curType, which is set just above.
                    getCloseRatio();
                    getName();
                    mHandler.sendEmptyMessage(0);
                } else if (role instanceof M665003ResponseRole) {
                    curLimit = (M665003ResponseRole) role;

                    mHandler.sendEmptyMessage(1);
                } else if (role instanceof M665004ResponseRole) {
                    curMargin = (M665004ResponseRole) role;
                    // The close-ratio request includes the margin ratio, so the ratios are fetched
                    // again whenever the margin changes.
                    getCloseRatio();
                    mHandler.sendEmptyMessage(2);
                }
                // Dismisses this method's own local popup, captured by the listener, not the
                // popupWindow field.
                popupWindow.dismiss();
            }
        });
        listView.setAdapter(mAdapter);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // Dims the background only after the popup is shown; the dismiss listener above restores
        // full opacity.
        backgroundAlpha(0.5f);
    }

    /**
     * 获取保证金比列
     */
    private void getMargin() {
        // Sends request 671014 with an empty ReserveParameterRole. A successful reply carries the
        // list inside a paged wrapper.
        M665004ResponseRole role = new M665004ResponseRole();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String message = result.getMessage();
                if (msg.what == 0) {
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    List<M665004ResponseRole> list = (List<M665004ResponseRole>) pageRole.getResultObject();
                    for(M665004ResponseRole tmp :list){
                        System.out.println(tmp.toString());
                    }
                    // Clearing and refilling keeps the same list object, which the margin adapter
                    // holds, so notifyDataSetChanged redraws it.
                    projectMargin.clear();
                    projectMargin.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    Log.d("test", "发出申请" + list.size());
                } else {
                    UiTools.showToast(message);
                }
            }
        };

        Api.requestWithRole(671014, role, handler, new ReserveParameterRole());
    }

    /**
     * 获取计划名称
     */
    private void getName() {
        // Requires curType to be non-null. Callers ensure this: type selection sets it, and send
        // checks it before calling.
        System.out.println("请求计划名称");
        M664006ResponseRole role = new M664006ResponseRole();
        M664006RequestRole request = new M664006RequestRole();
        request.setPlanType(curType.getPlanType());
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String message = result.getMessage();
                if (msg.what == 0) {
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    // Stored before posting code 3, so mHandler finds the new name when it handles
                    // the message.
                    name = (M664006ResponseRole)pageRole.getResultObject();
                    System.out.println(name.toString());
                    mHandler.sendEmptyMessage(3);
                } else {
                    UiTools.showToast(message);
                }
            }
        };
        Api.requestWithRole(664006, role, handler, request);
    }

    /**
     * 获取平仓线预警线
     */
    private void getCloseRatio() {
        // Requires curType to be non-null. The margin ratio is sent only when a margin is chosen
        // and the type name lacks "先锋"; otherwise only the plan type is sent.
        M665005ResponseRole role = new M665005ResponseRole();
        M665005RequestRole request = new M665005RequestRole();
        request.setPlanType(curType.getPlanType());
        if (curMargin != null && !curType.getPlanTypeName().contains("先锋")){
            request.setMarginRatioValue(curMargin.getMarginRatioValue());
        }
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String message = result.getMessage();
                if (msg.what == 0) {
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    // Replaces any earlier ratios. Code 4 then relabels both lines using the
                    // current curType name.
                    curClose= (M665005ResponseRole)pageRole.getResultObject();
                    System.out.println(curClose.toString());
                    mHandler.sendEmptyMessage(4);
                } else {
                    UiTools.showToast(message);
                }
            }
        };
        Api.requestWithRole(665005, role, handler, request);
    }



}
