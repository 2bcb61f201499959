/*
 * Shows one plan's details: a profile header filled by request 681025, and a frame that switches
 * between a PositionsFragment and a StockOperationNoteFragment through a radio group. onCreate
 * builds the views and fragments in initView, then calls getBullPerson, whose Handler fills the
 * header and stores the response in bullPerson. The header click and the follow button both read
 * bullPerson, so they only act once that response has arrived. The follow button's result Handler
 * keeps bullPerson's attention flag in step with the button label. The intent extras planName,
 * running and planCode set the title, decide whether the tabs are shown, and feed the request.
 */
package com.ixterix.hxzt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M681006ResponseRole;
import com.ixterix.hxzt.bean.common.M681025RequestRole;
import com.ixterix.hxzt.bean.common.M681025ResponseRole;
import com.ixterix.hxzt.fragment.PositionsFragment;
import com.ixterix.hxzt.fragment.StockOperationNoteFragment;
import com.ixterix.hxzt.util.ImageTask;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.RoundImageView;

import org.greenrobot.eventbus.EventBus;

import dalrolor.protocol.formobile.client.ResultPackage;

public class PositionsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Both fragments are added to the same container, R.id.fl_fragment, and switching tabs only
	 * shows one and hides the other.
	 */
	private PositionsFragment mPositionFragment;
	private StockOperationNoteFragment mQueryFragment;
	private RadioGroup mRgSwitch;
	private ProgressBar mProgressBar;
	private RoundImageView rivAvatar;
	private TextView tvUsername;
	private TextView tvHistReturn;
	private TextView tvWinRate;
	private TextView tvBullValue;
	private TextView tvFollow;
	private LinearLayout mLlViewList;
	private LinearLayout mLlPositionSwitch;
	private View mViewLineOne;
	private View mViewLineTwo;
	private TextView tvSubscribe;
	private RelativeLayout rlNiuren;
	/**
	 * Null until the 681025 request succeeds; onClick and the follow button's listener both depend
	 * on it.
	 */
	private M681025ResponseRole bullPerson;
	/**
	 * Replaced by a new Handler from initHandler on every follow tap.
	 */
	private Handler mHandler;
	/**
	 * Copied from the running extra in initView; false hides the radio group, the switch row and
	 * the list header.
	 */
	boolean isRunning = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_positions);
		mAct = this;
		initView();
		// initView must run first, because this request's Handler writes into the header views
		// that initView looks up.
		getBullPerson();

	}

	@Override
	public void initView() {
		super.initView();
		rivAvatar = (RoundImageView) findViewById(R.id.riv_item_headphoto);
		tvUsername = (TextView) findViewById(R.id.tv_item_username);
		tvBullValue = (TextView) findViewById(R.id.tv_item_bull_value);
		tvFollow = (TextView) findViewById(R.id.ib_item_follow);
		tvHistReturn = (TextView) findViewById(R.id.tv_item_histreturn);
		tvWinRate = (TextView) findViewById(R.id.tv_item_winrate);
		tvSubscribe = (TextView) findViewById(R.id.tv_subscribe);
		tvFollow.setVisibility(View.VISIBLE);
		tvSubscribe.setVisibility(View.GONE);

		rlNiuren = (RelativeLayout) findViewById(R.id.rl_niuren);
		rlNiuren.setOnClickListener(this);
		
		mTvTitle.setText(getIntent().getStringExtra("planName"));
		isRunning = getIntent().getBooleanExtra("running", false);
		mRgSwitch = (RadioGroup) findViewById(R.id.rg_positions_switch);
		mRgSwitch.setOnCheckedChangeListener(this);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_positions_note);
		mProgressBar.setVisibility(View.GONE);
		mLlViewList = (LinearLayout) findViewById(R.id.ll_view_list);
		mLlPositionSwitch = (LinearLayout) findViewById(R.id.ll_position_switch);
		mViewLineOne = findViewById(R.id.view_positions_one);
		mViewLineTwo = findViewById(R.id.view_positions_two);

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		// Looking up by tag reuses fragments the FragmentManager restored after the activity was
		// recreated, so a second copy is not stacked into fl_fragment.
		if (getSupportFragmentManager().findFragmentByTag("mPositionFragment") == null) {
			mPositionFragment = new PositionsFragment();
			fragmentTransaction.add(R.id.fl_fragment, mPositionFragment, "mPositionFragment");
		} else {
			mPositionFragment = (PositionsFragment) getSupportFragmentManager()
					.findFragmentByTag("mPositionFragment");
		}
		if (getSupportFragmentManager().findFragmentByTag("mQueryFragment") == null) {
			mQueryFragment = new StockOperationNoteFragment();
			fragmentTransaction.add(R.id.fl_fragment, mQueryFragment, "mQueryFragment");
		} else {
			mQueryFragment = (StockOperationNoteFragment) getSupportFragmentManager()
					.findFragmentByTag("mQueryFragment");
		}
		// The adds, the show and the hide go into one transaction, so the position list is the
		// visible fragment from the start.
		fragmentTransaction.show(mPositionFragment);
		fragmentTransaction.hide(mQueryFragment);
		fragmentTransaction.commit();
		// When not running, the tab controls are hidden and the radio group's third child is
		// checked. Checking it calls onCheckedChanged, which only swaps fragments if that child's
		// id matches one of its two cases.
		if (!isRunning) {
			mRgSwitch.setVisibility(View.GONE);
			mLlPositionSwitch.setVisibility(View.GONE);
			mLlViewList.setVisibility(View.GONE);
			((RadioButton)mRgSwitch.getChildAt(2)).setChecked(true);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		switch (checkedId) {
		case R.id.rb_positions_positions:
			mViewLineOne.setVisibility(View.VISIBLE);
			mViewLineTwo.setVisibility(View.INVISIBLE);
			fragmentTransaction.show(mPositionFragment);
			fragmentTransaction.hide(mQueryFragment);
			fragmentTransaction.commit();
			// Reloads from the start: the adapter is emptied and the page number reset to 1 before
			// requestData, so the new results do not pile onto the old list.
			mPositionFragment.mAdapter.clear();
			mPositionFragment.mPageRole.setPageNO(1);
			mPositionFragment.requestData();
			break;
		case R.id.rb_positions_query:
			mViewLineOne.setVisibility(View.INVISIBLE);
			mViewLineTwo.setVisibility(View.VISIBLE);
			fragmentTransaction.hide(mPositionFragment);
			fragmentTransaction.show(mQueryFragment);
			fragmentTransaction.commit();
			// The query tab fetches again on every switch to it; no paging state is reset here.
			mQueryFragment.requestData();
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_niuren:
			// Taps that come before the header request succeeds, or after it fails, do nothing.
			if (bullPerson == null) {
				break;
			}
			M681006ResponseRole role = bullPerson.toM681006();
			Intent intent = new Intent(this,NiurenDetailActivity.class);
			startActivity(intent);
			// Posted as a sticky event after startActivity, so it stays on the EventBus and still
			// reaches NiurenDetailActivity if that screen subscribes after the post.
			EventBus.getDefault().postSticky(role);
			break;
		default:
			break;
		}
	}
	public void setProgressBarGone() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
	}
	
	public void getBullPerson() {
		M681025RequestRole request = new M681025RequestRole();
		request.setPlanCode(getIntent().getStringExtra("planCode"));

		// Created on the main thread, so handleMessage runs there and may touch views. msg.what 0
		// means success, and msg.obj is read as a ResultPackage in both branches.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					// 请求成功
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result
							.getResultObject();
					bullPerson = (M681025ResponseRole) pageRole.getResultObject();
					tvUsername.setText(bullPerson.getCustNickname());
					// Rates arrive as fractions and are turned into percents: a best yield rate of
					// 0.1234 becomes 12.34, is scaled to two places by NGTUtils.scaleDouble, and
					// gets a % suffix.
					tvHistReturn.setText(NGTUtils.scaleDouble(bullPerson.getBestYieldRate() * 100, 2) + "%");
					//img
					rivAvatar.setTag(bullPerson.getCustCode());
					ImageTask iamgeTask = new ImageTask(rivAvatar);
					iamgeTask.execute(bullPerson.getCustHeadImg(),bullPerson.getCustCode());
					tvWinRate.setText(NGTUtils.scaleDouble(bullPerson.getPlanWinPer() * 100, 2)
							+ "%");

					// intValue drops the fraction, so a value of 87.9 is shown as 87.
					tvBullValue.setText(bullPerson.getBullValue().intValue() + "");
					// An attention flag of "1" means the user is already followed, so the button
					// offers to unfollow; any other value offers to follow.
					if (bullPerson.getAttentFlag().equals("1")) {
						tvFollow.setText("取消关注");
					} else {
						tvFollow.setText("+关注");
					}
					tvFollow.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Each tap gets a fresh Handler. Api.requestFollow receives the
							// TextView and reports back through this Handler, which updates both
							// the label and the flag.
							mHandler = initHandler();
							Api.requestFollow(bullPerson.getCustCode(), mHandler, tvFollow, false,mAct);
						}
					});

				} else {
					UiTools.showToast(mstr);
				}

			}
		};
		Api.requestWithRole(681025, new M681025ResponseRole(),
				handler, request);
	}
	private Handler initHandler() {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Here msg.obj is the TextView handed to Api.requestFollow, not a ResultPackage as
				// in the other Handlers.
				TextView follow = (TextView) msg.obj;
				follow.setClickable(true);
				// what 0 sets the followed state (label to unfollow, flag "1") and what 1 sets the
				// unfollowed state (flag "0"); any other value only makes the view clickable
				// again.
				switch (msg.what) {
				case 0:
					follow.setText("取消关注");
					bullPerson.setAttentFlag("1");
					break;
				case 1:
					follow.setText("+关注");
					bullPerson.setAttentFlag("0");
					break;
				}
			}
		};
		return handler;
	}
}
