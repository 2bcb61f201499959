/*
 * Renders plans that are still accepting followers as list rows: the trader block (avatar,
 * nickname, bull value, win rate), the plan's target yield, cycle, risk type, scale, follower
 * count and remaining amount, and a circular bar showing the amount already followed against the
 * plan scale. The constructor flag decides whether the trader block and its divider line show at
 * all. Each row has two actions. Tapping the avatar opens the trader detail screen through a
 * sticky EventBus event. The "立即跟投" button passes the real-name check in NGTUtils and then starts
 * the purchase screen with the plan as an extra. The button is disabled and greyed once the
 * remaining amount reaches zero. A Handler handles follow results and uses checkSame to sync the
 * follow flag for every row of the same customer, then refresh the list.
 */
package com.ixterix.hxzt.adapter.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.ui.InvestmentBuyActivity;
import com.ixterix.hxzt.ui.NiurenDetailActivity;
import com.ixterix.hxzt.util.ImageTask;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.ProgressExCircular;
import com.ixterix.hxzt.widget.RoundImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 等待投资的计划适配器
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class InvestWaitAdapter extends ListBaseAdapter {
    /**
     * Activity used for inflation, the real-name check and starting both target screens.
     */
    private Activity context;
    /**
     * Reset to false after every message the handler processes.
     */
    private boolean isRequest = false;
    /**
     * Fixed at construction; true shows the trader avatar block and divider line on every row,
     * false hides both.
     */
    private boolean isVisible;
    private static final String TAG = "InvestWaitAdapter";

    /**
     * isvisible lets the same row layout serve lists that show the trader and lists that leave the
     * trader out.
     */
    public InvestWaitAdapter(Activity act, boolean isvisible) {
        super(act);
        this.context = act;
        this.isVisible = isvisible;
    }

    @SuppressLint("InlineApiUse")
    @Override
    public View getRealView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        // Reuses the holder stored in the tag of an already inflated row.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = getLayoutInflater(context).inflate(R.layout.item_lv_invest_wait, null);
            // 妖人头像
            holder.mLlAvatar = (LinearLayout) convertView.findViewById(R.id.ll_item_avatar);
            holder.mRivAvatar = (RoundImageView) convertView.findViewById(R.id.riv_item_headphoto);
            // 妖人信息
            holder.mTvUserName = (TextView) convertView.findViewById(R.id.tv_item_username);
            holder.mTvBullValue = (TextView) convertView.findViewById(R.id.tv_item_bull_value);
            holder.mTvWinRate = (TextView) convertView.findViewById(R.id.tv_item_win_rate);
            // 项目信息
            holder.mTvProjectName = (TextView) convertView.findViewById(R.id.tv_item_project_name);
            holder.mTvCurrYield = (TextView) convertView.findViewById(R.id.tv_item_target_yield);
            holder.mTvProjectCycle = (TextView) convertView.findViewById(R.id.tv_item_cycle);
            holder.mTvProjectType = (TextView) convertView.findViewById(R.id.tv_item_type);
            holder.mTvProjectScale = (TextView) convertView.findViewById(R.id.tv_item_scale);
            holder.mTvFollowNum = (TextView) convertView.findViewById(R.id.tv_item_follow_num);
            holder.mTvLeftScale = (TextView) convertView.findViewById(R.id.tv_item_left_scale);
            holder.mTvWait = (TextView) convertView.findViewById(R.id.tv_wait_button);
            // The button is forced visible once, when the row is built; its label and enabled
            // state are set later on each bind.
            holder.mTvWait.setVisibility(View.VISIBLE);
            holder.line = convertView.findViewById(R.id.item_invest_wait_line);
            // 订阅数
            holder.mTvSubscribeCount = (TextView) convertView.findViewById(R.id.tv_subscribeCount);
            holder.tvSubscribeCountTitle = (TextView) convertView.findViewById(R.id.tv_subscribeCountTitle);
            // 信息完成度
            holder.mPbComplete = (ProgressExCircular) convertView.findViewById(R.id.pb_info_complete);
            // Progress colours depend only on the view, so they are applied only at inflation.
            holder.mPbComplete.setColor("#00000000", "#D43B33", "#E4E4E4", "#D43B33", "#FFFFFF");
            convertView.setTag(holder);
        }
        //设置跑马灯效果
        holder.mTvCurrYield.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.mTvCurrYield.setSingleLine(true);
        holder.mTvCurrYield.setSelected(true);
        holder.mTvCurrYield.setFocusable(true);
        holder.mTvCurrYield.setFocusableInTouchMode(true);
        // Cast from the untyped data list; final so both click listeners below capture this row's
        // role.
        final M681009ResponseRole role = (M681009ResponseRole) getData().get(position);

        // Set on each bind in both directions, since a recycled row otherwise keeps whatever
        // visibility it had.
        if (isVisible) {
            holder.mLlAvatar.setVisibility(View.VISIBLE);

            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.mLlAvatar.setVisibility(View.GONE);

            holder.line.setVisibility(View.GONE);
        }

        // The detail screen is started first and then the sticky event is posted; because the
        // event is sticky, the new screen still receives it if it subscribes after the post.
        holder.mLlAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                context.startActivity(new Intent(context,NiurenDetailActivity.class));
                EventBus.getDefault().postSticky(role.toM681006ResponseRole());
            }
        });
        //判断是否隐藏
        if (role.getIsSubscribe().equals("1")) {
            if (role.getSubscribeNumber() == 0) {
                holder.mTvSubscribeCount.setVisibility(View.GONE);
                holder.tvSubscribeCountTitle.setVisibility(View.GONE);
            } else {
                holder.mTvSubscribeCount.setVisibility(View.VISIBLE);
                holder.tvSubscribeCountTitle.setVisibility(View.VISIBLE);
                holder.mTvSubscribeCount.setText(role.getSubscribeNumber() + "");
            }
        } else {
            holder.mTvSubscribeCount.setVisibility(View.GONE);
            holder.tvSubscribeCountTitle.setVisibility(View.GONE);
        }
        // 设置头像
        holder.mRivAvatar.setTag(role.getCustCode());
        ImageTask iamgeTask = new ImageTask(holder.mRivAvatar);
        iamgeTask.execute(role.getCustHeadImg(), role.getCustCode());

        // 立即跟投
        holder.mTvWait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when the real-name check passes does the purchase screen open, with the
                // plan converted by toM684003 under the "project" key.
                if (NGTUtils.isRealName(context)) {
                    Intent intent = new Intent(context, InvestmentBuyActivity.class);
                    intent.putExtra("project", role.toM684003());
                    context.startActivity(intent);
                }
            }
        });

        // 设置巅峰用户数据
        holder.mTvUserName.setText(role.getCustNickname());
        holder.mTvBullValue.setText("牛值 " + role.getBullValue().intValue());
        holder.mTvWinRate.setText("操盘胜率 "
                + NGTUtils.scaleDouble(role.getPlanWinPer() * 100, 0) + "%");

        // 设置项目数据
        holder.mTvProjectName.setText(role.getPlanName());
        // The rate is scaled by 100 and then formatted to 2 places, e.g. 0.12 becomes 12 before
        // formatting.
        holder.mTvCurrYield.setText(NGTUtils.scaleDouble(role.getPlanFixedYieldRate() * 100, 2));
        holder.mTvProjectCycle.setText(role.getPlanLimitName());
        holder.mTvProjectType.setText(role.getRiskType());
        holder.mTvProjectScale.setText(NGTUtils.getSimpleAmt(role.getPlanScale(), 2));
        // Concatenating with an empty string turns the follower count into text; passing the int
        // to setText directly would be treated as a string resource id.
        holder.mTvFollowNum.setText("" + role.getAlreadyFollowNum());
        // The remaining amount is formatted directly, with no scaling by 100.
        holder.mTvLeftScale.setText(NGTUtils.scaleDouble(role.getPlanSurplusAmount(), 2));
        // 设置完成度
        holder.mPbComplete.setMaxAndProgress(role.getPlanScale().intValue(), role.getAlreadyFollowAmt().intValue());

        // Only an exact zero counts as full; any other remaining amount, including a negative one,
        // leaves the button enabled as "立即跟投".
        if (role.getPlanSurplusAmount() == 0) {
            holder.mTvWait.setText("跟投已满");
            holder.mTvWait.setBackgroundResource(R.drawable.item_invest_button_bg_gray);
            holder.mTvWait.setEnabled(false);
        } else {
            holder.mTvWait.setText("立即跟投");
            holder.mTvWait.setBackgroundResource(R.drawable.item_invest_button_bg);
            holder.mTvWait.setEnabled(true);
        }
        return convertView;
    }

    /**
     * Built during construction, on the thread that creates the adapter.
     */
    Handler mHandler = initHandler();

    @SuppressLint("HandlerLeak")
    private Handler initHandler() {
        Handler msgHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                TextView follow = null;
                // A String payload has no view; any other payload is taken as the follow TextView
                // and made clickable again.
                if (!(msg.obj instanceof String)) {
                    follow = (TextView) msg.obj;
                    follow.setClickable(true);
                }
                // 0 labels the view "取消关注" and sets flag "1", 1 labels it "+关注" and sets flag "0",
                // and 2 shows a login prompt toast.
                switch (msg.what) {
                    case 0:
                        follow.setText("取消关注");
                        // The role to update is read from the follow TextView's tag.
                        checkSame((M681009ResponseRole) follow.getTag(), "1");
                        break;
                    case 1:
                        follow.setText("+关注");
                        checkSame((M681009ResponseRole) follow.getTag(), "0");
                        break;
                    case 2:
                        UiTools.showToast("请登录后再进行操作");
                        break;
                    default:
                        break;
                }
                isRequest = false;
            }
        };
        return msgHandler;
    }

    /**
     * 同步同一用户所有条目的关注标识并刷新列表
     */
    private void checkSame(M681009ResponseRole changedRole, String isFollow) {
        // Sets the flag on the changed role, then on every row sharing its customer code, and
        // redraws the list once.
        changedRole.setAttentFlag(isFollow);

        for (Object obj : getData()) {
            M681009ResponseRole role = (M681009ResponseRole) obj;
            if (changedRole.getCustCode().equals(role.getCustCode())) {
                role.setAttentFlag(isFollow);
            }
        }
        notifyDataSetChanged();
    }

    // 等待投资ViewHolder
    class ViewHolder {
        LinearLayout mLlAvatar;
        RoundImageView mRivAvatar;
        TextView mTvUserName,
                mTvBullValue,
                mTvWinRate,
                mTvProjectName,
                mTvCurrYield,
                mTvProjectCycle,
                mTvProjectType,
                mTvProjectScale,
                mTvFollowNum,
                mTvLeftScale,
                mTvWait, tvSubscribeCountTitle, mTvSubscribeCount;
        /**
         * Divider that is shown or hidden together with the avatar block.
         */
        View line;

        // 完成进度条
        ProgressExCircular mPbComplete;
    }
}
