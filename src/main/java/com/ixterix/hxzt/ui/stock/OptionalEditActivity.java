/*
 * Lets the user edit the saved watchlist. All entries are read from DBHelper into one list, shown
 * through OptionalEditAdapter in a DragListView, and written back with updateOptional in onPause.
 * The select-all box and the delete button both act through the adapter and then refresh the
 * selected-count label.
 */
package com.ixterix.hxzt.ui.stock;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.OptionalEditAdapter;
import com.ixterix.hxzt.bean.OptionalSecurityRole;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.ui.BaseActivity;
import com.ixterix.hxzt.widget.DragListView;

import java.util.List;

/**
 * 自选股编辑页面
 */
public class OptionalEditActivity extends BaseActivity {
	
	private Context mContext;
	private DragListView mLvEdit;
	private ImageView mIvOptionalConfirm;
	private TextView mTvOptionalSum,mTvOptionalDelete;
	private CheckBox mCbOptionalSelectAll;
	private DBHelper mDbHelper;
	private List<OptionalSecurityRole> mOptionalList;
	private OptionalEditAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_optional_edit);
		mContext = this;
		initView();
	}
	
	@Override
	public void initView() {
		super.initView();
		mIvOptionalConfirm = (ImageView) findViewById(R.id.iv_optional_confirm);
		mIvOptionalConfirm.setOnClickListener(this);
		mTvOptionalSum = (TextView) findViewById(R.id.tv_optional_sum);
		mTvOptionalDelete = (TextView) findViewById(R.id.tv_optional_delete);
		mTvOptionalDelete.setOnClickListener(this);
		mCbOptionalSelectAll = (CheckBox) findViewById(R.id.cb_optional_selectall);
		mCbOptionalSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The adapter owns the selection state, so the count label is read back from it
				// after every select-all change rather than worked out here.
				mAdapter.setAllSelected(isChecked);
				mTvOptionalSum.setText(mAdapter.getSelectedCount()+"");
			}
		});
		mLvEdit = (DragListView) findViewById(R.id.lv_optional_edit_list);
		mDbHelper = new DBHelper(mContext);
		mOptionalList = mDbHelper.getAllOptional();
		// The adapter gets the count label and select-all box too, so row taps can update them
		// without going through this activity.
		mAdapter = new OptionalEditAdapter(mContext, mOptionalList,mTvOptionalSum,mCbOptionalSelectAll);
		mLvEdit.setAdapter(mAdapter);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_optional_confirm:
			finish();
			break;
		case R.id.tv_optional_delete:
			// Each selected entry is removed through the adapter one at a time; the selection is
			// then cleared, so after a delete the label shows 0.
			for (OptionalSecurityRole role : mAdapter.getSelected()) {
				mAdapter.remove(role);
			}
			mAdapter.setAllSelected(false);
			mTvOptionalSum.setText(mAdapter.getSelectedCount()+"");
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		mLvEdit.destroy();
		// Saves mOptionalList, the same list object the adapter was built on, on every pause,
		// after the drag list is torn down.
		mDbHelper.updateOptional(mOptionalList);
	}
	
}
