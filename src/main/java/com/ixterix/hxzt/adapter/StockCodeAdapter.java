/*
 * Lists securities by code and name for a picker, and turns a server response record into the
 * security list it displays. UnpackResult reads the record's body bytes through FstKryoObjectInput
 * and hands them to SecuBasicInfoResponseRole.read, and the caller then passes the result to
 * setData, which copies it into the adapter's own list and redraws. The LayoutInflater is fetched
 * lazily from the Activity and cached for later rows.
 */
package com.ixterix.hxzt.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.SecuBasicInfoResponseRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.MRespRecord;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class StockCodeAdapter extends BaseAdapter {

    private List<SecuBasicInfoResponseRole> mList = new ArrayList<>();

    private LayoutInflater mInflater;
    private Activity mAct;


    public StockCodeAdapter(Activity act) {
        this.mAct = act;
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
        ViewHolder holder;
        // A recycled view without a holder tag is re-inflated, so the tag cast below only sees
        // this adapter's ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(mAct).inflate(R.layout.item_stock_code, null);
            holder = new ViewHolder();
            holder.tvSecurityCode = (TextView) convertView.findViewById(R.id.tv_security_code);
            holder.tvSecurityName = (TextView) convertView.findViewById(R.id.tv_security_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SecuBasicInfoResponseRole role = mList.get(position);
        if (role != null) {
            holder.tvSecurityCode.setText(role.getSecurityCode());
            holder.tvSecurityName.setText(role.getSecurityName());
        }
        return convertView;
    }

    /**
     * 解析返回结果
     *
     * @param responseMRecord
     * @return 证券基本信息列表
     * @throws IOException
     */
    public List<SecuBasicInfoResponseRole> UnpackResult(MRespRecord responseMRecord) throws IOException {
        List<SecuBasicInfoResponseRole> list = new ArrayList<SecuBasicInfoResponseRole>();
        SecuBasicInfoResponseRole rsp = new SecuBasicInfoResponseRole();
        // An empty list comes back when the record has no body or its return code is non-zero;
        // only code 0 with a body is parsed.
        if (responseMRecord.getBodys() != null) {
            ByteArrayInputStream byteBody = new ByteArrayInputStream(responseMRecord.getBodys());
            FstKryoObjectInput checkInput = new FstKryoObjectInput(byteBody);
            if (responseMRecord.getReturnCode() == 0) {
                // The stream sits over the whole body and the record itself is passed to read as
                // well, so parsing can use both.
                list = rsp.read(checkInput, responseMRecord);
            }
        }
        return list;
    }

    private LayoutInflater getLayoutInflater(Context context) {
        // The inflater comes from the Context given on the first call and is reused after that.
        if (mInflater == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return mInflater;
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<SecuBasicInfoResponseRole> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            // Entries are copied into the adapter's own list, so later changes to the caller's
            // list do not affect the display; the argument must not be null because addAll on null
            // throws NullPointerException.
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Clears without calling notifyDataSetChanged, so the list view only catches up at the
        // next notify, such as the one setData makes.
        mList.clear();
    }

    private class ViewHolder {
        TextView tvSecurityCode;
        TextView tvSecurityName;
    }
}
