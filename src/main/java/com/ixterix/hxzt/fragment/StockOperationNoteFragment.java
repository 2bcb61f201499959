/*
 * Hosts three query lists as child fragments in one container and switches between them with three
 * radio buttons. initView reuses any child found by tag in the child fragment manager, adds the
 * rest, then shows the order list and hides the other two. A tab click moves the underline, shows
 * that tab's child, clears its adapter, resets its page to 1 and calls its requestData. The shared
 * progress bar shown on a click is hidden by the child through setProgressBarGone. The begin and
 * end date inputs live in this layout and are read by StockMatchQueryFragment when it requests.
 */
package com.ixterix.hxzt.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.widget.MdateInput;

/**
 * Description : 操作查询Fragment */
public class StockOperationNoteFragment extends BaseFragment {
    private static final String TAG = StockOperationNoteFragment.class.getName();
	private RadioButton mBtnOrderQuery, mBtnMatchQuery, mBtnDeliveryQuery;
    private StockOrderQueryFragment mOrderQueryFragment;
    private StockMatchQueryFragment mMatchQueryFragment;
    private DeliveryStatementQueryFragment mDeliveryQueryFragment;
	private ProgressBar mProgressBar;
	private MdateInput mDateInputBegin;
	private MdateInput mDateInputEnd;
	private View mViewLineOne, mViewLineTwo, mViewLineThree;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_operation_note, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}
	
	@Override
	public void onResume() {
		// Both date inputs are reset through setCurDate on every resume, so a range chosen before
		// the fragment paused does not survive.
		super.onResume();
		mDateInputBegin.setCurDate();
		mDateInputEnd.setCurDate();
	}
    
	@Override
	public void onClick(View v) {
		super.onClick(v);
		 int id = v.getId();
         FragmentManager fManager = getChildFragmentManager();
         FragmentTransaction fragmentTransaction = fManager.beginTransaction();
		switch (id) {
		case R.id.rb_operation_note_order:
			mProgressBar.setVisibility(View.VISIBLE);
			
			mViewLineOne.setVisibility(View.VISIBLE);
			mViewLineTwo.setVisibility(View.INVISIBLE);
			mViewLineThree.setVisibility(View.INVISIBLE);
			// The other two children are hidden before the chosen one is shown. commit only
			// schedules the transaction, so the child may still be hidden when requestData runs
			// below.
			fragmentTransaction.hide(mMatchQueryFragment);
			fragmentTransaction.hide(mDeliveryQueryFragment);
			fragmentTransaction.show(mOrderQueryFragment);
			fragmentTransaction.commit();
			// Clearing the rows and setting page 1 makes the list start again from the first page
			// instead of continuing from the page loaded last.
			mOrderQueryFragment.mAdapter.clear();
			mOrderQueryFragment.mPageRole.setPageNO(1);
			mOrderQueryFragment.requestData();
			break;

		case R.id.rb_operation_note_match:
			mProgressBar.setVisibility(View.VISIBLE);
			
			mViewLineOne.setVisibility(View.INVISIBLE);
			mViewLineTwo.setVisibility(View.VISIBLE);
			mViewLineThree.setVisibility(View.INVISIBLE);
			fragmentTransaction.hide(mOrderQueryFragment);
			fragmentTransaction.hide(mDeliveryQueryFragment);
			fragmentTransaction.show(mMatchQueryFragment);
			fragmentTransaction.commit();
			mMatchQueryFragment.mAdapter.clear();
			mMatchQueryFragment.mPageRole.setPageNO(1);
			mMatchQueryFragment.requestData();
			break;
			
		case R.id.rb_operation_note_delivery:
			mProgressBar.setVisibility(View.VISIBLE);
			
			mViewLineOne.setVisibility(View.INVISIBLE);
			mViewLineTwo.setVisibility(View.INVISIBLE);
			mViewLineThree.setVisibility(View.VISIBLE);
			fragmentTransaction.hide(mOrderQueryFragment);
			fragmentTransaction.hide(mMatchQueryFragment);
			fragmentTransaction.show(mDeliveryQueryFragment);
			fragmentTransaction.commit();
			mDeliveryQueryFragment.mAdapter.clear();
			// The delivery list has a second adapter, mLeftAdapter, which must be cleared together
			// with the first.
			mDeliveryQueryFragment.mLeftAdapter.clear();
			mDeliveryQueryFragment.mPageRole.setPageNO(1);
			mDeliveryQueryFragment.requestData();
			break;
			
		default:
			break;
		}
		
	}

	@Override
	public void initView(View view) {
		// 防止键盘弹出影响布局变化
		TextView tvHideSoft = (TextView) view.findViewById(R.id.tv_hide_soft);
		tvHideSoft.requestFocus();
		mViewLineOne = view.findViewById(R.id.view_operation_one);
		mViewLineTwo = view.findViewById(R.id.view_operation_two);
		mViewLineThree = view.findViewById(R.id.view_operation_three);
		mDateInputBegin = (MdateInput) view.findViewById(R.id.date_begin);
		mProgressBar = (ProgressBar) view.findViewById(R.id.pb_operation_note);
		// The bar starts hidden; only a tab click shows it.
		mProgressBar.setVisibility(View.GONE);
		mBtnOrderQuery = (RadioButton) view.findViewById(R.id.rb_operation_note_order);
		mBtnOrderQuery.setOnClickListener(this);
		mBtnMatchQuery = (RadioButton) view.findViewById(R.id.rb_operation_note_match);
		mBtnMatchQuery.setOnClickListener(this);
		mBtnDeliveryQuery = (RadioButton) view.findViewById(R.id.rb_operation_note_delivery);
		mBtnDeliveryQuery.setOnClickListener(this);
		mDateInputEnd = (MdateInput) view.findViewById(R.id.date_end);
		// Children are looked up by tag first, so when the fragment is recreated the manager's
		// existing children are reused instead of being added to fl_fragment a second time.
		FragmentManager fManager = getChildFragmentManager();
		FragmentTransaction fragmentTransaction = fManager.beginTransaction();
		if (fManager.findFragmentByTag("mOrderQueryFragment") == null) {
			mOrderQueryFragment = new StockOrderQueryFragment();
			fragmentTransaction.add(R.id.fl_fragment, mOrderQueryFragment, "mOrderQueryFragment");
		} else {
			mOrderQueryFragment = (StockOrderQueryFragment) fManager.findFragmentByTag("mOrderQueryFragment");
		}
		
		if (fManager.findFragmentByTag("mMatchQueryFragment") == null) {
			mMatchQueryFragment = new StockMatchQueryFragment();
			fragmentTransaction.add(R.id.fl_fragment, mMatchQueryFragment, "mMatchQueryFragment");
		} else {
			mMatchQueryFragment = (StockMatchQueryFragment) fManager.findFragmentByTag("mMatchQueryFragment");
		}
		
		if (fManager.findFragmentByTag("mDeliveryQueryFragment") == null) {
			mDeliveryQueryFragment = new DeliveryStatementQueryFragment();
			fragmentTransaction.add(R.id.fl_fragment, mDeliveryQueryFragment, "mDeliveryQueryFragment");
		} else {
			mDeliveryQueryFragment = (DeliveryStatementQueryFragment) fManager.findFragmentByTag("mDeliveryQueryFragment");
		}
		
		// The first state shows the order list. No child's requestData is called here; loading
		// starts only on a tab click.
		fragmentTransaction.show(mOrderQueryFragment);
		fragmentTransaction.hide(mMatchQueryFragment);
		fragmentTransaction.hide(mDeliveryQueryFragment);
		fragmentTransaction.commit();
		
		setInitDone(true);
	}
	
	/**
	 * StockMatchQueryFragment calls this after each reply and on refresh; the null check covers
	 * calls made before initView has found the bar.
	 */
	public void setProgressBarGone() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
	}
}
