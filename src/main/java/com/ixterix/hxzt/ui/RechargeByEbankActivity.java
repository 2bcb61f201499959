/*
 * Lets a logged-in user recharge an account with a chosen bank card, then opens the returned
 * payment page in WebViewActivity. onCreate reuses the card held in AppContext when its account
 * name matches the login customer name. Otherwise requestData() queries the cards and takes the
 * first one. The card picked in the popup replaces it. Every change to chosen is followed by
 * message 0 to mHandler, which redraws the bank name and last four digits. recharge() checks the
 * ID number, the amount and the card in that order before it sends request 688888 and shows a
 * confirmation dialog.
 */
package com.ixterix.hxzt.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M661002ResponseRole;
import com.ixterix.hxzt.bean.common.M661017ResponseRole;
import com.ixterix.hxzt.bean.common.M688888RequestRole;
import com.ixterix.hxzt.bean.common.M688888ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.DialogWithoutTitle;
import com.ixterix.hxzt.widget.PayPasswordDialog;
import com.ixterix.hxzt.widget.PopupChooseCard;

import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

public class RechargeByEbankActivity extends BaseActivity {
/*
 * 网关充值	
 * Recharge by Gateway
 * */
	private final String TAG = "RechargeByEbankActivity";
	private TextView mTvTailNumber, mTvBankName, mTvRechargePoundage;
	private EditText mEtRechargeMoney;
	private ImageView mIvRechargeBank,mIvRechargeMore;
	private Button mBtnRecharge;
	private TextWatcher watcher;
	private RelativeLayout mRlBank;
	/**
	 * Created in initView on the UI thread, so its message 0 updates views; chosen must be
	 * non-null before that message is sent.
	 */
	private Handler mHandler;
	private PopupChooseCard popupWindow;
	private PayPasswordDialog dialog;
	/**
	 * This is the card the recharge is made with. It stays null until a stored card matching the
	 * login name, or the first card from the server query, is set. recharge() asks for a card
	 * while it is null.
	 */
	private M661017ResponseRole chosen = null;
	private ProgressDialog progressDialog;
	/**
	 * Amount parsed by the last recharge() call; it is set before the minimum check, so it can
	 * also hold a refused value.
	 */
	private Double amt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_by_ebank);
		mAct = this;
		initView();
		// A stored card with a null account counts as no card, so the card list is fetched from
		// the server instead.
		if (AppContext.getInstance().getBankCard().getBankAcct()==null) {
			requestData();
		}else {
			chosen = AppContext.getInstance().getBankCard();
			// The stored card is used only if its account name equals the logged-in customer name;
			// any other card is dropped in favour of the queried list.
			if (chosen.getBankAcctName().equals(AppContext.getInstance().getmUserLoginResponseRole().getCustName())) {
				mHandler.sendEmptyMessage(0);
			}else {
				requestData();
				// Cleared so recharge() keeps refusing with the choose-card toast until the query
				// reply sets a card.
				chosen = null;
			}
		}
	}

	@Override
	public void initView() {
		super.initView();
		mRlBank = (RelativeLayout) findViewById(R.id.rl_recharge_bank);
		mRlBank.setOnClickListener(this);
		mTvBankName = (TextView) findViewById(R.id.tv_recharge_bank_name);
		mTvTailNumber = (TextView) findViewById(R.id.tv_rechargee_tail_number);
		mTvRechargePoundage = (TextView) findViewById(R.id.tv_recharge_poundage);
		mEtRechargeMoney = (EditText) findViewById(R.id.et_recharge_money);
		mBtnRecharge = (Button) findViewById(R.id.btn_recharge_recharge);
		mBtnRecharge.setOnClickListener(this);
		watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The red background only marks non-empty input; recharge() checks the amount
				// again, including the 100 minimum.
				NGTUtils.checkZero(mEtRechargeMoney);
				if (!"".equals(s.toString().trim())) {
					String str = s.toString().trim();
					NGTUtils.checkMoney(str);
					mBtnRecharge.setBackgroundResource(R.drawable.corner_red_bg);
				}else {
					mBtnRecharge.setBackgroundResource(R.drawable.corner_gray_bg);
				
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		mEtRechargeMoney.addTextChangedListener(watcher);
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case 0:

					mTvBankName.setText(chosen.getBankAcctName());
					// Shows only the last four characters, e.g. account 123456789 shows 6789;
					// accounts of four characters or fewer are shown whole.
					if (chosen.getBankAcct().length() > 4) {
						mTvTailNumber.setText(chosen.getBankAcct().substring(
								chosen.getBankAcct().length() - 4));
					} else {
						mTvTailNumber.setText(chosen.getBankAcct());
					}
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		 case R.id.btn_recharge_recharge:
			 recharge();
			 break;
		case R.id.rl_recharge_bank:

			// The popup is built once, with the card chosen at the first click, and the same
			// instance is reused on later clicks.
			if (null == popupWindow) {

				popupWindow = new PopupChooseCard(mAct, v, chosen);
			}

			// The listener is set again on each click. On dismiss, the popup's card is taken only
			// if the popup holds at least one card, and message 0 then redraws it.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					if (popupWindow.getCardSize() > 0) {
						chosen = popupWindow.getChosenCard();
						mHandler.sendEmptyMessage(0);

					}
				}
			});
			popupWindow.show();
			break;
		default:
			break;
		}

	}

	private void recharge(){
		// Users whose login record has no ID card number are told to complete real-name
		// verification, and nothing is sent.
		M661002ResponseRole m661002ResponseRole = AppContext.getInstance().getmUserLoginResponseRole();
		/**
		 * 直接先去判断是否实名认证过，没有实名认证不能充值
		 */
		if (m661002ResponseRole.getCardIDNumber()==null) {
		UiTools.showToast("请先实名认证");
		}else {
			

			// Empty text gives the must-be-greater-than-0 toast. Other text is normalised by
			// checkMoney before parsing, so 99.5 is refused by the 100 minimum and 100 goes
			// through.
			if (mEtRechargeMoney.getText().toString().length()>0){
				String str = mEtRechargeMoney.getText().toString();// 充值金额
				amt = Double.parseDouble(NGTUtils.checkMoney(str));
				if (amt < 100) {
					UiTools.showToast("充值金额最低100元");
				} else {
					if (chosen == null) {
						UiTools.showToast("请先选择银行卡");
						return;
					}
					// The button stays disabled and the progress dialog cannot be cancelled until
					// the reply handler restores both, on success and on error alike.
					mBtnRecharge.setClickable(false);
					progressDialog = ProgressDialog.show(this, "请求中...", "");
					progressDialog.setCancelable(false);
					final M688888RequestRole request = new M688888RequestRole();
					request.setBody("牛跟投平台充值");
					request.setTotalFee(amt);
					request.setBankCard(chosen.getBankAcct());
					Log.e("@@@@@",request.toString());

					Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {

							// what 0 means success; on success the response object sits inside an
							// MBaseWidthPageRole wrapper.
							ResultPackage result = (ResultPackage) msg.obj;
							String mstr = result.getMessage();
							if (msg.what == 0) {

								final M688888ResponseRole role = (M688888ResponseRole) ((MBaseWidthPageRole) result.getResultObject()).getResultObject();
								DialogWithoutTitle.Builder dialog = new DialogWithoutTitle.Builder(
										RechargeByEbankActivity.this);
								dialog.setTitle("提示");
								dialog.setMessage("充值金额：" + role.getAmount());
								dialog.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog, int which) {
												dialog.dismiss();
												// Only channel codes "1" and "2" go on to open the
												// payment page; any other code just closes the
												// dialog.
												switch (role.getChannelCode()) {
													case "1":
														break;
													case "2":
														break;
													default:return;
												}
												// 跳转到网页进行充值
												Intent intent = new Intent(RechargeByEbankActivity.this, WebViewActivity.class);
												// The payment data is passed to WebViewActivity
												// under the key "URL".
												intent.putExtra("URL", role.getPayData());
												startActivity(intent);
											}
										});
								dialog.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
								dialog.create().show();
								// The amount field is cleared only after a successful order, so
								// after an error the user can retry with the same amount.
								mEtRechargeMoney.setText("");
							}else {
								UiTools.showToast(mstr);				
								}
							mBtnRecharge.setClickable(true);
							progressDialog.dismiss();
						}


					};

					// Sends request 688888; the reply comes back through the handler built above.
					Api.requestWithRole(688888, new M688888ResponseRole(), handler, request);

				}
			} else

			{
				UiTools.showToast("充值金额必须大于0");
			}
		}

	}

	/**
	 * Takes the first card of the server list as chosen and redraws it; an empty list leaves
	 * chosen unchanged, and an error shows the server message.
	 */
	@Override
	public void requestData() {

		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
					List<M661017ResponseRole> reslt = (List<M661017ResponseRole>) pageRole.getResultObject();
					for (M661017ResponseRole data : reslt) {
						Log.e("@@@@@", data.toString());
					}

					if (reslt.size() > 0) {
						chosen = reslt.get(0);
						mHandler.sendEmptyMessage(0);
					}
				} else {
					UiTools.showToast(mstr);
				}
			}
		};

		Api.queryBankCard(handler);
	}

}
