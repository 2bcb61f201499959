/*
 * Android UI helpers, with one shared toast and one shared loading dialog kept in static fields.
 * Also here: dp/px conversion, keyboard hiding and showing, cursor placement, a payment-type popup
 * that dims the activity, and a checked-state color list. The toast is built lazily with the
 * application context and then reused. The dialog stays up from showSimpleLD until closeSimpleLD
 * dismisses and drops it.
 */
package com.ixterix.hxzt.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.app.AppContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class UiTools {
	private static Toast mToast;
	private static ProgressDialog mypDialog = null;

	/**
	 * The first call builds and styles the toast in initToast. Later calls reset the text and long
	 * duration on the same toast.
	 */
	public static void showToast(String msg) {
		if (mToast == null) {
			initToast(AppContext.getInstance(), msg);
		} else {
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_LONG);
		}
		mToast.show();
	}

	@SuppressLint("ShowToast")
	private static void initToast(Context context, CharSequence msg) {
		mToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);

		// Styling and a 70 dp lift above the bottom edge are applied once, when the toast is
		// built.
		setToastColor(Color.WHITE,R.drawable.background_kitkat_orange);
		mToast.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0,
				dip2px(context, 70));
	}

	private static void setToastColor(int messageColor,int resid) {
		View view = mToast.getView();
		// If getView returns null, the toast keeps its default look. Otherwise it gets 20 dp side
		// and 10 dp vertical padding, and its message is recolored with the shadow removed.
		if (view != null) {
			int padd10 = dip2px(AppContext.getInstance().getApplicationContext(), 10);
			int padd20 = dip2px(AppContext.getInstance().getApplicationContext(), 20);

			view.setPadding(padd20, padd10, padd20, padd10);

			view.setBackgroundResource(resid);

			TextView message = (TextView) view.findViewById(android.R.id.message);
			message.setTextColor(messageColor);
			message.setShadowLayer(0, 0, 0, Color.WHITE);
			message.setPadding(0, 0, 0, 0);
		}
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel. For example, 70 dp at density
		// 2.75 gives 192.5 + 0.5, so 193.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static float px2dip(Context context, int pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The int cast makes the float result a whole number. For example, 193 px at density 2.75
		// gives 70.18 + 0.5, so 70.0.
		return (int) (pxValue / scale + 0.5f);
	}


	public static SuperActivityToast showToast(Activity act,String msg,SuperToast.Type type,int bgtype) {

		// Builds and configures the toast but does not show it; the caller must call show() on the
		// result.
		SuperActivityToast superActivityToast = new SuperActivityToast(act, type);
		superActivityToast.setText(msg);
		superActivityToast.setTextSize(14);

		superActivityToast.setBackground(bgtype);
		return superActivityToast;
	}

	public static void showSimpleLD(Context ctx, String msg) {
		// The dialog is reused only when its owner is this same activity. For a non-Activity
		// context no owner is set, so each call builds a new dialog. It cannot be cancelled by
		// back or outside touches.
		if (mypDialog == null || mypDialog.getOwnerActivity() != ctx) {
			mypDialog = new ProgressDialog(ctx);
			if (ctx instanceof Activity) {
				mypDialog.setOwnerActivity((Activity) ctx);
			}
		}
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setCancelable(false);
		mypDialog.setCanceledOnTouchOutside(false);
		mypDialog.setMessage(msg);
		mypDialog.show();
	}

	public static void closeSimpleLD() {
		if (mypDialog != null) {
			mypDialog.dismiss();
			// Clearing the reference makes the next showSimpleLD build a fresh dialog.
			mypDialog = null;
		}
	}

	public static void hideSoftInputMethod(Activity activity, EditText editText) {
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The method that stops focus from opening the keyboard is picked by API level. It is
		// setShowSoftInputOnFocus from 16 and setSoftInputShownOnFocus on 14 and 15; below 14,
		// TYPE_NULL is used instead.
		String methodName = null;
		//api 16 及以上
		if (Build.VERSION.SDK_INT >= 16) {
			methodName = "setShowSoftInputOnFocus";
		} else if (Build.VERSION.SDK_INT >= 14) {
			methodName = "setSoftInputShownOnFocus";
		}

		if (methodName == null) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {

			Class<EditText> cls = EditText.class;
			try {
				// getMethod also finds public methods inherited from TextView. If the method is
				// absent, TYPE_NULL is the fallback; other reflection errors are only printed.
				Method setShowSoftInputOnFous = cls.getMethod(methodName,
						boolean.class);
				setShowSoftInputOnFous.setAccessible(true);
				setShowSoftInputOnFous.invoke(editText, false);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				editText.setInputType(InputType.TYPE_NULL);
				e.printStackTrace();
			}
		}
	}

	public static void showSoftInputMethod(final EditText editText) {
		final Timer timer = new Timer();
		// Runs once after 200 ms on the timer's background thread, not the UI thread. Cancelling
		// the timer inside the task ends that thread.
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
				timer.cancel();
			}
		}, 200);
	}

	/**
	 * @Description: 将光标设置到最后面
	 * @param et
	 */
	public static void setSelectEnd(EditText et){
		CharSequence text = et.getText();
		// EditText text is normally an Editable, which is Spannable. A collapsed selection at
		// length() puts the cursor after the last character.
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}


	@SuppressWarnings("deprecation")
	public static PopupWindow showRechargePopupWindow(final Activity mAct,View.OnClickListener listener){

		View popupWindowView = mAct.getLayoutInflater().inflate(R.layout.popupwindow_recharge_type, null);
		// The activity is dimmed to 0.5 now and restored to 1 in the dismiss listener, so every
		// way the popup closes also undims the page.
		final PopupWindow popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.dialogWindowAnim);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));

		popupWindow.showAtLocation(mAct.getLayoutInflater().inflate(R.layout.activity_main, null), Gravity.BOTTOM, 0, 0);
		backgroundAlpha(0.5f,mAct);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				//设置popupwindow消失后页面背景恢复
				backgroundAlpha(1f,mAct);
			}
		});

		RelativeLayout mRlPayByGateway = (RelativeLayout)popupWindowView.findViewById(R.id.rl_payByGateway);
		RelativeLayout mRlPayByQQ = (RelativeLayout)popupWindowView.findViewById(R.id.rl_payByQQ);
		RelativeLayout mRlPayByWechat = (RelativeLayout)popupWindowView.findViewById(R.id.rl_payByWechat);
		RelativeLayout mRlPayByAlipay = (RelativeLayout)popupWindowView.findViewById(R.id.rl_payByAlipay);
		RelativeLayout mRlPayByBank = (RelativeLayout)popupWindowView.findViewById(R.id.rl_payByBank);

		final ImageView mIvPaySelectBank = (ImageView)popupWindowView.findViewById(R.id.iv_pay_select_bank);
		final ImageView mIvPaySelectAlipay = (ImageView)popupWindowView.findViewById(R.id.iv_pay_select_alipay);
		final ImageView mIvPaySelectQQ = (ImageView)popupWindowView.findViewById(R.id.iv_pay_select_qq);
		final ImageView mIvPaySelectWechat = (ImageView)popupWindowView.findViewById(R.id.iv_pay_select_wechat);
		final ImageView mIvPaySelectGateway = (ImageView)popupWindowView.findViewById(R.id.iv_pay_select_gateway);

		RelativeLayout mRlColse = (RelativeLayout)popupWindowView.findViewById(R.id.rl_close);
		mRlColse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

					popupWindow.dismiss();

			}
		});

		// Each of the five rows shows only its own check mark and hides the others. It then passes
		// its own row view to listener, which can tell the rows apart by that view.
		mRlPayByGateway.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIvPaySelectBank.setVisibility(View.INVISIBLE);
				mIvPaySelectAlipay.setVisibility(View.INVISIBLE);
				mIvPaySelectQQ.setVisibility(View.INVISIBLE);
				mIvPaySelectWechat.setVisibility(View.INVISIBLE);
				mIvPaySelectGateway.setVisibility(View.VISIBLE);
				listener.onClick(mRlPayByGateway);
			}
		});
		mRlPayByQQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIvPaySelectBank.setVisibility(View.INVISIBLE);
				mIvPaySelectAlipay.setVisibility(View.INVISIBLE);
				mIvPaySelectQQ.setVisibility(View.VISIBLE);
				mIvPaySelectWechat.setVisibility(View.INVISIBLE);
				mIvPaySelectGateway.setVisibility(View.INVISIBLE);
				listener.onClick(mRlPayByQQ);
			}
		});
		mRlPayByWechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIvPaySelectBank.setVisibility(View.INVISIBLE);
				mIvPaySelectAlipay.setVisibility(View.INVISIBLE);
				mIvPaySelectQQ.setVisibility(View.INVISIBLE);
				mIvPaySelectWechat.setVisibility(View.VISIBLE);
				mIvPaySelectGateway.setVisibility(View.INVISIBLE);
				listener.onClick(mRlPayByWechat);
			}
		});
		mRlPayByAlipay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIvPaySelectBank.setVisibility(View.INVISIBLE);
				mIvPaySelectAlipay.setVisibility(View.VISIBLE);
				mIvPaySelectQQ.setVisibility(View.INVISIBLE);
				mIvPaySelectWechat.setVisibility(View.INVISIBLE);
				mIvPaySelectGateway.setVisibility(View.INVISIBLE);
				listener.onClick(mRlPayByAlipay);
			}
		});
		mRlPayByBank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIvPaySelectBank.setVisibility(View.VISIBLE);
				mIvPaySelectAlipay.setVisibility(View.INVISIBLE);
				mIvPaySelectQQ.setVisibility(View.INVISIBLE);
				mIvPaySelectWechat.setVisibility(View.INVISIBLE);
				mIvPaySelectGateway.setVisibility(View.INVISIBLE);
				listener.onClick(mRlPayByBank);
			}
		});
		return popupWindow;
	}

	public static void backgroundAlpha(float bgAlpha,Activity mAct) {
		WindowManager.LayoutParams lp = mAct.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		// Exactly 1 clears the dim flag and any other value sets it; for example, 0.5 dims.
		// setAttributes is needed for the new alpha to take effect.
		if (bgAlpha == 1) {
			mAct.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			mAct.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		mAct.getWindow().setAttributes(lp);
	}

	public static ColorStateList createColorStateList(int normal, int checked) {
		// ColorStateList picks the first matching state set, so order matters. Checked and enabled
		// gives checked, any other enabled state gives normal, and the empty set matches the rest.
		// A checked but disabled view therefore gets normal.
		int[] colors = new int[]{checked, normal, normal};
		int[][] states = new int[3][];

		int i = 0;
		states[i++] = new int[]{android.R.attr.state_checked, android.R.attr.state_enabled};
		states[i++] = new int[]{android.R.attr.state_enabled};
		states[i++] = new int[]{};

		ColorStateList colorList = new ColorStateList(states, colors);
		return colorList;
	}
}
