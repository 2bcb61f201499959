/*
 * Hosts the trading tab: a pager of five child pages (positions, buy, sell, withdraw, operation
 * notes) under a selector of the user's plans, plus login and real-name prompts. The selected plan
 * is kept in AppContext. getProject pages through the plan list into projectList and, when no plan
 * is stored yet, picks the first one. createPopupWindow lets the user switch plans and then makes
 * each initialized child page reload. onResume rebuilds the plan list from page 1, resets the
 * positions, buy and sell pages, and chooses which prompt to show; the fragment also registers
 * itself in AppContext on every onCreateView.
 */
package com.ixterix.hxzt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.StockTradeFragmentAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M664011ResponseRole;
import com.ixterix.hxzt.bean.common.M665001RequestRole;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.bean.common.MRequestCommonRole;
import com.ixterix.hxzt.ui.LoginActivity;
import com.ixterix.hxzt.ui.MainActivity;
import com.ixterix.hxzt.ui.OperationActivity;
import com.ixterix.hxzt.ui.RealNameActivity;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.PagerSlidingTabStrip;
import com.ixterix.hxzt.widget.PopupTranslucentView;

import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * @功能描述:点击导航栏“交易”显示的界面
 */

public class TradeFragment extends BaseFragment{
	private static final String TAG = "TradeFragment";
	private View mView;
	private ViewPager mViewPager;
	private PagerSlidingTabStrip mTabStrip;
	private FragmentStatePagerAdapter mAdapter;
	private List<Fragment> mFragments;
	private M664011ResponseRole mPosiRole;
	private String mPlanCode;
	private TextView mTvProjectName,mTvNoProject;
	private TextView mTvMyProject,mTvIsLogin;
	private LinearLayout mLlLoginBgm;	//登录背景图
	private LinearLayout mLlChooseProject;	//显示产品的控件
	/**
	 * Plans gathered across all pages fetched by getProject. In the plan popup, a radio button's
	 * id is its index in this list, so the list must stay unchanged between building the popup and
	 * a click.
	 */
	private List<M681009ResponseRole> projectList = new ArrayList<M681009ResponseRole>();
	private BuyFragment buy;
	private SellFragment sell;
	private StockPositionsFragment positions;
	private int pageNum = 1; //项目分页编号
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		mAct=getActivity();
		// The view is inflated and wired only once and cached in mView; on later calls only the
		// existing positions page is asked to reload.
		if (mView==null) {
			mView = inflater.inflate(R.layout.fragment_trade, container, false);
			initView(mView);
			NGTUtils.initAfterSetContentView(mAct, mToolbar);
		}else {
			if (positions!=null) {
				positions.requestData();
			}
		}
		AppContext.getInstance().setTradeFragment(this);
		// The cached view may still be attached to the container from an earlier creation, and a
		// View that has a parent cannot be added again, so it is detached first.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
        mLlLoginBgm=(LinearLayout)view.findViewById(R.id.ll_login_bg);
		mTvIsLogin=(TextView)view.findViewById(R.id.tv_no_login);
		mViewPager = (ViewPager)view.findViewById(R.id.viewPager_trade);
		mTvProjectName = (TextView)view.findViewById(R.id.tv_trade_project_name);
		mTvProjectName.setOnClickListener(this);
		mTvNoProject = (TextView) view.findViewById(R.id.tv_trade_project_none);
		mTvNoProject.setOnClickListener(this);
		mLlChooseProject = (LinearLayout) view.findViewById(R.id.ll_trade_chose_project);
		mTvMyProject = (TextView)view.findViewById(R.id.my_project);
		mTvMyProject.setVisibility(View.VISIBLE);
		mTvMyProject.setOnClickListener(this);
		mFragments = new ArrayList<Fragment>();

		buy = new BuyFragment();
		sell = new SellFragment();
		StockWithdrawFragment withdraw = new StockWithdrawFragment();
		StockOperationNoteFragment operationNote = new StockOperationNoteFragment();
		positions = new StockPositionsFragment();

		// This insertion order fixes the tab indexes: positions is page 0, which setCurrentItem(0)
		// shows first, and the withdraw and operation-note pages are held only through this list.
		mFragments.add(positions);
		mFragments.add(buy);
		mFragments.add(sell);
		mFragments.add(withdraw);
		mFragments.add(operationNote);

		mAdapter = new StockTradeFragmentAdapter(getChildFragmentManager(), mFragments);
		mViewPager.setDrawingCacheEnabled(false);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(0);
		// Hides the soft keyboard whenever a page scrolls or becomes selected.
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				NGTUtils.hideIputKeyboard(mAct);
			}

			@Override
			public void onPageSelected(int position) {
				NGTUtils.hideIputKeyboard(mAct);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		mTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pagerTabStrip_trade);
		mTabStrip.setViewPager(mViewPager);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_trade_project_name:
				createPopupWindow(mTvProjectName,R.layout.popupwindow_invest_filter);
				break;
			case R.id.tv_trade_project_none:
				//直接调到项目超市：点击“暂无产品”
				MainActivity mainActivity = (MainActivity)getActivity();
				// Switches the hosting activity to its tab index 1; the cast requires the host to
				// be MainActivity.
				mainActivity.setCurrentTab(1);
				break;
			case R.id.my_project:	//我的持仓
				// OperationActivity opens only when NGTUtils.isRealName reports the user as
				// verified; otherwise the click does nothing here.
				if (NGTUtils.isRealName(getActivity())) {
					Intent intent = new Intent(getActivity(),OperationActivity.class);
					getActivity().startActivity(intent);
				}
				break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		NGTUtils.hideIputKeyboard(mAct);
		// For a logged-in user, the plan list is emptied and fetched again from page 1 each time
		// the tab resumes, so entries from an earlier visit are not appended a second time.
		if (AppContext.getInstance().getmUserLoginResponseRole()!=null){
			projectList.clear();
			mAdapter.notifyDataSetChanged();
			pageNum = 1; //项目分页编号
			getProject();
		}
		if(positions!=null){
			positions.reset();
		}
		if(buy!=null){
			buy.reset();
		}
		if(sell!=null){
			sell.reset();
		}
		// mLlLoginBgm stays null until initView has run, so the prompt logic is skipped if the
		// view was never built.
		if (mLlLoginBgm!=null) {
			// A stored reserve parameter role counts as logged in: the stored plan is reused and
			// data is requested. The overlay is hidden only when the customer status is "1"; any
			// other status keeps it and routes a tap to real-name verification.
			if (AppContext.getInstance().getReserveParameterRole()!=null) {
				if (AppContext.getInstance().getmPlanCode() != null) {
					mPlanCode = AppContext.getInstance().getmPlanCode();
					mTvProjectName.setText(AppContext.getInstance().getmPlanName());
				}
				requestData();
				if (AppContext.getInstance().getmUserLoginResponseRole().getCustStatus().equals("1")){
					mLlLoginBgm.setVisibility(View.GONE);
				} else {
					mTvIsLogin.setText(NGTUtils.getStrResource(R.string.promptlt_realname));
					mLlLoginBgm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getActivity().startActivity(new Intent(getActivity(), RealNameActivity.class));
						}
					});
				}
			}else{
				// Without a reserve parameter role, the overlay is shown with the login prompt,
				// and a tap on it opens the login screen.
				mLlLoginBgm.setVisibility(View.VISIBLE);
				mTvIsLogin.setText(NGTUtils.getStrResource(R.string.promptlt_login));
				mLlLoginBgm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
					}
				});
			}
		}

	}
	public void setPosiRole(M664011ResponseRole posiRole) {
		this.mPosiRole = posiRole;
	}

	public ViewPager getTabHost(){
		return mViewPager;
	}

	public M664011ResponseRole getPosiRole() {
		return mPosiRole;
	}
	public StockPositionsFragment getPositions(){
		return positions;
	}
	public BuyFragment getBuy(){
		return buy;
	}
	public SellFragment getSell(){
		return sell;
	}

	/**
	 * Fetches page pageNum of the plan list, ten plans per page, with the same fixed filters on
	 * every call. A response with a non-zero what is ignored and shows no message.
	 */
	public void getProject(){
		String projectState = "1";
		String queryScope = "0";
		String projectType = "";
		Integer planLimit = 0;

		M681009ResponseRole role = new M681009ResponseRole();
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String str = result.getMessage();

				if (msg.what == 0) {
					MBaseWidthPageRole mMBaseWidthPageListRole = (MBaseWidthPageRole) result.getResultObject();
					List<M681009ResponseRole> orderRoles = (List<M681009ResponseRole>) mMBaseWidthPageListRole.getResultObject();
					// With no stored plan, the first plan on this page becomes the default: its
					// code, name and scale are written to AppContext and the positions page loads
					// for it. An empty page shows the no-plan label instead. Once a plan is
					// stored, every later page takes the else branch and triggers the positions
					// reloads again.
					if(AppContext.getInstance().getmPlanCode()==null) {
						if(orderRoles.size()>0) {
							mLlChooseProject.setVisibility(View.VISIBLE);
							mTvNoProject.setVisibility(View.GONE);
							mPlanCode = orderRoles.get(0).getPlanCode();
							mTvProjectName.setText(orderRoles.get(0).getPlanName());
							AppContext.getInstance().setmPlanCode(mPlanCode);
							AppContext.getInstance().setmPlanName(orderRoles.get(0).getPlanName());
							AppContext.getInstance().setmPlanScale(orderRoles.get(0).getPlanScale());
							positions.requestData();
							positions.requestPosition();
							positions.requestConponData();
						}else{
							mLlChooseProject.setVisibility(View.GONE);
							mTvNoProject.setVisibility(View.VISIBLE);
						}
					}else {
						mPlanCode = AppContext.getInstance().getmPlanCode();
						mTvProjectName.setText(AppContext.getInstance().getmPlanName());
						positions.requestData();
						positions.requestPosition();
						positions.requestConponData();
					}
					projectList.addAll(orderRoles);
					// 满页时继续请求下一页
					if (orderRoles.size() == 10) {
						pageNum++;
						getProject();
					}
				}
			}
		};
        Api.requestWithRole(681009, role,handler, new MRequestCommonRole(pageNum, 10), new M665001RequestRole(projectState,queryScope, projectType,planLimit));
	}

	/**
	 * @param mChecked   依赖的TextView
	 * @param mResource    PopupWindow布局
	 */
	private void createPopupWindow(TextView mChecked, int mResource) {
		View convertView = LayoutInflater.from(getContext()).inflate(mResource, null);
		final PopupTranslucentView popupWindow = new PopupTranslucentView(mAct);
		// 设置自定义界面
		popupWindow.setContentView(convertView);
		final RadioGroup rgPopupInvest = (RadioGroup) convertView.findViewById(R.id.rg_popup_invest);

		final View vi=new View(mAct);
		ViewGroup.LayoutParams param=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		vi.setBackgroundResource(R.color.gray_line);
		vi.setLayoutParams(param);
		// Only the plan-filter layout is filled. The group is cleared, then each plan adds a
		// divider followed by a radio button whose id is the plan's index. For two plans, the
		// children are divider, button id 0, divider, button id 1.
		if (mResource == R.layout.popupwindow_invest_filter) {
			rgPopupInvest.removeAllViews();
			final RadioGroup.LayoutParams paramsRb = new RadioGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, UiTools.dip2px(mAct, 48.0F));
			paramsRb.setMargins(150, 0, 0,  0);
			for (int i = 0; i < projectList.size(); i++) {
				// 设置Option
				View vi1=new View(mAct);
				vi1.setBackgroundResource(R.color.gray_line);
				vi1.setLayoutParams(param);
				rgPopupInvest.addView(vi1);
				RadioButton rb = new RadioButton(mAct);
				rb.setGravity(Gravity.CENTER_VERTICAL);
				rb.setButtonDrawable(R.drawable.selector_notice_rb);
				rb.setPadding(rb.getLeft() + UiTools.dip2px(mAct, 8.0F), rb.getTop(), rb.getRight(), rb.getBottom());
				rb.setLayoutParams(paramsRb);
				rb.setTextSize(16.0F);
				rb.setTextColor(UiTools.createColorStateList(ContextCompat.getColor(mAct,
						R.color.text_lable),
						ContextCompat.getColor(mAct,
								R.color.red_title)));
				rb.setText(projectList.get(i).getPlanName());
				rb.setId(i);
				rgPopupInvest.addView(rb);
			}
		}
			// 子视图为分隔线与RadioButton交替排列，奇数位为RadioButton
			for (int i = 1; i < rgPopupInvest.getChildCount(); i+=2) {
				final RadioButton mRadioButton = (RadioButton) rgPopupInvest.getChildAt(i);
				// The button whose text equals the anchor TextView, which shows the current plan
				// name, starts checked; the match is by plan name, not by plan code.
				if(mRadioButton.getText().toString().equals(mChecked.getText().toString()))
				{
					mRadioButton.setChecked(true);
				}

				mRadioButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						// The clicked button's id maps back into projectList, so the chosen plan's
						// code, name and scale are stored in AppContext before any page reloads.
						final int index = mRadioButton.getId();
						mPlanCode = projectList.get(index).getPlanCode();
						AppContext.getInstance().setmPlanCode(mPlanCode);
						mTvProjectName.setText(projectList.get(index).getPlanName());
						AppContext.getInstance().setmPlanName(projectList.get(index).getPlanName());
						AppContext.getInstance().setmPlanScale(projectList.get(index).getPlanScale());
						int currentItem =mViewPager.getCurrentItem();
						// Each child page that has finished initView reloads for the new plan. The
						// positions page also refreshes its position and coupon queries, and the
						// buy and sell pages requery their available quantities.
						for (int i = 0; i < mFragments.size(); i++) {
                            BaseFragment fragment = (BaseFragment) mFragments.get(i);
                            if (fragment != null&&fragment.isInitDone()) {
                                fragment.requestData();
                                if(fragment instanceof StockPositionsFragment){
                                	positions.requestPosition();
                                	positions.requestConponData();
								}else if(fragment instanceof BuyFragment){
									buy.queryCanBuyQty();
								}else if(fragment instanceof SellFragment){
									sell.queryCanSellQty();
								}
                            }
                        }
					}
				});
			}

		// 设置popupWindow外部是否可触摸
		popupWindow.setOutsideTouchable(true);
		// 显示popupWindow
		popupWindow.showAsViewDown(mChecked, 0, 0);
	}
}
