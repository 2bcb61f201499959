/*
 * Compound input widget that inflates a layout holding an edit box between minus and plus
 * controls. It steps a decimal value by a string step, clamped to the optional bounds nmin and
 * nmax. A tap calls doPlus or doMinus once. Holding a control starts a background thread that
 * posts a message every mInterval milliseconds, and a Handler applies more steps while that
 * listener's isonTouch flag is true. A TextWatcher limits typed input to scale decimal places and
 * cuts leading zeros. The callback set through setOnChanged gets the current text when a tap or
 * press ends, or when setText receives a new value.
 */
package com.ixterix.hxzt.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;

import java.math.BigDecimal;

/***
 * 增减按钮
 */
public class PriceSpinner extends FrameLayout{

	/**
	 * Callback set through setOnChanged; while it is null, onChanged does nothing and does not
	 * refresh mvalue either.
	 */
	ZWidgetOnChanged zWidgetOnChanged=null;
	private LinearLayout linearLayout;
	private Button minusBtn;// 減
	private TextView minusTv;// 減控件
	private Button  plusBtn;// 加
	private TextView plusTv;// 加控件
	private EditText spinnerEditText ;// 文本輸入控件

	/**
	 * Delay between repeated steps while a control is held; the first repeat also waits this long
	 * after the press starts.
	 */
	private long mInterval = 500;// 毫秒
	/**
	 * Kept as a string and turned into a BigDecimal on each step, so a step such as 0.01 adds
	 * exactly; setStep also shows it as the label of both text controls.
	 */
	private String step="1";
	/**
	 * Optional bounds; a null bound turns off the check on that side.
	 */
	private BigDecimal nmax=null;
	private BigDecimal nmin=null;
	/**
	 * Last value sent to listeners or passed to setText; setText compares against it to skip
	 * notifying when the value is unchanged.
	 */
	private String mvalue="";
	/**
	 * Most digits the TextWatcher keeps after the decimal point; with 2, typing 1.234 leaves 1.23.
	 */
	private int scale=2;//小数点位数
	public interface ZWidgetOnChanged {
		public void onChanged(String str);
	}
	public void setOnChanged(ZWidgetOnChanged zBack) {
		zWidgetOnChanged = zBack;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public BigDecimal getNmax() {
		return nmax;
	}

	public EditText getSpinEditText(){
		return spinnerEditText;
	}
	public void setSpinEditText(EditText spinEditText) {
		this.spinnerEditText = spinEditText;
	}

	public void setNmax(BigDecimal nmax) {
		this.nmax = nmax;
	}

	public BigDecimal getNmin() {
		return nmin;
	}

	public void setNmin(BigDecimal nmin) {
		this.nmin = nmin;
	}
	/**
	 * Builds a focus listener that right-aligns the box and notifies listeners when focus leaves,
	 * and left-aligns it while it is being edited.
	 */
	private View.OnFocusChangeListener zblur(){
		return new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus){
					spinnerEditText.setGravity(Gravity.RIGHT);
					onChanged();// 触发控件值发生改变事件

				}
				else
					spinnerEditText.setGravity(Gravity.LEFT);
			}
		};
	}
	/**
	 * The text is sent as it stands, so listeners can receive an empty string or a partial number
	 * such as 0.
	 */
	private void onChanged(){
		if (zWidgetOnChanged!=null){
			mvalue=String.valueOf(getText());
			zWidgetOnChanged.onChanged(mvalue);
		}
	}

	/**
	 * Inflates nothing, so the child view fields stay null; the stepping and text methods need the
	 * views that the attribute constructor inflates.
	 */
	public PriceSpinner(Context context) {
		super(context);
	}
	public PriceSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the children to this frame, which lets the
		// findViewById calls below find them.
		final View v = inflater.inflate(R.layout.price_spinner, this);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout_price_spinner);
		minusBtn = (Button) findViewById(R.id.spinner_btn_minus);
		minusTv = (TextView)findViewById(R.id.spinner_tv_minus);
		plusBtn=(Button)findViewById(R.id.spinner_btn_plus);
		plusTv = (TextView) findViewById(R.id.spinner_tv_plus);
		spinnerEditText =(EditText) findViewById(R.id.spinner_editText);


		spinnerEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s.toString().contains(".")) {
					// Cuts extra decimals: for 1.234 the dot is at 1, giving 5-1-1 = 3 digits,
					// more than 2, so subSequence(0, 1+3) keeps 1.23.
					if (s.length() - 1 - s.toString().indexOf(".") > scale) {
						s = s.toString()
								.subSequence(0,
										s.toString().indexOf(".") + (scale+1));
						// setText runs this watcher again with the shorter text, which passes the
						// check; setSelection then moves the cursor to the end.
						spinnerEditText.setText(s);
						spinnerEditText.setSelection(s.length());
					}
				}
				// A lone dot becomes 0., so the text always starts with a digit.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					spinnerEditText.setText(s);
					spinnerEditText.setSelection(s.length());
				}

				// A leading zero followed by a digit is cut back to the zero alone, so typing 05
				// leaves 0 while 0.5 is kept.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						spinnerEditText.setText(s.subSequence(0, 1));
						spinnerEditText.setSelection(1);
						return;
					}
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		setFocusable(true);
		setLongClickable(true);

		//获取自定义属性和默认值
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.PriceSpinner);
		// Only attributes present in the XML are visited; index 0 of the PriceSpinner styleable is
		// read as a colour resource id for setColor.
		int count = typedArray.getIndexCount();
		for (int i = 0; i < count; i++) {
			int attr = typedArray.getIndex(i);
			switch (attr) {
				case 0:
					int colorId = typedArray.getResourceId(0, 0);
					setColor(colorId);
					break;
			}
		}
		// The TypedArray must not be read after it is recycled, so every attribute is read in the
		// loop above.
		typedArray.recycle();
		//获得焦点时转给输入框
		super.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus){
					spinnerEditText.requestFocus();
				}
			}
		});
		// Seeds mvalue with the layout's starting text, so the first setText with a different
		// value notifies.
		mvalue=spinnerEditText.getText().toString();

		plusBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doPlus();
				onChanged();// 触发控件值发生改变事件
			}
		});

		plusTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doPlus();
				onChanged();// 触发控件值发生改变事件
			}
		});
		// Hold-to-repeat: the first DOWN or MOVE sets isonTouch and starts one thread, and later
		// MOVE events see the flag and stop. The thread sleeps mInterval and then posts to plusH,
		// whose handler steps only while the flag is still true. Returning false lets the button
		// still receive the click, which adds the single step.
		plusBtn.setOnTouchListener(new OnTouchListener() {
			volatile boolean isonTouch=false;
			Thread curT=null;
			Handler plusH;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				plusH=new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (!isonTouch)
							return;
						doPlus();
					}
				};
				switch (event.getAction()){
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						if (isonTouch) break;
						isonTouch=true;
						curT=new Thread(){
							@Override
							public void run() {
								super.run();
								while (isonTouch){
									try{
										Thread.sleep(mInterval);
										plusH.sendMessage(plusH.obtainMessage());
									}catch (Exception e){

									}

								}
							}
						};
						curT.start();
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						// Clearing the flag ends the worker loop after its current sleep and turns
						// any message already queued into a no-op.
						isonTouch=false;
						try{
							curT.stop();
						}catch ( Exception e){}
						// Listeners hear when the press ends and after the click step, not on each
						// repeated step.
						onChanged();// 触发控件值发生改变事件
						break;
				}
				return false;
			}
		});
		// Same hold-to-repeat logic as for plusBtn, applied to the text control that shows the
		// step.
		plusTv.setOnTouchListener(new OnTouchListener() {
			volatile boolean isonTouch=false;
			Thread curT=null;
			Handler plusH;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				plusH=new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (!isonTouch) return;
						doPlus();
					}
				};
				switch (event.getAction()){
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						if (isonTouch) break;
						isonTouch=true;
						curT=new Thread(){
							@Override
							public void run() {
								super.run();
								while (isonTouch){
									try{
										Thread.sleep(mInterval);
										plusH.sendMessage(plusH.obtainMessage());
									}catch (Exception e){}

								}
							}
						};
						curT.start();
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						isonTouch=false;
						try{
							curT.stop();
						}catch ( Exception e){}
						onChanged();// 触发控件值发生改变事件

						break;
				}
				return false;
			}
		});

		minusBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doMinus();
				onChanged();// 触发控件值发生改变事件
			}
		});
		minusTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doMinus();
				onChanged();// 触发控件值发生改变事件
			}
		});

		// Repeating starts on the first MOVE event of a press; UP or CANCEL clear the flag and
		// notify listeners.
		minusBtn.setOnTouchListener(new OnTouchListener() {
			volatile boolean isonTouch=false;
			Thread curT=null;
			Handler minusH;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				minusH=new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (!isonTouch) return;
						doMinus();
					}
				};
				switch (event.getAction()){
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						isonTouch=false;
						try{
							curT.stop();
						}catch ( Exception e){}
						onChanged();// 触发控件值发生改变事件
						break;
					case MotionEvent.ACTION_MOVE:
						if (isonTouch) break;
						isonTouch=true;
						curT=new Thread(){
							@Override
							public void run() {
								super.run();
								while (isonTouch){
									try{
										Thread.sleep(mInterval);}catch (Exception ss){}
									minusH.sendMessage(minusH.obtainMessage());
								}
							}
						};
						curT.start();
						break;
				}
				return false;
			}
		});
		// Same repeat logic as for minusBtn, applied to the minus text control.
		minusTv.setOnTouchListener(new OnTouchListener() {
			volatile boolean isonTouch=false;
			Thread curT=null;
			Handler minusH;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				minusH=new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (!isonTouch) return;
						doMinus();
					}
				};
				switch (event.getAction()){
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						isonTouch=false;
						try{
							curT.stop();
						}catch ( Exception e){}
						onChanged();// 触发控件值发生改变事件
						break;
					case MotionEvent.ACTION_MOVE:
						if (isonTouch) break;
						isonTouch=true;
						curT=new Thread(){
							@Override
							public void run() {
								super.run();
								while (isonTouch){
									try{
										Thread.sleep(mInterval);}catch (Exception ss){}
									minusH.sendMessage(minusH.obtainMessage());
								}
							}
						};
						curT.start();
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Empty text counts as 0, and the sum is clamped to nmax: step 1, nmax 10 and text 9.5 give
	 * 10.5, then 10. The TextWatcher runs on the new text, so scale applies to it.
	 */
	private void doPlus(){
		BigDecimal i =editableDecimal(spinnerEditText.getText());
		i = i.add(new BigDecimal(step));
		if(nmax != null && i.compareTo(nmax) >= 0 ){
			i=nmax;
		}
		spinnerEditText.setText(String.valueOf(i));
		//设置焦点结尾
		UiTools.setSelectEnd(spinnerEditText);
	}
	/**
	 * Subtracts only while the value is above zero; for example, text 0.5 with step 1 gives -0.5,
	 * and nmin 0 then lifts it to 0.
	 */
	private void doMinus(){
		BigDecimal i =editableDecimal(spinnerEditText.getText());
		if(i.doubleValue()>0.0)
			i = i.subtract(new BigDecimal(step));
		if(nmin != null && nmin.compareTo(i) >= 0 ){
			i = nmin;
		}
		spinnerEditText.setText(String.valueOf(i));
		//设置焦点结尾
		UiTools.setSelectEnd(spinnerEditText);
	}

	/**
	 * Trimmed text parsed as a BigDecimal, with empty text read as 0; text that is not a number,
	 * such as a lone minus sign, makes the constructor throw NumberFormatException.
	 */
	private BigDecimal editableDecimal(Editable e){
		String val=e.toString().trim();
		if (val.isEmpty()) val="0";

		return  new BigDecimal(val);
	}
	public String getStep() {
		return step;
	}
	/**
	 * The step must parse as a BigDecimal, which is checked only when a step is applied.
	 */
	public void setStep(String step) {
		this.plusTv.setText(step);
		this.minusTv.setText(step);

		this.step = step;
	}
	public Editable getText(){
		return spinnerEditText.getText();
	}
	//设置EditText的text
	public void setText(String value){
		// The box is set first, so the TextWatcher trims the text and onChanged sends the trimmed
		// value; the comparison below uses the untrimmed argument.
		spinnerEditText.setText(value);
		if(!mvalue.equals(value)){
			mvalue=value;
			onChanged();
		}
		//焦点结尾
		UiTools.setSelectEnd(spinnerEditText);
	}
	//设置EditText数值类型
	public void setTextType(int i){
		spinnerEditText.setInputType(i);
	}



	//设置颜色
	@SuppressWarnings("deprecation")
	public void setColor(int color) {
		// Only the two colour ids below are handled; any other id leaves the look unchanged.
		// Buttons get a solid fill, while the layout and text controls get a bordered drawable.
		switch (color) {
			case R.color.red:
				linearLayout.setBackgroundResource(R.drawable.square_red_border);
				plusBtn.setBackgroundColor(NGTUtils.getColor(R.color.red));
				plusTv.setBackgroundResource(R.drawable.square_red_border);
				minusBtn.setBackgroundColor(NGTUtils.getColor(R.color.red));
				minusTv.setBackgroundResource(R.drawable.square_red_border);
				break;
			case R.color.sell_blue:
				linearLayout.setBackgroundResource(R.drawable.square_blue_border);
				plusBtn.setBackgroundColor(NGTUtils.getColor(R.color.sell_blue));
				plusTv.setBackgroundResource(R.drawable.square_blue_border);
				minusBtn.setBackgroundColor(NGTUtils.getColor(R.color.sell_blue));
				minusTv.setBackgroundResource(R.drawable.square_blue_border);
				break;
			default:
				break;
		}
	}

	public void hideSoftInputMethod(Activity activity){
		UiTools.hideSoftInputMethod(activity,spinnerEditText);
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener OnFocusChangeListener){
		// Outside focus listeners attach to the edit box, while the constructor's own focus
		// hand-off uses the superclass method.
		spinnerEditText.setOnFocusChangeListener(OnFocusChangeListener);// 输入框的焦点
	}
	public void addTextWatcher(TextWatcher textWatcher){
		spinnerEditText.addTextChangedListener(textWatcher);
	}
	@Override
	public void setOnClickListener(OnClickListener listener){
		// Clicks are registered on the edit box rather than on this frame.
		spinnerEditText.setOnClickListener(listener);// 输入框的点击
	}
}
