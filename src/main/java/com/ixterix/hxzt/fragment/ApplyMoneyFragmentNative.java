/*
 * Runs a fund application form. Server requests (plan types, margin multiples, paged cost rates
 * cached in the database, plan info and availability) fill two rows of selectable tiles and the
 * field hints. Each handler runs when its reply arrives, so the replies can come in any order.
 * Tile clicks set currType and currMargin, and edits to the deposit or day fields go through a
 * text watcher into caculateAll, which recomputes every derived text and the total. caculateAll
 * then schedules avaliableBtn after a 500 ms delay to decide whether the submit button is usable;
 * applyFund sends the application, and reset clears the form after a successful one.
 */
package com.ixterix.hxzt.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M665002RequestRole;
import com.ixterix.hxzt.bean.common.M665002ResponseRole;
import com.ixterix.hxzt.bean.common.M681014RequestRole;
import com.ixterix.hxzt.bean.common.M681014ResponseRole;
import com.ixterix.hxzt.bean.common.M684001ResponseRole;
import com.ixterix.hxzt.bean.common.M684004RequestRole;
import com.ixterix.hxzt.bean.common.M685001ResponseRole;
import com.ixterix.hxzt.bean.common.M686001RequestRole;
import com.ixterix.hxzt.bean.common.M686001ResponseRole;
import com.ixterix.hxzt.bean.common.MRequestCommonRole;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.ui.LoginActivity;
import com.ixterix.hxzt.ui.MainActivity;
import com.ixterix.hxzt.ui.RealNameActivity;
import com.ixterix.hxzt.ui.RulesActivity;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.DialogWithoutTitle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 申请资金
 */
public class ApplyMoneyFragmentNative extends BaseFragment {
	/**
	 * etPrecaution and etOpenLine show amounts computed by caculateAll, etPlanCost shows the
	 * computed plan cost, and initData may lock etPlanTime to a fixed number of days.
	 */
	private EditText etDeposit;
	private EditText etOpenLine;
	private EditText etPrecaution;
	private EditText etPlanTime;
	private EditText etPlanCost;
	private TextView tvApplyHint;
	private TextView tvPay;//支付
	private CheckBox cbAgree;
	private TextView tvRuleDetail;
	private Button btnSubmit;
	private LinearLayout llPlanScale;//计划规模
	private LinearLayout llPlanType;//计划类型
	/**
	 * Shows the availability remark only while the immediate-effect state is "0"; it is hidden in
	 * every other state.
	 */
	private TextView tvApplyMoneyMax;
	/**
	 * Recreated by each showPopupWindow call; the popup button cases in onClick dismiss it, so
	 * those ids can only arrive after it has been shown.
	 */
	private PopupWindow popupWindow;

	private static String TAG = "ApplyMoneyFragmentNative";

	/**
	 * Because the view is kept, the network setup in onCreateView runs only on the first
	 * inflation; applyFund sets it to null on success so the next onCreateView inflates and loads
	 * again.
	 */
	private View mView;// 该成员变量只是用来缓存视图的
	/**
	 * Used as a debounce: caculateAll drops any pending message 0 and posts a new one delayed by
	 * 500 ms, so avaliableBtn runs once after edits pause.
	 */
	private Handler refreshHandler;
	// 计算需要的
	private List<M685001ResponseRole> costList = new ArrayList<M685001ResponseRole>();
	/**
	 * One slot per type tile, indexed like typeList; sized in getType and refilled by caculateAll
	 * for the currently selected multiple.
	 */
	private M685001ResponseRole[] currCost;// 当前cost
	/**
	 * If caculateAll finds no matching cost row, this keeps its previous value; reset and an
	 * availability state of "0" set it back to null.
	 */
	private M685001ResponseRole currentCost = null;// 当计划规模和计划类型都确定时，它才会有值
	/**
	 * Set by a type tile click, using the tile's view id as the index into typeList.
	 */
	private M665002ResponseRole currType;
	private List<M665002ResponseRole> typeList = new ArrayList<M665002ResponseRole>();
	/**
	 * Set by a margin tile click, using the tile's view id as the index into marginList.
	 */
	private M681014ResponseRole currMargin;
	private List<M681014ResponseRole> marginList = new ArrayList<M681014ResponseRole>();
	/**
	 * Daily interest, worked out in caculateAll as margin*(multiple-1)*daily rate; for example
	 * 2000*(5-1)*0.0005 = 4. It is updated only while currentCost is set.
	 */
	private double interest = 0;
	/**
	 * Stays null until getTypeAvaliable succeeds; getType checks it, so whichever of the two
	 * replies arrives second applies the enable state to the first type tile.
	 */
	private M684001ResponseRole availableRole = null;// 该角色包含了是否可申请，展示信息
	/**
	 * Stays null until getPlanInfo succeeds. Until then marginCorrect returns false and the text
	 * watcher skips clamping.
	 */
	private M686001ResponseRole freeOperation;// 该角色包含了切换类型后
												// 需要更改的数据：保证金上下限、计划使用上下限、计划使用天数是否可更改
	private boolean allReady = false;// 所有填写按钮完毕
	/**
	 * Carries the page for getCostRate; onCreateView sets the page size to 30 before the first
	 * fetch, and request.up() advances it between pages.
	 */
	private MRequestCommonRole request = new MRequestCommonRole();// 做分页的
	/**
	 * True while getCostRate is still fetching pages; getMarginValue skips starting another fetch
	 * while it is set.
	 */
	private boolean costRateLoading = false;// 成本费率分页中
	/**
	 * Plan type whose info was last loaded, starting at "0"; type clicks compare against it so an
	 * unchanged type does not request plan info again.
	 */
	private String currInfo = "0";//当前freeOperation的状态代码

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mAct is refreshed on every call, including when the cached view is reused.
		mAct = getActivity();
		if (mView == null)// 如果不加判断会报错：“ The specified child already has aparent. You
							// must call removeView() on the child's parent first.”
		{
			mView = inflater.inflate(R.layout.fragment_apply_money2, container,
					false);
			initView(mView);
			NGTUtils.initAfterSetContentView(mAct, mToolbar);

			// The page size must be set before getCostRate, whose handler compares each page's row
			// count with it.
			request.setPageRecordSize(30);
			// Loads the cached rows from the database so cost matching can work before the network
			// reply arrives.
			costList = DBHelper.getHelper(mAct).getCostRate();
			// The three requests are sent together; their handlers were created on this thread, so
			// they run on it in whatever order the replies arrive.
			getCostRate();
			getMarginValue();// 请求保证金倍数
			getType();// 请求类型
		} else {
			// A reused view keeps its field values and selections, so only the button state needs
			// checking again.
			checkBtn();// 检查按钮有效性
		}

		// The cached view may still be attached to the previous container and must be detached
		// before it is returned.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}

		// Runs on every creation; on the first one currInfo is still "0".
		getPlanInfo(currInfo);
		return mView;
	}

	/**
	 * 填充完参数
	 * 
	 * @param role
	 *            切换类型后需要更改的数据：保证金输入范围、账户亏损平仓/保证金、
	 *            账户亏损预警/保证金、计划使用时间输入范围、计划管理费、提示
	 */
	private void initData(M686001ResponseRole role) {
		etDeposit.setHint(role.getMarginRange());
		etOpenLine.setHint(role.getCloseRatio());
		etPrecaution.setHint(role.getWarningRatio());
		etPlanTime.setHint(role.getPlanLimitRange());
		etPlanCost.setHint(role.getPlanManagementRate());
		tvApplyHint.setText(role.getPromptInformation());
		
		//计划使用天数不可更改时，固定为指定天数
		if(role.getPlanLimitChange().equals("1")){
			etPlanTime.setEnabled(false);
			etPlanTime.setText(""+role.getPlanLimit());
		} else {
			etPlanTime.setEnabled(true);
		}
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		etDeposit = (EditText) view.findViewById(R.id.et_deposit);
		llPlanScale = (LinearLayout) view.findViewById(R.id.ll_planScale);
		llPlanType = (LinearLayout) view.findViewById(R.id.ll_planType);
		tvApplyMoneyMax = (TextView) view.findViewById(R.id.tv_applyMoneyMax);
		etPlanTime = (EditText) view.findViewById(R.id.et_planTime);
		etPrecaution = (EditText) view.findViewById(R.id.et_precaution);
		etOpenLine = (EditText) view.findViewById(R.id.et_openLine);
		etPlanCost = (EditText) view.findViewById(R.id.et_planCost);

		tvApplyHint = (TextView) view.findViewById(R.id.tv_apply_hint);
		tvPay = (TextView) view.findViewById(R.id.tv_pay);
		cbAgree = (CheckBox) view.findViewById(R.id.cb_agree);
		// Ticking or clearing the agreement checks the button right away instead of through the
		// delayed handler.
		cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				avaliableBtn();
			}
		});
		tvRuleDetail = (TextView) view.findViewById(R.id.tv_ruleDetail);
		tvRuleDetail.setOnClickListener(this);
		btnSubmit = (Button) view.findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(this);

		// Created here, so it is bound to the looper of the thread that runs initView.
		refreshHandler = new Handler() {// 延迟刷新按钮
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					avaliableBtn();
					break;
				default:
					break;
				}
			}
		};

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ruleDetail:
			showPopupWindow();

			break;
		case R.id.btn_submit:
			// checkBtn sets labels containing the login or real-name words, so the button text
			// chooses the action; any other label submits the application.
			if (btnSubmit.getText().toString().contains("登录")) {
				Intent intent = new Intent(mAct, LoginActivity.class);
				startActivity(intent);
			} else if (btnSubmit.getText().toString().contains("实名")) {
				Intent intent = new Intent(mAct, RealNameActivity.class);
				startActivity(intent);
			} else {
				applyFund();
			}
			break;
		// The popup buttons arrive here because showPopupWindow registers this fragment as their
		// listener. The service button opens RulesActivity with type 9 and the risk button with
		// type 8, and both then close the popup.
		case R.id.btn_apply_service_prorocol:
			Intent intent = new Intent(mAct, RulesActivity.class);
			intent.putExtra("type", 9);
			startActivity(intent);
			popupWindow.dismiss();
			break;
		case R.id.btn_apply_risk_prorocol:
			Intent intent2 = new Intent(mAct, RulesActivity.class);
			intent2.putExtra("type", 8);
			startActivity(intent2);
			popupWindow.dismiss();
			break;
		case R.id.btn_apply_cancel:
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 为每一个放入LinearLayout中
	 * 
	 * @param role
	 *            类型（M665002ResponseRole）或保证金倍数(M681014ResponseRole)
	 */
	private View addPlanSelect(final ViewGroup baseViewGroup, String mainText,
			String promptText, View.OnClickListener onClickListener,
			final int id, MBaseRole role) {
		// Any role that is not a type role is cast to the margin role, so callers pass only these
		// two kinds.
		M665002ResponseRole role5002 = null;
		M681014ResponseRole role1014 = null;
		if (role instanceof M665002ResponseRole) {
			role5002 = (M665002ResponseRole) role;
		} else {
			role1014 = (M681014ResponseRole) role;
		}
		// Each tile is a RelativeLayout whose child 0 is a vertical LinearLayout (name text at 0,
		// prompt text at 1) and whose child 1 is the check image. The click handler, caculateAll,
		// setEnableType and reset all reach inside by these indices.
		final RelativeLayout mRl = new RelativeLayout(mAct);
		// A width of zero with weight 1 makes the tiles share the row width equally.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		mRl.setLayoutParams(layoutParams);
		mRl.setBackgroundResource(R.drawable.shape_apply_money_project_scale);
		// 内部LinearLayout
		LinearLayout ll = new LinearLayout(mAct);
		LinearLayout.LayoutParams layoutParamsll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = UiTools.dip2px(mAct, 4);
		// The margins go on the params object already given to mRl, so they still apply when the
		// tile is laid out.
		layoutParams.setMargins(margin, 0, margin, 0);
		ll.setLayoutParams(layoutParamsll);
		ll.setOrientation(LinearLayout.VERTICAL);
		int padding = UiTools.dip2px(mAct, 8);
		ll.setPadding(0, padding, 0, padding);
		LinearLayout.LayoutParams layoutParamsTextView = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsTextView.gravity = Gravity.CENTER_HORIZONTAL;
		final TextView tvTypeName = new TextView(mAct);
		tvTypeName.setText(mainText);
		tvTypeName.setTextColor(ContextCompat.getColor(mAct,R.color.text_lable));
		ll.addView(tvTypeName, layoutParamsTextView);
		final TextView tvMoney = new TextView(mAct);
		tvMoney.setText(promptText);
		tvMoney.setPadding(0, UiTools.dip2px(mAct, 6), 0, 0);
		tvMoney.setTextColor(ContextCompat.getColor(mAct,R.color.gray_return));
		tvMoney.setTextSize(12);
		ll.addView(tvMoney, layoutParamsTextView);
		mRl.addView(ll);
		// The click listeners read v.getId() as an index into typeList or marginList, so tiles
		// must be added in list order and rebuilt whenever the list changes.
		mRl.setId(id);// id即列表下标
		final ImageView imageView = new ImageView(mAct);
		imageView.setImageResource(R.drawable.select_plan2);
		// The check image stays hidden until the tile is selected.
		imageView.setVisibility(View.INVISIBLE);
		mRl.addView(imageView);
		mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only enabled siblings are restyled, so disabled gray tiles keep their look. This
				// tile is then highlighted in red and the caller's listener gets the tile as v,
				// which carries its list index.
				int count = baseViewGroup.getChildCount();
				for (int i = 0; i < count; i++) {
					ViewGroup rl = (ViewGroup) baseViewGroup.getChildAt(i);
					if (rl.isEnabled()) {
						ViewGroup ll = (ViewGroup) rl.getChildAt(0);
						rl.setBackgroundResource(R.drawable.shape_apply_money_project_scale);
						rl.getChildAt(1).setVisibility(View.INVISIBLE);
						((TextView) ll.getChildAt(0))
								.setTextColor(ContextCompat.getColor(mAct,
										R.color.text_lable));
						((TextView) ll.getChildAt(1))
								.setTextColor(ContextCompat.getColor(mAct,
										R.color.gray_return));
					}
				}

				imageView.setVisibility(View.VISIBLE);
				mRl.setBackgroundResource(R.drawable.shape_apply_money_project_scale_red);
				tvTypeName.setTextColor(ContextCompat.getColor(mAct,R.color.red_title));
				tvMoney.setTextColor(ContextCompat.getColor(mAct,R.color.red_title));
				onClickListener.onClick(v);
			}
		});
		// The tile is added before the disabled styling below, which reaches into its children.
		baseViewGroup.addView(mRl);

		// 不可用状态
		if (role5002 != null) {
			// A type status of "0" disables the tile: gray background, check image removed from
			// layout, and white text. A disabled view does not deliver clicks.
			if (role5002.getPlanTypeStatus().equals("0")){
				mRl.setEnabled(false);
				mRl.setBackgroundResource(R.drawable.corner_light_gray_bg_no_padding);
				mRl.getChildAt(1).setVisibility(View.GONE);
				((TextView) ll.getChildAt(0)).setTextColor(ContextCompat.getColor(mAct, R.color.white));
				((TextView) ll.getChildAt(1)).setTextColor(ContextCompat.getColor(mAct, R.color.white));
			}
				
		} else {
			// A margin multiple state of "0" disables the tile in the same way.
			if (role1014.getMarginMultipleValueState().equals("0")) {
				mRl.setEnabled(false);
				mRl.setBackgroundResource(R.drawable.corner_light_gray_bg_no_padding);
				mRl.getChildAt(1).setVisibility(View.GONE);
				((TextView) ll.getChildAt(0)).setTextColor(ContextCompat.getColor(mAct, R.color.white));
				((TextView) ll.getChildAt(1)).setTextColor(ContextCompat.getColor(mAct, R.color.white));
			}

		}
		return mRl;
	}

	/**
	 * 获取成本费率
	 */
	public void getCostRate() {
		// Only the in-memory list is cleared; rows already saved in the database stay, and each
		// page is added to them.
		if (costList != null) {
			costList.clear();
		}
		costRateLoading = true;
		// Each call, including each page, gets its own handler, and all of them share the request
		// field.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result
							.getResultObject();
					@SuppressWarnings("unchecked")
					List<M685001ResponseRole> list = (List<M685001ResponseRole>) pageRole
							.getResultObject();
					// The page is written to the database and the whole table is read back, so
					// costList holds every stored row, not just this page.
					DBHelper.getHelper(mAct).addCostRate(list);
					costList = DBHelper.getHelper(mAct).getCostRate();
					// 判断是否还有数据
					if (list.size() == request.getPageRecordSize()) {
						request.up();
						getCostRate();
					} else {
						costRateLoading = false;
					}

				} else {
					costRateLoading = false;
					UiTools.showToast(mstr);// 错误消息
				}
			}
		};
		Api.requestWithRole(685001, new M685001ResponseRole(), handler, request);
	}

	/**
	 * 获取可以操作的项目类型
	 */
	public void getType() {
		// This local request hides the paging field of the same name.
		M665002RequestRole request = new M665002RequestRole();
		request.setActivityType("1");
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result
							.getResultObject();
					@SuppressWarnings("unchecked")
					List<M665002ResponseRole> list = (List<M665002ResponseRole>) pageRole
							.getResultObject();
					// The list is replaced in full, and the tiles are rebuilt below so the tile
					// ids still match the list indexes.
					typeList.clear();
					typeList.addAll(list);
					// caculateAll indexes this array by type tile index, and it exists only after
					// this reply has arrived.
					currCost = new M685001ResponseRole[typeList.size()];// 按照项目种数创建数组
					llPlanType.removeAllViews();
					for (int i = 0; i < typeList.size(); i++) {
						final M665002ResponseRole role = typeList.get(i);
						// The prompt is a placeholder that caculateAll replaces once a multiple is
						// selected.
						addPlanSelect(llPlanType, role.getPlanTypeName(),
										"(日息  借款日利率*借款金额)",
										new View.OnClickListener() {
	
											@Override
											public void onClick(View v) {
												int index = v.getId();
												currType = typeList.get(index);
												// 需要更改freeOperation
												if(!currType.getPlanType().equals(currInfo)){
													getPlanInfo(currType.getPlanType());
												}
												// This runs at once with the current freeOperation;
												// when the plan info reply arrives, initData only
												// refreshes hints and the day field.
												caculateAll();
											}
	
										}, i, role);
					}
					
					// 不可申请时禁用第一个类型
                    if (availableRole != null) {
						if (availableRole.getImmediateEffectState().equals("0")) {
							setEnableType(false, 0);
							currType = null;
							currentCost = null;
							caculateAll();
							tvApplyMoneyMax.setText(availableRole
									.getRemarkInformation());
							tvApplyMoneyMax.setVisibility(View.VISIBLE);
						} else {
							setEnableType(true, 0);
							tvApplyMoneyMax.setVisibility(View.GONE);
						}
					}
				} else {
					UiTools.showToast(mstr);// 错误消息
				}
			}
		};
		Api.requestWithRole(665002, new M665002ResponseRole(), handler, request);
	}

	/**
	 * 获取保证金倍数
	 */
	public void getMarginValue() {
		M681014RequestRole request = new M681014RequestRole();
		request.setActivityType("1");
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result
							.getResultObject();
					@SuppressWarnings("unchecked")
					List<M681014ResponseRole> list = (List<M681014ResponseRole>) pageRole
							.getResultObject();
					marginList.clear();
					marginList.addAll(list);
					llPlanScale.removeAllViews();
					for (int i = 0; i < marginList.size(); i++) {
						final M681014ResponseRole role = marginList.get(i);
						// The tile shows the multiple followed by "倍", and its prompt is replaced
						// with the plan scale once a deposit is typed.
						addPlanSelect(llPlanScale,
								role.getMarginMultipleValue() + "倍",
								"*保证金",
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										int index = v.getId();
										currMargin = marginList.get(index);
										caculateAll();
									}
								}, i, role);
					}
				} else {
					UiTools.showToast(mstr);// 错误消息
				}
				// Cost rates are fetched again after the margin multiples arrive, whether that
				// request succeeded or failed, unless a fetch is still paging.
				if (!costRateLoading) {
					getCostRate();
				}
			}
		};
		Api.requestWithRole(681014, new M681014ResponseRole(), handler, request);
	}

	/**
	 * 获取类型是否可申请
	 */
	public void getTypeAvaliable() {
		// Called only from onResume, and only when logged in.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result
							.getResultObject();
					M684001ResponseRole role = (M684001ResponseRole) pageRole
							.getResultObject();
					availableRole = role;
					Log.e(TAG, role.toString());
					// A state of "0" disables the first type tile and clears the type and cost
					// selection, so the button cannot become ready; any other state enables the
					// tile again.
					if (role.getImmediateEffectState().equals("0")) {
						if (typeList.size() > 0) {
							setEnableType(false, 0);
							currType = null;
							currentCost = null;
							caculateAll();
							tvApplyMoneyMax.setText(role.getRemarkInformation());
							tvApplyMoneyMax.setVisibility(View.VISIBLE);
						}
					} else {
						if (typeList.size() > 0) {
							setEnableType(true, 0);
							tvApplyMoneyMax.setVisibility(View.GONE);
						}

					}
				} else {
					UiTools.showToast(mstr);// 错误消息
				}
			}
		};
		Api.requestWithRole(684001, new M684001ResponseRole(), handler,
				new M686001RequestRole("1"));
	}

	/**
	 * 获得项目的一些信息
	 */
	public void getPlanInfo(final String type) {
		// On the first call type is "0", the starting value of currInfo.
		M686001RequestRole request = new M686001RequestRole();
		request.setPlanType(type);
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result
							.getResultObject();
					M686001ResponseRole role = (M686001ResponseRole) pageRole
							.getResultObject();
					
					// currInfo follows currType only after a type is selected, so the first
					// request leaves it at "0".
					if(currType!=null){
						currInfo =currType.getPlanType();
					}
					Log.e("@@@@@", role.toString());
					// Replacing freeOperation changes the limits that marginCorrect and the text
					// watcher use from now on.
					freeOperation = role;
					initData(role);
				} else {
					UiTools.showToast(mstr);// 错误消息
				}
			}
		};
		Api.requestWithRole(686001, new M686001ResponseRole(), handler, request);
	}

	/**
	 * 申请资金
	 */
	public void applyFund() {
		final DialogWithoutTitle.Builder builder = new DialogWithoutTitle.Builder(
				mAct);
		M684004RequestRole request = new M684004RequestRole();
		// Reads currMargin, currType and both fields; avaliableBtn enables the button only when
		// these are set and the values are in range.
		request.setMarginMultipleValue(currMargin.getMarginMultipleValue());
		request.setPlanType(currType.getPlanType());
		double margin = Double.parseDouble(etDeposit.getText().toString());
		request.setMargin(margin);
		// The plan scale is multiple times margin; for example 5 * 2000 = 10000.
		request.setPlanScale(currMargin.getMarginMultipleValue() * margin);
		request.setPlanLimit(Integer.parseInt(etPlanTime.getText().toString()));
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					// A type whose name contains "隔日" shows a dialog about next-day trading. Other
					// types instead store the plan type as the operation index, clear the plan
					// code and switch MainActivity to tab 2 when confirmed.
					if (currType.getPlanTypeName().contains("隔日")) {
						DialogWithoutTitle dialog = builder
								.setTitle("申请资金发布成功")
								.setMessage("次日开盘即可进行操盘")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();

												reset();
											}
										}).create();
						dialog.setCancelable(false);
						dialog.show();
					} else {
						DialogWithoutTitle dialog = builder
								.setMessage("资金申请成功，可进入交易页面操盘")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												AppContext
														.getInstance()
														.setOperationIndex(
																Integer.parseInt(currType
																		.getPlanType()));
												AppContext.getInstance()
														.setmPlanCode(null);
												((MainActivity) mAct)
														.setCurrentTab(2);

												dialog.dismiss();

												reset();
											}
										}).create();
						dialog.setCancelable(false);
						dialog.show();
					}
					// Dropping the cached view makes the next onCreateView inflate a fresh form
					// and fetch everything again.
					mView = null;
				} else {
					UiTools.showToast(mstr);// 错误消息
				}
			}
		};
		// This variant takes no response role; only the result code and message are read.
		Api.requestWithRoleForResult(684004, handler, request);
	}

	/**
	 * 设置类型按钮enable
	 * 
	 * @param isEnable
	 */
	private void setEnableType(boolean isEnable, int index) {
		// index must be an existing child; the callers pass 0 only after the type list has been
		// built.
		ViewGroup rl = (ViewGroup) llPlanType.getChildAt(index);
		ViewGroup ll = (ViewGroup) rl.getChildAt(0);
		rl.setEnabled(isEnable);
		if (isEnable) {
			// When enabling, the first type tile gets the red background if it is the current
			// type, but its check image visibility is left as it is; otherwise it gets the normal
			// look with the check image removed.
			if (currType != null && currType.equals(typeList.get(0))) {
				rl.setBackgroundResource(R.drawable.shape_apply_money_project_scale_red);
				((TextView) ll.getChildAt(0))
						.setTextColor(ContextCompat.getColor(mAct,
								R.color.text_lable));
				((TextView) ll.getChildAt(1))
						.setTextColor(ContextCompat.getColor(mAct,
								R.color.text_lable));
			} else {
				rl.setBackgroundResource(R.drawable.shape_apply_money_project_scale);
				rl.getChildAt(1).setVisibility(View.GONE);
				((TextView) ll.getChildAt(0))
						.setTextColor(ContextCompat.getColor(mAct,
								R.color.text_lable));
				((TextView) ll.getChildAt(1))
						.setTextColor(ContextCompat.getColor(mAct,
								R.color.gray_return));
			}
		} else {
			// The disabled look matches the one addPlanSelect gives to tiles with status "0".
			rl.setBackgroundResource(R.drawable.corner_light_gray_bg_no_padding);
			rl.getChildAt(1).setVisibility(View.GONE);
			((TextView) ll.getChildAt(0))
					.setTextColor(ContextCompat.getColor(mAct, R.color.white));
			((TextView) ll.getChildAt(1))
					.setTextColor(ContextCompat.getColor(mAct, R.color.white));
		}

	}

	/**
	 * 设置Margin按钮enable
	 * 
	 * @param isEnable
	 */
	@SuppressWarnings("unused")
	private void setEnableMargin(boolean isEnable, int index) {
		// Applies the same styling as setEnableType to the margin tiles, still comparing currType
		// against the first type.
		ViewGroup rl = (ViewGroup) llPlanScale.getChildAt(index);
		ViewGroup ll = (ViewGroup) rl.getChildAt(0);
		rl.setEnabled(isEnable);
		if (isEnable) {
			if (currType != null && currType.equals(typeList.get(0))) {
				rl.setBackgroundResource(R.drawable.shape_apply_money_project_scale_red);
				((TextView) ll.getChildAt(0))
						.setTextColor(ContextCompat.getColor(mAct,
								R.color.text_lable));
				((TextView) ll.getChildAt(1))
						.setTextColor(ContextCompat.getColor(mAct,
								R.color.text_lable));
			} else {
				rl.setBackgroundResource(R.drawable.shape_apply_money_project_scale);
				rl.getChildAt(1).setVisibility(View.GONE);
				((TextView) ll.getChildAt(0))
						.setTextColor(ContextCompat.getColor(mAct,
								R.color.text_lable));
				((TextView) ll.getChildAt(1))
						.setTextColor(ContextCompat.getColor(mAct,
								R.color.gray_return));
			}
		} else {
			rl.setBackgroundResource(R.drawable.corner_light_gray_bg_no_padding);
			rl.getChildAt(1).setVisibility(View.GONE);
			((TextView) ll.getChildAt(0))
					.setTextColor(ContextCompat.getColor(mAct, R.color.white));
			((TextView) ll.getChildAt(1))
					.setTextColor(ContextCompat.getColor(mAct, R.color.white));
		}

	}

	/**
	 * 所有需要变换的值都用这个方法更新
	 */
	public void caculateAll() {
		////// 重新计算 Marginlist 选中后面板汇总内容变化
		String marginStr = etDeposit.getText().toString();
		// Empty or non-numeric deposit text parses as 0, which later selects the placeholder
		// texts.
		Long margin;
		try {
			margin = Long.parseLong(marginStr);
		} catch (NumberFormatException e) {
			margin = (long) 0;
		}

		if (llPlanScale.getChildCount() > 0) {
			// marginList index i matches tile i because the tiles were built in list order. A
			// deposit of 2000 at multiple 5 shows 10000 formatted by getNumKb with "元"; a deposit
			// of 0 restores the placeholder.
			for (int i = 0; i < llPlanScale.getChildCount(); i++) {
				ViewGroup rl = (ViewGroup) llPlanScale.getChildAt(i);
				int multiple = marginList.get(i).getMarginMultipleValue();
				if (margin != 0) {
					((TextView) ((ViewGroup) rl.getChildAt(0)).getChildAt(1))
							.setText(NGTUtils.getNumKb(multiple * margin) + "元");
				} else {
					((TextView) ((ViewGroup) rl.getChildAt(0)).getChildAt(1))
							.setText("*保证金");
				}

			}
		}

		////// 重新计算type + marginlist 选中后面板汇总内容变化

		if (llPlanType.getChildCount() > 0 && currMargin != null) {
			for (int i = 0; i < llPlanType.getChildCount(); i++) {
				ViewGroup rl = (ViewGroup) llPlanType.getChildAt(i);
				// The slot is cleared first so a stale row from a previous multiple cannot survive
				// a failed search.
				currCost[i] = null;
				// 寻找匹配成功的cost
				for (M685001ResponseRole role : costList) {
					if (role.getPlanType().equals(typeList.get(i).getPlanType())
							&& role.getMarginMultipleValue() == currMargin
									.getMarginMultipleValue()) {
						// currCost[i] is the cost row matching type i and the selected multiple.
						// It is cleared before the search and set only when a match is found.
						currCost[i] = role;
						break;
					}
				}
				// 该显示的信息都显示一下
				if (currCost[i] == null) {
					((TextView) ((ViewGroup) rl.getChildAt(0)).getChildAt(1))
							.setText("(日息  借款日利率*借款金额)");
				} else if (marginCorrect(marginStr)) {// 正常计算
					((TextView) ((ViewGroup) rl.getChildAt(0)).getChildAt(1))
							.setText("日息  "
									+ NGTUtils
											.scaleDouble(
													currCost[i]
															.getDiurnalInterestRate()
															* margin
															* (currMargin
																	.getMarginMultipleValue() - 1),
													2) + "元/交易日");
				} else {
					((TextView) ((ViewGroup) rl.getChildAt(0)).getChildAt(1))
							.setText("(日息  万"
									+ NGTUtils
											.scaleDouble(
													currCost[i]
															.getDiurnalInterestRate() * 10000,
													0) + "*借款金额)");
				}
			}
		}

		/// 第三步：找出当前cost 并更改动态hint以及当前interest项
		if (currMargin != null && currType != null) {
			for (M685001ResponseRole role : costList) {
				if (role.getPlanType().equals(currType.getPlanType())
						&& role.getMarginMultipleValue() == currMargin
								.getMarginMultipleValue()) {
					// Stops at the first row matching both type and multiple; if no row matches,
					// currentCost keeps its previous value.
					currentCost = role;
					etPlanTime.setHint("最低" + currentCost.getPlanMinLimit()
							+ "天，最高" + currentCost.getPlanMaxLimit() + "天");
					break; // 此时hint类似 '最低10天，最高15天'
				}
			}
		}

		// With a valid margin the lines are margin*multiple minus margin*ratio; for example 2000*5
		// - 2000*0.6 = 8800. Otherwise the fields are cleared and the ratios are shown as
		// percentages, so 0.6 becomes "60%".
		if (currentCost != null) {
			if (marginCorrect(marginStr)) {
				// 预警
				etPrecaution
						.setText(NGTUtils.scaleDouble(
								margin
										* currMargin.getMarginMultipleValue()
										- margin
										* currentCost.getWarningRatio(), 0));
				// 平仓
				etOpenLine
						.setText(NGTUtils.scaleDouble(
								margin
										* currMargin.getMarginMultipleValue()
										- margin
										* currentCost.getCloseRatio(), 0));
			} else {// hint
				etPrecaution.setText("");
				etPrecaution.setHint("账户亏损保证金的"
						+ NGTUtils.scaleDouble(currentCost.getWarningRatio() * 100, 0)
						+ "%");
				etOpenLine.setText("");
				etOpenLine.setHint("账户亏损保证金的"
						+ NGTUtils.scaleDouble(currentCost.getCloseRatio() * 100, 0)
						+ "%");
			}
			// This is computed even for an invalid margin; an unparsable deposit gives margin 0
			// and so interest 0.
			interest = margin
					* (currMargin.getMarginMultipleValue() - 1)
					* currentCost.getDiurnalInterestRate();
		}

		//// 计划成本
		// 第一步：看一下有没有输入超过限制
		String timeString;
		timeString = etPlanTime.getText().toString();
		// An empty or unparsable day field leaves time at 0, which the branches below treat as no
		// input.
		int time = 0;
		try {
			time = Integer.parseInt(timeString);
		} catch (NumberFormatException e) {
		}
		
		// Days outside the cost row's limits only reset the hint. Inside them, a valid margin
		// gives margin*multiple*days*rate; for example 2000*5*10*0.0003 = 30.00.
		if (time != 0 && currentCost != null) {
			if (time < currentCost.getPlanMinLimit()
					|| time > currentCost.getPlanMaxLimit()) {
				etPlanCost.setText("");
				etPlanCost.setHint("计划规模*使用交易日*万"
						+ NGTUtils.scaleDouble(
								currentCost.getPlanManagementRate() * 10000, 0));
			} else {
				if (marginCorrect(marginStr)) {
					etPlanCost.setText(NGTUtils.scaleDouble(margin
							* currMargin.getMarginMultipleValue() * time
							* currentCost.getPlanManagementRate(), 2));
				} else {
					etPlanCost.setText("");
					etPlanCost.setHint("计划规模*使用交易日*万"
							+ NGTUtils.scaleDouble(
									currentCost.getPlanManagementRate() * 10000,
									0));
				}

			}
		}
		// Without days the cost field is cleared; the hint uses the row's rate if a cost row
		// exists and a fixed text otherwise.
		if (time == 0) {// 返回默认的
			if (currentCost != null) {
				etPlanCost.setText("");
				etPlanCost.setHint("计划规模*使用交易日*万"
						+ NGTUtils.scaleDouble(
								currentCost.getPlanManagementRate() * 10000, 0));
			} else {
				etPlanCost.setText("");
				etPlanCost.setHint("计划规模*使用交易日*万3");
			}
		}

		/// 最后一步：合计一下总共需要交的钱
		if (interest != 0 && marginCorrect(marginStr)
				&& etPlanCost.getText().toString().length() != 0
				&& time != 0) {
			tvPay.setText(NGTUtils.getNumKb(NGTUtils
					.scaleDouble(margin
							+ Double.parseDouble(etPlanCost.getText()
									.toString()) + interest * time, 2)));
		} else {
			tvPay.setText("***");
		}
		
		// Drops any pending check so only the latest edit schedules avaliableBtn.
		if(refreshHandler.hasMessages(0)){
			refreshHandler.removeMessages(0);
		}
			
		refreshHandler.sendEmptyMessageDelayed(0, 500);
		
	}

	/**
	 * 全部正确则可以有效按钮
	 */
	public void avaliableBtn() {
		// Starts as ready, and each failed condition below sets it to false.
		allReady = true;// 默认是正确的
		String marginStr = etDeposit.getText().toString();

		// marginCorrect() treats the margin as invalid until plan info has loaded. The range
		// toast only shows while the deposit field has focus.
		if (!marginCorrect(marginStr)) {
			allReady = false;
			if (etDeposit.isFocused() && freeOperation != null) {
				UiTools.showToast(freeOperation.getMarginRange());// 保证金不在范围内
			}

		} else {
			if (currMargin == null) {
				allReady = false;
			} else if (currType == null) {
				allReady = false;
			}
		}
		
		// Empty days always fail. Non-empty days can pass only once a cost row is matched, and
		// must lie within its minimum and maximum.
		String time = etPlanTime.getText().toString();
		if (time.length() != 0) {
			if (currentCost != null) {
				// The day range is always checked. The toast only shows while the field has
				// focus.
				if (Integer.parseInt(time) > currentCost.getPlanMaxLimit()
						|| Integer.parseInt(time) < currentCost
								.getPlanMinLimit()) {// 时间包括0
					allReady = false;
					if (etPlanTime.isFocused()) {
						UiTools.showToast("计划使用时间最低"
								+ currentCost.getPlanMinLimit() + "天，最高"
								+ currentCost.getPlanMaxLimit() + "天");
					}
				}

			} else {
				allReady = false;
			}
		} else {
			allReady = false;
		}
		if (!cbAgree.isChecked()) {
			allReady = false;
		}
		// The button is enabled whatever its label, but disabled only while the label contains
		// "申请", so the login and real-name labels stay clickable.
		if (allReady) {
			btnSubmit.setEnabled(true);
			if (btnSubmit.getText().toString().contains("申请")) {
				btnSubmit.setBackgroundResource(R.drawable.corner_red_bg);
			}

		} else {
			if (btnSubmit.getText().toString().contains("申请")) {
				btnSubmit.setEnabled(false);
				btnSubmit.setBackgroundResource(R.drawable.corner_gray_bg);
			}

		}
	}
	
	public void checkBtn() {
		// Starts from the apply label, which contains "申请". The login label contains "登录" and the
		// real-name label contains "实名", and onClick routes on these words.
		btnSubmit.setEnabled(false);
		btnSubmit.setText("确定申请资金");
		if (!NGTUtils.isLogin(mAct)) {
			btnSubmit.setText("点此登录");
			btnSubmit.setEnabled(true);
		} else if (!AppContext.getInstance().getmUserLoginResponseRole()
				.getCustStatus().equals("1")) {
			btnSubmit.setText("点此实名认证");
			btnSubmit.setEnabled(true);
		} else {
			// Only the background is restored here; onResume enables the button again when
			// allReady is set.
			if(allReady){
				btnSubmit.setBackgroundResource(R.drawable.corner_red_bg);
			}}
	}

	@Override
	public void onResume() {
		super.onResume();
		// One watcher serves both fields. It is added here and removed in onPause, so it is
		// attached only while resumed and is never added twice.
		etDeposit.addTextChangedListener(etDepositTextWatcher);
		etPlanTime.addTextChangedListener(etDepositTextWatcher);
		// 登录信息改变
		checkBtn();// 是否登录决定按钮状态
		// 切换信息改变
		getPlanInfo(currInfo);
		// 任务可操作性信息改变
		if (NGTUtils.isLogin(mAct)) {
			// 任务类型 需要在登录情况下进行
			getTypeAvaliable();
			// checkBtn disabled the button; this enables it again if the last check passed.
			if(allReady){
				btnSubmit.setEnabled(true);
			}
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
		// remove listener

		etDeposit.removeTextChangedListener(etDepositTextWatcher);
		etPlanTime.removeTextChangedListener(etDepositTextWatcher);
	}

	/**
	 * Shared by both fields, so an edit to either one checks both the deposit and the day limits
	 * before recomputing.
	 */
	TextWatcher etDepositTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			NGTUtils.checkZero(etDeposit);
			if (freeOperation != null && etDeposit.getText().toString().trim().length() != 0) {
				// A deposit above the upper limit is replaced by the limit, with the cursor at the
				// end: with a limit of 50000, typing 60000 gives 50000. The setText runs this
				// watcher again, and the second pass no longer exceeds the limit.
				if (Integer.parseInt(etDeposit.getText().toString().trim()) > freeOperation
						.getMarginUpperLimit()) {// 超过上限时改为上限值
					etDeposit.setText(freeOperation.getMarginUpperLimit()
							.intValue() + "");
					etDeposit.setSelection(etDeposit.getText().toString()
							.trim().length());
				}
			}

			NGTUtils.checkZero(etPlanTime);
			// The day field is clamped to planUpperLimit the same way.
			if (freeOperation != null && etPlanTime.getText().toString().trim().length() != 0
					&& Integer.parseInt(etPlanTime.getText().toString().trim()) > freeOperation
							.getPlanUpperLimit()) {
				etPlanTime.setText(freeOperation.getPlanUpperLimit().intValue()
						+ "");
				etPlanTime.setSelection(etPlanTime.getText().toString().trim()
						.length());
			}
			// Runs after both clamps, so the computation sees values already held within the upper
			// limits.
			caculateAll();
		}
	};

	/**
	 * 恢复初始状态
	 */
	public void reset() {
		// While the watcher is attached, clearing the fields runs caculateAll, which shows "***"
		// for the total because the margin is now invalid.
		etDeposit.setText("");
		etPlanTime.setText("");
		cbAgree.setChecked(false);
		currentCost = null;
		currMargin = null;
		currType = null;
		//刷新类型
		int count;
		// Only enabled tiles are restyled, so disabled tiles keep their gray look; selection state
		// lives in the fields cleared above.
		count = llPlanScale.getChildCount();
		for (int i = 0; i < count; i++) {
			ViewGroup rl = (ViewGroup) llPlanScale.getChildAt(i);
			if (rl.isEnabled()) {

				ViewGroup ll = (ViewGroup) rl.getChildAt(0);
				rl.setBackgroundResource(R.drawable.shape_apply_money_project_scale);
				rl.getChildAt(1).setVisibility(View.INVISIBLE);
				((TextView) ll.getChildAt(0))
						.setTextColor(ContextCompat.getColor(mAct,
								R.color.text_lable));
				((TextView) ll.getChildAt(1))
						.setTextColor(ContextCompat.getColor(mAct,
								R.color.gray_return));
			}
		}

		count = llPlanType.getChildCount();
		for (int i = 0; i < count; i++) {
			ViewGroup rl = (ViewGroup) llPlanType.getChildAt(i);
			if (rl.isEnabled()) {

				ViewGroup ll = (ViewGroup) rl.getChildAt(0);
				rl.setBackgroundResource(R.drawable.shape_apply_money_project_scale);
				rl.getChildAt(1).setVisibility(View.INVISIBLE);
				((TextView) ll.getChildAt(0))
						.setTextColor(ContextCompat.getColor(mAct,
								R.color.text_lable));
				((TextView) ll.getChildAt(1))
						.setTextColor(ContextCompat.getColor(mAct,
								R.color.gray_return));
			}
		}

	}

	/**
	 * 保证金是否在正确（选择后）范围内，且为100的整数倍
	 * 
	 * @param marginStr
	 */
	public boolean marginCorrect(String marginStr) {
		// Returns false until plan info has loaded, for empty text, outside the lower and upper
		// limits, or when not a multiple of 100. With limits 1000 to 50000, "2500" passes while
		// "2550" and "500" fail.
		if (freeOperation == null || marginStr.length() == 0
				|| Long.parseLong(marginStr) < freeOperation
						.getMarginLowerLimit()
				|| Long.parseLong(marginStr) > freeOperation
						.getMarginUpperLimit()
				|| Long.parseLong(marginStr) % 100 != 0) {
			return false;
		}
		return true;
	}

	/**
	 * 弹出协议选择面板
	 */
	private void showPopupWindow() {
		// A new popup is inflated on each call, and popupWindow keeps only the latest one.
		View popupWindowView = this.getActivity().getLayoutInflater()
				.inflate(R.layout.popupwindow_apply_money, null);
		popupWindow = new PopupWindow(popupWindowView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.showAtLocation(getView(),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// The activity is dimmed to half alpha while the popup shows, and the dismiss listener
		// restores full alpha.
		UiTools.backgroundAlpha(0.5f, getActivity());
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				UiTools.backgroundAlpha(1f, getActivity());
			}
		});
		Button mBtnProrocol = (Button) popupWindowView
				.findViewById(R.id.btn_apply_service_prorocol);

		Button mBtnCancel = (Button) popupWindowView
				.findViewById(R.id.btn_apply_cancel);
		Button mBtnRisk = (Button) popupWindowView
				.findViewById(R.id.btn_apply_risk_prorocol);
		// The fragment handles these clicks, so their ids must match the popup cases in onClick.
		mBtnProrocol.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		mBtnRisk.setOnClickListener(this);
	}

}
