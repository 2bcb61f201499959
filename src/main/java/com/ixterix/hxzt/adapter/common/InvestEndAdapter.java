/*
 * Lists investment plans, one M681009ResponseRole per row, together with the person running each
 * plan. On first use a row inflates item_lv_invest_running, finds its views once, fixes the
 * progress ring's colors and stores a ViewHolder in the view's tag. Every bind then restarts the
 * marquees, loads the avatar, fills yield, scale, progress, win rate and subscriber count, and
 * installs a click handler on the avatar block. Tapping that block opens NiurenDetailActivity and
 * hands it the row's data through a sticky EventBus event.
 */
package com.ixterix.hxzt.adapter.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.ui.NiurenDetailActivity;
import com.ixterix.hxzt.util.ImageTask;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.widget.ProgressExCircular;
import com.ixterix.hxzt.widget.RoundImageView;

import org.greenrobot.eventbus.EventBus;

/*

  跟随经理人Adapter

 */
public class InvestEndAdapter extends ListBaseAdapter {
    private static final String TAG = "InvestEndAdapter";

    /**
     * Kept as an Activity because the avatar click handler starts an activity from it.
     */
    private Activity context;

    public InvestEndAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getRealView(int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view != null && view.getTag() != null) {
            vh = (ViewHolder) view.getTag();
        } else {
            vh = new ViewHolder();
            view = getLayoutInflater(context).inflate(
                    R.layout.item_lv_invest_running, null);

            vh.mLlAvatar = (LinearLayout) view.findViewById(R.id.ll_item_avatar);

            vh.mTvCurrYie = (TextView) view
                    .findViewById(R.id.item_curr_yield);// 当前收益
            vh.mTvProjectName = (TextView) view
                    .findViewById(R.id.item_project_name);// 项目名称
            vh.mTvScale = (TextView) view.findViewById(R.id.item_scale);// 规模
            vh.mPbComplete = (ProgressExCircular) view
                    .findViewById(R.id.pb_info_complete);// 运行进度
            // The ring's five colors are set only at inflation; a recycled view keeps them, so
            // binding never resets them.
            vh.mPbComplete.setColor("#00000000", "#B1B1B1", "#E4E4E4",
                    "#B1B1B1", "#FFFFFF");
            vh.mTvRunTime = (TextView) view
                    .findViewById(R.id.tv_invest_runtime);
            vh.mRivAvatar = (RoundImageView) view
                    .findViewById(R.id.riv_item_headphoto);
            vh.mTvUserName = (TextView) view
                    .findViewById(R.id.tv_item_username);
            vh.mTvBullValue = (TextView) view.findViewById(R.id.tv_item_bull_value);
            vh.mTvWinRate = (TextView) view.findViewById(R.id.tv_item_win_rate);
            vh.mTvSubscribeCount = (TextView) view.findViewById(R.id.tv_subscribeCount);
            vh.mTvSubcribeWord = (TextView) view.findViewById(R.id.tv_subscribe_count_word);
            view.setTag(vh);
        }

        // A TextView marquee scrolls only when it is single-line and selected, which is why these
        // calls are repeated on every bind for both this field and the plan name.
        vh.mTvCurrYie.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        vh.mTvCurrYie.setSingleLine(true);
        vh.mTvCurrYie.setSelected(true);
        vh.mTvCurrYie.setFocusable(true);
        vh.mTvCurrYie.setFocusableInTouchMode(true);

        vh.mTvProjectName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        vh.mTvProjectName.setSingleLine(true);
        vh.mTvProjectName.setSelected(true);
        vh.mTvProjectName.setFocusable(true);
        vh.mTvProjectName.setFocusableInTouchMode(true);


        // Every entry must be an M681009ResponseRole or this cast throws ClassCastException.
        final M681009ResponseRole role = (M681009ResponseRole) getData().get(
                position);

        vh.mRivAvatar.setTag(role.getCustCode());
        //头像
        ImageTask iamgeTask = new ImageTask(vh.mRivAvatar);
        // A new ImageTask starts on every bind, recycled rows included, with the head-image
        // address and customer code; the avatar view is tagged with that code first.
        iamgeTask.execute(role.getCustHeadImg(), role.getCustCode());

        // 年华业绩
        vh.mTvCurrYie.setText(NGTUtils.scaleDouble(role.getPlanFixedYieldRate()
                .doubleValue() * 100, 2));

        // 项目名称
        vh.mTvProjectName.setText(role.getPlanName());

        // 规模
        vh.mTvScale.setText(NGTUtils.getSimpleAmt(role.getPlanScale(), 2));

        // 运行进度
        vh.mPbComplete.setMaxAndProgress(role.getPlanLimit(),
                role.getAlreadyRunDays());

        // 实际运行天数
        vh.mTvRunTime.setText("实际运行" + role.getAlreadyRunDays() + "天（周期"
                + role.getPlanLimit() + "天）");

        // 名称昵称
        vh.mTvUserName.setText(role.getCustNickname());

        // 牛值
        vh.mTvBullValue.setText("牛值 " + role.getBullValue().intValue());

        // 胜率
        vh.mTvWinRate.setText("操盘胜率 " + NGTUtils.scaleDouble(role.getPlanWinPer().doubleValue() * 100, 0) + "%");

        // The yield above is the rate times 100, so a rate of 0.1234 is passed on as 12.34, and
        // the win rate is times 100 with no decimals before the % sign. Only a negative rate turns
        // the yield green; zero or positive is red.
        if (role.getPlanFixedYieldRate().doubleValue() < 0) {      // 年华业绩非负标红，负标绿
            vh.mTvCurrYie.setTextColor(NGTUtils.getColor(R.color.green));
        } else {
            vh.mTvCurrYie.setTextColor(NGTUtils.getColor(R.color.red_title));
        }

        // The listener is replaced on every bind and captures this row's final role, so a recycled
        // row always opens the plan it now shows.
        vh.mLlAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, NiurenDetailActivity.class));
                // The sticky post runs after startActivity; EventBus keeps the last sticky event
                // of each type and delivers it to subscribers that register later, so this order
                // does not lose it.
                EventBus.getDefault().postSticky(role.toM681006ResponseRole());
            }
        });

        //跟投人数
        if(role.getIsSubscribe().equals("1")){
            // The count and its caption appear only when isSubscribe equals "1" and the count is
            // nonzero. Every other case hides both, so a recycled row never keeps stale
            // visibility, and a null isSubscribe throws.
            if(role.getSubscribeNumber()!=0){
                vh.mTvSubscribeCount.setVisibility(View.VISIBLE);
                vh.mTvSubcribeWord.setVisibility(View.VISIBLE);
                vh.mTvSubscribeCount.setText(role.getSubscribeNumber()+"");
            }else{
                vh.mTvSubscribeCount.setVisibility(view.GONE);
                vh.mTvSubcribeWord.setVisibility(view.GONE);
            }
        }else{
            vh.mTvSubscribeCount.setVisibility(view.GONE);
            vh.mTvSubcribeWord.setVisibility(view.GONE);
        }
        return view;
    }

    class ViewHolder {

        LinearLayout mLlAvatar;
        private TextView mTvCurrYie;    // 当前收益
        private TextView mTvProjectName;// 项目名称


        private TextView mTvScale;// 规模

        /**
         * 运行进度 Circle
         */
        private ProgressExCircular mPbComplete;// 完成比例
        private TextView mTvRunTime;// 运行时间

        /**
         * 用户头像
         */
        RoundImageView mRivAvatar;

        private TextView mTvUserName;// 用户昵称
        private TextView mTvBullValue;// 牛值
        private TextView mTvWinRate;//胜率
        TextView mTvSubscribeCount; //跟投人数
        TextView mTvSubcribeWord; //跟投人数文字
    }
}
