/*
 * Lists the user's subscribed plans with name, yield, state and scale, in one of two modes: 0 for
 * plans still being followed and 1 for plans that have ended. The mode only changes the yield
 * column's title. Switching modes through setMode empties the data and refreshes the list, so the
 * caller must load the new mode's items afterwards.
 */
package com.ixterix.hxzt.adapter.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.common.M687003ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;

/**
 * 订阅
 */
public class MySubscribeAdapter extends ListBaseAdapter {
    Activity context;

    /**
     * Read on each bind to pick the title of the yield column.
     */
    private int mode = 0;  //0 跟投中 1跟投结束,默认为0

    public int getMode() {
        return mode;
    }

    /**
     * Clears the current items before refreshing, so rows from the old mode never appear under the
     * new mode's title.
     */
    public void setMode(int mode) {
        this.mode = mode;
        clear();
        notifyDataSetChanged();
    }

    public MySubscribeAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getRealView(int position, View contentView, ViewGroup arg2) {
        ViewHolder holder = null;
        if (contentView != null && contentView.getTag() != null) {
            holder = (ViewHolder) contentView.getTag();
        } else {
            holder = new ViewHolder();
            contentView = getLayoutInflater(context).inflate(R.layout.item_my_subscribe, null);
            holder.tvPlanName = (TextView) contentView.findViewById(R.id.tv_plan_name);
            holder.tvNowLucre = (TextView) contentView.findViewById(R.id.tv_now_lucre);
            holder.tvPlanState = (TextView) contentView.findViewById(R.id.tv_plan_state);
            holder.tvPlanScale = (TextView) contentView.findViewById(R.id.tv_paln_scale);
            holder.tvNowLucreTitle = (TextView) contentView.findViewById(R.id.tv_now_lucre_title);
            contentView.setTag(holder);
        }
        M687003ResponseRole plan = (M687003ResponseRole) getData()
                .get(position);
        holder.tvPlanName.setText(plan.getPlanName());
        // The yield rate is scaled by 100 before formatting to 2 places, so -0.015 becomes -1.5.
        holder.tvNowLucre.setText(NGTUtils.scaleDouble(plan.getPlanYieldRate() * 100, 2));

        // A negative yield is shown green; zero or positive yields are shown red.
        if(plan.getPlanYieldRate() < 0){
            holder.tvNowLucre.setTextColor(NGTUtils.getColor(R.color.green));
        }else{
            holder.tvNowLucre.setTextColor(NGTUtils.getColor(R.color.red_title));
        }
        holder.tvPlanState.setText(plan.getPlanState());
        holder.tvPlanScale.setText(NGTUtils.getSimpleAmt(plan.getPlanScale(), 2));
        // Any mode other than 0 uses the ended-plan title.
        if(mode == 0){
            holder.tvNowLucreTitle.setText(R.string.plan_now_lucre);
        }else{
            holder.tvNowLucreTitle.setText(R.string.plan_end_lucre);
        }
        return contentView;
    }

    class ViewHolder {

        private TextView tvPlanName, tvNowLucre, tvPlanState, tvPlanScale, tvNowLucreTitle;
    }
}
