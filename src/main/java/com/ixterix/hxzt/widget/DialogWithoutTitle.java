/*
 * Builds a custom dialog in the R.style.Dialog theme from R.layout.dialog_without_title through a
 * fluent Builder. The Builder's setters only record text, listeners, colours and flags, and each
 * returns the Builder so calls can be chained. Nothing touches any views until create() runs.
 * create() inflates the layout, applies each recorded value to its view, hides buttons that have
 * no text and wires the button clicks back to the caller's DialogInterface listeners. Each call to
 * create() builds a fresh dialog and layout from the Builder's current state.
 */
package com.ixterix.hxzt.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;

public class DialogWithoutTitle extends Dialog {
    public DialogWithoutTitle(Context context) {
        super(context);
    }

    public DialogWithoutTitle(Context context, int theme) {
        super(context, theme);
    }

    public DialogWithoutTitle(Context context, boolean cancelable,
                              OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Holds the dialog settings until create() turns them into views; a Builder can be reused, and
     * later setter calls affect only dialogs created after them.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String title;
        /**
         * -1 means "not set" for textSize and the other Integer options below, and create()
         * applies an option only when it differs from -1.
         */
        private Integer textSize = -1;

        public Integer getTextColor() {
            return textColor;
        }

        public Builder setTextColor(Integer textColor) {
            this.textColor = textColor;
            return this;
        }

        public Integer getTextSize() {
            return textSize;
        }

        public Builder setTextSize(Integer textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * The sentinel is an int colour, so opaque white (0xFFFFFFFF, which is -1) cannot be
         * applied through setTextColor or setPositiveColor and leaves the layout's colour in
         * place.
         */
        private Integer textColor = -1;
        /**
         * -1 keeps the title icon untouched; 0 shows the smile background and any other value
         * shows the cry background.
         */
        private Integer titleState = -1;
        private Integer positiveColor = -1;

        public Builder setPositiveColor(Integer positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public Builder setTitleState(Integer titleState) {
            this.titleState = titleState;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;

        /**
         * Package-private so the anonymous click handlers built in create() can read them; they
         * are read when the click happens, not when the dialog is created.
         */
        DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int message) {
            // context.getText returns a CharSequence, so the resource must be plain text for this
            // String cast to succeed; the same applies to the other int overloads.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Example: a message plus a positive button only gives a dialog with the message text, a
         * visible positive button and a GONE negative button. When both message and contentView
         * are set, the message wins and the custom view is never added.
         */
        public DialogWithoutTitle create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final DialogWithoutTitle dialog = new DialogWithoutTitle(context, R.style.Dialog);

            // The view is inflated with a null parent, so its size comes from the LayoutParams
            // passed to addContentView just below.
            View layout = inflater.inflate(R.layout.dialog_without_title, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            if (title != null) {
                ((TextView) layout.findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
            }

            Bitmap bUpload = null;
            // The icon view is made visible for any value other than -1, and its background is
            // chosen by whether titleState is 0.
            if (titleState != -1) {
                ((ImageView) layout.findViewById(R.id.iv_title_icon)).setVisibility(View.VISIBLE);
            }
            if (titleState == 0) {
                bUpload = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_smile);
            } else if (titleState == 1) {
                bUpload = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_cry);
            }

            new BitmapDrawable(context.getResources(), bUpload);
            ((ImageView) layout.findViewById(R.id.iv_title_icon)).setBackgroundResource(
                    titleState == 0 ? R.drawable.picture_smile : R.drawable.picture_cry);
            // set the confirm button
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.positive_button)).setText(positiveButtonText);
                // A button with text but no listener stays visible and gets no click handler;
                // nothing here dismisses the dialog, so any listener that should close it must
                // call dismiss itself.
                if (positiveButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.positive_button))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Passes the dialog built above and BUTTON_POSITIVE, which
                                    // lets one listener tell which button fired and act on the
                                    // dialog.
                                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positive_button).setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.negative_button)).setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.negative_button)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.negative_button).setVisibility(View.GONE);

            }
            if (textColor != -1) {
                ((TextView) layout.findViewById(R.id.message)).setTextColor(textColor);
            }
            // TextView.setTextSize(float) reads the value in sp, so 16 means 16sp.
            if (textSize != -1) {
                ((TextView) layout.findViewById(R.id.message)).setTextSize(textSize);
            }
            // Only the positive button's text colour can be changed here; the negative button
            // keeps its colour from the layout.
            if (positiveColor != -1) {
                ((TextView) layout.findViewById(R.id.positive_button)).setTextColor(positiveColor);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            }

            dialog.setContentView(layout);

            return dialog;
        }

    }
}
