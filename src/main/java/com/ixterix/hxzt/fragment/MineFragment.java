/*
 * Drives the "Mine" tab, made up of a user header that switches between logged-out and logged-in
 * modes, a banner gallery, and a fixed list of rows that each open one activity. The root view is
 * inflated once and reused, so initView and its banner request run once per fragment instance,
 * while requestData runs on every resume to refresh login state and balance. A click maps a row id
 * to its activity by index across two parallel arrays. Three rows first set extras or shared
 * state, and one of them opens its screen only after an asynchronous reply.
 */
package com.ixterix.hxzt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.bean.common.M661002ResponseRole;
import com.ixterix.hxzt.bean.common.M661018ResponseRole;
import com.ixterix.hxzt.bean.common.M665002ResponseRole;
import com.ixterix.hxzt.bean.common.M681002ResponseRole;
import com.ixterix.hxzt.bean.common.M688003RequestRole;
import com.ixterix.hxzt.bean.common.M688003ResponseRole;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.ui.AdvertisementApplyActivity;
import com.ixterix.hxzt.ui.AlipayActivity;
import com.ixterix.hxzt.ui.ApplyMoneyWebActivity;
import com.ixterix.hxzt.ui.AutoInvestActivity;
import com.ixterix.hxzt.ui.ContactUsActivity;
import com.ixterix.hxzt.ui.InviteCommissionActivity;
import com.ixterix.hxzt.ui.MessageActivity;
import com.ixterix.hxzt.ui.MyInvestActivity;
import com.ixterix.hxzt.ui.MyOperationActivity;
import com.ixterix.hxzt.ui.MySubscribeActivity;
import com.ixterix.hxzt.ui.MyWalletActivity;
import com.ixterix.hxzt.ui.NewHandActivity;
import com.ixterix.hxzt.ui.NiurenListActivity;
import com.ixterix.hxzt.ui.RechargeMainActivity;
import com.ixterix.hxzt.ui.SendProjectActivity;
import com.ixterix.hxzt.ui.SettingActivity;
import com.ixterix.hxzt.ui.stock.QuotationActivity;
import com.ixterix.hxzt.ui.stock.StockTradeActivity;
import com.ixterix.hxzt.widget.GalleryView;
import com.ixterix.hxzt.widget.TestActivity;
import com.ixterix.hxzt.widget.UserInfoView;

import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * @ClassName: MineFragment
 * @Description: "我的"标签:用户信息头(登录、注册、完善资料、实名认证、切换服务器)和各功能入口
 */
public class MineFragment extends BaseFragment {

	/**
	 * Kept across onCreateView calls so the same view tree is returned each time.
	 */
	private View mView;
	private UserInfoView mUserInfoView;

	/** 每一行对应打开的界面 */
	private static final int[] ROW_IDS = { R.id.tv_mine_wallet, R.id.tv_mine_message, R.id.tv_mine_invest,
			R.id.tv_mine_operation, R.id.tv_mine_subscribe, R.id.tv_mine_auto_invest, R.id.tv_mine_send_project,
			R.id.tv_mine_niuren, R.id.tv_mine_quotation, R.id.tv_mine_stock_trade, R.id.tv_mine_recharge,
			R.id.tv_mine_alipay, R.id.tv_mine_invite, R.id.tv_mine_apply,
			R.id.tv_mine_apply_web, R.id.tv_mine_new_hand, R.id.tv_mine_contact_us, R.id.tv_mine_setting,
			R.id.tv_mine_test };
	/**
	 * Must stay index-aligned with ROW_IDS, because onClick opens ROW_CLASSES[i] for ROW_IDS[i]; a
	 * new row has to be added to both arrays at the same position. initView uses each findViewById
	 * result directly, so every id must exist in fragment_mine.
	 */
	private static final Class<?>[] ROW_CLASSES = { MyWalletActivity.class, MessageActivity.class,
			MyInvestActivity.class, MyOperationActivity.class, MySubscribeActivity.class, AutoInvestActivity.class,
			SendProjectActivity.class, NiurenListActivity.class, QuotationActivity.class, StockTradeActivity.class,
			RechargeMainActivity.class, AlipayActivity.class,
			InviteCommissionActivity.class, AdvertisementApplyActivity.class, ApplyMoneyWebActivity.class,
			NewHandActivity.class, ContactUsActivity.class, SettingActivity.class, TestActivity.class };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate and initialise only on the first call; later calls hand back the same view.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_mine, container, false);
			// mAct is set before initView because the header view and the click handlers use it.
			mAct = getActivity();
			initView(mView);
		}
		return mView;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		mUserInfoView = (UserInfoView) view.findViewById(R.id.uiv_mine);
		mUserInfoView.setmAct(mAct);
		for (int id : ROW_IDS) {
			view.findViewById(id).setOnClickListener(this);
		}
		// 滚动广告:服务端的 banner 图片(688003)
		final GalleryView gallery = (GalleryView) view.findViewById(R.id.gv_mine_banner);
		// The reply arrives on this Handler, which belongs to the UI thread that runs initView.
		// what 0 is treated as success, and the result object is unwrapped twice to reach the list
		// of banner items.
		Api.requestWithRole(688003, new M688003ResponseRole(), new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				ResultPackage rp = (ResultPackage) msg.obj;
				if (msg.what == 0) {
					gallery.setImageList((List<M688003ResponseRole>) ((MBaseWidthPageRole) rp.getResultObject())
							.getResultObject());
				}
			}
		}, new M688003RequestRole("banner"));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing on every resume means that logging in or out on another screen shows up when
		// this tab returns.
		requestData();
	}

	/**
	 * 按登录状态显示用户信息,已登录时查询余额
	 */
	@Override
	public void requestData() {
		M661002ResponseRole user = AppContext.getInstance().getmUserLoginResponseRole();
		// When logged out, only the header mode changes and no balance request is sent.
		if (user == null) {
			mUserInfoView.setMode(UserInfoView.UNLOGIN_MODE);
			return;
		}
		mUserInfoView.setMode(UserInfoView.LOGIN_MODE);
		mUserInfoView.setUserInfo(user);
		// The balance arrives asynchronously; on a reply other than what 0, setCash is not called.
		Api.requestWithoutRole(661018, new M661018ResponseRole(), new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage rp = (ResultPackage) msg.obj;
				if (msg.what == 0) {
					MBaseWidthPageRole role = (MBaseWidthPageRole) rp.getResultObject();
					mUserInfoView.setCash((M661018ResponseRole) role.getResultObject());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// A linear search over the row ids; a clicked view whose id is not listed does nothing.
		for (int i = 0; i < ROW_IDS.length; i++) {
			if (ROW_IDS[i] == v.getId()) {
				Intent intent = new Intent(mAct, ROW_CLASSES[i]);
				if (v.getId() == R.id.tv_mine_apply) {
					// 活动申请资金页申请当前活动(AppContext)那一种计划类型的资金:这里是本地第一种计划类型
					List<M665002ResponseRole> types = DBHelper.getHelper(mAct).getProType();
					// With no plan type stored locally, the row does nothing and no screen opens.
					if (types == null || types.isEmpty()) {
						return;
					}
					M688003ResponseRole activity = new M688003ResponseRole();
					// The first local type is always used; for example, types [A, B] gives A. It
					// is stored in AppContext as the current activity and also passed as the
					// planType extra.
					activity.setActivityType(types.get(0).getPlanType());
					activity.setActivityTypeName(types.get(0).getPlanTypeName());
					AppContext.getInstance().setActivityRole(activity);
					intent.putExtra("planType", activity.getActivityType());
				} else if (v.getId() == R.id.tv_mine_stock_trade) {
					// 交易当前方案(AppContext)
					intent.putExtra("planCode", AppContext.getInstance().getmPlanCode());
				} else if (v.getId() == R.id.tv_mine_auto_invest) {
					// 开关按服务端的开通标记(681002,"100"为开通)
					Api.requestWithRole(681002, new M681002ResponseRole(), new Handler() {
						@Override
						public void handleMessage(Message msg) {
							ResultPackage rp = (ResultPackage) msg.obj;
							if (msg.what == 0) {
								M681002ResponseRole role = (M681002ResponseRole) ((MBaseWidthPageRole) rp
										.getResultObject()).getResultObject();
								// The extra is added only on success. On failure the screen still
								// opens below, just without openFlag.
								intent.putExtra("openFlag", "100".equals(role.getOpenFlag()));
							}
							// 应答前已离开"我的"页(fragment已脱离)则不再打开
							if (isAdded()) {
								startActivity(intent);
							}
						}
					}, new ReserveParameterRole());
					// Returns here so the synchronous startActivity below does not open the screen
					// before the reply arrives.
					return;
				}
				// Rows without special handling open directly, with no extras.
				startActivity(intent);
				return;
			}
		}
	}
}
