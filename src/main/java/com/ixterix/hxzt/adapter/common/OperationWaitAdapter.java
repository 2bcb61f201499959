package com.ixterix.hxzt.adapter.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.common.M664018RequestRole;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.ui.MainActivity;
import com.ixterix.hxzt.ui.MyOperationActivity;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.ProgressExCircular;

import java.util.Calendar;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 待执行
 */
public class OperationWaitAdapter extends ListBaseAdapter {
    private Context context;
    private Activity mAct;
    private final static String TAG = "OperationWaitAdapter";
    RadioGroup mRgOperationStatus;
    public OperationWaitAdapter(Activity context, RadioGroup mRgOperationStatus) {
        super(context);
        mAct=context;
        this.context = context;
        // Only MyOperationActivity and MainActivity are matched; under any other host this does
        // nothing.
        this.mRgOperationStatus=mRgOperationStatus;
    }
    /**
     * Switches the status radio group to its "running" tab. The button id depends on which
     * activity hosts the adapter.
     */
    public void checked(){
        if (context instanceof MyOperationActivity){
            ((RadioButton)mRgOperationStatus.findViewById(R.id.rb_myoperation_running)).setChecked(true);
        }else if (context instanceof MainActivity){
            ((RadioButton)mRgOperationStatus.findViewById(R.id.rb_operation_running)).setChecked(true);
        }
    }
    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // A recycled view without a ViewHolder tag is inflated again, not cast.
        if(convertView == null||convertView.getTag()==null){
            vh=new ViewHolder();
            convertView = getLayoutInflater(context).inflate(R.layout.item_lv_operation_wait, null);
            vh.mTvWait = (TextView) convertView.findViewById(R.id.tv_wait_button);
            vh.mTvProjectName=(TextView)convertView.findViewById(R.id.tv_item_project_name);
            vh.mTvProjectCycle=(TextView)convertView.findViewById(R.id.tv_item_cycle);
            vh.mTvProjectScale=(TextView)convertView.findViewById(R.id.tv_item_scale);
            vh.mTvCurrYieldRate=(TextView)convertView.findViewById(R.id.tv_item_target_yield);
            vh.mTvLeftScale=(TextView)convertView.findViewById(R.id.tv_item_left_scale);
            vh.mTvFollowNum=(TextView)convertView.findViewById(R.id.tv_item_follow_num);
            vh.mTvItemType = (TextView) convertView.findViewById(R.id.tv_item_type);
            vh.mPbComplete = (ProgressExCircular) convertView.findViewById(R.id.pb_info_complete);
            vh.mPbComplete.setColor("#00000000", "#D43B33", "#E4E4E4", "#D43B33", "#FFFFFF");
            vh.mIvApplyStatus= (ImageView) convertView.findViewById(R.id.iv_item_apply_status);
            vh.mTvSubscribeNum = (TextView) convertView.findViewById(R.id.tv_item_subscribe_num);
            vh.mTvSubscribeWord = (TextView) convertView.findViewById(R.id.tv_item_subscribe_word);
            convertView.setTag(vh);
        }else{
            vh=(ViewHolder)convertView.getTag();
        }
        final M681009ResponseRole role=(M681009ResponseRole)getData().get(position);
        vh.mTvProjectName.setText(role.getPlanName());
        vh.mTvProjectCycle.setText(role.getPlanLimitName());
        vh.mTvProjectScale.setText(NGTUtils.getSimpleAmt(role.getPlanScale(),2));
        // The yield rate arrives as a fraction and is shown as a percent, e.g. 0.0525 * 100 =
        // 5.25.
        vh.mTvCurrYieldRate.setText(String.valueOf(NGTUtils.scaleDouble(role.getPlanCurrYieldRate()*100,2)));
        vh.mTvFollowNum.setText(role.getAlreadyFollowNum()+"");
        vh.mTvLeftScale.setText(NGTUtils.scaleDouble(role.getPlanSurplusAmount(),2));
        vh.mTvItemType.setText(role.getPlanTypeName());
        //role.getPlanBeginDate()执行日
        if (role.getPlanBeginDate().length()==0){
            vh.mTvWait.setBackgroundResource(R.drawable.item_invest_button_bg);
            vh.mTvWait.setText("立即执行");
            vh.mTvWait.setEnabled(true);
        }else{
            Calendar current = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            // The begin date is read as yyyyMMdd. Calendar.MONTH counts from zero, so the month
            // digits "03" become index 2.
            startDate.set(Calendar.YEAR,Integer.parseInt(role.getPlanBeginDate().substring(0,4)));
            startDate.set(Calendar.MONTH,Integer.parseInt(role.getPlanBeginDate().substring(4,6))-1);
            startDate.set(Calendar.DATE,Integer.parseInt(role.getPlanBeginDate().substring(6)));
            if(current.get(Calendar.YEAR)==startDate.get(Calendar.YEAR)){
                // Only a later day in the same year disables the button as "next-day". Today or an
                // earlier day keeps it enabled.
                if(current.get(Calendar.DAY_OF_YEAR)-startDate.get(Calendar.DAY_OF_YEAR)<0){
                    vh.mTvWait.setBackgroundResource(R.drawable.item_invest_button_bg_gray);
                    vh.mTvWait.setText("隔日执行");
                    vh.mTvWait.setEnabled(false);
                }else{
                    vh.mTvWait.setBackgroundResource(R.drawable.item_invest_button_bg);
                    vh.mTvWait.setText("立即执行");
                    vh.mTvWait.setEnabled(true);
                }
            }
        }
        //role.getReviewSign()为"0"时显示审核状态图片
        if(role.getReviewSign().equals("0")){
            vh.mIvApplyStatus.setVisibility(View.VISIBLE);
        }else{
            vh.mIvApplyStatus.setVisibility(View.GONE);
        }
        vh.mTvWait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(role);
            }
        });
        vh.mTvWait.setVisibility(View.VISIBLE);
        if (role.getIsSubscribe().equals("1")) {
            // A subscribe count of 0 hides both the number and its label, even when subscription
            // is on.
            if (role.getSubscribeNumber()!=0) {
                vh.mTvSubscribeNum.setVisibility(View.VISIBLE);
                vh.mTvSubscribeNum.setText(role.getSubscribeNumber() + "");
                vh.mTvSubscribeWord.setVisibility(View.VISIBLE);
            } else {
                vh.mTvSubscribeNum.setVisibility(View.GONE);
                vh.mTvSubscribeWord.setVisibility(View.GONE);
            }
        } else {
            vh.mTvSubscribeWord.setVisibility(View.GONE);
            vh.mTvSubscribeNum.setVisibility(View.GONE);
        }
        // Both amounts are truncated to int, so progress shows followed amount over plan scale in
        // whole units.
        vh.mPbComplete.setMaxAndProgress(role.getPlanScale().intValue(),role.getAlreadyFollowAmt().intValue());
        return convertView;
    }
    class ViewHolder{
        TextView mTvWait;
        TextView mTvProjectName;
        TextView mTvProjectCycle;
        TextView mTvProjectScale;
        TextView mTvCurrYieldRate;
        TextView mTvLeftScale;
        TextView mTvFollowNum;
        TextView mTvItemType;
        ImageView mIvApplyStatus;
        private ProgressExCircular mPbComplete;
        TextView mTvSubscribeNum, mTvSubscribeWord;
    }
    /**
     * Confirming runs the plan. Cancelling only closes the dialog.
     */
    private void showDialog(final M681009ResponseRole role) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否立即执行？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                carryProject(role);
            }
        });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
    }
    /**
     * 执行
     */
    private void carryProject(final M681009ResponseRole role){
        M664018RequestRole request=new M664018RequestRole();
        request.setPlanCode(role.getPlanCode());
        // This Handler is created from the dialog's click callback, so handleMessage runs on the
        // main thread and may touch views.
        Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // msg.obj must be a ResultPackage. what == 0 counts as success and moves the list
                // to the running tab; any other value shows the server message.
                ResultPackage result=(ResultPackage)msg.obj;
                String mstr=result.getMessage();
                if(msg.what==0){
                    checked();
                }else{
                    UiTools.showToast(mstr);
                }
            }
        };
        Api.requestWithRoleForResult(664018, handler, request);
    }
}
