/*
 * Lets the user switch automatic investing on or off and edit its settings. The state of mCbSwitch
 * drives the screen. It starts from the openFlag intent extra. A user click sends request 681003
 * with the new state. On success, the main panel and menu group 0 stay visible only while the
 * switch is checked; on failure the box is flipped back. Query 681002 fills the amount, profit,
 * invested and not-yet-invested fields. The confirm menu item sends the typed amount as 681001,
 * and clicking mCbInstance sends 681004. The amount is typed through popuWindow and shown in a
 * text view once confirmed.
 */
package com.ixterix.hxzt.ui;

import android.annotation.SuppressLint;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.bean.common.M681001RequestRole;
import com.ixterix.hxzt.bean.common.M681002ResponseRole;
import com.ixterix.hxzt.bean.common.M681003RequestRole;
import com.ixterix.hxzt.bean.common.M681004RequestRole;
import com.ixterix.hxzt.constants.NGTConstants;
import com.ixterix.hxzt.keyboard.KeyboardNGTPopuWindow;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * <p>
 * ClassName: AutoInvestActivity
 * <p>
 * Description: 自动投资
 */
public class AutoInvestActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	private static final String TAG = "AutoInvestActivity";
	private Menu mMenu;
	/**
	 * mCbSwitch holds whether automatic investing is on; mCbInstance holds whether the setting
	 * takes effect immediately, sent as "1" or "0".
	 */
	private CheckBox mCbSwitch, mCbInstance;
	/**
	 * mTvAutoinvestNumber and mEtInvest show the same amount, and only one of them is visible at a
	 * time: the edit icon shows the edit text, and the keyboard confirm shows the text view again.
	 */
	private TextView mTvAutoinvestNumber, mTvAutoinvestNumber2, mTvProfit,
			mTvAlready, mTvNotYet;
	private ImageView ivInvestAutoEdit;
	private WebView mWvQuestion;
	private LinearLayout mLlMain;
	private EditText mEtInvest;
	private KeyboardNGTPopuWindow popuWindow;
	private boolean openFlag;
	/**
	 * Page loaded into mWvQuestion; initView replaces it with debugUrl when NGTConstants.S_DEBUG
	 * is set.
	 */
	private String url = "http://hx.example/apply/autoInvestment.html";
	private String debugUrl = "http://203.0.113.10:80/apply/autoInvestment.html";
	private KeyboardView mKvKeyboard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auto_invest);
		initView();
		// setChecked fires onCheckedChanged only when the state actually changes, which sets the
		// panel visibility. The menu does not exist yet here, so onCreateOptionsMenu applies the
		// group visibility later.
		openFlag = getIntent().getBooleanExtra("openFlag", false);
		if (openFlag) {
			mCbSwitch.setChecked(true);
		} else {
			mCbSwitch.setChecked(false);
		}
		// Sent whatever the switch state is; the handler fills the fields only while the switch is
		// checked.
		requestAutoInvestQuery();
	}

	@Override
	public void initView() {
		super.initView();
		mTvAutoinvestNumber = (TextView) findViewById(R.id.tv_autoinvest_number);
		mTvAutoinvestNumber2 = (TextView) findViewById(R.id.tv_autoinvest_number2);
		ivInvestAutoEdit = (ImageView) findViewById(R.id.iv_invest_auto_edit);
		mTvProfit = (TextView) findViewById(R.id.tv_autoinvest_profit);
		mTvAlready = (TextView) findViewById(R.id.tv_autoinvest_already);
		mTvNotYet = (TextView) findViewById(R.id.tv_autoinvest_notyet);
		mEtInvest = (EditText) findViewById(R.id.et_autoinvest_invest);
		mCbSwitch = (CheckBox) findViewById(R.id.cb_autoinvest_switch);
		mCbSwitch.setOnCheckedChangeListener(this);
		// Both listeners are needed. A programmatic setChecked fires only onCheckedChanged, while
		// a user tap also fires onClick, the only path that sends a request. So reverting a box
		// inside a failure handler does not send another request.
		mCbSwitch.setOnClickListener(this);
		mCbInstance = (CheckBox) findViewById(R.id.cb_autoinvest_instance);
		mCbInstance.setOnCheckedChangeListener(this);
		mCbInstance.setOnClickListener(this);
		mWvQuestion = (WebView) findViewById(R.id.wv_autoinvest_question);
		mLlMain = (LinearLayout) findViewById(R.id.ll_autoinvest_main);
		popuWindow = new KeyboardNGTPopuWindow(this, mEtInvest,
				new KeyboardNGTPopuWindow.OnConfirmListener() {
					@Override
					public void onConfirmClick() {
						// Copies the typed amount into the text view and swaps the edit text back
						// out.
						mTvAutoinvestNumber.setText(mEtInvest.getText());
						mEtInvest.setVisibility(View.GONE);
						mTvAutoinvestNumber.setVisibility(View.VISIBLE);
					}
				});
		mEtInvest.addTextChangedListener(new TextWatcher() {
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
				NGTUtils.checkZero(mEtInvest);
			}
		});
		mEtInvest.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch, so the EditText's own touch handling does not
				// run. The popup opens only on ACTION_DOWN, so one tap opens it once rather than
				// again on move or up.
				mEtInvest.requestFocus();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					popuWindow.show(mEtInvest);
				}

				return true;
			}
		});
		ivInvestAutoEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popuWindow.show(mEtInvest);
				mEtInvest.setVisibility(View.VISIBLE);
				mTvAutoinvestNumber.setVisibility(View.GONE);
			}
		});
		if (NGTConstants.S_DEBUG) {
			url = debugUrl;
		}
		mWvQuestion.loadUrl(url);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the switch changes visibility here; mCbInstance has no case, so its changes do
		// nothing in this method.
		switch (buttonView.getId()) {
		case R.id.cb_autoinvest_switch:
			Log.e(TAG, "isChecked=" + isChecked);
			if (isChecked) {
				mLlMain.setVisibility(View.VISIBLE);
				if (mMenu != null) {
					// Group 0 of the menu inflated from R.menu.confirm follows the switch. The
					// null check covers calls made before onCreateOptionsMenu has run.
					mMenu.setGroupVisible(0, true);
				}
			} else {
				mLlMain.setVisibility(View.GONE);
				if (mMenu != null) {
					mMenu.setGroupVisible(0, false);
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.cb_autoinvest_switch:
			// The box has already toggled when onClick runs, so each request sends the new state.
			requestData();
			break;
		case R.id.cb_autoinvest_instance:
			requestAutoInvestType();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.confirm:
			requestAutoInvestMoney();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.confirm, menu);
		mMenu = menu;
		// Brings the new menu in line with a switch state that may have been set before the menu
		// existed.
		if (mCbSwitch.isChecked()) {
			mMenu.setGroupVisible(0, true);
		} else {
			mMenu.setGroupVisible(0, false);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void requestData() {
		M681003RequestRole request = new M681003RequestRole();
		// The new switch state is sent as "1" for on and "0" for off.
		if (mCbSwitch.isChecked()) {
			request.setOpenFlag("1");
		} else {
			request.setOpenFlag("0");
		}
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				// A what of 0 is treated as success. A successful switch-on reloads the settings
				// through requestAutoInvestQuery.
				if (msg.what == 0) {
					if (mCbSwitch.isChecked()) {
						mLlMain.setVisibility(View.VISIBLE);
						if (mMenu != null) {
							mMenu.setGroupVisible(0, true);
						}
						requestAutoInvestQuery();
					} else {
						mLlMain.setVisibility(View.GONE);
						if (mMenu != null) {
							mMenu.setGroupVisible(0, false);
						}
					}
				} else {
					UiTools.showToast(mstr);
					// Flips the box back to its state before the click. Through onCheckedChanged
					// this also restores the panel and menu visibility without sending a new
					// request.
					mCbSwitch.setChecked(mCbSwitch.isChecked() ? false : true);
				}
			}
		};

		Api.requestWithRoleForResult(681003, handler, request);
	}

	public void requestAutoInvestMoney() {
		M681001RequestRole request = new M681001RequestRole();
		String money = mEtInvest.getText().toString();
		// An empty amount stops with a toast and sends nothing. Otherwise a value such as "5000"
		// is sent as 5000.0.
		if (money == null || money.equals("")) {
			UiTools.showToast("请输入自动跟投金额！");
			return;
		}
		request.setTotalAmountOfInvestment(Double.parseDouble(money));
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					// The screen closes only on success; the server message is shown as a toast in
					// either case.
					finish();
				}
				UiTools.showToast(mstr);
			}
		};

		Api.requestWithRoleForResult(681001, handler, request);
	}

	public void requestAutoInvestType() {
		M681004RequestRole request = new M681004RequestRole();
		mEtInvest.getText().toString();
		if (mCbInstance.isChecked()) {
			request.setIsImmediateEffect("1"); // 1 立即生效
		} else {
			request.setIsImmediateEffect("0");
		}

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				// Only failure is handled: the toast shows the message and the box is flipped back
				// to its state before the click.
				if (msg.what != 0) {
					UiTools.showToast(mstr);
					mCbInstance
							.setChecked(mCbInstance.isChecked() ? false : true);
				}
			}
		};

		Api.requestWithRoleForResult(681004, handler, request);
	}

	public void requestAutoInvestQuery() {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result
							.getResultObject();
					M681002ResponseRole role = (M681002ResponseRole) pageRole
							.getResultObject();
					if (mCbSwitch.isChecked()) {
						// "1" checks mCbInstance, and any other value unchecks it.
						if (role.getIsImmediateEffect().equals("1")) {
							mCbInstance.setChecked(true);
						} else {
							mCbInstance.setChecked(false);
						}
						// The amount is cut to an int by intValue, so 1500.75 shows as "1500". The
						// same string goes into both the text view and the edit text.
						mTvAutoinvestNumber.setText(role
								.getTotalAmountOfInvestment().intValue() + "");
						mEtInvest.setText(role.getTotalAmountOfInvestment()
								.intValue() + "");
						// Moves the cursor to the end of the filled-in amount.
						mEtInvest.setSelection(mEtInvest.getText().toString()
								.length());
						mTvProfit.setText(role.getInvestmentProfit() + "");
						mTvAlready.setText(role.getInvestmentAmount() + "");
						mTvNotYet.setText(role.getNotInvestmentAmount() + "");
						return;
					} else {
						// With the switch off, the reply is ignored and the fields keep their
						// current contents.
						mCbSwitch.setChecked(false);
					}
				} else {
					UiTools.showToast(mstr);
				}
			}
		};

		// The reply arrives wrapped in an MBaseWidthPageRole whose result object is the
		// M681002ResponseRole read above.
		Api.requestWithRole(681002,
				new M681002ResponseRole(), handler,
				new ReserveParameterRole());
	}
}
