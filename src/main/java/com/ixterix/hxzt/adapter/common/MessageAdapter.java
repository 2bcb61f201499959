/*
 * Binds message list rows: a date and time line, title, content and an unread marker. Each item
 * from getData() is cast to M661022ResponseRole, and its read flag decides whether the marker
 * shows. Rows are recycled through a tagged ViewHolder, and the inflater comes from the parent
 * ListView's context rather than a stored field.
 */
package com.ixterix.hxzt.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.common.M661022ResponseRole;

/**
 * 消息列表
 *
 */
public class MessageAdapter extends ListBaseAdapter {

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Uses the parent's context because this adapter keeps no Context field of its own.
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_msg, null);
            viewHolder = new ViewHolder();
            viewHolder.tvMsgDate = (TextView) convertView.findViewById(R.id.tv_msg_date);
            viewHolder.tvMsgTitle = (TextView) convertView.findViewById(R.id.tv_msg_title);
            viewHolder.tvMsgContent = (TextView) convertView.findViewById(R.id.tv_msg_content);
            viewHolder.mIvState = (ImageView) convertView.findViewById(R.id.iv_notice_item);
            convertView.setTag(viewHolder);
        }
        M661022ResponseRole msg = (M661022ResponseRole) getData().get(position);
        // Read flag "0" means unread and shows the marker; any other value hides it with
        // INVISIBLE, which keeps the space so row text stays aligned.
        if(msg.getReadFlag().equals("0")){
            viewHolder.mIvState.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mIvState.setVisibility(View.INVISIBLE);
        }
        viewHolder.tvMsgContent.setText(msg.getMsgContent());
        viewHolder.tvMsgTitle.setText(msg.getMsgTitile());
        // Date and time are joined with one space, e.g. a date plus "09:30" renders as the date
        // followed by " 09:30".
        viewHolder.tvMsgDate.setText(msg.getMsgDate() + " " + msg.getMsgTime());

        return convertView;
    }

    private class ViewHolder {
        TextView tvMsgDate, tvMsgTitle, tvMsgContent;
        ImageView mIvState;
    }
}
