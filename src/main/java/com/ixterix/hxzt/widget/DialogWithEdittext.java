package com.ixterix.hxzt.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixterix.hxzt.R;

import java.util.Locale;

/**
 * Dialog with a title, one input field and positive/negative buttons, built by Builder. The mode
 * decides what is shown: MODE_POSTPONE asks for a number of days and shows the delay limit and
 * the daily delay interest when they are set; any other mode shows a plain text input.
 */
public class DialogWithEdittext extends Dialog {

	/**
	 * 普通文本输入
	 */
	public static final int MODE_TEXT = 0;
	/**
	 * 延期：输入延期天数，显示延期上限和延期利息
	 */
	public static final int MODE_POSTPONE = 3;

	public DialogWithEdittext(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private int mode = MODE_TEXT;
		private String title;
		private Integer postpone;
		private Double money;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private EditText etInput;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMode(int mode) {
			this.mode = mode;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * 可延期上限(天)，仅延期模式显示，为null时不显示
		 */
		public Builder setPostpone(Integer postpone) {
			this.postpone = postpone;
			return this;
		}

		/**
		 * 每日延期利息(元)，仅延期模式显示，为null时不显示
		 */
		public Builder setMoney(Double money) {
			this.money = money;
			return this;
		}

		/**
		 * The listener must dismiss the dialog itself; without a listener the button just
		 * dismisses it.
		 */
		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Returns the trimmed text of the input of the last created dialog, or "" before
		 * create().
		 */
		public String getInputText() {
			if (etInput == null) {
				return "";
			}
			return etInput.getText().toString().trim();
		}

		/**
		 * Builds a new dialog on each call. A button whose text is null is hidden.
		 */
		public DialogWithEdittext create() {
			final DialogWithEdittext dialog = new DialogWithEdittext(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_with_edittext, null);

			TextView tvTitle = (TextView) layout.findViewById(R.id.tv_dialog_with_edittext_title);
			if (title != null) {
				tvTitle.setText(title);
			} else {
				tvTitle.setVisibility(View.GONE);
			}

			etInput = (EditText) layout.findViewById(R.id.et_dialog_with_edittext_input);
			TextView tvPostpone = (TextView) layout.findViewById(R.id.tv_dialog_with_edittext_postpone);
			TextView tvMoney = (TextView) layout.findViewById(R.id.tv_dialog_with_edittext_money);
			tvPostpone.setVisibility(View.GONE);
			tvMoney.setVisibility(View.GONE);
			if (mode == MODE_POSTPONE) {
				// 延期天数只能输入数字
				etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
				etInput.setHint("请输入延期天数");
				if (postpone != null) {
					tvPostpone.setText("最多可延期" + postpone + "天");
					tvPostpone.setVisibility(View.VISIBLE);
				}
				if (money != null) {
					tvMoney.setText(String.format(Locale.CHINA, "每日延期利息%.2f元", money));
					tvMoney.setVisibility(View.VISIBLE);
				}
			} else {
				etInput.setInputType(InputType.TYPE_CLASS_TEXT);
			}

			setButton((Button) layout.findViewById(R.id.btn_dialog_with_edittext_positive), dialog,
					positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			setButton((Button) layout.findViewById(R.id.btn_dialog_with_edittext_negative), dialog,
					negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);

			dialog.setContentView(layout);
			return dialog;
		}

		private void setButton(Button button, final DialogWithEdittext dialog, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
