/*
 * Binds subscription records (M687004ResponseRole) to rows of
 * item_lv_invest_details_subscribe_list. A row's child views are found once and kept in a
 * ViewHolder tag, and each bind writes the nickname, the fee and the subscription time.
 */
package com.ixterix.hxzt.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.common.M687004ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;

/**
 *
 * 投资详情 跟随交易相关 Adapter
 *
 *
 */

public class InvestDetailSubscribeListAdapter extends ListBaseAdapter {
    private static final String TAG = "InvestDetailListAdapter";

    private LayoutInflater inflater;
    private Context context;

    public InvestDetailSubscribeListAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView != null && convertView.getTag() != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            vh = new ViewHolder();
            // The subscription layout is searched for the follow-list ids tv_item_follow_name,
            // tv_item_follow_amt and tv_item_follow_date, so those ids must exist in it or
            // findViewById returns null.
            convertView = inflater.inflate(R.layout.item_lv_invest_details_subscribe_list, null);
            vh.mTvName = (TextView) convertView
                    .findViewById(R.id.tv_item_follow_name);
            vh.mTvAmt = (TextView) convertView
                    .findViewById(R.id.tv_item_follow_amt);
            vh.mTvDate = (TextView) convertView
                    .findViewById(R.id.tv_item_follow_date);

            convertView.setTag(vh);
        }
        // Only M687004ResponseRole entries are bound; any other entry leaves the row's existing
        // text in place, which on a recycled view is an earlier row's values.
        if (mList.get(position) instanceof M687004ResponseRole) {
            M687004ResponseRole role = (M687004ResponseRole) mList.get(position);
            vh.mTvName.setText(role.getCustNickname());
            // The fee goes through NGTUtils.getNumKb rather than scaleDouble, so its format
            // follows that helper.
            vh.mTvAmt.setText(NGTUtils.getNumKb(role.getSubscriptionFee()));
            vh.mTvDate.setText(role.getSubscriptionTime());
        }



        return convertView;
    }

    class ViewHolder {

        TextView mTvName;
        TextView mTvAmt;
        TextView mTvDate;
    }
}
