/*
 * Shows recent trade ticks for one security as time, price and quantity rows, coloured against the
 * previous close held in yesterdayQuotation. The tick list comes from the caller and is kept by
 * reference, and every notifyDataSetChanged trims it to the newest 30 entries before redrawing, so
 * the trim also shrinks the caller's list. setYesterdayQuotation replaces the reference price and
 * redraws, and getView reads that price for every row.
 */
package com.ixterix.hxzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.MDepthQuotationResponseRole;
import com.ixterix.hxzt.bean.MTickQuotationRole;
import com.ixterix.hxzt.util.NGTUtils;

import java.util.ArrayList;
import java.util.List;

public class PankouAdapter extends BaseAdapter {

    private List<MTickQuotationRole> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Depth quotation whose previous close price is the colour threshold for every tick row.
     */
    private MDepthQuotationResponseRole yesterdayQuotation;

    public PankouAdapter(List<MTickQuotationRole> list, Context context) {
        mList = list;
        mContext = context;
    }

    public PankouAdapter(List<MTickQuotationRole> list, Context context, MDepthQuotationResponseRole yesterdayQuotation) {
        mList = list;
        mContext = context;
        this.yesterdayQuotation = yesterdayQuotation;
    }

    public void setYesterdayQuotation(MDepthQuotationResponseRole yesterdayQuotation) {
        this.yesterdayQuotation = yesterdayQuotation;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewItem listItem = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pankou, null);
            listItem = new ListViewItem();
            listItem.mTvPankouTime = (TextView) convertView.findViewById(R.id.tv_pankou_time);
            listItem.mTvPankouPrice = (TextView) convertView.findViewById(R.id.tv_pankou_price);
            listItem.mTvPankouMatchnum = (TextView) convertView.findViewById(R.id.tv_pankou_matchnum);
            convertView.setTag(listItem);
        } else {
            listItem = (ListViewItem) convertView.getTag();
        }

        MTickQuotationRole tmp = mList.get(position);
        // 去掉时间末尾的秒
        listItem.mTvPankouTime.setText(tmp.getQuotationTime().substring(0, tmp.getQuotationTime().length() - 3));
        // Example: with a previous close of 10.00, a tick at 9.98 is green, one at 10.05 is red
        // and one at exactly 10.00 is dark gray; price and quantity always share a colour.
        if (tmp.getTickMatchPrice() < yesterdayQuotation.getPrevClosePrice()) {
            listItem.mTvPankouPrice.setTextColor(NGTUtils.getColor(R.color.stock_green));
            listItem.mTvPankouMatchnum.setTextColor(NGTUtils.getColor(R.color.stock_green));
        } else if (tmp.getTickMatchPrice() > yesterdayQuotation.getPrevClosePrice()){
            listItem.mTvPankouPrice.setTextColor(NGTUtils.getColor(R.color.stock_red));
            listItem.mTvPankouMatchnum.setTextColor(NGTUtils.getColor(R.color.stock_red));
        } else {
            listItem.mTvPankouPrice.setTextColor(NGTUtils.getColor(R.color.dark_gray));
            listItem.mTvPankouMatchnum.setTextColor(NGTUtils.getColor(R.color.dark_gray));
        }
        // The price is formatted to two decimal places, while the quantity is shown as its plain
        // integer value.
        listItem.mTvPankouPrice.setText(NGTUtils.scaleDouble(tmp.getTickMatchPrice(), 2));
        listItem.mTvPankouMatchnum.setText(String.valueOf(tmp.getTickMatchQty()));
        return convertView;
    }

    /**
     * 显示最新的30条盘口数据
     */
    @Override
    public void notifyDataSetChanged() {
        // Removes from the front, which keeps the newest ticks only if the caller appends new
        // ticks at the end; with 33 entries the first three are dropped.
        while (mList.size() > 30) {
            mList.remove(0);
        }
        super.notifyDataSetChanged();
    }

    class ListViewItem {
        TextView mTvPankouTime; //盘口时间
        TextView mTvPankouPrice;//盘口价格
        TextView mTvPankouMatchnum; //成交数量
    }
}
