/*
 * Shows a caller-supplied list of bank cards, each row with the account name, a masked number
 * showing only the last four digits, and a delete link. The adapter stores the list it is given
 * and edits it directly in addCard and after a delete. Deleting goes through a confirm dialog,
 * then request 661016 with the full account number, then a result dialog with the server message;
 * confirming that dialog removes the row only when msg.what was 0.
 */
package com.ixterix.hxzt.adapter.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.common.M661016RequestRole;
import com.ixterix.hxzt.bean.common.M661017ResponseRole;
import com.ixterix.hxzt.widget.DialogPromptEx1;

import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

public class BankCardAdapter extends BaseAdapter{
	private List<M661017ResponseRole> mList ;
	private Context mContext;
	
	public BankCardAdapter() {
		super();
	}
	/**
	 * The list passed in is used as is, so later additions and removals go to the same list
	 * object.
	 */
	public BankCardAdapter(List<M661017ResponseRole> mList, Context mContext) {
		super();
		this.mList = mList;
		this.mContext = mContext;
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
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView itemView;
		if (convertView != null && convertView.getTag() != null) {
			itemView = (ItemView) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_bank_card_manage, null);
			itemView = new ItemView();
			itemView.mIvCardBank = (ImageView) convertView
					.findViewById(R.id.iv_card_bank);
			// The bank icon is hidden on every newly created row.
			itemView.mIvCardBank.setVisibility(View.GONE);
			itemView.mTvCardName = (TextView) convertView
					.findViewById(R.id.tv_card_bank_name);
			itemView.mTvCardNumber = (TextView) convertView
					.findViewById(R.id.tv_card_number);
			itemView.mTvCardDelete = (TextView) convertView
					.findViewById(R.id.tv_card_delete);
			convertView.setTag(itemView);
		}
		final M661017ResponseRole role = mList.get(position);
		if(role!=null){
			switch(role.getBankCode()){
			case "":
				itemView.mIvCardBank.setBackgroundResource(R.drawable.icon_ccb);
				break;
			}
			itemView.mTvCardName.setText(role.getBankAcctName());
			// Keeps only the last four characters of the account; e.g. an account ending in 7890
			// shows as "****\t****\t****\t7890", so the value needs at least four characters for
			// substring.
			itemView.mTvCardNumber.setText("****\t****\t****\t"+role.getBankAcct().substring(role.getBankAcct().length()-4));
			itemView.mTvCardDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDialog(role);
				}
			});
		}
		return convertView;
	}

	class ItemView{
		ImageView mIvCardBank;
		TextView mTvCardName;
		TextView mTvCardNumber;
		TextView mTvCardDelete;
	}
	
	public void addCard(M661017ResponseRole role){
		mList.add(role);
		notifyDataSetChanged();
	}
	
	private void showDialog(final M661017ResponseRole role){
		// The prompt names the branch and repeats the same four-digit masking as the row.
		final DialogPromptEx1 dialogPromptEx1 = new DialogPromptEx1(mContext, false, null, "确定删除"+role.getBankBranchName()+"银行卡\n****\t****\t****\t"+role.getBankAcct().substring(role.getBankAcct().length()-4)+"\n吗？", "取消","确定");
		dialogPromptEx1.setOnConfirmClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The confirm dialog closes before the delete request is sent, so the result
				// dialog opens alone.
				dialogPromptEx1.dismiss();
				delCard(role);
			}
		});
		dialogPromptEx1.show();
	}
	
	private void delCard(final M661017ResponseRole role){
		M661016RequestRole request = new M661016RequestRole();
		request.setBankAcct(role.getBankAcct());
		Handler handler = new Handler(){ 
			@Override
		    public void handleMessage(Message msg) { 
				ResultPackage result = (ResultPackage) msg.obj;
		    	String mstr = result.getMessage();
		    	// Success is judged here from msg.what being 0, and captured as final so the
		    	// dialog listener can read it.
		    	final boolean deleted = msg.what == 0;
		    	final DialogPromptEx1 dialogPromptEx1 = new DialogPromptEx1(mContext, false, null, mstr, null,"确定");
				dialogPromptEx1.setOnConfirmClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// When the card was deleted, the row is removed as this dialog is confirmed;
						// remove drops the first element equal to the role.
						if (deleted) {
							mList.remove(role);
							notifyDataSetChanged();
						}
						dialogPromptEx1.dismiss();
					}
				});
				dialogPromptEx1.show();
				
			}
		};
		// The handler above receives the ResultPackage in msg.obj together with msg.what.
		Api.requestWithRoleForResult(661016, handler, request);
	}
}
