/*
 * Withdraws cash to a bank card: the user picks a card, enters an amount, ticks the rules checkbox
 * and submits. On create it reuses the card cached in AppContext when its account name matches the
 * logged-in customer's name; otherwise it queries the card list and takes the first card. Message
 * 0 on mHandler shows the chosen card's bank name and masked number, and is sent whenever the
 * chosen card changes. The amount field is capped at the available balance, and the button is
 * enabled only while the box is ticked and the field is not empty. Submitting checks the card, the
 * card type and real-name status, caches the card and sends request 667003.
 */
package com.ixterix.hxzt.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.ixterix.hxzt.bean.common.M661018ResponseRole;
import com.ixterix.hxzt.bean.common.M667003RequestRole;
import com.ixterix.hxzt.bean.common.M667003ResponseRole;
import com.ixterix.hxzt.util.BankUtils;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.DialogPromptEx1;
import com.ixterix.hxzt.widget.PayPasswordDialog;
import com.ixterix.hxzt.widget.PopupChooseCard;

import java.math.BigDecimal;
import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 提现的主界面
 *
 */
public class DepositActivity extends BaseActivity {

	public static final String TAG = "DepositActivity";
	private TextView mTvBankName;// 银行卡名称
	private TextView mTvTailNumber;// 尾号
	private RelativeLayout mRlBank;// 银行卡所在布局
	private EditText etDepositMoney;// 提现金额输入框
	private TextView mTvDepositAmt;// 提现所有资金
	private TextView mTvAdvisableAmt;// 可提现资金
	private Handler mHandler;
	private ImageView ivClearMoney;
	private PopupChooseCard popupWindow;
	private Double amt;
	private Button btnDepositWithdraw;
	private TextView tvRuleDetail;// 提现规则
	private ProgressDialog progressDialog;
	private CheckBox cbAgree;
	private PayPasswordDialog dialog;
	/** 当前所用的银行卡 */
	private M661017ResponseRole chosen = null;
	/** 提现的时候需要个人的信息 */
	M661002ResponseRole m661002ResponseRole;
	/**
	 * Cached withdrawable balance taken from AppContext in initView; when it is null, "withdraw
	 * all" and amount entry show a "nothing to withdraw" toast.
	 */
	M661018ResponseRole availableMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deposit);
		mAct = this;
		// initView must run before the mHandler.sendEmptyMessage below, because mHandler is
		// created inside initView.
		initView();
		if (AppContext.getInstance().getBankCard().getBankAcct() == null) {
			requestData();
		} else {
			chosen = AppContext.getInstance().getBankCard();
			// A cached card whose account name differs from the logged-in customer's name is
			// dropped, and the card list is fetched again.
			if (chosen.getBankAcctName().equals(
					AppContext.getInstance().getmUserLoginResponseRole()
							.getCustName())) {
				mHandler.sendEmptyMessage(0);
			} else {
				chosen = null;
				requestData();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ruleDetail:
			Intent intent = new Intent();
			intent.setClass(mAct, RulesActivity.class);
			intent.putExtra("type", 12);
			mAct.startActivity(intent);
			break;
		case R.id.rl_deposit_bank:
			// The popup is built once, with the card chosen at that moment, and reused on later
			// taps. Its dismiss listener is replaced on each tap.
			if (popupWindow == null) {
				popupWindow = new PopupChooseCard(mAct, v, chosen);
			}
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// Takes the popup's chosen card only when it holds at least one card, so
					// dismissing an empty list keeps the current choice.
					if (popupWindow.getCardSize() > 0) {
						chosen = popupWindow.getChosenCard();
						mHandler.sendEmptyMessage(0);
					}
				}
			});
			popupWindow.show();
			break;
		case R.id.iv_clearMoney:
			etDepositMoney.setText("");
			break;
		case R.id.tv_deposit_all_money:
			if (availableMoney == null) {
				UiTools.showToast("无可提现金额");
				break;
			}
			// Fills the field from AppContext's current cash-available value, not from the
			// availableMoney field; the watcher then formats and caps it.
			String d = NGTUtils.formatDouble(AppContext.getInstance()
					.getCashAvailable().getReflectAmt());
			etDepositMoney.setText(d);
			break;
		case R.id.btn_deposit_withdraw:
			// 提现
			String amtTemp = etDepositMoney.getText().toString().trim();
			amtTemp = NGTUtils.checkMoney(amtTemp);
			if (chosen != null) {
				// The first six digits of the account number are parsed as a long for BankUtils,
				// so "123456..." is looked up as 123456. A bank name containing 贷记卡 blocks the
				// withdrawal.
				String bankName = BankUtils.getNameOfBank(mAct, Long.parseLong(chosen
						.getBankAcct().substring(0, 6)));
				if(bankName.contains("贷记卡")){
					UiTools.showToast("不支持信用卡，请选择您名下其他银行卡");
					break;
				}
			}
			// An amount that checkMoney reduces to empty is ignored without any message.
			if (!"".equals(amtTemp)) {
				amt = Double.parseDouble(amtTemp);
				getMoney();
			}
			break;
		default:
			break;
		}
	}

	private void getMoney() {
		// Requires a chosen card and an ID number on the login role; either one missing stops the
		// flow with a toast.
		if (chosen == null) {
			UiTools.showToast("请先选择银行卡");
			return;
		}
		// 先进行一次实名认证
		if (m661002ResponseRole.getCardIDNumber() == null) {
			UiTools.showToast("请先实名认证");
			return;
		} else {
			// Saves the card before sending, so the next onCreate can reuse it if the account name
			// matches.
			AppContext.getInstance().saveBankCard(chosen);
			deposite();
		}
	}

	/**
	 * 提现
	 */
	private void deposite() {
		// The progress dialog is dismissed at the start of the reply handler, whatever the
		// outcome.
		progressDialog = ProgressDialog.show(DepositActivity.this, "正在提现...", "");
		final M667003RequestRole role = new M667003RequestRole();
		role.setBankAcct(chosen.getBankAcct());
		// Only the card, the amount and the login role's ID, name and mobile number carry data;
		// the other fields are sent as empty strings.
		role.setBankAcctType("00");
		role.setIssInsProvince("");
		role.setIssInsCity("");
		role.setIss_ins_name("");
		role.setCertifTp("");
		role.setCardIDNumber(m661002ResponseRole.getCardIDNumber());
		role.setCustName(m661002ResponseRole.getCustName());
		role.setMobileNumber(m661002ResponseRole.getMobileNumber());
		role.setExpired("");
		role.setCvv2("");
		role.setExtractAmt(amt);
		role.setBankId(chosen.getBankNumber());
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				progressDialog.dismiss();
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result
							.getResultObject();
					M667003ResponseRole role = (M667003ResponseRole) pageRole
							.getResultObject();
					Log.d("test", role.toString());
					DialogPromptEx1 dialogPromptEx1 = new DialogPromptEx1(mAct,
							false, "提示", mstr, null, "确定");
					// On success the server message is shown through showAndFinish(mAct); on
					// failure the same message is shown with a plain show.
					dialogPromptEx1.showAndFinish(mAct);
				} else {
					DialogPromptEx1 dialogPromptEx1 = new DialogPromptEx1(mAct,
							false, "提示", mstr, null, "确定");
					dialogPromptEx1.show();
				}

			}

		};
		Api.requestWithRole(667003, new M667003ResponseRole(),
				handler, role);
	}

	@Override
	public void initView() {
		super.initView();
		tvRuleDetail = (TextView) findViewById(R.id.tv_ruleDetail);
		tvRuleDetail.setOnClickListener(this);
		cbAgree = (CheckBox) findViewById(R.id.cb_agree);
		m661002ResponseRole = AppContext.getInstance()
				.getmUserLoginResponseRole();
		availableMoney = AppContext.getInstance().getCashAvailable();
		etDepositMoney = (EditText) findViewById(R.id.et_deposit_money);
		btnDepositWithdraw = (Button) findViewById(R.id.btn_deposit_withdraw);
		// The button starts not clickable; checkMoneyUpdateBtn later controls it through
		// setEnabled.
		btnDepositWithdraw.setClickable(false);
		mTvBankName = (TextView) findViewById(R.id.tv_deposit_bank_name);
		mTvTailNumber = (TextView) findViewById(R.id.tv_deposit_tail_number);
		mRlBank = (RelativeLayout) findViewById(R.id.rl_deposit_bank);
		mTvDepositAmt = (TextView) findViewById(R.id.tv_deposit_all_money);
		mTvAdvisableAmt = (TextView) findViewById(R.id.tv_deposit_advisable_money);
		// This local amt is separate from the field amt. It stays null when no balance is cached,
		// and it is only used to format the available-amount label.
		Double amt = null;
		if (availableMoney != null) {
			amt = availableMoney.getReflectAmt();
		}
		ivClearMoney = (ImageView) findViewById(R.id.iv_clearMoney);
		ivClearMoney.setOnClickListener(this);
		mTvAdvisableAmt.setText("可提现额度" + NGTUtils.getNumKb(amt) + "元");
		cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				checkMoneyUpdateBtn();
			}
		});
		etDepositMoney.addTextChangedListener(new TextWatcher() {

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

				NGTUtils.checkZero(etDepositMoney);
				if (!"".equals(s.toString().trim())) {
					ivClearMoney.setVisibility(View.VISIBLE);
					String str = s.toString().trim();
					str = NGTUtils.checkMoney(str);
					// 剩余资金为0时，不允许输入金额并提示
					if (availableMoney == null || new BigDecimal(availableMoney.getReflectAmt()
							.doubleValue()).doubleValue() == 0) {
						UiTools.showToast("无可提现金额");
						return;
					}
					// 输入金额大于剩余资金时，自动填写为最大可转金额
					System.out.println(new BigDecimal(Double.parseDouble(str))
							.divide(new BigDecimal(availableMoney
									.getReflectAmt().doubleValue()), 2)
							.doubleValue());
					// The 2 passed to divide is a rounding mode (ceiling), not a scale, and the
					// quotient keeps the entered amount's scale. With 100 available, entering 150
					// gives 1.5, which rounds up to 2, so the field is reset to the available
					// amount at two decimals. That setText runs this watcher again with the capped
					// text.
					if (new BigDecimal(Double.parseDouble(str)).divide(
							new BigDecimal(availableMoney.getReflectAmt()
									.doubleValue()), 2).doubleValue() > 1) {
						etDepositMoney.setText(NGTUtils.scaleDouble(
								availableMoney.getReflectAmt(), 2));
					}
				} else {
					ivClearMoney.setVisibility(View.INVISIBLE);
				}
				checkMoneyUpdateBtn();
			}
		});
		btnDepositWithdraw.setOnClickListener(this);
		mTvDepositAmt.setOnClickListener(this);
		mRlBank.setOnClickListener(this);
		// Message 0 redraws the bank name and masked number from chosen, so chosen must be
		// non-null before it is sent.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// 银行卡名称的处理
					String bankName = chosen.getBankAcctName();
					// The bank name is cut at the first "-", or else at the first "·";
					// "ABC-Savings" becomes "ABC".
					int index = bankName.indexOf("-");
					if (index == -1) {
						index = bankName.indexOf("·");
					}
					if (index != -1) {
						bankName = bankName.substring(0, index);
					}
					mTvBankName.setText(bankName);
					String code = chosen.getBankAcct();
					// Shows one "**** " group per four digits, minus one group, then the last four
					// digits. A 16-digit or 19-digit number both give three groups, as "**** ****
					// **** 1234".
					int size = code.length() / 4 - 1;
					code = "";
					for (int i = 0; i < size; i++) {
						code += "**** ";
					}
					code += chosen.getBankAcct().substring(
							chosen.getBankAcct().length() - 4);
					mTvTailNumber.setText(code);
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Enabled state and background colour change together, so a red button always means it can be
	 * pressed.
	 */
	private void checkMoneyUpdateBtn() {
		if (cbAgree.isChecked() && !etDepositMoney.getText().toString().isEmpty()) {
			btnDepositWithdraw.setEnabled(true);
			btnDepositWithdraw.setBackgroundResource(R.drawable.corner_red_bg);
		} else {
			btnDepositWithdraw.setEnabled(false);
			btnDepositWithdraw.setBackgroundResource(R.drawable.corner_gray_bg);
		}
	}

	/**
	 * 查询银行卡列表
	 */
	@Override
	public void requestData() {
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result
							.getResultObject();
					// Takes the first card in the list. An empty list leaves chosen null, and
					// getMoney then asks the user to pick a card.
					List<M661017ResponseRole> reslt = (List<M661017ResponseRole>) pageRole
							.getResultObject();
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the add-card menu item, which opens AddCardActivity.
		MenuInflater inflate = new MenuInflater(mAct);
		inflate.inflate(R.menu.add_card, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case R.id.add_card:
			intent = new Intent(mAct, AddCardActivity.class);
			mAct.startActivity(intent);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
